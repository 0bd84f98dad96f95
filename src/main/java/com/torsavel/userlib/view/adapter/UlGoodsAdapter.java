/*
 * Shows goods as selectable cards, with exactly one highlighted position held in index. setData
 * copies the new items, resets the selection to the first row and redraws. onBindViewHolder fills
 * in the name, price and struck-through original price, then styles the card by comparing its
 * position with index. One shared click listener reads the row position from the view tag, moves
 * index, redraws every row and reports the chosen goods through Callback.
 */
package com.torsavel.userlib.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsavel.userlib.R;
import com.torsavel.userlib.data.entity.UlGoods;
import com.torsavel.userlib.util.UlMathUtil;

import java.util.ArrayList;
import java.util.List;

public class UlGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the adapter's own copy; setData clears it and adds the caller's items, so later
     * changes to the caller's list do not reach the adapter.
     */
    private List<UlGoods> list = new ArrayList<>();
    private Context context;

    /**
     * Selected position: 0 at start and after each setData, and changed only by a click. Only
     * getCurrent checks it against the list size.
     */
    private int index;
    private Callback callback;

    public interface Callback {
        void onSelect(int pos, UlGoods ulGoods);
    }

    public UlGoodsAdapter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setData(List<UlGoods> list) {
        this.list.clear();
        this.list.addAll(list);
        // Puts the highlight back on the first row after a reload. With an empty list index stays
        // 0 and getCurrent returns null.
        this.index = 0;
        notifyDataSetChanged();
    }

    public UlGoods getCurrent() {
        // With 3 items and index 2 this returns the third item; with an empty list and index 0 it
        // returns null.
        if (index < list.size()) return list.get(index);
        else return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ul_item_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        UlGoods goods = list.get(position);

        //set data
        viewHolder.tvName.setText(goods.goods_name);

        viewHolder.tvPrice.setText(UlMathUtil.getPrice(goods.goods_price));
        viewHolder.tvOldPrice.setText("原价" + UlMathUtil.getPrice(goods.original_price));
        // setFlags replaces all paint flags with strike-through plus anti-alias. It runs on every
        // bind because holders are recycled between rows.
        viewHolder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        //set listener
        viewHolder.layoutItem.setTag(position);
        // The position is stored as the tag at bind time so that one listener can serve all rows.
        viewHolder.layoutItem.setOnClickListener(onClickListener);

        //set style
        if (position == index) {
            // Both branches set the background and all four text colours, because a recycled
            // holder keeps the style of the row it showed before.
            viewHolder.layoutItem.setBackgroundResource(R.mipmap.bg_card_sel);

            viewHolder.tvName.setTextColor(Color.parseColor("#FFFFFF"));
            viewHolder.tvUnit.setTextColor(Color.parseColor("#FFFFFF"));

            viewHolder.tvPrice.setTextColor(Color.parseColor("#FFFFFF"));
            viewHolder.tvOldPrice.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            viewHolder.layoutItem.setBackgroundResource(R.drawable.bg_card_nor);

            viewHolder.tvName.setTextColor(Color.parseColor("#B5B5B5"));
            viewHolder.tvUnit.setTextColor(Color.parseColor("#B5B5B5"));

            viewHolder.tvPrice.setTextColor(Color.parseColor("#B5B5B5"));
            viewHolder.tvOldPrice.setTextColor(Color.parseColor("#B5B5B5"));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Handles card clicks for every row; the position comes from the tag that onBindViewHolder
     * set.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object object = view.getTag();
            if (object instanceof Integer) {
                int pos = (Integer) object;
                // Only the card layout carries this listener, so this check passes only for card
                // clicks.
                if (view.getId() == R.id.layout_item) {
                    index = pos;
                    // A full refresh repaints both the row that lost the highlight and the row
                    // that gained it, before the callback runs.
                    notifyDataSetChanged();
                    callback.onSelect(index, list.get(index));
                }
            }
        }
    };

    /**
     * Looks up the card's views once per holder so that binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layoutItem;
        TextView tvName, tvUnit;
        TextView tvPrice, tvOldPrice;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvUnit = itemView.findViewById(R.id.tv_unit);
            tvOldPrice = itemView.findViewById(R.id.tv_old_price);
            layoutItem = itemView.findViewById(R.id.layout_item);
        }
    }
}

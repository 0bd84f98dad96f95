/*
 * Numbered episode strip for VideoPlayActivity: each item shows its position plus one, the item at
 * playIndex is drawn selected, and a tap asks the activity to play that video. notifyPosition
 * moves the highlight by rebinding only the old and new items.
 */
package com.dallatix.xiaoqiuluantan.ui.video;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlenor.xiuzcommonlibrary.bean.VideoClassData;
import com.dallatix.xiaoqiuluantan.databinding.ItemRclVideoNumBinding;

import java.lang.ref.WeakReference;
import java.util.List;

public class VideoNumListAdapter extends RecyclerView.Adapter<VideoNumListAdapter.ViewHolder> {

    private static final String TAG = "VideoNumListAdapter";
    /**
     * The activity's own list object, not a copy, so the strip and the activity read the same
     * items.
     */
    private final List<VideoClassData.DataBean.SearchListsBean> mList;
    private final WeakReference<VideoPlayActivity> mActivityWeakReference;
    private int playIndex = 0;

    public VideoNumListAdapter(VideoPlayActivity videoPlayActivity, List<VideoClassData.DataBean.SearchListsBean> list, int playIndex) {
        this.mActivityWeakReference = new WeakReference<>(videoPlayActivity);
        this.mList = list;
        this.playIndex = playIndex;
    }

    @Override
    public VideoNumListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemRclVideoNumBinding itemView = ItemRclVideoNumBinding.inflate(mActivityWeakReference.get().getLayoutInflater(), parent, false);
        return new VideoNumListAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mItemView.tvNum.setText(String.valueOf(position + 1));
        holder.mItemView.tvNum.setSelected(playIndex == position);
        // Uses the adapter position at tap time, both to pick the video and as the index for the
        // activity to highlight.
        holder.itemView.setOnClickListener(v -> mActivityWeakReference.get().play(mList.get(holder.getAdapterPosition()), holder.getAdapterPosition()));//播放视频
    }

    @Override
    public int getItemCount() {
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemRclVideoNumBinding mItemView;

        public ViewHolder(ItemRclVideoNumBinding itemView) {
            super(itemView.getRoot());
            mItemView = itemView;
        }
    }


    /**
     * E.g. moving from 2 to 5 rebinds items 2 and 5, so label "3" loses selection and label "6"
     * gains it. Passing the current index rebinds that one item twice.
     */
    public void notifyPosition(int position) {
        int old = this.playIndex;
        this.playIndex = position;
        notifyItemChanged(old);
        notifyItemChanged(this.playIndex);
    }
}

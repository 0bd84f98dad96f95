/*
 * Shows one row per recording file and routes taps back to PortfolioActivity. A click plays the
 * file. A long click asks for confirmation, then deletes the file from storage, removes it from
 * the shared list and notifies the activity, which empties the player if that file was loaded. The
 * context is held weakly, and the click handlers check that it is a PortfolioActivity before
 * calling into it.
 */
package com.dallatix.xiaoqiuluantan.ui.MineFragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlenor.xiuzcommonlibrary.dialog.TipTextComfirmDialog;
import com.dallatix.xiaoqiuluantan.databinding.ItemRclPortfolioBinding;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class PortfolioListAdapter extends RecyclerView.Adapter<PortfolioListAdapter.ViewHolder> {

    /**
     * Held weakly so the adapter doesn't keep the activity alive; if get() returns null, the
     * instanceof checks fail.
     */
    final WeakReference<Context> mContextWeakReference;
    /**
     * The same list object the activity holds, so removals here change it too.
     */
    List<File> mList;

    public PortfolioListAdapter(Context context, List<File> list) {
        mContextWeakReference = new WeakReference<>(context);
        this.mList = list;
    }

    @NonNull
    @Override
    public PortfolioListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemRclPortfolioBinding binding = ItemRclPortfolioBinding.inflate(LayoutInflater.from(mContextWeakReference.get()), parent, false);
        return new PortfolioListAdapter.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull PortfolioListAdapter.ViewHolder holder, int position) {
        File file = mList.get(position);
        holder.mItemView.tvName.setText(file.getName());
        // The lambda captures the file bound to this row and asks the activity to play it.
        holder.itemView.setOnClickListener(v -> {
            if (mContextWeakReference.get() instanceof PortfolioActivity) {
                ((PortfolioActivity)mContextWeakReference.get()).play(file);
            }
        });

        holder.itemView.setOnLongClickListener(v -> {
            if (mContextWeakReference.get() instanceof PortfolioActivity) {
                //长按删除
                TipTextComfirmDialog dialog = new TipTextComfirmDialog();
                dialog.setOnclcikListenr(new TipTextComfirmDialog.OnclcikListenr() {
                    @Override
                    public void oncacel(TipTextComfirmDialog deleteDialog) {

                    }

                    @Override
                    public void onRight(TipTextComfirmDialog deleteDialog, String name) {
                        // Reads the position when the user confirms, because earlier deletions may
                        // have shifted this row since it was bound.
                        int adapterPosition = holder.getAdapterPosition();
                        File file = mList.get(adapterPosition);
                        // The row is removed only after the file is deleted; a failed delete
                        // leaves the list and the view unchanged.
                        if (file.delete()) {
                            mList.remove(adapterPosition);
                            notifyItemRemoved(adapterPosition);
                            if (mContextWeakReference.get() instanceof PortfolioActivity) {
                                ((PortfolioActivity) mContextWeakReference.get()).delete(file);
                            }
                        }
                        // Once the last row is gone, the activity hides the player and shows the
                        // empty text.
                        if (mList.size() < 1) {
                            ((PortfolioActivity)mContextWeakReference.get()).remove();
                        }
                    }
                });
                dialog.show(((PortfolioActivity) mContextWeakReference.get()).getSupportFragmentManager(), "tipdialog");
            }
            // Returning true consumes the long press so no click follows.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, which is what the activity passes when no files were found.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ItemRclPortfolioBinding mItemView;

        public ViewHolder(ItemRclPortfolioBinding itemView) {
            super(itemView.getRoot());
            this.mItemView = itemView;
        }
    }
}

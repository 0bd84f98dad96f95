/*
 * Shows a list of video entries, each with a title, a description, a random count and a cover
 * image loaded through Glide. Tapping an entry starts VideoPlayActivity with the whole list, the
 * tapped entry and its position. `loadVideo` asks the view model for an entry's detail and, on a
 * 200 code, queues thumbnail work on a single background thread. Each thumbnail task is kept in
 * `map` under its adapter position. A task is cancelled and dropped when its view is recycled, and
 * all tasks go when `release` runs or thumbnails are disabled.
 */
package com.dallatix.xiaoqiuluantan.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorlenor.xiuzcommonlibrary.LoadThumbTask;
import com.lorlenor.xiuzcommonlibrary.bean.VideoClassData;
import com.lorlenor.xiuzcommonlibrary.bean.VideoClassDetail;
import com.lorlenor.xiuzcommonlibrary.utils.VideoUtil;
import com.lorlenor.xiuzcommonlibrary.videoplayer.VideoCacheManager;
import com.dallatix.xiaoqiuluantan.R;
import com.dallatix.xiaoqiuluantan.databinding.ItemPlayVideoListBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoPlayListAdapter extends RecyclerView.Adapter<VideoPlayListAdapter.ViewHolder> {
    private List<VideoClassData.DataBean.SearchListsBean> mList = new ArrayList<>();
    /**
     * Held weakly, so `loadVideo` fails with a NullPointerException once the view model has been
     * collected.
     */
    private WeakReference<MainViewModel> mViewModel;
    private boolean mEnableLoadThumb;
    private WeakReference<Context> mContextWeakReference;
    /**
     * Thumbnail tasks keyed by adapter position, so a rebind at the same position finds and
     * cancels the earlier task.
     */
    private SparseArray<LoadThumbTask> map = new SparseArray<>();
    /**
     * One worker thread, so thumbnail loads run one at a time in the order they were queued.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    public VideoPlayListAdapter(Context context, WeakReference<MainViewModel> mainViewModelWeakReference) {
        super();
        mContextWeakReference = new WeakReference<>(context);
        mViewModel = mainViewModelWeakReference;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        ItemPlayVideoListBinding itemView = ItemPlayVideoListBinding.inflate(LayoutInflater.from(mContextWeakReference.get()), parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoClassData.DataBean.SearchListsBean listsBean = mList.get(position);
        holder.mItemView.tvName.setText(listsBean.getTitle());
        holder.mItemView.tvDescription.setText(listsBean.getDesc());
        Random random = new Random();
        // Gives 30000 to 79999 inclusive: nextInt returning 12345 shows 42345. A new value is
        // drawn on every rebind, so the number changes when the row scrolls back into view.
        String renshu = String.valueOf(random.nextInt(50000) + 30000);
        holder.mItemView.renshu.setText(renshu);

        Glide.with(mContextWeakReference.get())
                .load(listsBean.getImg()).error(R.mipmap.aa_3).placeholder(R.mipmap.aa_3)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.mItemView.ivPic);

        // A new listener is set on each bind, and the position is read when the tap happens, not
        // captured now.
        holder.itemView.setOnClickListener(v -> {
            toPlayVideo(holder);
        });
    }

    private void toPlayVideo(ViewHolder holder) {
        Intent intent = new Intent(holder.itemView.getContext(), VideoPlayActivity.class);
        // The cast holds because `mList` is always the ArrayList made at the field, and
        // `updateList` only clears and refills it.
        intent.putParcelableArrayListExtra("video_list", (ArrayList<? extends Parcelable>) mList);
        // `getAdapterPosition` gives the row's current position, which can differ from the one it
        // was bound at if the list changed since.
        intent.putExtra("video", mList.get(holder.getAdapterPosition()));
        intent.putExtra("video_tag", holder.getAdapterPosition());
        ActivityUtils.startActivity(intent);
    }

    private void loadVideo(ViewHolder holder, boolean needCreateThumb, String vid) {
        VideoClassData.DataBean.SearchListsBean listsBean = mList.get(holder.getAdapterPosition());
        mViewModel.get().loadingVideo(listsBean.getVid(), new Callback<VideoClassDetail>() {
            @Override
            public void onResponse(Call<VideoClassDetail> call, Response<VideoClassDetail> response) {
                try {
                    if (response.isSuccessful()) {
                        VideoClassDetail classDetail = response.body();
                        if (classDetail != null && classDetail.getCode() == 200) {
                            if (needCreateThumb) {
                                // If a task already exists for this position it is cancelled and
                                // replaced in the map.
                                LoadThumbTask loadThumbTask = map.get(holder.getAdapterPosition());
                                if (loadThumbTask == null) {
                                    loadThumbTask = new LoadThumbTask();
                                } else {
                                    loadThumbTask.cancel(true);
                                }
                                map.put(holder.getAdapterPosition(), loadThumbTask);
                                // The task is looked up again from `map` when the job runs, so a
                                // later replacement or removal for the same position changes which
                                // task is passed.
                                singleThreadExecutor.execute(() -> {
                                    String url = VideoCacheManager.getInstance(mContextWeakReference.get())
                                            .getCacheServer().getProxyUrl(classDetail.getData());
                                    // The image view's width and height are read on the worker
                                    // thread and are 0 if the view has not been laid out.
                                    VideoUtil.loadBitmap(map.get(holder.getAdapterPosition()), mContextWeakReference.get(),
                                            url, holder.mItemView.ivPic, holder.mItemView.ivPic.getWidth(),
                                            holder.mItemView.ivPic.getHeight(), vid);
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling the response is only printed, and a failed call
                    // is ignored, so the item keeps whatever image it had.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<VideoClassDetail> call, Throwable t) {

            }
        });
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels and forgets the thumbnail task for this position, if there is one, so recycled
        // views get no late bitmap.
        LoadThumbTask task = map.get(holder.getAdapterPosition());
        if (task != null) {
            task.cancel(true);
            map.remove(holder.getAdapterPosition());
        }
    }

    /**
     * Cancels every stored thumbnail task and empties the map. Work already queued on the executor
     * still runs.
     */
    public void release() {
        for (int i = 0; i < map.size(); i++) {
            int key = map.keyAt(i);
            LoadThumbTask thumbTask = map.get(key);
            thumbTask.cancel(true);
        }
        map.clear();
    }

    @Override
    public int getItemCount() {
        // Gives 0 for an empty list; otherwise the list size.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    public void setEnableLoadThumb(boolean enable) {
        mEnableLoadThumb = enable;
        // Disabling cancels all thumbnail work; enabling rebinds every row through
        // `notifyDataSetChanged`.
        if (!enable) {
            release();
        } else {
            notifyDataSetChanged();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemPlayVideoListBinding mItemView;

        public ViewHolder(ItemPlayVideoListBinding itemView) {
            super(itemView.getRoot());
            mItemView = itemView;
        }
    }

    /**
     * Replaces the contents in place and keeps the same list object that `toPlayVideo` casts. A
     * null `list` makes `addAll` throw.
     */
    public void updateList(List<VideoClassData.DataBean.SearchListsBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
}

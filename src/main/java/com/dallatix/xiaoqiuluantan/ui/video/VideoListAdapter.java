/*
 * Shows video search results as a list of title, description and cover image, and opens
 * VideoPlayActivity with the whole list when an item is tapped. The adapter keeps its own copy of
 * the items, filled by updateList. Covers come from Glide at bind time. loadVideo can also fetch a
 * video's detail through MainViewModel and extract a frame from its cached stream on a single
 * background thread. Each extraction task is tracked by adapter position in a SparseArray, so
 * recycling, release and setEnableLoadThumb can cancel it.
 */
package com.dallatix.xiaoqiuluantan.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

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
import com.dallatix.xiaoqiuluantan.databinding.ItemRclVideoListBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {

    private List<VideoClassData.DataBean.SearchListsBean> mList = new ArrayList<>();
    /**
     * Weak references, so the adapter does not keep the screen or the view model alive; get()
     * returns null once either has been collected.
     */
    private WeakReference<Context> mContextWeakReference;
    private WeakReference<MainViewModel> mViewModel;
    private boolean mEnableLoadThumb;
    /**
     * Extraction tasks keyed by adapter position; there is at most one per position, because
     * loadVideo cancels and replaces an existing entry.
     */
    private SparseArray<LoadThumbTask> map = new SparseArray<>();

    /**
     * A single worker, so frame extractions run one after another rather than in parallel.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    public VideoListAdapter(Context context, WeakReference<MainViewModel> viewModel) {
        mContextWeakReference = new WeakReference<>(context);
        this.mViewModel = viewModel;
    }

    @Override
    public VideoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemRclVideoListBinding itemView = ItemRclVideoListBinding.inflate(LayoutInflater.from(mContextWeakReference.get()), parent, false);
        return new VideoListAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoClassData.DataBean.SearchListsBean bean = mList.get(position);
        holder.mItemView.tvName.setText(bean.getTitle());
        holder.mItemView.tvDescription.setText(bean.getDesc());
        Log.d("VideoListAdapter","" + bean.getImg() );
        // Glide shows the bundled image while loading and again on error; DiskCacheStrategy.ALL
        // keeps both the source and the resized image on disk.
        Glide.with(mContextWeakReference.get())
                .load(bean.getImg())
                .error(R.mipmap.aa_3)
                .placeholder(R.mipmap.aa_3)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.mItemView.ivPic);
        // The listener reads the holder's adapter position at tap time, not the position it was
        // bound with, so it follows the item if it moves.
        holder.itemView.setOnClickListener(v -> toPlayVideo(holder));//跳转视频播放页面
    }

    private void toPlayVideo(ViewHolder holder) {
        Intent intent = new Intent(holder.itemView.getContext(), VideoPlayActivity.class);
        // The cast holds because mList is always the ArrayList created with the field.
        // "video_list", "video" and "video_tag" are the keys VideoPlayActivity reads; the tag is
        // the index it highlights in its number strip.
        intent.putParcelableArrayListExtra("video_list", (ArrayList<? extends Parcelable>) mList);
        intent.putExtra("video", mList.get(holder.getAdapterPosition()));
        intent.putExtra("video_tag", holder.getAdapterPosition());
        ActivityUtils.startActivity(intent);
    }

    /**
     * Requests the detail for the item at the holder's position. The request uses the bean's own
     * vid, and the vid parameter is only handed on to VideoUtil.loadBitmap. A failed or non-200
     * answer, or needCreateThumb set to false, leaves the item as Glide drew it.
     */
    private void loadVideo(ViewHolder holder, boolean needCreateThumb, String vid) {
        VideoClassData.DataBean.SearchListsBean bean = mList.get(holder.getAdapterPosition());
        mViewModel.get().loadingVideo(bean.getVid(), new Callback<VideoClassDetail>() {
            @Override
            public void onResponse(Call<VideoClassDetail> call, Response<VideoClassDetail> response) {
                try {
                    if (response.isSuccessful()) {
                        VideoClassDetail videoClassDetail = response.body();
                        if (videoClassDetail != null && videoClassDetail.getCode() == 200) {
                            if (needCreateThumb) {
                                // An older task for the same position is cancelled before its slot
                                // is reused, so only the latest request draws into this item.
                                LoadThumbTask loadThumbTask = map.get(holder.getAdapterPosition());
                                if (loadThumbTask == null) {
                                    loadThumbTask = new LoadThumbTask();
                                } else {
                                    loadThumbTask.cancel(true);
                                }
                                map.put(holder.getAdapterPosition(), loadThumbTask);
                                // Runs off the callback thread. The proxy URL comes from the same
                                // VideoCacheManager cache server that VideoPlayActivity plays
                                // through. The task is looked up again from map, so a replacement
                                // made in the meantime is the one passed on.
                                singleThreadExecutor.execute(() -> {
                                    // 获取代理地址即可实现边播放边缓存
                                    String proxyUrl = VideoCacheManager.getInstance(mContextWeakReference.get()).getCacheServer().getProxyUrl(videoClassDetail.getData());
                                    VideoUtil.loadBitmap(map.get(holder.getAdapterPosition()), mContextWeakReference.get(), proxyUrl, holder.mItemView.ivPic, holder.mItemView.ivPic.getWidth(), holder.mItemView.ivPic.getHeight(), vid);
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling the answer is only logged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<VideoClassDetail> call, Throwable t) {

            }
        });
    }

    @Override
    public void onViewRecycled(VideoListAdapter.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels and forgets the task for the recycled item so it cannot draw into a view that
        // now shows another video.
        LoadThumbTask loadThumbTask = map.get(holder.getAdapterPosition());
        if (loadThumbTask != null) {
            loadThumbTask.cancel(true);
            map.remove(holder.getAdapterPosition());
        }
    }

    /**
     * Cancels every pending extraction and empties the map; with an empty map it does nothing.
     */
    public void release() {
        for (int i = 0; i < map.size(); i++) {
            int key = map.keyAt(i);
            LoadThumbTask loadThumbTask = map.get(key);
            loadThumbTask.cancel(true);
        }
        map.clear();
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero items.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    /**
     * Disabling cancels all extractions; enabling rebinds every item.
     */
    public void setEnableLoadThumb(boolean enable) {
        mEnableLoadThumb = enable;
        if (!mEnableLoadThumb) {
            release();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Copies the given items rather than keeping the caller's list, so later changes to that list
     * reach the adapter only through another updateList call; a null list throws a
     * NullPointerException in addAll.
     */
    public void updateList(List<VideoClassData.DataBean.SearchListsBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemRclVideoListBinding mItemView;

        public ViewHolder(ItemRclVideoListBinding itemView) {
            super(itemView.getRoot());
            mItemView = itemView;
        }
    }
}

/*
 * Plays one video and lets the user switch between the others passed in from the list screen.
 * onCreate reads the chosen video, the full list and its index from the Intent, fills the header
 * and starts fetching the stream URL. A horizontal number strip and a vertical list below it share
 * that list. Each switch goes through play, which updates the header, requests the new URL and
 * moves the strip's highlight. The player starts on resume, pauses on pause and is released on
 * destroy, after the pending URL request is cancelled.
 */
package com.dallatix.xiaoqiuluantan.ui.video;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorlenor.xiuzcommonlibrary.bean.VideoClassData;
import com.lorlenor.xiuzcommonlibrary.bean.VideoClassDetail;
import com.lorlenor.xiuzcommonlibrary.net.ApiService;
import com.lorlenor.xiuzcommonlibrary.videoplayer.VideoCacheManager;
import com.lorlenor.xiuzcommonlibrary.videoplayer.controller.StandardVideoController;
import com.dallatix.xiaoqiuluantan.R;
import com.dallatix.xiaoqiuluantan.databinding.ActivityVideoPlayBinding;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

import me.leefeng.promptlibrary.PromptDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VideoPlayActivity extends AppCompatActivity {

    private static final String TAG = "VideoPlayActivity";

    private StandardVideoController mController;
    private ActivityVideoPlayBinding mBinding;
    private PromptDialog mPromptDialog;
    private List<VideoClassData.DataBean.SearchListsBean> mList;
    private WeakReference<MainViewModel> mModelWeakReference;
    private VideoPlayListAdapter mAdapter;
    private VideoNumListAdapter mNumAdapter;
    /**
     * The latest URL request, kept so onDestroy can cancel it; each playingVideo call overwrites
     * it.
     */
    private Call<VideoClassDetail> mVideoCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityVideoPlayBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // "video" is required and checked below; a missing "video_list" gives a null list, and a
        // missing "video_tag" defaults to index 0.
        VideoClassData.DataBean.SearchListsBean video = getIntent().getParcelableExtra("video");
        mList = getIntent().getParcelableArrayListExtra("video_list");
        int playIndex = getIntent().getIntExtra("video_tag", 0);
        // Fails fast with a NullPointerException carrying this message when the Intent has no
        // "video".
        Objects.requireNonNull(video, "The Video SearchListsBean can't be null");
        // Scoped to this activity, so it is a separate instance from any the list screen holds;
        // only a weak reference is passed on to the list adapter.
        MainViewModel mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        mModelWeakReference = new WeakReference<>(mainViewModel);
        mPromptDialog = new PromptDialog(this);
        mController = new StandardVideoController(this);
        mBinding.tvName.setText(video.getTitle());
        mBinding.tvDescription.setText(video.getDesc());
        mController.setTitle(video.getTitle());
        mBinding.player.setVideoController(mController); //设置控制器
        // The player has no URL yet at this point; it gets one when this request answers.
        playingVideo(video.getVid());
        mBinding.rclVideoNum.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mNumAdapter = new VideoNumListAdapter(this, mList, playIndex);
        mBinding.rclVideoNum.setAdapter(mNumAdapter);
        // Brings the number of the video being played into view.
        mBinding.rclVideoNum.scrollToPosition(playIndex);
        mBinding.rclVideoList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new VideoPlayListAdapter(this, mModelWeakReference);
        mBinding.rclVideoList.setAdapter(mAdapter);
        mAdapter.updateList(mList);
        mAdapter.setEnableLoadThumb(true);
    }

    @Override
    public void onBackPressed() {
        // In full screen, a back press only leaves full screen; the next one closes the screen.
        if (mBinding.player.isFullScreen()) {
            mBinding.player.onBackPressed(); //退出全屏
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //开始播放
        mBinding.player.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAdapter.release();
        //暂停播放
        mBinding.player.pause();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before the player is released; onFailure returns silently for cancelled calls,
        // so the closing screen shows no error dialog.
        if (mVideoCall != null) {
            mVideoCall.cancel(); // an answer after this would start the released player
        }
        mAdapter.release();
        //释放播放器
        mBinding.player.release();
        super.onDestroy();
    }

    /**
     * Called by VideoNumListAdapter on a tap; position is the index to highlight in the strip.
     */
    public void play(VideoClassData.DataBean.SearchListsBean video, int position) {
        mBinding.tvName.setText(video.getTitle());
        mBinding.tvDescription.setText(video.getDesc());
        mController.setTitle(video.getTitle());
        playingVideo(video.getVid());
        mNumAdapter.notifyPosition(position);
    }

    /**
     * Builds a new client each time and requests the video's detail by vid. The video is played
     * through the cache server's proxy URL for its data only when the HTTP call succeeds and the
     * body has code 200. Every other outcome shows the same error dialog.
     */
    private void playingVideo(String vid) {
        mVideoCall = new Retrofit.Builder()
                .baseUrl("http://video.host.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiService.class).getVideo(vid);
        mVideoCall.enqueue(new Callback<VideoClassDetail>() {
            @Override
            public void onResponse(Call<VideoClassDetail> call, Response<VideoClassDetail> response) {
                try {
                    if (response.isSuccessful()) {
                        VideoClassDetail videoClassDetail = response.body();
                        if (videoClassDetail != null && videoClassDetail.getCode() == 200) {
                            // Stops the current stream before setting the new URL, so switching
                            // videos replaces playback instead of continuing the old one.
                            mBinding.player.stopPlayback();
                            mBinding.player.setUrl(VideoCacheManager.getInstance(VideoPlayActivity.this).getCacheServer().getProxyUrl(videoClassDetail.getData()));
                            mBinding.player.start();
                        } else {
                            mPromptDialog.showError(getString(R.string.dkplayer_error_message));
                        }
                    } else {
                        mPromptDialog.showError(getString(R.string.dkplayer_error_message));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mPromptDialog.showError(getString(R.string.dkplayer_error_message));
                }
            }

            @Override
            public void onFailure(Call<VideoClassDetail> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                mPromptDialog.showError(getString(R.string.dkplayer_error_message));
            }
        });
    }
}

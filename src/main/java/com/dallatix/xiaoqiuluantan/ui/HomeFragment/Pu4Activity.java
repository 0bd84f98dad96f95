/*
 * Shows a two-column grid of videos for one fixed playlist id, fetched through
 * MainViewModel.loadVideoDetails with a Retrofit callback. onCreate builds the view, gets the view
 * model and wraps it in a weak reference that it shares with the adapter. loadRecycleview then
 * hands off to loadVideo, whose response fills the adapter. The adapter is released both on pause
 * and on destroy.
 */
package com.dallatix.xiaoqiuluantan.ui.HomeFragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.lorlenor.xiuzcommonlibrary.bean.VideoClassData;
import com.dallatix.xiaoqiuluantan.R;
import com.dallatix.xiaoqiuluantan.databinding.ActivityPu4Binding;
import com.dallatix.xiaoqiuluantan.ui.video.MainViewModel;
import com.dallatix.xiaoqiuluantan.ui.video.VideoListAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Pu4Activity extends AppCompatActivity {
    private ActivityPu4Binding mBinding;
    private VideoListAdapter mAdapter;
    /**
     * Handed to the adapter as well, so the activity and the adapter both reach the view model
     * through this one reference.
     */
    private WeakReference<MainViewModel> mModelWeakReference;
    /**
     * Sent as the pid of the playlist request made in loadVideo.
     */
    private static final String TYPE_1_PID = "iqy_playlist445477302";
    /**
     * Compared with 52 to decide thumbnail loading and with the videoType argument of
     * loadRecycleview.
     */
    private int type = 69;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityPu4Binding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        final MainViewModel viewModel = new ViewModelProvider(this).get(MainViewModel.class);

        mBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mModelWeakReference = new WeakReference<>(viewModel);

        mBinding.rclVideoList.setLayoutManager(new GridLayoutManager(this,2));
        mAdapter = new VideoListAdapter(this, mModelWeakReference);
        mBinding.rclVideoList.setAdapter(mAdapter);
        // With type at 69, 69 == 52 is false, so thumbnail loading is switched off.
        mAdapter.setEnableLoadThumb(type == 52);
        // Passing 69 as videoType makes type == videoType true for the videoShow argument.
        loadRecycleview(mModelWeakReference.get().getVideoClassDataType1(), TYPE_1_PID, mAdapter, 69);

    }

    private void loadRecycleview(MutableLiveData<List<VideoClassData.DataBean.SearchListsBean>> pageData, String pid, VideoListAdapter adapter, final int videoType) {
        List<VideoClassData.DataBean.SearchListsBean> videoList = pageData.getValue();
        // The rows in the grid come from the request made in loadVideo, not from the live data
        // read above.
        loadVideo(pid, adapter, type == videoType);
    }

    private void loadVideo(String pid, final VideoListAdapter adapter, final boolean videoShow) {
        mModelWeakReference.get().loadVideoDetails(pid, new Callback<VideoClassData>() {
            @Override
            public void onResponse(Call<VideoClassData> call, Response<VideoClassData> response) {
                // The adapter's list is replaced only when the response is successful and the body
                // is non-null with a total above zero. Any other response leaves the grid as it
                // was and shows no message.
                if (response.isSuccessful()) {
                    VideoClassData videoClassData = response.body();
                    if (videoClassData != null && videoClassData.getData().getTotal() > 0) {
                        List<VideoClassData.DataBean.SearchListsBean> videoList = videoClassData.getData().getSearch_lists();
                        adapter.updateList(videoList);
                    }
                }

            }

            // A failed request leaves the grid empty and says so.
            @Override
            public void onFailure(Call<VideoClassData> call, Throwable t) {
                Toast.makeText(Pu4Activity.this, R.string.video_empty, Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // This release runs again from onDestroy, so the adapter's release has to handle being
        // called twice.
        mAdapter.release();
    }

    @Override
    public void onDestroy() {
        mAdapter.release();
        super.onDestroy();
    }
}

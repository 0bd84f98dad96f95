/*
 * Shows a two-column grid of videos for one fixed playlist ID, with a back button. onCreate wires
 * the back view, stores MainViewModel behind a weak reference, attaches VideoListAdapter and
 * requests details for TYPE_1_PID. A successful non-empty response fills the adapter, an empty or
 * unsuccessful one leaves the grid unchanged, and a transport failure shows a short video_empty
 * toast. onPause and onDestroy both release the adapter.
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
import com.dallatix.xiaoqiuluantan.databinding.ActivityPu2Binding;
import com.dallatix.xiaoqiuluantan.ui.video.MainViewModel;
import com.dallatix.xiaoqiuluantan.ui.video.VideoListAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Pu2Activity extends AppCompatActivity {
    /**
     * Fixed playlist ID passed to loadVideoDetails; no intent extras are read.
     */
    private static final String TYPE_1_PID = "iqy_playlist445477102";
    /**
     * Fixed at 69; 69 == 52 is false, so thumbnail loading is off.
     */
    private int type = 69;
    private ActivityPu2Binding mBinding;
    private VideoListAdapter mAdapter;
    private WeakReference<MainViewModel> mModelWeakReference;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding =ActivityPu2Binding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Scoped to this activity, so the same MainViewModel survives configuration changes; it is
        // wrapped in a weak reference below and reached through get().
        MainViewModel model = new ViewModelProvider(this).get(MainViewModel.class);
        // The back view acts like the system back action.
        mBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mModelWeakReference = new WeakReference<MainViewModel>(model);

        mBinding.rclVideoList.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new VideoListAdapter(this, mModelWeakReference);
        mBinding.rclVideoList.setAdapter(mAdapter);
        mAdapter.setEnableLoadThumb(type == 52);
        // videotype 69 matches type, so isCurrent is computed as true.
        loadRecycleview(mModelWeakReference.get().getVideoClassDataType1(), TYPE_1_PID, mAdapter, 69);
    }
    private void loadRecycleview(MutableLiveData<List<VideoClassData.DataBean.SearchListsBean>> videoClassDataType1, String type1Pid, VideoListAdapter adapter, int videotype) {
        List<VideoClassData.DataBean.SearchListsBean> value = videoClassDataType1.getValue();
        loadVideo(type1Pid, adapter, type == videotype);
    }

    private void loadVideo(String type1Pid, VideoListAdapter adapter, boolean isCurrent) {
        mModelWeakReference.get().loadVideoDetails(type1Pid, new Callback<VideoClassData>() {
            @Override
            public void onResponse(Call<VideoClassData> call, Response<VideoClassData> response) {
                if (response.isSuccessful()) {
                    VideoClassData body = response.body();
                    // No body, or a total of 0 or less, returns quietly: nothing is shown and the
                    // grid keeps its current items.
                    if (body == null || body.getData().getTotal() <= 0) {
                        return;
                    }
                    List<VideoClassData.DataBean.SearchListsBean> data = body.getData().getSearch_lists();
                    // The search_lists page goes straight to the adapter.
                    adapter.updateList(data);
                }
            }

            @Override
            public void onFailure(Call<VideoClassData> call, Throwable t) {
                // Only transport failures raise the toast; unsuccessful HTTP codes show nothing.
                Toast.makeText(Pu2Activity.this, R.string.video_empty, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Released on every pause and again in onDestroy, so a normal exit calls release twice.
        mAdapter.release();
    }

    @Override
    public void onDestroy() {
        mAdapter.release();
        super.onDestroy();
    }
}

/*
 * Holds the video screens' shared state and data access: two LiveData lists of search results that
 * the UI observes, Retrofit requests for a category's video list and for one video's detail, and
 * LitePal queries over locally stored VideoRecord rows. Each request builds its own client and
 * runs asynchronously, handing the result straight to the caller's Callback, so nothing here
 * caches network data. Helpers filter and sort result lists in place before they are posted.
 */
package com.dallatix.xiaoqiuluantan.ui.video;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lorlenor.edll.ui.tabcenterleft.Qupu;
import com.lorlenor.xiuzcommonlibrary.bean.VideoClassData;
import com.lorlenor.xiuzcommonlibrary.bean.VideoClassDetail;
import com.lorlenor.xiuzcommonlibrary.bean.VideoRecord;
import com.lorlenor.xiuzcommonlibrary.net.ApiService;
import com.lorlenor.xiuzcommonlibrary.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.litepal.LitePal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainViewModel extends ViewModel {

    private static final String TAG = "MainViewModel";

    /**
     * Shared pool instance, exposed through getPoolManager; this class does not submit work to it
     * itself.
     */
    private final ThreadPoolManager mPoolManager = ThreadPoolManager.getInstance();

    private MutableLiveData<List<VideoClassData.DataBean.SearchListsBean>> mVideoClassDataType1 = new MutableLiveData<>();

    public MutableLiveData<List<VideoClassData.DataBean.SearchListsBean>> getVideoClassDataType1() {
        return mVideoClassDataType1;
    }

    /**
     * Uses setValue, so it may only be called on the main thread; active observers receive the new
     * list right away.
     */
    public void setVideoClassDataType1(List<VideoClassData.DataBean.SearchListsBean> videoClassDataType1) {
        mVideoClassDataType1.setValue(videoClassDataType1);
    }

    private MutableLiveData<List<VideoClassData.DataBean.SearchListsBean>> mVideoClassDataType2 = new MutableLiveData<>();

    public MutableLiveData<List<VideoClassData.DataBean.SearchListsBean>> getVideoClassDataType2() {
        return mVideoClassDataType2;
    }

    public void setVideoClassDataType2(List<VideoClassData.DataBean.SearchListsBean> videoClassDataType2) {
        mVideoClassDataType2.setValue(videoClassDataType2);
    }

    /**
     * Static, so one list is shared by every MainViewModel instance and outlives any of them.
     */
    public static ArrayList<Qupu> qupuList;

    /**
     * Builds a new Retrofit client per call and enqueues getVideoDetails for the given pid; the
     * response or failure goes only to callback, which Retrofit delivers on the Android main
     * thread.
     */
    public void loadVideoDetails(String pid, Callback<VideoClassData> callback) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://video.host.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiService api = retrofit.create(ApiService.class);
        Call<VideoClassData> call = api.getVideoDetails(pid);
        call.enqueue(callback);
    }

    /**
     * 清楚审核中的视频
     */
    public void removeUnlessVideo(List<VideoClassData.DataBean.SearchListsBean> mList) {
        // Null or empty lists are left untouched. Removal goes through the iterator so the list
        // can shrink during the walk without a ConcurrentModificationException; e.g. statuses [3,
        // 1, 3] leave the two status-3 items in their original order. The list must be mutable.
        if (mList != null && mList.size() > 0) {
            Iterator<VideoClassData.DataBean.SearchListsBean> iterator = mList.iterator();
            while (iterator.hasNext()) {
                VideoClassData.DataBean.SearchListsBean next = iterator.next();
                if (next.getStatus() != 3) {//视频状态，3：审核完成
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Same per-call client as loadVideoDetails, but requests one video's detail by vid.
     */
    public void loadingVideo(String vid, Callback<VideoClassDetail> callback) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://video.host.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiService api = retrofit.create(ApiService.class);
        Call<VideoClassDetail> call = api.getVideo(vid);
        call.enqueue(callback);
    }

    /**
     * Returns a value from 0 to num - 1; num must be positive or Random.nextInt throws
     * IllegalArgumentException.
     */
    private int getRandomNum(int num) {
        Random random = new Random();
        return random.nextInt(num);
    }

    /**
     * Returns the first stored row whose vid matches, or null when there is none.
     */
    public VideoRecord findVideoCollectByVid(String vid) {
        VideoRecord collect = null;
        List<VideoRecord> collects = LitePal.where("vid = ? ", vid).find(VideoRecord.class);
        if (collects != null && collects.size() > 0) {
            collect = collects.get(0);
        }
        return collect;
    }

    /**
     * Rows flagged collect = "1"; findVideoRecords does the same on the record column.
     */
    public List<VideoRecord> findVideoCollects() {
        return LitePal.where("collect = ? ", "1").find(VideoRecord.class);
    }

    public List<VideoRecord> findVideoRecords() {
        return LitePal.where("record = ? ", "1").find(VideoRecord.class);
    }

    public ThreadPoolManager getPoolManager() {
        return mPoolManager;
    }

    /**
     * Sorts in place by ascending id, e.g. ids 7, 2, 5 become 2, 5, 7.
     */
    public void sortVideo(List<VideoClassData.DataBean.SearchListsBean> lists) {
        Collections.sort(lists, (o1, o2) -> o1.getId() - o2.getId());
    }
}

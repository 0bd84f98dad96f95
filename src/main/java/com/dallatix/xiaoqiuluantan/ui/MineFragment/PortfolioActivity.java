/*
 * Lists the recordings in RecordService's save directory and plays the chosen one in an embedded
 * video player. onCreate collects the non-directory files into mList and gives that same list to
 * PortfolioListAdapter, which calls back into play, delete and remove. The player stays hidden
 * until the first play. At that point a controller is attached and the list is constrained below
 * the player. Lifecycle callbacks resume, pause and release the player.
 */
package com.dallatix.xiaoqiuluantan.ui.MineFragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gs.pianokeyboardlibrary.RecordService;
import com.lorlenor.xiuzcommonlibrary.utils.CommonUtil;
import com.lorlenor.xiuzcommonlibrary.videoplayer.controller.StandardVideoController;
import com.dallatix.xiaoqiuluantan.databinding.ActivityHotTanchangMoreBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PortfolioActivity extends AppCompatActivity {
    private static final String TAG = "PortfolioActivity";
    private ActivityHotTanchangMoreBinding mBinding;
    /**
     * Stays null when the directory is missing or empty, or below Lollipop; the adapter and the
     * empty view handle null.
     */
    private List<File> mList;
    private StandardVideoController mVideoController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityHotTanchangMoreBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.title.setText("作品集");
        mBinding.left.setOnClickListener(v -> finish());

        // Files are read only on Lollipop and later.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {
            String filePath = RecordService.getsaveDirectory(this);
            if (!TextUtils.isEmpty(filePath)) {
                File dirFile = new File(filePath);
                if (dirFile.isDirectory()) {
                    // Excludes subdirectories; listFiles returns null on an I/O error, which the
                    // next check covers.
                    File[] files = dirFile.listFiles(pathname -> !pathname.isDirectory());
                    if (files != null && files.length > 0) {
                        mList = new ArrayList<>(files.length);
                        Collections.addAll(mList, files);
                    }
                }
            }
        }

        mBinding.rclTanchang.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rclTanchang.setAdapter(new PortfolioListAdapter(this, mList));

        // Shows the empty text instead of the list when no files were found.
        if (mList == null || mList.size() < 1) {
            mBinding.tvEmpty.setVisibility(View.VISIBLE);
            mBinding.rclTanchang.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the adapter on an item click: shows the player, stops any current clip, titles the
     * controller with the file name and starts the new file.
     */
    public void play(File file) {
        showPlayer();
        mBinding.player.stopPlayback();
        mVideoController.setTitle(file.getName());
        mBinding.player.setUrl(file.getAbsolutePath());
        mBinding.player.start();
    }

    /**
     * Setup runs only while the player is still GONE, so later calls reuse the first controller.
     */
    private void showPlayer() {
        if (mBinding.player.getVisibility() == View.GONE) {
            mVideoController = new StandardVideoController(this);
            mBinding.player.setVideoController(mVideoController);

            //约束布局
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(mBinding.constraintlayout);
            // Pins the list's top to the player's bottom with a 16dp margin so the two don't
            // overlap.
            constraintSet.connect(mBinding.rclTanchang.getId(), ConstraintSet.TOP, mBinding.player.getId(),
                    ConstraintSet.BOTTOM, (int) CommonUtil.dp2px(16, getResources()));
            constraintSet.applyTo(mBinding.constraintlayout);
            mBinding.player.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        //退出全屏显示
        if (mBinding.player.isFullScreen()) {
            mBinding.player.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBinding.player.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBinding.player.pause();
    }

    @Override
    protected void onDestroy() {
        mBinding.player.release();
        super.onDestroy();
    }

    /**
     * Called by the adapter after its last file is deleted: releases and hides the player and
     * shows the empty text.
     */
    public void remove() {
        mBinding.player.release();
        mBinding.player.setVisibility(View.GONE);
        mBinding.tvEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Stops and releases the player only when the controller's title equals the deleted file's
     * name, meaning that file is the one loaded.
     */
    public void delete(File file) {
        if (mVideoController != null && TextUtils.equals(mVideoController.getTitle(), file.getName())) {
            mBinding.player.pause();
            mBinding.player.setUrl(null);
            mBinding.player.release();
        }
    }
}

/*
 * Plays a piece of music on a piano game view while a bound RecordService records the screen.
 * onCreate passes the music from the intent to the game view and keyboard, then binds the service.
 * Once connected, the service receives the display size and the record button is enabled. The
 * button first requests storage and audio permissions. It then either stops a running recording
 * and offers to name the saved file, or launches the system screen-capture consent screen, whose
 * result starts recording and playback together. When playback finishes, recording stops after a
 * short delay and the view resets.
 */
package com.dallatix.xiaoqiuluantan.ui.JianFragment;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.gs.pianokeyboardlibrary.PianoPlayer;
import com.gs.pianokeyboardlibrary.RecordService;
import com.gs.pianokeyboardlibrary.bean.Music;
import com.gs.pianokeyboardlibrary.view.PianoGameView;
import com.orhanobut.logger.Logger;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.lorlenor.xiuzcommonlibrary.dialog.TipTextComfirmDialog;
import com.dallatix.xiaoqiuluantan.R;
import com.dallatix.xiaoqiuluantan.base.MyApp;
import com.dallatix.xiaoqiuluantan.databinding.ActivityRecordPlay1Binding;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * Sizes layouts against a 375dp height through CustomAdapt, because isBaseOnWidth returns false.
 */
public class RecordPlayingActivity1 extends AppCompatActivity implements CustomAdapt {
    private static final String TAG = RecordPlayingActivity.class.getSimpleName();
    /**
     * onActivityResult matches this code to recognise the result of the screen-capture consent
     * screen.
     */
    private static final int RECORD_REQUEST_CODE = 101;
    private ActivityRecordPlay1Binding mBinding;
    private MediaProjectionManager projectionManager;
    /**
     * Set only in onServiceConnected, so it stays null until binding completes.
     */
    private RecordService recordService;

    private PianoPlayer mPianoPlayer;

    private Music mMusic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityRecordPlay1Binding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.toolbar2.setNavigationOnClickListener(v -> finish());
        // The launching intent must carry a Parcelable Music under "music_bean"; otherwise
        // requireNonNull throws and onCreate fails.
        mMusic = Objects.requireNonNull(getIntent().getParcelableExtra("music_bean"), "Music can't be Null");
        projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);

        mBinding.pianogameview.setMusic(mMusic);
        // The game view gets the keyboard so it can drive it during playback.
        mBinding.pianogameview.setKeyBoard(mBinding.pianokeyboard);

        mBinding.pianokeyboard.setSoundPlayManager(MyApp.mSoundPlayManager);
        mBinding.pianogameview.setOnPianoPlayListener(new PianoGameView.OnPianoPlayListener() {
            @Override
            public void onFinish() {
                // Waits 200 ms before stopping the recording and resetting the view, then restores
                // the button label; unlike a manual stop, no naming dialog follows.
                mBinding.pianogameview.postDelayed(() -> {
                    recordService.stopRecord();
                    mBinding.pianogameview.resetData();
                    mBinding.btnRecord.setText(R.string.start_record);
                }, 200);
            }

            @Override
            public void onGameLost() {

            }
        });
        initRecordEvent();
    }


    /**
     * 申请权限
     */
    private void requestPermission(){
        // The reason dialog is shown before the system prompt, and permanently denied permissions
        // lead to a dialog pointing to app settings; the result callback acts only when all three
        // permissions are granted.
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .explainReasonBeforeRequest()
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList) {
                        scope.showRequestReasonDialog(deniedList, "为了保证程序正常工作，请您同意以下权限申请\n"+
                                "读写权限、"+ "录音权限", "知道了");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限\n"+
                                " 读写权限、"+ "录音权限", "去设置");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        // The same button toggles. A running recording is stopped and its file
                        // offered for naming; otherwise the consent screen is launched and handled
                        // in onActivityResult.
                        if(allGranted){
                            try {
                                if(recordService.isRunning()) {
                                    Logger.d("stopRecord:"+ recordService.stopRecord());
                                    mBinding.pianogameview.resetData();
                                    mBinding.btnRecord.setText(R.string.start_record);
                                    showTipDialog(recordService.getpath());
                                } else {
                                    Intent captureIntent = projectionManager.createScreenCaptureIntent();
                                    startActivityForResult(captureIntent, RECORD_REQUEST_CODE);
                                }
                            } catch (Exception e) {
                                String message = e.getMessage();
                                if (!TextUtils.isEmpty(message)) {
                                    Logger.e(message);
                                }
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private void initRecordEvent() {
        Intent intent = new Intent(this, RecordService.class);
        // BIND_AUTO_CREATE creates the service if it isn't running; the button is enabled and
        // labelled in onServiceConnected.
        bindService(intent, connection, BIND_AUTO_CREATE);

        mBinding.btnRecord.setOnClickListener(v -> {
            requestPermission();
        });
    }

    /**
     * Shows the recording's name without its extension and lets the user keep it, rename it or
     * discard it.
     */
    private void showTipDialog(String path) {
        File file = new File(path);
        String name = file.getName();
        // Paths built in onActivityResult end in .mp4, so a dot is present; for example, take.mp4
        // gives take.
        String fName = name.substring(0, name.lastIndexOf("."));
        TipTextComfirmDialog dialog = TipTextComfirmDialog.newInstance(fName, null, null, 1);
        dialog.setOnclcikListenr(new TipTextComfirmDialog.OnclcikListenr() {
            @Override
            public void oncacel(TipTextComfirmDialog deleteDialog) {
                // Cancelling deletes the recorded file and reports the save as failed.
                Logger.d("delete:" + file.delete());
                Toast.makeText(RecordPlayingActivity1.this, getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRight(TipTextComfirmDialog deleteDialog, String name) {
                // Renames only when the entered name differs, placing the file in the service's
                // save directory with .mp4 appended. The renameTo result is only logged, and the
                // success toast shows either way.
                if (!TextUtils.equals(name, fName)) {
                    String directory = RecordService.getsaveDirectory(RecordPlayingActivity1.this);
                    File renamedFile = new File(directory + "/" + name + ".mp4");
                    Logger.d("rename:" + file.renameTo(renamedFile));
                }
                Toast.makeText(RecordPlayingActivity1.this, getString(R.string.save_sucess), Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show(getSupportFragmentManager(), "tipdialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returns on other request codes and on refused consent, so recording starts only with the
        // user's permission.
        if (requestCode != RECORD_REQUEST_CODE || resultCode != RESULT_OK) {
            return;
        }
        try {
            // The consent result must reach the service before startRecord is called.
            recordService.setMediaProject(projectionManager, resultCode, data);
            // Appends a time stamp straight onto the save directory string. H and m are unpadded,
            // so 3:05:09 PM gives a name ending in -15:5:09.mp4.
            String path = RecordService.getsaveDirectory(this) + DateFormat.format("yyyy-MM-dd-H:m:ss",
                    Calendar.getInstance()) + ".mp4";
            Logger.d("path" + path);
            boolean start = recordService.startRecord(path);
            Logger.d("startRecord:" + start);
            // The stop label and playback follow only a successful start.
            if (start) {
                mBinding.btnRecord.setText(R.string.stop_record);
                mBinding.pianogameview.startPlay();
            }
        } catch (Exception e) {
            String message = e.getMessage();
            if (!TextUtils.isEmpty(message)) {
                Logger.e(message);
            }
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the binding made in initRecordEvent and releases the game view.
        unbindService(connection);
        mBinding.pianogameview.release();
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // Passes the screen's pixel width, height and density to the service as its capture
            // configuration.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            RecordService.RecordBinder binder = (RecordService.RecordBinder) service;
            recordService = binder.getRecordService();
            recordService.setConfig(metrics.widthPixels, metrics.heightPixels,
                    metrics.densityDpi);
            mBinding.btnRecord.setEnabled(true);
            // The label matches the service's state, since the service may already be recording
            // when binding completes.
            mBinding.btnRecord.setText(recordService.isRunning() ? R.string.stop_record : R.string.start_record);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
        }
    };

    @Override
    public float getSizeInDp() {
        // 375 is the design size in dp, applied to the height.
        return 375;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}

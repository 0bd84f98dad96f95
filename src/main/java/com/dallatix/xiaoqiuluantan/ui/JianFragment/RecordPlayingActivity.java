/*
 * Shows the piano keyboard and records the screen through the library's RecordService. onCreate
 * binds to the service, and once it connects the service receives the display size and density. A
 * tap on the record button asks for storage and audio permissions. It then either stops a running
 * recording and offers to name and save the file, or asks for screen-capture consent. When consent
 * is granted, onActivityResult starts recording to a timestamped .mp4 file in the service's save
 * directory. In the save dialog the right action renames the file if the name was changed and
 * passes it to the media scanner. The cancel action deletes the file.
 */
package com.dallatix.xiaoqiuluantan.ui.JianFragment;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gs.pianokeyboardlibrary.RecordService;
import com.orhanobut.logger.Logger;
import com.permissionx.guolindev.callback.RequestCallback;
import com.lorlenor.xiuzcommonlibrary.dialog.TipTextComfirmDialog;
import com.lorlenor.xiuzcommonlibrary.utils.CommonUtil;
import com.dallatix.xiaoqiuluantan.R;
import com.dallatix.xiaoqiuluantan.base.MyApp;
import com.dallatix.xiaoqiuluantan.databinding.ActivityRecordPlayBinding;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

public class RecordPlayingActivity extends AppCompatActivity implements CustomAdapt {
    /**
     * Matched in onActivityResult to recognise the result of the screen-capture consent.
     */
    private static final int RECORD_REQUEST_CODE = 101;
    private MediaProjectionManager projectionManager;
    /**
     * Null until onServiceConnected runs. The button paths reach it inside try blocks, so any
     * exception there is logged and not rethrown.
     */
    private RecordService recordService;
    /**
     * Set by startRecord to the MediaStore row it inserts.
     */
    private Uri uri;
    private static final String TAG = "RecordPlayingActivity";
    private ActivityRecordPlayBinding mBinding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityRecordPlayBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.toolbar2.setNavigationOnClickListener(v -> finish());

        projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        mBinding.pianokeyboard.keyBoardMoveTo(26,14);
        mBinding.pianokeyboard.setSoundPlayManager(MyApp.mSoundPlayManager);
        initRecordEvent();
    }

    /**
     * 申请录屏权限
     */
    private void requestPermission() {
        CommonUtil.requestPermission(this, getString(R.string.record_video), new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                if (allGranted) {
                    try {
                        // The one button toggles: a running service is stopped and the save dialog
                        // shown, otherwise consent for a new capture is requested.
                        if (recordService.isRunning()) {
                            boolean stop = recordService.stopRecord();
                            Logger.d("stopRecord:"+stop);
                            mBinding.btnRecord.setText(R.string.start_record);
                            // getpath gives the file of the recording that just stopped, which the
                            // dialog then renames or deletes.
                            showTipDialog(recordService.getpath());
                        } else {

                            Intent captureIntent = projectionManager.createScreenCaptureIntent();
                            // Recording does not start here; it starts in onActivityResult once
                            // the user grants capture.
                            startActivityForResult(captureIntent, RECORD_REQUEST_CODE);
                        }
                    } catch (Exception e) {
                        // Failures are only logged (the message if non-empty) and printed, and the
                        // button label is left unchanged.
                        String message = e.getMessage();
                        if (!TextUtils.isEmpty(message)) {
                            Logger.e(message);
                        }
                        e.printStackTrace();
                    }
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 绑定录屏服务
     */
    private void initRecordEvent() {
        //绑定服务
        bindService(new Intent(this, RecordService.class), connection, Context.BIND_AUTO_CREATE);
        // The listener is set right after bindService, but the service is available only once
        // onServiceConnected has run.
        mBinding.btnRecord.setOnClickListener(v -> {
            requestPermission();
        });
    }

    /**
     * activity 与 service 的连接
     */
    private ServiceConnection connection = new ServiceConnection() {

        /**
         * 在建立起于Service的连接时会调用该方法
         * @param name 已经连接的service组件的名称
         * @param service 返回的service对象的通信通道
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //获取真实屏幕的尺寸
            DisplayMetrics metrics = new DisplayMetrics();
            // Real display metrics supply the recording's width, height and density.
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            RecordService.RecordBinder binder = (RecordService.RecordBinder) service;
            recordService = binder.getRecordService();
            // 设置录屏配置参数
            recordService.setConfig(metrics.widthPixels, metrics.heightPixels,metrics.densityDpi);
            mBinding.btnRecord.setEnabled(true);
            // The label follows the service's state, so reopening the screen during a running
            // recording shows the stop text.
            mBinding.btnRecord.setText(recordService.isRunning() ? R.string.stop_record : R.string.start_record);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * 保存录屏文件对话框
     *
     */
    private void showTipDialog(String path) {

        File file = new File(path);
        String name = file.getName();
        // Recorded names end in .mp4, so clip.mp4 gives clip. A name with no dot would make
        // lastIndexOf return -1 and substring throw.
        final String finalName = name.substring(0, name.lastIndexOf("."));
        TipTextComfirmDialog dialog = TipTextComfirmDialog.newInstance(finalName, null, null, 1);
        dialog.setOnclcikListenr(new TipTextComfirmDialog.OnclcikListenr() {
            @Override
            public void oncacel(TipTextComfirmDialog deleteDialog) {
                // Cancel discards the recording: the file is deleted and the save-failed message
                // is shown.
                boolean delete = file.delete();
                Logger.d("delete:"+delete);
                Toast.makeText(RecordPlayingActivity.this,getString(R.string.save_failed),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRight(TipTextComfirmDialog deleteDialog,String editstr) {

                String saveDir = RecordService.getsaveDirectory(RecordPlayingActivity.this);
                // The new name is placed in the service's save directory with the .mp4 extension
                // added back.
                File renamefile = new File(saveDir + "/" + editstr + ".mp4");
                // The file is renamed only when the user changed the name. If the rename fails
                // (e.g. the name is taken), the recording stays under its own name.
                if (!TextUtils.equals(editstr,finalName)){
                    boolean rena = file.renameTo(renamefile);
                    Logger.d("rename:"+rena);
                    if (!rena) {
                        renamefile = file;
                    }
                }
                // Scanning the final file, renamed or not, makes it visible to media apps as
                // video/mp4. No completion callback is passed.
                MediaScannerConnection.scanFile(RecordPlayingActivity.this, new String[]{renamefile.getAbsolutePath()}, new String[]{"video/mp4"}, null);
                Toast.makeText(RecordPlayingActivity.this,getString(R.string.save_sucess),Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show(getSupportFragmentManager(), "tipdialog");
    }


    /**
     * 获取权限回调，开启录屏服务
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled consent, leaves the service idle and the label
        // unchanged.
        if (requestCode == RECORD_REQUEST_CODE && resultCode == RESULT_OK) {
            try {

                // The consent result is handed to the service, which needs it before startRecord
                // can capture the screen.
                recordService.setMediaProject(projectionManager, resultCode, data);
                //启动录制
                String saveDir = RecordService.getsaveDirectory(RecordPlayingActivity.this);
                // The name is the current time with an unpadded hour and minute and two-digit
                // seconds, appended directly to saveDir.
                String path = saveDir + DateFormat.format("yyyy-MM-dd-H:m:ss", Calendar.getInstance()) + ".mp4";
                Logger.d("path" + path);
                boolean start = recordService.startRecord(path);
                Logger.d("startRecord:" + start);
                // The label switches to stop only when the service reports that recording started.
                if (start) {
                    mBinding.btnRecord.setText(R.string.stop_record);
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



    /**
     * A recording path that writes through a MediaStore entry instead of a file path. It inserts a
     * video row named with the same timestamp pattern, opens it for writing and hands the
     * descriptor to the service.
     */
    private void startRecord() {
        String filename = DateFormat.format("yyyy-MM-dd-H:m:ss", Calendar.getInstance()) + ".mp4";//以日期+.mp4格式的存储
        ContentResolver cr = getApplicationContext().getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, filename);

            try {
                // From Android Q on, the primary external volume's URI is used; earlier versions
                // use VOLUME_EXTERNAL.
                uri = cr.insert(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) : MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), contentValues);//外部存储uri
                Logger.d("uri--" + uri);
                //通过uri获取 外部存储的 文件描述 ，获取到就可以像平常一样 使用该文件（写入数据）
                ParcelFileDescriptor pfdDescriptor  = cr.openFileDescriptor(uri ,"w",null);
                Logger.d("startRecord:"+recordService.startRecord(pfdDescriptor.getFileDescriptor()));

                // On Q and later the values are emptied before the update, so the display name is
                // written again only on earlier versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    contentValues.clear();
                }
                cr.update(uri, contentValues, null, null);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放资源
        unbindService(connection);
        mBinding.pianokeyboard.release();

    }

    @Override
    public float getSizeInDp() {
        // Together with isBaseOnWidth returning false, AutoSize scales this screen so that its
        // height counts as 375 dp.
        return 375f;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

}

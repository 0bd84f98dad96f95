/*
 * Shows the signed-in user's profile screen and hands every action to a UlUserActivityContract
 * presenter. onCreate builds the presenter, registers the WeChat API, wires the clicks and then
 * calls takeView. Each onResume asks the presenter to push the stored profile values back through
 * the show* callbacks. A header change runs picker, then onActivityResult, then the presenter,
 * then showCutHeader, then the cropper, and back to onActivityResult. Account deletion passes
 * through one or two tips dialogs and ends either in UlLogOffActivity or in a WeChat
 * authorization, whose result the presenter receives by broadcast.
 */
package com.torsavel.userlib.view.page.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.tools.ToastUtils;
import com.torsavel.userlib.R;
import com.torsavel.userlib.UlUserManager;
import com.torsavel.userlib.data.source.image.UlGlideEngine;
import com.torsavel.userlib.util.UlAesUtil;
import com.torsavel.userlib.view.custom.UlHeaderDialog;
import com.torsavel.userlib.view.page.UlBaseActivity;
import com.torsavel.userlib.view.page.common.CommonTipsDialog;
import com.torsavel.userlib.view.page.logoff.UlLogOffActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

public class UlUserActivity extends UlBaseActivity implements UlUserActivityContract.View {
    private static final String TAG = "UlUserActivity";

    /**
     * Created in onCreate and released through dropView in onDestroy; all loading and saving of
     * profile data goes through it.
     */
    private UlUserActivityContract.Presenter presenter;

    ImageView ivHeader;

    TextView tvNameValue, tvVipLevelValue, tvVipDaysValue, tvShareIdValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ul_activity_user);

        presenter = new UlUserActivityPresenter(this);

        // Kept in iwxapi and used only by verificationWxToLogOut, so the app id is registered here
        // before any sendReq goes out.
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        iwxapi.registerApp(UlUserManager.getInstance().getWxId());

        ivHeader = findViewById(R.id.iv_header);
        tvNameValue = findViewById(R.id.tv_name_value);
        tvVipLevelValue = findViewById(R.id.tv_vip_level_value);
        tvVipDaysValue = findViewById(R.id.tv_vip_days_value);
        tvShareIdValue = findViewById(R.id.tv_share_id_value);

        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_header).setOnClickListener(v -> changeHeader());
        findViewById(R.id.tv_name).setOnClickListener(v -> rename());
        findViewById(R.id.tv_sign_out).setOnClickListener(v -> presenter.signOut());
        // Account deletion is ignored while no user is signed in, so the tips dialog appears only
        // for an active session.
        findViewById(R.id.tv_log_off).setOnClickListener(v -> {

            if (!UlUserManager.getInstance().isSignIn()){
                return;
            }
            showDeleteUserTipsDialog();
        });

        // Called after the views are looked up and the listeners are set; the presenter registers
        // its broadcast receiver here, so this must pair with dropView in onDestroy.
        presenter.takeView(this, getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        // Unregisters the presenter's receiver and detaches the view, so network callbacks that
        // arrive later no longer reach this activity.
        presenter.dropView();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refills every profile field from stored values each time the screen becomes visible,
        // including after returning from the picker or the cropper.
        presenter.resumeView();
    }

    @Override
    protected void onPause() {
        presenter.pauseView();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera, gallery and crop results all go to the presenter, which tells them apart by
        // request code.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showName(String value) {
        tvNameValue.setText(value);
    }

    @Override
    public void showHeader(String url) {
        Glide.with(this)
                .load(url)
                .placeholder(R.mipmap.ul_all_header_default)
                .error(R.mipmap.ul_all_header_default)
                .circleCrop()
                .into(ivHeader);
    }

    /**
     * Raw JSON text of the account's login list, read only by the log-off decision in
     * showDeleteUserTipsDialog; null until the first onResume.
     */
    String loginList;

    @Override
    public void showLoginList(String value) {
        loginList = value;
    }

    /**
     * Stored phone number, also read only by the log-off decision; null until the first onResume.
     */
    String phone;

    @Override
    public void showPhone(String value) {
        phone = value;
    }

    @Override
    public void showVipLevel(int value) {
        // Codes 1 to 6 are fixed-term levels. Any other value falls to the inner switch, where 101
        // to 104 are auto-renewing plans and everything else, including the 0 stored by signOut,
        // shows the plain-user label. For example, 102 shows the monthly auto-renewal text.
        switch (value) {
            case 1:
                tvVipLevelValue.setText("永久会员");
                break;
            case 2:
                tvVipLevelValue.setText("年度会员");
                break;
            case 3:
                tvVipLevelValue.setText("半年度会员");
                break;
            case 4:
                tvVipLevelValue.setText("季度会员");
                break;
            case 5:
                tvVipLevelValue.setText("月度会员");
                break;
            case 6:
                tvVipLevelValue.setText("一周会员");
                break;
            default:
                switch (value) {
                    case 101:
                        tvVipLevelValue.setText("一周自动续费");
                        break;
                    case 102:
                        tvVipLevelValue.setText("月度自动续费");
                        break;
                    case 103:
                        tvVipLevelValue.setText("季度自动续费");
                        break;
                    case 104:
                        tvVipLevelValue.setText("年度自动续费");
                        break;
                    default:
                        tvVipLevelValue.setText("普通用户");
                        break;
                }
                break;
        }
    }

    @Override
    public void showVipDays(int value) {
        // When presenter.isYongjiuVip() is true, the day count is ignored and a fixed label is
        // shown instead.
        if (presenter.isYongjiuVip()) {
            tvVipDaysValue.setText("无限");
        } else {
            int days = value;
            // -1 is the value stored after sign-out or deletion, so it is shown as 0 followed by
            // the day suffix rather than as a negative count.
            if (days == -1) {
                days = 0;
            }
            tvVipDaysValue.setText(days + "天");
        }
    }

    @Override
    public void showShareId(String value) {
        tvShareIdValue.setText(value);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showCutHeader(String source, String target) {
        // Crops the image into a square of at most 256 by 256 pixels and writes it to target.
        // UCrop returns with UCrop.REQUEST_CROP, and the presenter then stores the result as the
        // new header.
        UCrop.of(Uri.fromFile(new File(source)), Uri.fromFile(new File(target)))
                .withAspectRatio(1, 1)
                .withMaxResultSize(256, 256)
                .start(this);
    }

    private void changeHeader() {
        // Both choices open the image picker with request codes the presenter checks in
        // onActivityResult. The camera callback uses REQUEST_CAMERA. The gallery callback uses
        // CHOOSE_REQUEST with single selection, a three-column grid and no camera tile or preview.
        new UlHeaderDialog(this, new UlHeaderDialog.Callback() {
            @Override
            public void onPaizhao() {
                PictureSelector.create(UlUserActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .loadImageEngine(UlGlideEngine.getInstance())
                        .forResult(PictureConfig.REQUEST_CAMERA);
            }

            @Override
            public void onXiangce() {
                PictureSelector.create(UlUserActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(UlGlideEngine.getInstance())
                        .isCamera(false)
                        .imageSpanCount(3)
                        .previewImage(false)
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        }).show();
    }

    private void rename() {
        // Inflated without a parent because the AlertDialog hosts it; the field is prefilled with
        // the name currently shown.
        View view = LayoutInflater.from(this).inflate(R.layout.ul_dialog_input, null);
        EditText et = view.findViewById(R.id.et);
        et.setHint("请输入用户名");
        et.setText(tvNameValue.getText().toString());
        // Not cancelable, so it closes only through one of its two buttons.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("修改用户名")
                .setView(view)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = et.getText().toString();
                        // A blank name is never sent to the server; only a message is shown.
                        if (TextUtils.isEmpty(name)) {
                            showMessage("请输入用户名");
                            return;
                        }
                        // The presenter sends the name to the server and updates the label itself
                        // when the server accepts it.
                        presenter.setName(name);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        // The dialog window exists only after show(), which is why the gravity is set afterwards.
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Holds at most one tips dialog. hideCommTipDialog dismisses and clears it before another is
     * built and whenever a button is pressed.
     */
    private CommonTipsDialog commonTipsDialog;
    private IWXAPI iwxapi;

    private void showDeleteUserTipsDialog() {
        hideCommTipDialog();
        commonTipsDialog = new CommonTipsDialog(UlUserActivity.this, "1、账号注销不是退出登录，注销后不可恢复。\n2、当您选择注销账号时，您的所有私有数据包括会员权限将清除，不可恢复。\n3、因您注销账号造成的会员权益及其他损失，由用户个人承担。");
        commonTipsDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCommTipDialog();
            }
        });
        commonTipsDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCommTipDialog();
                // An account with a stored phone number that passes UlAesUtil.isMobileNO goes to
                // UlLogOffActivity, and this screen closes. Otherwise the login list decides
                // whether WeChat verification is offered.
                if (!TextUtils.isEmpty(phone) && UlAesUtil.isMobileNO(phone)) {
                    startActivity(new Intent(UlUserActivity.this, UlLogOffActivity.class));
                    finish();
                } else {
                    Gson gson = new Gson();
                    // A null loginList gives a null list and an empty JSON array gives size 0;
                    // both end in the contact-support toast.
                    ArrayList<String> list = gson.fromJson(loginList, ArrayList.class);
                    if (list != null && list.size() != 0) {
                        showWxLogOutDialog();
                    } else {
                        ToastUtils.s(UlUserActivity.this, "账号异常,请联系客服注销");
                    }
                }
            }
        });
        commonTipsDialog.show();
    }

    private void showWxLogOutDialog() {
        hideCommTipDialog();
        // Second step for accounts without a usable phone number: confirming starts the WeChat
        // authorization.
        commonTipsDialog = new CommonTipsDialog(this, "因您正在注销微信登录账号信息，需要再次验证您的微信身份信息，验证成功后将清除微信登录账号数据", "取消", "微信验证");
        commonTipsDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCommTipDialog();
            }
        });
        commonTipsDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCommTipDialog();
                verificationWxToLogOut();
            }
        });
        commonTipsDialog.show();
    }

    private void hideCommTipDialog() {
        if (commonTipsDialog != null) {
            commonTipsDialog.dismiss();
            commonTipsDialog = null;
        }
    }

    /**
     * Requires the WeChat client to be installed. The loading indicator shown here is cancelled in
     * the presenter's token request callbacks.
     */
    public void verificationWxToLogOut() {
        if (!UlAesUtil.isWeixinAvailable(this)) {
            ToastUtils.s(this, "请先安装微信客户端！");
            return;
        }
        showLoading("注销中...");
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state field carries the host package name. The result comes back as a broadcast,
        // which the presenter turns into a token request and then the account deletion call.
        req.state = UlUserManager.getInstance().getPackageName();
        iwxapi.sendReq(req);
    }

}

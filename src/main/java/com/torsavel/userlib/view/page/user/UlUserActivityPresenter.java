/*
 * Supplies the profile screen's data and actions, reading and writing stored user values through
 * ulSpHelper and calling the main and WeChat services through Retrofit and RxJava. takeView
 * registers a broadcast receiver and must be matched by dropView, which unregisters it and clears
 * the view. Every asynchronous callback therefore checks for a null view, because results can
 * arrive after the screen is gone. resumeView pushes stored values to the view, onActivityResult
 * drives the pick-then-crop header flow, and the WeChat broadcast leads to getToken and then
 * logoutThirdAccount.
 */
package com.torsavel.userlib.view.page.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastUtils;
import com.torsavel.userlib.UlUserManager;
import com.torsavel.userlib.data.source.net.UlMainNetService;
import com.torsavel.userlib.data.source.net.UlWxNetService;
import com.torsavel.userlib.util.UlAesUtil;
import com.yalantis.ucrop.UCrop;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UlUserActivityPresenter extends UlUserActivityContract.Presenter {
    private static final String TAG = "UlUserActivityPresenter";

    /**
     * Null before takeView and after dropView.
     */
    private UlUserActivityContract.View view;

    public UlUserActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(UlUserActivityContract.View view, Bundle bundle) {
        this.view = view;

        // These two actions carry the success and failure results of the WeChat authorization
        // started by the activity's verificationWxToLogOut.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torsavel.userlib.wxapi.UlWXEntryActivity.get_info_ok");
        filter.addAction("com.torsavel.userlib.wxapi.UlWXEntryActivity.get_info_error");
        view.registerReceiver(receiver, filter);
    }

    @Override
    public void dropView() {
        view.unregisterReceiver(receiver);
        view = null;
    }

    /**
     * Initialized as a field, so it already exists when takeView registers it. A success broadcast
     * carries the authorization code in the code extra and starts getToken; a failure only shows a
     * message.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "com.torsavel.userlib.wxapi.UlWXEntryActivity.get_info_ok":
                    getToken(intent.getStringExtra("code"));
                    break;
                case "com.torsavel.userlib.wxapi.UlWXEntryActivity.get_info_error":
                    if (view != null) {
                        view.showMessage("微信请求失败");
                    }
                    break;
            }
        }
    };

    @Override
    public void resumeView() {
        // Each stored value goes to its own view method. The login list and phone number are not
        // displayed; the activity keeps them for its log-off decision.
        if (view != null) {
            view.showShareId(ulSpHelper.getShareId());
            view.showHeader(ulSpHelper.getHeader());
            view.showName(ulSpHelper.getName());
            view.showVipLevel(ulSpHelper.getVipType());
            view.showVipDays(ulSpHelper.getVipDays());
            view.showLoginList(ulSpHelper.getLoginList());
            view.showPhone(ulSpHelper.getPhone());
        }
    }

    @Override
    public void pauseView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For a crop result, the output file path becomes the new header; a cancelled crop changes
        // nothing.
        if (requestCode == UCrop.REQUEST_CROP) {// 裁剪
            if (resultCode == Activity.RESULT_OK) {
                setHeader(UCrop.getOutput(data).getPath());
            }
        } else if (requestCode == PictureConfig.REQUEST_CAMERA || requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // Only the first picked item is used, because the loop breaks after one pass.
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : list) {
                    String source = media.getPath();
                    // On API 29 (Q) and later, the source comes from getAndroidQToPath instead of
                    // getPath.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        source = media.getAndroidQToPath();
                    }

                    // The crop target is named from the current time in milliseconds, so it gets a
                    // new name in the header directory.
                    File target = new File(ulFileManager.headerDir(), System.currentTimeMillis() + ".jpg");

                    if (view != null) {
                        view.showCutHeader(source, target.getAbsolutePath());
                    }

                    break;
                }
            }
        }
    }

    private void setHeader(String path) {
        ulSpHelper.setHeader(path);
        // Every other file in the header directory is deleted, so after a crop only the new header
        // remains. listFiles returns null when the directory cannot be listed, and the cleanup is
        // then skipped.
        File[] files = ulFileManager.headerDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.getAbsolutePath().equals(path)) {
                    file.delete();
                }
            }
        }
        if (view != null) {
            view.showHeader(path);
        }
    }

    @Override
    public void setName(String name) {
        // The name is encrypted with the network app id as the second argument and flagged with
        // is_encrypt 1, so the server gets the encrypted text. The plain name is what is stored
        // locally on success.
        String data = UlAesUtil.encrypt(name, UlUserManager.getInstance().getNetAppId());

        UlMainNetService service = mainRetrofit.create(UlMainNetService.class);

        // If building the JSON fails, the body stays an empty string and the request is still
        // sent.
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_name", data);
            jsonObject.put("is_encrypt", 1);
            jsonObject.put("app_id", UlUserManager.getInstance().getNetAppId());

            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

        // Runs on an IO thread and delivers on the main thread. onSubscribe shows the loading
        // indicator, and onNext or onError cancels it.
        service.editInfo(ulSpHelper.getToken(), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (view != null) {
                            view.cancelLoading();
                        }

                        int code = jsonObject.get("code").getAsInt();
                        // Only code 200 updates the stored and displayed name; any other code
                        // shows the server's msg field.
                        if (code == 200) {
                            ulSpHelper.setName(name);
                            if (view != null) {
                                view.showName(name);
                                view.showMessage("修改成功");
                            }
                        } else {
                            String msg = jsonObject.get("msg").getAsString();
                            if (view != null) {
                                view.showMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.cancelLoading();
                            view.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void getToken(String code) {
        UlWxNetService service = wxRetrofit.create(UlWxNetService.class);
        // Exchanges the authorization code for access_token and openid, using the app id, the
        // secret and the authorization_code grant type.
        service.getToken(UlUserManager.getInstance().getWxId(), UlUserManager.getInstance().getWxSecret(), code, "authorization_code")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The deletion request is made only while the screen is still attached; if
                        // the view was dropped, the token response is discarded.
                        if (view != null) {
                            view.cancelLoading();
                            String token = jsonObject.get("access_token").getAsString();
                            String openId = jsonObject.get("openid").getAsString();
                            logoutThirdAccount(token, openId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.cancelLoading();
                            view.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void logoutThirdAccount(String token, String openId) {
        // Removing the linked account needs the main session token; without it, only a toast is
        // shown.
        String mainToken = ulSpHelper.getToken();
        if (TextUtils.isEmpty(mainToken)) {
            ToastUtils.s(context, "Token无效!");
            return;
        }
        UlMainNetService mainNetService = mainRetrofit.create(UlMainNetService.class);
        // Sends the session token, the literal "1", the openid and the WeChat access token.
        mainNetService.logoutThirdAccount(mainToken, "1", openId, token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                if (view != null) {
                    view.cancelLoading();
                }

                int code = jsonObject.get("code").getAsInt();
                // On success, the same fields as signOut are reset, for example user id to -1, VIP
                // type to 0 and VIP days to -1, and then the screen closes.
                if (code == 200) {
                    ulSpHelper.setShareId("");
                    ulSpHelper.setToken("");
                    ulSpHelper.setUserId(-1);
                    ulSpHelper.setName("");
                    ulSpHelper.setVipType(0);
                    ulSpHelper.setVipDays(-1);
                    ulSpHelper.setLoginList("");
                    ulSpHelper.setPhone("");
                    ulSpHelper.setHeader("");
                    if (view != null) {
                        view.showMessage("注销成功");
                        view.close();
                    }

                } else {
                    String msg = jsonObject.get("msg").getAsString();
                    if (view != null) {
                        view.showMessage(msg);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.cancelLoading();
                    view.showMessage(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void signOut() {
        ulSpHelper.setShareId("");
        ulSpHelper.setToken("");
        ulSpHelper.setUserId(-1);
        ulSpHelper.setName("");
        ulSpHelper.setVipType(0);
        ulSpHelper.setVipDays(-1);
        ulSpHelper.setLoginList("");
        ulSpHelper.setPhone("");
        ulSpHelper.setHeader("");

        if (view != null) {
            view.close();
        }
    }

}

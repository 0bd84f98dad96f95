/*
 * Presenter for the log-off screen. It sends verification-code and log-off requests through a
 * Retrofit service built from the inherited mainRetrofit, with RxJava running the call on the io
 * scheduler and delivering on the main thread. The phone number and password are AES-encrypted
 * with the network app id before the JSON body is built, and the body is flagged with is_encrypt.
 * The view field is null after dropView, so every callback checks it before touching the UI. A
 * successful log-off clears the stored session in ulSpHelper.
 */
package com.torsavel.userlib.view.page.logoff;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.torsavel.userlib.UlUserManager;
import com.torsavel.userlib.data.source.net.UlMainNetService;
import com.torsavel.userlib.data.source.other.UlCodeTimer;
import com.torsavel.userlib.util.UlAesUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UlLogOffActivityPresenter extends UlLogOffActivityContract.Presenter {
    private UlLogOffActivityContract.View view;

    /**
     * Relays each countdown tick from ulCodeTimer to the view as a seconds value.
     */
    private UlCodeTimer.Callback callback = new UlCodeTimer.Callback() {
        @Override
        public void onTime(int seconds) {
            if(view != null) {
                view.showTimer(seconds);
            }
        }
    };

    public UlLogOffActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(UlLogOffActivityContract.View view, Bundle bundle) {
        this.view = view;
        // The timer callback is registered on attach and cleared in dropView, so ticks only reach
        // an attached view.
        ulCodeTimer.setCallback(callback);
        init();
    }

    @Override
    public void dropView() {
        ulCodeTimer.setCallback(null);
        view = null;
    }

    /**
     * Pre-fills the phone field with the number stored in preferences.
     */
    private void init() {
        if(view != null) {
            view.showPhone(ulSpHelper.getPhone());
        }
    }

    @Override
    public void commit(String phone, String pwd, String code) {
        // Phone and password are encrypted with the network app id as key. The verification code
        // is sent as plain text.
        phone = UlAesUtil.encrypt(phone, UlUserManager.getInstance().getNetAppId());
        pwd = UlAesUtil.encrypt(pwd, UlUserManager.getInstance().getNetAppId());

        UlMainNetService service = mainRetrofit.create(UlMainNetService.class);

        // If building the JSON fails, json stays an empty string and that empty body is still
        // sent.
        String json = "";
        try {
            JSONObject params= new JSONObject();
            params.put("phone", phone);
            params.put("password", pwd);
            params.put("code", code);
            params.put("is_encrypt", 1);
            params.put("app_id", UlUserManager.getInstance().getNetAppId());
            json = params.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

        // Token and user id come from preferences and are passed to the service separately from
        // the JSON body.
        service.logOff(ulSpHelper.getToken(), ulSpHelper.getUserId(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading starts on subscribe and is cancelled in both onNext and onError,
                        // so the spinner closes on either outcome.
                        if(view != null) {
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if(view != null) {
                            view.cancelLoading();
                        }
                        // A code of 200 in the JSON reply means success. Any other value shows the
                        // server's msg field instead.
                        int code = jsonObject.get("code").getAsInt();
                        if(code == 200) {
                            // Resets every stored session field to its empty value: empty strings,
                            // -1 for user id and VIP days, and 0 for VIP type.
                            ulSpHelper.setShareId("");
                            ulSpHelper.setToken("");
                            ulSpHelper.setUserId(-1);
                            ulSpHelper.setName("");
                            ulSpHelper.setVipType(0);
                            ulSpHelper.setVipDays(-1);
                            ulSpHelper.setLoginList("");
                            ulSpHelper.setPhone("");
                            ulSpHelper.setHeader("");
                            // The success message is shown before close(), while the activity
                            // still exists.
                            if(view != null) {
                                view.showMessage("注销成功");
                                view.close();
                            }
                        } else {
                            String msg = jsonObject.get("msg").getAsString();
                            if(view != null) {
                                view.showMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(view != null) {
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
    public void getCode(String phone) {
        phone = UlAesUtil.encrypt(phone, UlUserManager.getInstance().getNetAppId());
        // The countdown starts before the request is sent, so it keeps running even when sending
        // the code fails.
        ulCodeTimer.startTimer();

        UlMainNetService service = mainRetrofit.create(UlMainNetService.class);

        String json = "";
        try {
            JSONObject params= new JSONObject();
            params.put("phone", phone);
            params.put("tid", 2);
            params.put("is_encrypt", 1);
            params.put("app_id", UlUserManager.getInstance().getNetAppId());
            json = params.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

        service.sendCode(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    // No loading indicator is shown for the code request; only the countdown gives
                    // feedback.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        int code = jsonObject.get("code").getAsInt();
                        if(code == 200) {
                            if(view != null) {
                                view.showMessage("已发送");
                            }
                        } else {
                            String msg = jsonObject.get("msg").getAsString();
                            if(view != null) {
                                view.showMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(view != null) {
                            view.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void pauseView() {

    }

    @Override
    public void resumeView() {

    }
}

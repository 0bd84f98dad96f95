/*
 * Handles the bind and activation flows for the bind screen. takeView registers the countdown
 * callback and sends the stored phone to the view, and the view uses that phone to choose its
 * mode. commit sends type 1 to bindPhone and every other type to activePhone, while getCode starts
 * the countdown and requests an SMS code. Each request builds a JSON body with the phone encrypted
 * using the net app id and posts it as application/json on the io scheduler, with results
 * delivered on the main thread. A response code of 200 counts as success; otherwise the server's
 * msg is shown. Every callback first checks that the view field is not null, because dropView
 * clears it.
 */
package com.torsavel.userlib.view.page.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.luck.picture.lib.tools.ToastUtils;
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

public class UlBindActivityPresenter extends UlBindActivityContract.Presenter {

    private static final String TAG = "UlBindActivityPresenter";

    /**
     * This field is null before takeView and after dropView; every callback checks it before
     * touching the screen.
     */
    private UlBindActivityContract.View view;

    /**
     * Forwards each countdown value to the view so the get-code button can show the remaining
     * seconds or become enabled again.
     */
    private UlCodeTimer.Callback callback = new UlCodeTimer.Callback() {
        @Override
        public void onTime(int time) {
            if (view!=null)
                view.showTimer(time);
        }
    };

    public UlBindActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(UlBindActivityContract.View view, Bundle bundle) {
        this.view = view;
        // The callback is registered before init, so ticks from a countdown started later on this
        // screen reach the view.
        ulCodeTimer.setCallback(callback);
        init();
    }

    @Override
    public void pauseView() {

    }

    @Override
    public void resumeView() {

    }

    @Override
    public void dropView() {
        // The callback is removed and the view is cleared, so later ticks or network results have
        // nowhere to go.
        ulCodeTimer.setCallback(null);
        view = null;
    }

    private void init() {
        if (view!=null){
            // The stored phone decides the mode, through the view's mobile-number check.
            view.showPhone(ulSpHelper.getPhone());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    @Override
    public void commit(String phone, String code, String pwd,int type) {
        // Only type 1 sends a bind request; 0 and any other value send an activation request.
        if (type==1){
            bindPhone(phone, code, pwd);
        }else {
            activePhone(phone, code);
        }
    }

    private void bindPhone(final String phone, String code, String pwd) {
        String token = ulSpHelper.getToken();
        // The bind request needs a stored token; if the token is empty, a toast is shown and no
        // request is sent.
        if (TextUtils.isEmpty(token)){
            ToastUtils.s(context,"token无效!");
            return;
        }
        final UlMainNetService mainNetService = mainRetrofit.create(UlMainNetService.class);
        String content = "";
        try {
            JSONObject jsonObject = new JSONObject();
            // Phone and password are both encrypted with the net app id, and is_encrypt is set to
            // 1 next to them; the code is sent as typed.
            jsonObject.put("phone", UlAesUtil.encrypt(phone,UlUserManager.getInstance().getNetAppId()));
            jsonObject.put("code", code);
            jsonObject.put("is_encrypt", 1);
            jsonObject.put("password", UlAesUtil.encrypt(pwd,UlUserManager.getInstance().getNetAppId()));
            jsonObject.put("app_id", UlUserManager.getInstance().getNetAppId());
            content = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json"), content);
        // The token goes as the first argument and the body as the second. Work runs on io, and
        // the observer runs on the main thread so it can update views.
        mainNetService.bindPhone(token,rb)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator appears as soon as the subscription starts; onNext
                        // and onError both cancel it.
                        if (view!=null)
                            view.showLoading();
                    }

                    @Override
                    public void onNext(JsonObject loginJson) {
                        if (view!=null)
                            view.cancelLoading();
                        // A response code of 200 means success; any other code shows the msg
                        // string from the response.
                        int code = loginJson.get("code").getAsInt();
                        if (code == 200) {
                            // The phone is saved only after the server accepts it, so later
                            // openings of this screen pass it to showPhone.
                            ulSpHelper.setPhone(phone);//保存绑定的手机号
                            if (view!=null){
                                view.showMessage("绑定成功");
                                view.succeed();
                            }
                        }else {
                            String msg = loginJson.get("msg").getAsString();
                            if (view!=null)
                                view.showMessage(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view!=null){
                            view.cancelLoading();
                            // Network or parsing failures show the throwable's message instead of
                            // the server's msg.
                            view.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void activePhone(String phone, String code) {
        // Activation sends only the encrypted phone and the code, with no password.
        String encryptPhone = UlAesUtil.encrypt(phone, UlUserManager.getInstance().getNetAppId());
        final UlMainNetService mainNetService = mainRetrofit.create(UlMainNetService.class);
        String content = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", encryptPhone);
            jsonObject.put("code", code);

            jsonObject.put("is_encrypt", 1);
            jsonObject.put("app_id", UlUserManager.getInstance().getNetAppId());
            content = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json"), content);
        mainNetService.activePhone(ulSpHelper.getToken(),rb)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view!=null)
                            view.showLoading();
                    }

                    @Override
                    public void onNext(JsonObject loginJson) {
                        if (view!=null)
                            view.cancelLoading();
                        int code = loginJson.get("code").getAsInt();
                        // On success nothing is stored locally; the screen just shows a message
                        // and finishes through succeed.
                        if (code == 200) {
                            if (view!=null){
                                view.showMessage("激活成功");
                                view.succeed();
                            }
                        }else {
                            String msg = loginJson.get("msg").getAsString();
                            if (view!=null)
                                view.showMessage(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view!=null){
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
        String encryptPhone = UlAesUtil.encrypt(phone, UlUserManager.getInstance().getNetAppId());
        // The countdown starts before the request is built, so the get-code button is disabled at
        // once, whatever the response turns out to be.
        ulCodeTimer.startTimer();
        final UlMainNetService mainNetService = mainRetrofit.create(UlMainNetService.class);
        String content = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", encryptPhone);
            jsonObject.put("tid", 2);
            jsonObject.put("is_encrypt", 1);
            jsonObject.put("app_id", UlUserManager.getInstance().getNetAppId());
            content = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json"), content);
        mainNetService.sendCode(rb) //发送验证码
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    // No loading indicator is shown for this request; the countdown is the only
                    // feedback while it runs.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonObject loginJson) {
                        // On success the view shows that the code was sent; otherwise the server's
                        // msg is shown.
                        int code = loginJson.get("code").getAsInt();
                        if (code == 200) {
                            if (view!=null)
                                view.showMessage("已发送");
                        }else {
                            String msg = loginJson.get("msg").getAsString();
                            if (view!=null)
                                view.showMessage(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view!=null)
                            view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}

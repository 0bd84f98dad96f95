/*
 * Base presenter for the library's screens. It keeps the application context and shared singletons
 * (preferences, three Retrofit instances, file store, code timer) and answers sign-in, VIP, pay
 * and rating questions from stored values. The check methods either run PayCallback.onDoThing or
 * send the user toward the VIP screen, going through sign-in first when there is no token. request
 * wraps a Retrofit call in RxJava: the call runs on the IO thread, the result comes back on the
 * main thread, code 200 goes to the caller, and any other code shows the server's msg. Subclasses
 * supply the view lifecycle and onActivityResult.
 */
package com.torsavel.userlib.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.torsavel.userlib.UlUserManager;
import com.torsavel.userlib.data.source.file.UlFileManager;
import com.torsavel.userlib.data.source.net.UlMainNetService;
import com.torsavel.userlib.data.source.net.UlRetrofitManager;
import com.torsavel.userlib.data.source.other.UlCodeTimer;
import com.torsavel.userlib.data.source.other.UlGlobal;
import com.torsavel.userlib.data.source.sharedpreferences.UlSPHelper;
import com.torsavel.userlib.util.UlAesUtil;
import com.torsavel.userlib.view.page.signin.UlSignInActivity;
import com.torsavel.userlib.view.page.vip.UlVipActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

public abstract class UlBasePresenter<T> {

    protected Retrofit mainRetrofit;
    protected Retrofit keyRetrofit;
    protected Retrofit wxRetrofit;

    protected Context context;
    protected UlSPHelper ulSpHelper;
    protected UlFileManager ulFileManager;
    protected UlCodeTimer ulCodeTimer;

    public UlBasePresenter(Context context) {
        // The presenter itself keeps only the application context; the singleton getters below
        // receive the context exactly as passed in.
        this.context = context.getApplicationContext();

        ulSpHelper = UlSPHelper.getInstance(context);

        mainRetrofit = UlRetrofitManager.getInstance(context).getMainRetrofit();
        keyRetrofit = UlRetrofitManager.getInstance(context).getKeyRetrofit();
        wxRetrofit = UlRetrofitManager.getInstance(context).getWxRetrofit();

        ulFileManager = UlFileManager.getInstance(context);
        ulCodeTimer = UlCodeTimer.getInstance();
    }

    public boolean isSignIn() {
        // Signed in means a non-empty stored token, which signedIn writes.
        return !TextUtils.isEmpty(ulSpHelper.getToken());
    }

    public boolean isPingOpen() {
        return ulSpHelper.exIsPingOpen();
    }

    public boolean isAlreadyPing() {
        return ulSpHelper.getAlreadyPing();
    }

    public boolean isPayOpen() {
        return ulSpHelper.exIsPayOpen();
    }

    public boolean isVip() {
        // Zero or negative remaining days count as not VIP.
        return ulSpHelper.getVipDays() > 0;
    }

    public UlSPHelper.Ping getPingContent() {
        return ulSpHelper.exGetPingContent();
    }

    public void setAlreadyPing() {
        ulSpHelper.setAlreadyPing(true);
    }

    public boolean isYongjiuVip() {
        // Only VIP type 1 counts here; all other types return false.
        return ulSpHelper.getVipType() == 1;
    }

    /**
     * 是否可以免费试用，免费次数必须小于指定次数
     */
    public boolean hasFreeTime() {
        // With a limit of 3, stored counts 0, 1 and 2 allow a free use and 3 does not.
        return ulFileManager.getFreeCount() < ulSpHelper.exGetFreeTime();
    }

    /**
     * 免费使用一次
     */
    public void useFreeTime() {
        int use = ulFileManager.getFreeCount();
        ulFileManager.setFreeCount(use + 1);
    }

    public void toVip(Context mContext, String flag) {
        // The flag is stored under "to_vip" only when the user must sign in first; a signed-in
        // user goes straight to the VIP screen.
        if (isSignIn()) {
            mContext.startActivity(new Intent(mContext, UlVipActivity.class));
        } else {
            UlGlobal.map.put("to_vip", flag);
            mContext.startActivity(new Intent(mContext, UlSignInActivity.class));
        }
    }

    /**
     * 检测支付，有免费试用的情况
     */
    public void checkPayWidthFreeTime(Context mContext, String flag, PayCallback payCallback) {
        // Example: pay open, not VIP, count 1 of 3. One free use is recorded and the action runs.
        // At 3 of 3 the user is sent toward VIP instead, and the action does not run.
        if (isPayOpen() && !isVip()) {
            if (hasFreeTime()) {
                useFreeTime();
                payCallback.onDoThing();
            } else {
                toVip(mContext, flag);
            }
        } else {
            payCallback.onDoThing();
        }
    }

    /**
     * 需要付费，没有免费试用
     */
    public void checkPay(Context mContext, String flag, PayCallback payCallback) {
        if (isPayOpen() && !isVip()) {
            toVip(mContext, flag);
        } else {
            payCallback.onDoThing();
        }
    }

    public void checkPing(Context mContext, String flag, PayCallback payCallback) {
        // The prompt appears only when rating is enabled, not yet done and the user is not VIP. In
        // that branch neither button runs payCallback, so the action is skipped.
        if (isPingOpen() && !isAlreadyPing() && !isVip()) {
            UlSPHelper.Ping ping = getPingContent();
            AlertDialog alertDialog = new AlertDialog.Builder(mContext).setTitle(ping.title).setMessage(ping.msg).setPositiveButton(ping.right, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    try {
                        // startActivity throws when no app handles the market URI. That leads to
                        // the toast, and setAlreadyPing is skipped, so the prompt can show again.
                        Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        setAlreadyPing();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "您的手机没有安装应用市场", Toast.LENGTH_SHORT).show();
                    }
                }
            }).setNegativeButton(ping.left, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // The left button leads toward VIP only when pay is open, and it tags the flag
                    // with a suffix to mark where it came from.
                    if (isPayOpen()) {
                        toVip(mContext, flag + "-评论左按钮");
                    }
                }
            }).create();
            alertDialog.show();
            // Gravity is set after show, once the dialog window has been laid out.
            alertDialog.getWindow().setGravity(Gravity.CENTER);
        } else {
            payCallback.onDoThing();
        }
    }

    /**
     * After sign-in or sign-up: stores the token and refreshes the user; screen (an activity) opens
     * the bind screen when refreshUser asks for it, then done runs.
     */
    protected void signedIn(String token, Context screen, Runnable done) {
        // The token is stored before the refresh, so isSignIn already returns true while the
        // refresh runs.
        ulSpHelper.setToken(token);
        refreshUser(screen, done);
    }

    /**
     * Reloads the user; done runs however refreshUser ends (screen opens sign-in or bind if asked).
     */
    protected void refreshUser(Context screen, Runnable done) {
        // All three outcomes run done the same way; any navigation is left to UlUserManager, which
        // receives screen.
        UlUserManager.getInstance().refreshUser(screen, new UlUserManager.RefreshUserCallback() {
            @Override
            public void onRefreshFinish() {
                done.run();
            }

            @Override
            public void onToSignIn() {
                done.run();
            }

            @Override
            public void onToBind() {
                done.run();
            }
        });
    }

    /**
     * Starts the countdown and asks the server to send a code to phone (sendCode with tid).
     */
    protected void sendCode(String phone, int tid, UlBaseView view) {
        // The countdown starts before the request is sent and keeps running even if the request
        // fails.
        ulCodeTimer.startTimer();
        // No loading dialog for this call; success only shows a toast.
        request(mainRetrofit.create(UlMainNetService.class)::sendCode, params("phone", phone, "tid", tid), false,
                view, json -> view.showMessage("已发送"));
    }

    /**
     * A JSON body of name/value pairs; phone, password and user_name are encrypted with the app id.
     */
    protected static RequestBody params(Object... pairs) {
        String appId = UlUserManager.getInstance().getNetAppId();
        JSONObject params = new JSONObject();
        try {
            // Arguments are read two at a time as a String key and its value, so an odd count
            // fails at pairs[i + 1]. Example: params("phone", p, "tid", 3) gives an encrypted
            // phone, tid 3, is_encrypt 1 and app_id. Values under the secret keys must be Strings.
            for (int i = 0; i < pairs.length; i += 2) {
                boolean secret = pairs[i].equals("phone") || pairs[i].equals("password") || pairs[i].equals("user_name");
                params.put((String) pairs[i], secret ? UlAesUtil.encrypt((String) pairs[i + 1], appId) : pairs[i + 1]);
            }
            params.put("is_encrypt", 1);
            params.put("app_id", appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(MediaType.parse("application/json"), params.toString());
    }

    /**
     * Sends body through call; code 200 runs ok, any other code shows msg. With loading, the loading
     * dialog is shown meanwhile. view may be dropped (null checks go through the holder's view).
     */
    protected void request(Function<RequestBody, Observable<JsonObject>> call, RequestBody body, boolean loading,
                        UlBaseView view, Consumer<JsonObject> ok) {
        // defer delays call.apply until subscription, so the Retrofit call is built on the IO
        // thread and not on the caller's thread.
        Observable.defer(() -> call.apply(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs on the subscribing thread before the request starts, so
                        // the loading dialog appears right away.
                        if (loading) {
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onNext(JsonObject json) {
                        // Results that reach an activity already destroyed are dropped without
                        // touching its UI; views that are not Activities get no such check.
                        if (view instanceof Activity && ((Activity) view).isDestroyed()) {
                            return;
                        }
                        // The response must carry code, and for non-200 also msg, or getAsInt and
                        // getAsString throw.
                        if (json.get("code").getAsInt() == 200) {
                            try {
                                ok.accept(json);
                            } catch (Exception e) {
                                // A failure inside ok goes to onError, which cancels loading and
                                // shows the error message; the return keeps loading from being
                                // cancelled a second time.
                                onError(e);
                                return;
                            }
                            if (loading) {
                                view.cancelLoading();
                            }
                        } else {
                            if (loading) {
                                view.cancelLoading();
                            }
                            view.showMessage(json.get("msg").getAsString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view instanceof Activity && ((Activity) view).isDestroyed()) {
                            return;
                        }
                        if (loading) {
                            view.cancelLoading();
                        }
                        view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Gives the presenter its view and any saved state; the concrete presenter decides what to do
     * with them.
     */
    public abstract void takeView(T view, Bundle savedInstanceState);

    public abstract void pauseView();

    public abstract void resumeView();

    public abstract void dropView();

    /**
     * The action a check method guards; it runs only when the check lets the user through.
     */
    public interface PayCallback {
        void onDoThing();
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

}

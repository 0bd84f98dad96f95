/*
 * Central entry point for the user library: it holds the host app's configuration and reads
 * app-specific switches (pay, rating prompt, free uses, support contact) from a key service into
 * preferences. It also refreshes the signed-in user's profile and VIP state, and gates features
 * behind VIP status, free uses or a rating dialog. init must run before any other instance method,
 * because the Retrofit clients, the preference helper and the file manager are only assigned
 * there. State is shared through UlSPHelper and UlFileManager, so the results of checkKey and
 * refreshUser are what the later isPayOpen, isVip, hasFreeTime and checkPing calls read.
 */
package com.torsavel.userlib;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torsavel.userlib.data.source.file.UlFileManager;
import com.torsavel.userlib.data.source.net.UlKeyNetService;
import com.torsavel.userlib.data.source.net.UlMainNetService;
import com.torsavel.userlib.data.source.net.UlRetrofitManager;
import com.torsavel.userlib.data.source.other.UlGlobal;
import com.torsavel.userlib.data.source.sharedpreferences.UlSPHelper;
import com.torsavel.userlib.util.PrivacyConstantsUtils;
import com.torsavel.userlib.view.page.bind.UlBindActivity;
import com.torsavel.userlib.view.page.common.UlWebActivity;
import com.torsavel.userlib.view.page.signin.UlSignInActivity;
import com.torsavel.userlib.view.page.user.UlUserActivity;
import com.torsavel.userlib.view.page.vip.UlVipActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

/**
 * Process-wide singleton; the host app calls init once, then checkKey and refreshUser, and uses
 * the gate methods from its pages.
 */
public class UlUserManager {

    private static final String TAG = "UlUserManager";
    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private static volatile UlUserManager instance;
    protected Retrofit keyRetrofit;
    protected Retrofit mainRetrofit;
    protected UlSPHelper ulSpHelper;
    protected UlFileManager ulFileManager;
    private String packageName;
    private String versionName;
    private int versionCode;

    private String flavor;
    private String appName;
    private String vipContent;
    private String qq;
    private String companyName;
    private String url;
    private String debugUrl;
    private String netAppId;
    private String wxId;
    private String wxSecret;
    private String aliPublicKey;

    /**
     * Double-checked locking: the unsynchronized null test keeps later calls lock-free, and the
     * second test inside the lock stops two racing threads from both constructing.
     */
    public static UlUserManager getInstance() {
        if (instance == null) {
            synchronized (UlUserManager.class) {
                if (instance == null) {
                    instance = new UlUserManager();
                }
            }
        }
        return instance;
    }

    private UlUserManager() {

    }

    /**
     * 初始化
     */
    public void init(Context context, Config config) {
        // Copies every config value into fields; later changes to the Config object have no effect
        // on this manager.
        appName = config.appName;
        companyName = config.companyName;
        qq = config.qq;
        vipContent = config.vipContent;
        url = config.url;
        debugUrl = config.debugUrl;
        netAppId = config.netAppId;
        flavor = config.flavor;
        wxId = config.wxId;
        wxSecret = config.wxSecret;
        aliPublicKey = config.aliPublicKey;
        // PrivacyConstantsUtils gets its own static copies so privacy and agreement pages can show
        // the app name, company, VIP text and contact without going through this class.
        PrivacyConstantsUtils.appName = appName;
        PrivacyConstantsUtils.companyName = companyName;
        PrivacyConstantsUtils.vipContent = vipContent;
        PrivacyConstantsUtils.qq = qq;

        packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        try {
            // If the package lookup fails, the exception is only printed, leaving versionCode at 0
            // and versionName null; the NOPAYVER check in checkKey then compares against 0.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ulSpHelper = UlSPHelper.getInstance(context);
        //获取retrofit
        keyRetrofit = UlRetrofitManager.getInstance(context).getKeyRetrofit();
        mainRetrofit = UlRetrofitManager.getInstance(context).getMainRetrofit();
        ulFileManager = UlFileManager.getInstance(context);
    }

    /**
     * Plain holder filled by the host app before init; flavor defaults to FLAVOR_OTHER, and of the
     * flavor values only FLAVOR_HUAWEI changes behaviour here (isHuawei and the NOPAYVER key).
     */
    public static class Config {
        //渠道
        public static final String FLAVOR_OTHER = "other";
        public static final String FLAVOR_HUAWEI = "huawei";
        public static final String FLAVOR_OPPO = "oppo";
        public static final String FLAVOR_VIVO = "vivo";
        public static final String FLAVOR_YYB = "yyb";
        public static final String FLAVOR_XIAOMI = "xiaomi";
        public String flavor = FLAVOR_OTHER;

        //app名字
        public String appName;
        //一些常用的内容
        public String qq;
        public String companyName;
        public String vipContent;
        public String url;
        public String debugUrl;
        public String aliPublicKey;
        public String netAppId;
        public String wxId;
        public String wxSecret;
    }


    /**
     * 其他库可直接获取app名称
     *
     * @return
     */
    public String getAppName() {
        return appName;
    }
    public String getCompanyName() {
        return companyName;
    }
    public String getQq() {
        return qq;
    }
    public String getVipContent() {
        return vipContent;
    }
    public String getUrl() {
        return url;
    }
    public String getDebugUrl() {
        return debugUrl;
    }
    public String getNetAppId() {
        return netAppId;
    }
    public boolean isHuawei() {
        // Throws if init received a Config whose flavor was set to null, since equals is called on
        // the field.
        return flavor.equals(Config.FLAVOR_HUAWEI);
    }
    public String getWxId() {
        return wxId;
    }
    public String getWxSecret() {
        return wxSecret;
    }
    public String getAliPublicKey() {
        return aliPublicKey;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * 请求密钥
     *
     * @param callback
     */
    public void checkKey(final CheckKeyCallback callback) {
        // Fetches the switch list for this package name, parses it on the IO thread in doOnNext,
        // and only then moves to the main thread, so preferences are already written when the
        // callback runs.
        keyRetrofit.create(UlKeyNetService.class).getKeys(packageName)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        // Every switch is reset before parsing, so a key missing from the answer
                        // falls back to the default: no-pay set, empty rating text, no free uses
                        // and no support link.
                        ulSpHelper.setNoPay(true);
                        ulSpHelper.setPing("");
                        ulSpHelper.setFreeTime("");
                        ulSpHelper.saveMeiQia("");
                        try {
                            // Any parse failure, such as a missing data array or a non-numeric
                            // NOPAYVER value, is caught below; the switches read before it keep
                            // their values, the rest keep the defaults, and the callback still
                            // runs.
                            JsonArray jsonArray = jsonObject.get("data").getAsJsonArray();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject item = jsonArray.get(i).getAsJsonObject();
                                // Keys are the package name plus a suffix, e.g. for package
                                // com.example.app the rating text comes under com.example.appPING.
                                String key = item.get("app_func_key").getAsString();
                                String value = item.get("app_func_val").getAsString();
                                if (key.equals(packageName + "NOPAYVER")) {
                                    if ("huawei".equals(flavor)) {
                                        // Only the huawei flavor compares versions: with
                                        // versionCode 12 and value "12" no-pay becomes false; with
                                        // value "11" it stays true. Every other flavor is always
                                        // no-pay for this key.
                                        ulSpHelper.setNoPay(versionCode != Integer.parseInt(value));
                                    } else {
                                        ulSpHelper.setNoPay(true);
                                    }
                                } else if (key.equals(packageName + "PING")) {
                                    ulSpHelper.setPing(value);
                                } else if (key.equals(packageName + "freetime")) {
                                    ulSpHelper.setFreeTime(value);
                                } else if ((packageName + "MEIQIAKF").equals(key)) {
                                    ulSpHelper.saveMeiQia(value);
                                } else if ((packageName + "SPAREQQ").equals(key)) {
                                    // An empty backup contact is ignored so the configured qq
                                    // value is kept.
                                    if (!TextUtils.isEmpty(value)) {
                                        PrivacyConstantsUtils.qq = qq;
                                        qq = value;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonObject jsonObject) {
                // The callback fires from onNext or onError only, so the caller continues whether
                // or not the switches loaded; nothing is called on completion.
                callback.onCheckFinish();
            }

            @Override
            public void onError(Throwable e) {
                callback.onCheckFinish();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 请求用户信息
     *
     * @param context
     */
    public void refreshUser(final Context context, final RefreshUserCallback callback) {
        // Without a stored token there is nothing to refresh, so the callback runs at once,
        // synchronously, and no request is made.
        if (TextUtils.isEmpty(ulSpHelper.getToken())) {
            callback.onRefreshFinish();
            return;
        }
        mainRetrofit.create(UlMainNetService.class).getInfo(
                ulSpHelper.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        int code = jsonObject.get("code").getAsInt();
                        // A 200 answer overwrites the stored profile; phone, user name and share
                        // id go through optString, while the other fields are read directly from
                        // data.
                        if (code == 200) {
                            int userId = jsonObject.get("data").getAsJsonObject().get("user_id").getAsInt();
                            String phone = optString(jsonObject.get("data").getAsJsonObject(), "phone");
                            String userName = optString(jsonObject.get("data").getAsJsonObject(), "user_name");
                            boolean bindPhone = jsonObject.get("data").getAsJsonObject().get("phone_active").getAsBoolean();
                            int vipType = jsonObject.get("data").getAsJsonObject().get("vip_info").getAsJsonObject().get("vip_type").getAsInt();
                            int enable = jsonObject.get("data").getAsJsonObject().get("vip_info").getAsJsonObject().get("status").getAsInt();
                            int vipDays = jsonObject.get("data").getAsJsonObject().get("vip_info").getAsJsonObject().get("days").getAsInt();
                            String shareId = optString(jsonObject.get("data").getAsJsonObject(), "share_id");
                            JsonArray loginList = jsonObject.get("data").getAsJsonObject().get("login_list").getAsJsonArray();
                            ulSpHelper.setShareId(shareId);
                            ulSpHelper.setUserId(userId);
                            ulSpHelper.setPhone(phone);
                            ulSpHelper.setName(userName);
                            ulSpHelper.setLoginList(loginList.toString());
                            // VIP type and days are stored only while the VIP is active; otherwise
                            // type 0 and days -1 make isVip false.
                            if (enable == 1) {//表示会员在有效时间内
                                ulSpHelper.setVipType(vipType);
                                ulSpHelper.setVipDays(vipDays);
                                //如果未绑定手机号
                                if (!bindPhone&&vipDays>0) {
                                    showMessage(context, "请绑定手机号");
                                    context.startActivity(new Intent(context, UlBindActivity.class));
                                    callback.onToBind();
                                    return;
                                }
                            } else {
                                ulSpHelper.setVipType(0);
                                ulSpHelper.setVipDays(-1);
                            }
                        } else {
                            // Any other code ends the session: the token and all profile fields
                            // are cleared, so isSignIn becomes false, and the server message is
                            // shown.
                            ulSpHelper.setShareId("");
                            ulSpHelper.setToken("");
                            ulSpHelper.setUserId(-1);
                            ulSpHelper.setName("");
                            ulSpHelper.setVipType(0);
                            ulSpHelper.setVipDays(-1);
                            ulSpHelper.setLoginList("");
                            ulSpHelper.setPhone("");
                            ulSpHelper.setHeader("");
                            String message = optString(jsonObject, "msg");
                            showMessage(context, message);
                            // Code 602 also opens the sign-in page and reports onToSignIn instead
                            // of onRefreshFinish; other failure codes fall through to
                            // onRefreshFinish.
                            if (code == 602) {
                                context.startActivity(new Intent(context, UlSignInActivity.class));
                                callback.onToSignIn();
                                return;
                            }
                        }
                        callback.onRefreshFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse errors keep the stored profile as it was and just
                        // finish.
                        callback.onRefreshFinish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /** A text field of an answer, "" where it is null or absent (e.g. the phone of a user without a bound phone). */
    private static String optString(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * 是否登录
     *
     * @return
     */
    public boolean isSignIn() {
        // Signed-in state is only the presence of a token; refreshUser clears the token when the
        // server rejects it.
        return !TextUtils.isEmpty(ulSpHelper.getToken());
    }



    /**
     * 是否开启了评论
     *
     * @return
     */
    public boolean isPingOpen() {
        return ulSpHelper.exIsPingOpen();
    }

    /**
     * 是否已经评论过了
     *
     * @return
     */
    public boolean isAlreadyPing() {
        return ulSpHelper.getAlreadyPing();
    }

    /**
     * 是否付费中且是vip
     * @return
     */
    public boolean isPayOpenAndIsVip() {
        // Used where a feature counts as paid only when paying is switched on; with paying off
        // this returns false even for a VIP.
        return isPayOpen() && isVip();
    }

    /**
     * 是否开启了付费功能
     *
     * @return
     */
    public boolean isPayOpen() {
        return ulSpHelper.exIsPayOpen();
    }

    /**
     * 是否是vip
     *
     * @return
     */
    public boolean isVip() {
        // refreshUser stores -1 days for inactive VIPs, so only a positive day count counts as
        // VIP.
        return ulSpHelper.getVipDays() > 0;
    }

    /**
     * 获取评论的文字内容
     *
     * @return
     */
    public UlSPHelper.Ping getPingContent() {
        return ulSpHelper.exGetPingContent();
    }

    /**
     * 已经评论过
     */
    public void setAlreadyPing() {
        ulSpHelper.setAlreadyPing(true);
    }

    /**
     * 是否是永久会员
     *
     * @return
     */
    public boolean isYongjiuVip() {
        // Type 1 is the permanent VIP type; refreshUser stores 0 whenever the VIP is not active.
        return ulSpHelper.getVipType() == 1;
    }

    /**
     * 是否有免费次数
     *
     * @return
     */
    public boolean hasFreeTime() {
        // Compares uses so far, kept by the file manager, with the limit read from the freetime
        // switch: limit 3 and 2 used gives true, and after one more useFreeTime it gives false.
        return ulFileManager.getFreeCount() < ulSpHelper.exGetFreeTime();
    }

    /**
     * 使用免费次数
     */
    public void useFreeTime() {
        // Read, increment and write are separate calls, so concurrent callers could both read the
        // same count.
        int count = ulFileManager.getFreeCount();
        count++;
        ulFileManager.setFreeCount(count);
    }

    /**
     * 已登录则转到会员界面，否则先转到登录界面
     *
     * @param context
     * @param fromWhere
     */
    private void toVip(Context context, String fromWhere) {
        // When not signed in, the origin is stored under to_vip in UlGlobal.map before opening
        // sign-in; this private overload does not check isPayOpen, unlike the public
        // toVip(Context).
        if (isSignIn()) {
            context.startActivity(new Intent(context, UlVipActivity.class));
        } else {
            UlGlobal.map.put("to_vip", fromWhere);
            context.startActivity(new Intent(context, UlSignInActivity.class));
        }
    }

    /**
     * 检查是否有会员，是会员则执行，不是的话跳转到会员界面
     * 非会员先使用免费次数，用完了就需要付钱了
     *
     * @param context
     * @param fromWhere
     */
    public void checkPayWidthFreeTime(Context context, String fromWhere, PayCallback callback) {
        //先判断是否开启了收费功能，如果没开启，则视为会员
        //在判断是否是vip
        if (!isPayOpen() || isVip()) {
            callback.onDoThing();
        } else {
            //不是会员，才进行判断是否使用免费次数
            //不是会员，并且还要有免费次数才行，否则跳转到会员中心
            if (hasFreeTime()) {
                //使用免费次数，执行回调
                useFreeTime();
                callback.onDoThing();
            } else {
                //没有免费机会则跳转到会员中心
                toVip(context, fromWhere);
            }
        }
    }

    /**
     * 仅判断是否是会员，不是则跳转到会员中心
     *
     * @param context
     * @param fromWhere
     */
    public void checkPay(Context context, String fromWhere, PayCallback callback) {
        // Same gate as checkPayWidthFreeTime but without free uses: a non-VIP with paying on is
        // always sent to VIP or sign-in.
        if (!isPayOpen() || isVip()) {
            callback.onDoThing();
        } else {
            toVip(context, fromWhere);
        }
    }

    /**
     * 检查是否需要弹出评论，fromWhere是辅助字段，用于向上告知当前页
     *
     * @param context
     * @param fromWhere
     * @param callback
     */
    public void checkPing(final Context context, final String fromWhere, final PayCallback callback) {
        //首先判断是否开启了评论，不开启直接执行
        //再确认是否点过确认，已经点过也直接执行
        if (!isPingOpen() || isAlreadyPing() || isVip()) {
            callback.onDoThing();
        } else {
            final UlSPHelper.Ping ping = getPingContent();
            final AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(ping.title)
                    .setMessage(ping.msg)
                    .setPositiveButton(ping.right, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            try {
                                // Opens the store page for this app through the market scheme; the
                                // flag allows starting it from a non-activity context.
                                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                // Set only after startActivity succeeds; if no store app handles
                                // the link, the exception skips this, so the prompt appears again
                                // next time.
                                setAlreadyPing();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(context, "您的手机没有安装应用市场", Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .setNegativeButton(ping.left, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The left button leads to the VIP page only while paying is on,
                            // tagging the origin so the VIP flow can tell it came from this
                            // dialog.
                            if (isPayOpen()) {
                                toVip(context, fromWhere + "-评论左按钮");
                            }
                        }
                    })
                    .create();
            dialog.show();
            // Centres the dialog window on screen; getWindow is available here because the dialog
            // was created and shown above.
            dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * 显示消息框
     *
     * @param context
     * @param message
     */
    private void showMessage(Context context, String message) {
        // Used by refreshUser for the bind notice and the server message; an empty msg from
        // optString still produces a toast.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 请求密钥回调
     */
    public interface CheckKeyCallback {
        void onCheckFinish();
    }

    /**
     * 请求用户的各种信息
     */
    public interface RefreshUserCallback {
        /**
         * 完成
         */
        void onRefreshFinish();

        /**
         * 跳转到登录
         */
        void onToSignIn();

        /**
         * Called instead of onRefreshFinish when an active VIP without a bound phone is sent to
         * the bind page.
         */
        void onToBind();

    }

    /**
     * 回调
     */
    public interface PayCallback {
        /**
         * Runs the guarded action; the gate methods call it only when the user may proceed.
         */
        void onDoThing();
    }

    /**
     * 隐私协议
     *
     * @param context
     */
    public void toYinsi(Context context) {
        UlWebActivity.startYinsi(context);
    }

    /**
     * 用户协议
     *
     * @param context
     */
    public void toXieyi(Context context) {
        UlWebActivity.startXieyi(context);
    }

    /**
     * 个人信息界面
     *
     * @param context
     */
    public void toUser(Context context) {
        // Does nothing while paying is switched off; otherwise it opens the profile page or, when
        // signed out, sign-in with the origin stored under to_signup.
        if (isPayOpen()) {
            if (isSignIn()) {
                context.startActivity(new Intent(context, UlUserActivity.class));
            } else {
                UlGlobal.map.put("to_signup", "我的-个人信息");
                context.startActivity(new Intent(context, UlSignInActivity.class));
            }
        }
    }
    /**
     * 会员中心
     *
     * @param context
     */
    public void toVip(Context context) {
        // Public overload that, unlike the private toVip, does nothing while paying is off and
        // records the origin under to_signup rather than to_vip.
        if (isPayOpen()) {
            if (isSignIn()) {
                context.startActivity(new Intent(context, UlVipActivity.class));
            } else {
                UlGlobal.map.put("to_signup", "我的-会员中心");
                context.startActivity(new Intent(context, UlSignInActivity.class));
            }
        }
    }

    public String getHeader() {
        // The header value is only cleared by refreshUser on a failed answer; refreshUser never
        // sets it from a successful answer.
        return ulSpHelper.getHeader();
    }

    public String getUserName() {
        return ulSpHelper.getName();
    }

    public int getUserId() {
        return ulSpHelper.getUserId();
    }

    public String getShareId() {
        return ulSpHelper.getShareId();
    }
}

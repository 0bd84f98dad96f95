/*
 * Persists the user's id, name, token, phone, VIP values and several server-driven switches in the
 * private "SyUserConfig" preferences file, through a lazily created process-wide singleton.
 * Setters write through one shared Editor and commit synchronously, and most return the commit
 * result; getters read with per-key defaults. The ex helpers add parsing on top: the stored
 * free-time string is turned into an int, and the stored ping JSON is searched for the entry whose
 * id depends on UlUserManager.isHuawei().
 */
package com.torsavel.userlib.data.source.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.torsavel.userlib.UlUserManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * sharedPreferences 辅助类
 */

public class UlSPHelper {
    private static final String KEY_SHARE_ID = "share_id";
    private static final String KEY_ALREADY_COUPON = "already_coupon";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_NAME = "name";
    private static final String KEY_LOGIN_LIST = "login_list";
    private static final String KEY_HEADER = "header";
    private static final String KEY_ALREADY_PING = "already_ping";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_VIP_TYPE = "vip_type";
    private static final String KEY_VIP_DAYS = "vip_days";
    private static final String KEY_PING = "ping";
    private static final String KEY_NOPAY = "nopay";
    private static final String KEY_FREETIME = "freetime";
    private static final String KEY_MEIQIA = "meiqia";
    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile UlSPHelper instance;
    private SharedPreferences sharedPreferences;
    /**
     * A single Editor is created once and reused by every setter; each setter commits right after
     * its put, so no edit stays pending between calls.
     */
    private SharedPreferences.Editor editor;

    /**
     * The Context is used only on the first call, and only its application context is kept, so a
     * passed Activity is not retained; later calls ignore the argument.
     */
    public static UlSPHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (UlSPHelper.class) {
                if (instance == null) {
                    instance = new UlSPHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private UlSPHelper(Context context) {
        sharedPreferences = context.getSharedPreferences("SyUserConfig", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public boolean setLock(String key, boolean lock) {
        editor.putBoolean(key, lock);
        return editor.commit();
    }

    /**
     * Keys are chosen by the caller, and a key never written reads as true, so a lock counts as
     * set until setLock stores false.
     */
    public boolean getLock(String key) {
        return sharedPreferences.getBoolean(key, true);
    }

    public boolean setAlreadyCoupon(boolean alreadyCoupon) {
        editor.putBoolean(KEY_ALREADY_COUPON, alreadyCoupon);
        return editor.commit();
    }

    public boolean getAlreadyCoupon() {
        return sharedPreferences.getBoolean(KEY_ALREADY_COUPON, false);
    }

    public boolean setShareId(String shareId) {
        editor.putString(KEY_SHARE_ID, shareId);
        return editor.commit();
    }

    public String getShareId() {
        return sharedPreferences.getString(KEY_SHARE_ID, "");
    }

    public boolean setUserId(int userId) {
        editor.putInt(KEY_USER_ID, userId);
        return editor.commit();
    }

    /**
     * Returns -1 when no user id has been stored.
     */
    public int getUserId() {
        return sharedPreferences.getInt(KEY_USER_ID, -1);
    }

    public boolean setName(String name) {
        editor.putString(KEY_NAME, name);
        return editor.commit();
    }

    public String getName() {
        return sharedPreferences.getString(KEY_NAME, "");
    }

    public void setLoginList(String loginList) {
        editor.putString(KEY_LOGIN_LIST, loginList);
        editor.commit();
    }

    public String getLoginList() {
        return sharedPreferences.getString(KEY_LOGIN_LIST, "");
    }

    public boolean setHeader(String header) {
        editor.putString(KEY_HEADER, header);
        return editor.commit();
    }

    public String getHeader() {
        return sharedPreferences.getString(KEY_HEADER, "");
    }

    public boolean setAlreadyPing(boolean alreadyPing) {
        editor.putBoolean(KEY_ALREADY_PING, alreadyPing);
        return editor.commit();
    }

    public boolean getAlreadyPing() {
        return sharedPreferences.getBoolean(KEY_ALREADY_PING, false);
    }

    public boolean setToken(String token) {
        editor.putString(KEY_TOKEN, token);
        return editor.commit();
    }

    public String getToken() {
        return sharedPreferences.getString(KEY_TOKEN, "");
    }

    public boolean setPhone(String phone) {
        editor.putString(KEY_PHONE, phone);
        return editor.commit();
    }

    public String getPhone() {
        return sharedPreferences.getString(KEY_PHONE, "");
    }

    public boolean setVipDays(int vip_days) {
        editor.putInt(KEY_VIP_DAYS, vip_days);
        return editor.commit();
    }

    /**
     * Returns -1 when nothing is stored, while getVipType below falls back to 0.
     */
    public int getVipDays() {
        return sharedPreferences.getInt(KEY_VIP_DAYS, -1);
    }

    public boolean setVipType(int vip_type) {
        editor.putInt(KEY_VIP_TYPE, vip_type);
        return editor.commit();
    }

    public int getVipType() {
        return sharedPreferences.getInt(KEY_VIP_TYPE, 0);
    }

    public boolean setPing(String ping) {
        editor.putString(KEY_PING, ping);
        return editor.commit();
    }

    /**
     * Returns null rather than an empty string when nothing is stored; both ping helpers parse
     * this value directly.
     */
    public String getPing() {
        return sharedPreferences.getString(KEY_PING, null);
    }

    public boolean setNoPay(boolean nopay) {
        editor.putBoolean(KEY_NOPAY, nopay);
        return editor.commit();
    }

    public boolean getNoPay() {
        // Defaults to true, so exIsPayOpen reports true until false has been stored.
        return sharedPreferences.getBoolean(KEY_NOPAY, true);
    }

    public boolean setFreeTime(String freetime) {
        editor.putString(KEY_FREETIME, freetime);
        return editor.commit();
    }

    public String getFreeTime() {
        return sharedPreferences.getString(KEY_FREETIME, null);
    }

    public void saveAgreeStatus(String key, boolean status) {
        editor.putBoolean(key, status);
        editor.commit();
    }

    /**
     * The caller supplies the value returned when the key has never been saved.
     */
    public boolean getAgreeStatus(String key, boolean isAgree) {
        return sharedPreferences.getBoolean(key, isAgree);
    }

    public void saveMeiQia(String meiqia) {
        editor.putString(KEY_MEIQIA, meiqia);
        editor.commit();
    }

    public String getMeiQia() {
        return sharedPreferences.getString(KEY_MEIQIA, null);
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as non-numeric text, so an
     * unset or malformed value yields 0; for example "30" gives 30 and "abc" gives 0.
     */
    public int exGetFreeTime() {
        int freeTimeInt;
        try {
            freeTimeInt = Integer.parseInt(this.getFreeTime());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            freeTimeInt = 0;
        }
        return freeTimeInt;
    }

    public boolean exIsPayOpen() {
        return this.getNoPay();
    }

    public boolean exIsPingOpen() {
        boolean isPingOpen = false;
        // The entry to look for is chosen by UlUserManager.isHuawei(): id 8 when it returns true,
        // 7 otherwise.
        int id = UlUserManager.getInstance().isHuawei() ? 8 : 7;
        try {
            JSONObject jsonObject = new JSONObject(this.getPing());
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // The loop stops at the first entry with the matching id; open equal to 1 means true
            // and any other number false, and with no match the result stays false. Example: data
            // [{id:7,open:1},{id:8,open:0}] gives true for id 7 and false for id 8.
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject object = jsonArray.getJSONObject(index);
                int tmpId = object.getInt("id");
                int tmpOpen = object.getInt("open");
                if (tmpId == id) {
                    isPingOpen = tmpOpen == 1;
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure here, such as a missing "data" array or a field of the wrong type,
            // leaves the result false.
            e.printStackTrace();
        }
        return isPingOpen;
    }

    /**
     * Runs the same id lookup as exIsPingOpen but copies the matching entry's msg1 to msg4 into
     * title, msg, left and right. With no match or any parse error it returns a fresh Ping holding
     * the field defaults, so the method does not return null.
     */
    public Ping exGetPingContent() {
        int id = UlUserManager.getInstance().isHuawei() ? 8 : 7;
        try {
            JSONObject jsonObject = new JSONObject(this.getPing());
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject object = jsonArray.getJSONObject(index);
                int tmp_id = object.getInt("id");
                if (tmp_id == id) {
                    Ping ping = new Ping();
                    ping.title = object.getString("msg1");
                    ping.msg = object.getString("msg2");
                    ping.left = object.getString("msg3");
                    ping.right = object.getString("msg4");
                    return ping;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Ping();
    }

    /**
     * Holds four strings whose initialisers are the fallback values exGetPingContent returns when
     * the lookup fails.
     */
    public static class Ping {
        public String title = "标题";
        public String msg = "内容";
        public String left = "左";
        public String right = "右";
    }
}

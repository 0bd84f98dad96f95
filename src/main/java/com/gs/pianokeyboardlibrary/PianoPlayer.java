package com.gs.pianokeyboardlibrary;

import android.content.Context;

import com.google.gson.Gson;
import com.gs.pianokeyboardlibrary.bean.Music;
import com.lorlenor.xiuzcommonlibrary.utils.CommonUtil;

/** 曲谱读取与简谱音符到琴键的换算 */
public class PianoPlayer {

    /** 读取 assets/qupu/ 下的曲谱 */
    public static Music parseToMusic(Context context, String name) {
        return new Gson().fromJson(CommonUtil.getJson(context, "qupu/" + name), Music.class);
    }

    /**
     * 简谱音符（如 "5-(4)"、"#4(8)"、"1+(2)"：# 升半音，+/- 高/低八度）换算为
     * 白键在前、黑键在后的琴键序号；changming 为 do 所在的白键序号
     */
    public static int rhythmToKeycode(int changming, String nod) {
        String pitch = nod.trim().split("\\(")[0];
        int white = changming;
        for (char c : pitch.toCharArray()) {
            if (c == '+') white += 7;
            else if (c == '-') white -= 7;
            else if (c >= '1' && c <= '7') white += c - '1';
        }
        int code = Constant.WHITEKEY_CODE[white] + (pitch.startsWith("#") ? 1 : 0);
        for (int i = 0; i < Constant.WHITEKEY_CODE.length; i++) {
            if (Constant.WHITEKEY_CODE[i] == code) return i;
        }
        for (int i = 0; i < Constant.BLACKKEY_CODE.length; i++) {
            if (Constant.BLACKKEY_CODE[i] == code) return Constant.WHITEKEY_CODE.length + i;
        }
        return white;
    }
}

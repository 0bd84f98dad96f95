package com.gs.pianokeyboardlibrary.keyboard;

import android.graphics.RectF;

/** 一个琴键：keyCode 与其在键盘坐标中的矩形 */
public class Key {
    private final int keyCode;
    private final boolean black;
    private final RectF mRectF = new RectF();
    boolean pressed;

    public Key(int keyCode, boolean black) {
        this.keyCode = keyCode;
        this.black = black;
    }

    public RectF getRectF() {
        return mRectF;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public boolean isBlack() {
        return black;
    }
}

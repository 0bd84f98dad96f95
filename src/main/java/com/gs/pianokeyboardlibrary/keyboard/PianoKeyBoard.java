package com.gs.pianokeyboardlibrary.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.gs.pianokeyboardlibrary.Constant;
import com.gs.pianokeyboardlibrary.sound.SoundPlayManager;

import java.util.ArrayList;

/**
 * 88 键钢琴键盘。琴键按白键在前、黑键在后排列（与 Constant 的 keyCode 顺序一致），
 * 一屏显示 mVisibleCount 个白键，从第 mFirstPosition 个白键开始。
 */
public class PianoKeyBoard extends View {
    private final ArrayList<Key> mList = new ArrayList<>();
    private final Key[] mPointerKeys = new Key[10];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mFirstPosition = 20;
    private int mVisibleCount = 14;
    private float xOffset;
    private KeyListener mKeyListener;
    private SoundPlayManager mSoundPlayManager;

    public PianoKeyBoard(Context context) {
        this(context, null);
    }

    public PianoKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int code : Constant.WHITEKEY_CODE) mList.add(new Key(code, false));
        for (int code : Constant.BLACKKEY_CODE) mList.add(new Key(code, true));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutKeys();
    }

    private void layoutKeys() {
        float whiteWidth = getWidth() * 1f / mVisibleCount;
        int whiteCount = Constant.WHITEKEY_CODE.length;
        for (int i = 0; i < whiteCount; i++) {
            mList.get(i).getRectF().set(i * whiteWidth, 0, (i + 1) * whiteWidth, getHeight());
        }
        // 黑键居中压在其左侧白键（keyCode - 1）的右边线上
        for (int i = whiteCount; i < mList.size(); i++) {
            Key key = mList.get(i);
            for (int j = 0; j < whiteCount; j++) {
                if (Constant.WHITEKEY_CODE[j] == key.getKeyCode() - 1) {
                    float center = (j + 1) * whiteWidth;
                    key.getRectF().set(center - whiteWidth * 0.3f, 0, center + whiteWidth * 0.3f, getHeight() * 0.6f);
                }
            }
        }
        xOffset = -mFirstPosition * whiteWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(xOffset, 0);
        for (Key key : mList) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(key.pressed ? Color.LTGRAY : key.isBlack() ? Color.BLACK : Color.WHITE);
            canvas.drawRect(key.getRectF(), mPaint);
            if (!key.isBlack()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(Color.DKGRAY);
                canvas.drawRect(key.getRectF(), mPaint);
            }
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = event.getActionIndex();
        int id = event.getPointerId(index);
        if (id >= mPointerKeys.length) return true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                Key key = findKey(event.getX(index) - xOffset, event.getY(index));
                if (key != null) {
                    key.pressed = true;
                    mPointerKeys[id] = key;
                    if (mSoundPlayManager != null) mSoundPlayManager.play(key.getKeyCode() - 20);
                    if (mKeyListener != null) mKeyListener.onKeyPressed(key);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                keyUp(id);
                break;
            case MotionEvent.ACTION_CANCEL:
                for (int i = 0; i < mPointerKeys.length; i++) keyUp(i);
                break;
            default:
                break;
        }
        return true;
    }

    private void keyUp(int id) {
        Key key = mPointerKeys[id];
        if (key == null) return;
        key.pressed = false;
        mPointerKeys[id] = null;
        if (mKeyListener != null) mKeyListener.onKeyUp(key);
        invalidate();
    }

    // 黑键在上层，先查黑键
    private Key findKey(float x, float y) {
        for (int i = mList.size() - 1; i >= 0; i--) {
            if (mList.get(i).getRectF().contains(x, y)) return mList.get(i);
        }
        return null;
    }

    /** 移到第 position 个白键开始，一屏显示 visibleCount 个白键 */
    public void keyBoardMoveTo(int position, int visibleCount) {
        mFirstPosition = position;
        mVisibleCount = visibleCount;
        layoutKeys();
        invalidate();
        if (mKeyListener != null) mKeyListener.currentFirstKeyPosition(position);
    }

    public ArrayList<Key> getList() {
        return mList;
    }

    public float getxOffset() {
        return xOffset;
    }

    public void setKeyListener(KeyListener keyListener) {
        mKeyListener = keyListener;
    }

    public void setSoundPlayManager(SoundPlayManager soundPlayManager) {
        mSoundPlayManager = soundPlayManager;
    }

    /** 声音管理器为全应用共用，这里只断开引用 */
    public void release() {
        mKeyListener = null;
        mSoundPlayManager = null;
    }

    public interface KeyListener {
        void onKeyPressed(Key key);

        void onKeyUp(Key key);

        void currentFirstKeyPosition(int position);
    }
}

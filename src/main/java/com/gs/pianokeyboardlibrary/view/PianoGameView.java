/*
 * Runs a falling-block piano exercise: each note of the Music's tracks whose pitch text is not "0"
 * becomes a Block stacked above the top edge of the view, and an animator scrolls the stack down
 * while the player presses the blocks. Blocks are built in onSizeChanged and resetData, so
 * setMusic (and setKeyBoard when the view type is 1) must come before layout, and
 * setSoundPlayManager before startPlay. With view type 1 the blocks line up over the PianoKeyBoard
 * keys and presses arrive through its key listener; otherwise blocks sit in random columns and
 * multi-touch presses hit them directly. Each animation frame sets a step in mValue, onDraw moves
 * every Block by it and then clears it, and onBlockOffset checks each moved block for a miss.
 */
package com.gs.pianokeyboardlibrary.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.gs.pianokeyboardlibrary.Constant;
import com.gs.pianokeyboardlibrary.PianoPlayer;
import com.gs.pianokeyboardlibrary.R;
import com.gs.pianokeyboardlibrary.bean.Music;
import com.gs.pianokeyboardlibrary.keyboard.Key;
import com.gs.pianokeyboardlibrary.keyboard.PianoKeyBoard;
import com.gs.pianokeyboardlibrary.sound.SoundPlayManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class PianoGameView extends View {
    private static final String TAG = "PianoGameView";
    // 行列
    private int row, column;
    // 方块
    private ArrayList<Block> mBlocks = new ArrayList<>();

    // 下一个方块的底部位置
    private float h;
    // view宽高
    private int mMeasuredWidth, mMeasuredHeight;
    // 高度偏移量
    private float mValue;
    // 动画
    private ValueAnimator mValueAnimator;

    private PianoKeyBoard mKeyBoard;
    private Music mMusic;
    /**
     * Maps a touch pointer id to the block that finger is pressing, so a later move or lift of the
     * same finger finds its block; it is filled only in the no-keyboard touch path.
     */
    private HashMap<Integer, Block> keyMap = new HashMap<>();
    // keycode列表 方便找到对应的keyCode
    private ArrayList<Integer> keyCodeList = new ArrayList<>();
    private int blockColor, blockPressColor;
    /**
     * Optional for touch presses, where fireBlockDown checks for null, but startPlay and
     * onBlockOffset call it without a check.
     */
    private SoundPlayManager mSoundPlayManager;
    // 线条
    private int lineColor;
    private boolean showLine;
    private OnPianoPlayListener mOnPianoPlayListener;
    private Paint mPaint;
    /**
     * Size of one grid cell in px: width is the view width over column and height the view height
     * over row, so 1080x1920 with a 4x4 grid gives 270x480 cells; both stay 0 until onSizeChanged
     * runs.
     */
    private float width, height;
    /**
     * Gap between columns in the no-keyboard layout, 1dp converted to px.
     */
    private float lineWidth;
    /**
     * Vertical gap between blocks in keyboard mode only; the no-keyboard layout stacks blocks with
     * no gap.
     */
    private float spacing;
    // 1 有琴键 其他 无琴键
    private int mViewType;

    public PianoGameView(Context context) {
        this(context, null);
    }

    public PianoGameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PianoGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reads the XML attributes with defaults of view type 2 (no keyboard), a 4x4 grid, white
        // divider lines shown, black blocks and a translucent white press colour.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PianoGameView, defStyleAttr, 0);
        mViewType = ta.getInt(R.styleable.PianoGameView_piano_view_type, 2);
        column = ta.getInt(R.styleable.PianoGameView_piano_column, 4);
        row = ta.getInt(R.styleable.PianoGameView_piano_row, 4);
        lineColor = ta.getColor(R.styleable.PianoGameView_piano_line_color, Color.WHITE);
        showLine = ta.getBoolean(R.styleable.PianoGameView_piano_show_line, true);
        blockColor = ta.getColor(R.styleable.PianoGameView_piano_block_color, Color.BLACK);
        blockPressColor = ta.getColor(R.styleable.PianoGameView_piano_block_press_color,
                0x20FFFFFF);
        ta.recycle();

        lineWidth = dp2px(1f);
        spacing = dp2px(15.0f);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // 设置画笔风格
        mPaint.setStyle(Paint.Style.FILL);

        // keyCodeList holds the white key codes followed by the black ones, so an index from
        // PianoPlayer.rhythmToKeycode is turned into a key code by position.
        init();
    }


    private void init() {
        for (int i = 0; i < Constant.WHITEKEY_CODE.length; i++) {
            keyCodeList.add(Constant.WHITEKEY_CODE[i]);
        }

        for (int i = 0; i < Constant.BLACKKEY_CODE.length; i++) {
            keyCodeList.add(Constant.BLACKKEY_CODE[i]);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // view总高度
        mMeasuredHeight = getMeasuredHeight();
        mMeasuredWidth = getMeasuredWidth();
        height = mMeasuredHeight * 1f / row;
        width = mMeasuredWidth * 1f / column;
        // a new size lays the song's blocks out again, from the start
        h = 0;
        mBlocks.clear();
        // Mode 1 reads both mKeyBoard and mMusic here, the other modes only mMusic.
        if (mViewType == 1) {
            initBlocks2();
        } else {
            initBlocks();
        }
    }

    /**
     * Builds one block per note, placed over the matching keyboard key shifted by the keyboard's
     * current xOffset. Blocks are stacked upward from y = 0: with height 480 and spacing 45 px the
     * first spans -480..0 and the second -1005..-525, so every block starts above the view and the
     * last one added is the topmost.
     */
    private void initBlocks2() {
        ArrayList<Key> keyList = mKeyBoard.getList();
        String[][] tracks = mMusic.getTracks();
        int changming = mMusic.getChangming();
        for(String[] track : tracks) {
            for(String nod: track) {
                String pitch = nod.trim().split("\\(")[0];
                if(!TextUtils.equals(pitch,"0")){
                    // The result indexes both the keyboard's key list and keyCodeList; the block
                    // stores the key code found at that index.
                    int keycode = PianoPlayer.rhythmToKeycode(changming, nod);
                    //获取键盘的rectF
                    Key key = keyList.get(keycode);
                    RectF rectF = key.getRectF();
                    float xOffset = mKeyBoard.getxOffset();
                    mBlocks.add(new Block(this, new RectF(rectF.left + xOffset, h - height, rectF.right + xOffset, h), keyCodeList.get(keycode), mPaint,
                            blockColor, blockPressColor));
                    //下一个黑块的位置
                    h -= (height + spacing);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewType == 1) {
            drawViewObtainKeyBoard(canvas);
        } else {
            drawViewNoKeyBoard(canvas);
        }
        // the step is taken once per animation frame, not on other redraws
        mValue = 0;
    }

    private void drawViewObtainKeyBoard(Canvas canvas) {
        // 画布平移
        if (showLine) {
            // Each divider is drawn at x = width in a frame shifted one more cell per loop, giving
            // column - 1 lines; restore undoes the shifts before blocks are drawn in view
            // coordinates.
            canvas.save();
            mPaint.setColor(lineColor);
            for (int i = 0; i < column - 1; i++) {
                canvas.drawLine(width, 0, width, mMeasuredHeight, mPaint);
                canvas.translate(width, 0);
            }
            canvas.restore();
        }
        // Drawing is also what moves the blocks: each Block shifts its own rect by mValue before
        // painting it.
        for (Block block : mBlocks) {
            block.draw(mValue, canvas);
        }
    }

    private void drawViewNoKeyBoard(Canvas canvas) {
        // 画布平移
        if (showLine) {
            canvas.save();
            mPaint.setColor(lineColor);
            for (int i = 0; i < column - 1; i++) {
                canvas.drawLine(width, 0, width + lineWidth, mMeasuredHeight, mPaint);
                // The step of width + lineWidth matches the column positions initBlocks uses.
                canvas.translate(width + lineWidth, 0);
            }
            canvas.restore();
        }
        for (Block block : mBlocks) {
            block.draw(mValue, canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Mode 1 leaves touches to View's default handling because presses come from the keyboard;
        // other modes return true for every event so the whole gesture, including later pointers,
        // keeps arriving.
        if (mViewType == 1) {
            return super.onTouchEvent(event);
        } else {
            onNewTouchEvent(event);
            return true;
        }

    }

    private void onNewTouchEvent(MotionEvent event) {
        // getActionIndex names the pointer that went down or up; for MOVE it carries no such
        // meaning, so the MOVE case walks every pointer instead.
        int action = event.getActionMasked();

        int pointIndex = event.getActionIndex();
        int pointerId = event.getPointerId(pointIndex);
        float downX = event.getX(pointIndex);
        float downY = event.getY(pointIndex);


        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                onFingerDown(pointerId, downX, downY);
                break;
            case MotionEvent.ACTION_MOVE:
                int maxPointerCount = event.getPointerCount();
                for (int i = 0; i < maxPointerCount; i++) {
                    int id = event.getPointerId(i);
                    float x = event.getX(i);
                    float y = event.getY(i);
                    onFingerMove(id, x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                onFingerUp(pointerId, downX, downY);
                break;
            case MotionEvent.ACTION_CANCEL:
                onAllFingersUp();
                break;
            default:
                break;
        }
    }

    /**
     * A finger that pressed a block releases it and drops its map entry; a finger with no entry
     * falls back to hit-testing the lift point.
     */
    private void onFingerUp(int pointerId, float x, float y) {
        Block block = keyMap.get(pointerId);
        if (block != null) {
            fireBlockUp(block);
            keyMap.remove(pointerId);
        } else {
            Block block1 = pointerInWhichBlock(x, y);
            if (block1 == null) return;
            fireBlockUp(block1);
        }
    }

    /**
     * Only a finger landing on a visible block gets a keyMap entry; one landing on empty space
     * stays unmapped.
     */
    private void onFingerDown(int pointerId, float x, float y) {
        Block block = pointerInWhichBlock(x, y);
        if (block == null) return;
        fireBlockDown(block);
        keyMap.put(pointerId, block);
    }

    private void onAllFingersUp() {
        for (Block block : keyMap.values()) {
            fireBlockUp(block);
        }
        keyMap.clear();
    }

    /**
     * A finger sliding onto another block presses it, releases the old one and is remapped. A
     * finger with no entry presses nothing while sliding, and sliding off every block keeps the
     * old mapping.
     */
    private void onFingerMove(int pointerId, float x, float y) {

        Block oldBlock = keyMap.get(pointerId);
        Block block = pointerInWhichBlock(x, y);
        if (block == null) return;

        if (oldBlock == null) {
            //新手指放下
        } else if (block == oldBlock) {
            //是同一个块
            return;
        } else {
            //旧手指拖动到新块
            fireBlockDown(block);
            fireBlockUp(oldBlock);
            keyMap.put(pointerId, block);
        }
    }

    private void fireBlockUp(Block block) {
    }

    /**
     * Pressing is one-shot: an already pressed block is ignored, so sliding back over it doesn't
     * replay its sound. The sound index is the key code minus 20, floored at 0, so key code 60
     * plays 40 and key code 15 plays 0.
     */
    private void fireBlockDown(Block block) {
        if (block.isPress) return;
        block.setPress(true);
        if (mSoundPlayManager != null) {
            mSoundPlayManager.play(Math.max(block.keycode - 20, 0));
        }

        invalidate();
    }

    /**
     * Returns the first block, in list order, that contains the point and lies fully on screen,
     * with top at least 0 and bottom below the view height; partly hidden blocks can't be hit. The
     * rects are the live moving ones, so the result depends on the current scroll.
     */
    private Block pointerInWhichBlock(float x, float y) {
        for (Block block : mBlocks) {
            RectF rectF = block.getRectF();

            if (rectF.top < 0 || rectF.bottom >= mMeasuredHeight) {
                //保证方块在屏幕可视范围内
                continue;
            }
            if (rectF.contains(x, y))  //块的范围内
                return block;
        }
        return null;
    }

    /**
     * 设置音乐训练曲
     *
     * @param music music
     */
    public void setMusic(Music music) {
        mMusic = music;
    }

    /**
     * On a key press the first unpressed block in list order with the same key code whose top lies
     * between 0 and the view height is marked pressed, at most one per press. No redraw is
     * requested here, so the press colour shows on the next draw.
     */
    public void setKeyBoard(PianoKeyBoard mKeyBoard) {
        this.mKeyBoard = mKeyBoard;

        mKeyBoard.setKeyListener(new PianoKeyBoard.KeyListener() {
            @Override
            public void onKeyPressed(Key key) {
                if (key == null) return;
                for (Block block : mBlocks) {
                    RectF rectF = block.getRectF();
                    if (block.isPress || block.keycode != key.getKeyCode()) continue;
                    if (rectF.top >= 0 && rectF.top <= mMeasuredHeight) {
                        block.setPress(true);
                        break;
                    }
                }
            }

            @Override
            public void onKeyUp(Key key) {
            }

            @Override
            public void currentFirstKeyPosition(int position) {
            }


        });
    }

    /**
     * Cell height in px, 0 until onSizeChanged has run.
     */
    public float getBlockHeight() {
        return height;
    }

    /**
     * 设置音频管理器
     */
    public void setSoundPlayManager(SoundPlayManager soundPlayManager) {
        mSoundPlayManager = soundPlayManager;
    }


    /**
     * Builds one block per note, each in a random column different from the previous block's,
     * stacked upward with no gap. Column pos spans x from pos*(lineWidth+width) to pos*lineWidth +
     * (pos+1)*width: with width 270 and lineWidth 3, column 2 spans 546..816.
     */
    private void initBlocks() {
        String[][] tracks = mMusic.getTracks();
        int widthPos = -1;
        int changming = mMusic.getChangming();

        for(String[] track : tracks) {
            for(String nod: track) {
                String pitch = nod.trim().split("\\(")[0];
                if(!TextUtils.equals(pitch,"0")){
                    //随机黑块的横向位置
                    widthPos = getRandom(widthPos);
                    int keycode = PianoPlayer.rhythmToKeycode(changming, nod);

                    mBlocks.add(new Block(this, new RectF(lineWidth * widthPos + width * widthPos, h - height, lineWidth * widthPos + width * (widthPos + 1), h), keyCodeList.get(keycode), mPaint,
                            blockColor, blockPressColor));
                    //下一个黑块的位置
                    h -= height;
                }
            }
        }
    }

    /**
     * Draws a column in 0..column-1 and draws again until it differs from formerNum; the first
     * call passes -1, so any column is accepted. With column 4 and formerNum 2 the result is 0, 1
     * or 3.
     */
    private int getRandom(int formerNum) {
        int random = new Random().nextInt(column);
        if (random == formerNum) return getRandom(formerNum);
        return random;
    }

    private float dp2px(float dpVal) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, getResources().getDisplayMetrics());
    }

    /**
     * Each Block moves its RectF in place, so its position accumulates frame by frame and the same
     * rect is read by hit tests and end checks. The Paint is shared with the view and every other
     * block, which is why draw sets the colour each time.
     */
    static class Block {
        private final RectF mRectF;
        private int keycode;
        private boolean isPress;
        private final Paint mPaint;
        private final int mBlockColor;
        private final int mBlockPressColor;
        private final PianoGameView mPianoGameView;

        public Block(PianoGameView pianoGameView, RectF rectF, int keycode, Paint paint, int blockColor, int blockPressColor) {
            this.mRectF = rectF;
            this.keycode = keycode;
            this.mPaint = paint;
            this.mBlockColor = blockColor;
            this.mBlockPressColor = blockPressColor;
            this.mPianoGameView = pianoGameView;
        }

        /*
         * 下移方块并绘制
         * */
        public void draw(float offset, Canvas canvas) {
            if (isPress) {
                mPaint.setColor(mBlockPressColor);
            } else {
                mPaint.setColor(mBlockColor);
            }
            mRectF.offset(0, offset);
            // Runs after the move so the miss check sees the new position.
            mPianoGameView.onBlockOffset(this);
            //绘制
            canvas.drawRect(mRectF, mPaint);
        }

        public void setPress(boolean press) {
            this.isPress = press;
        }

        public RectF getRectF() {
            return mRectF;
        }


    }

    /**
     * Stops the animation, releases the keyboard, then empties the key code list, the blocks and
     * the pointer map.
     */
    public void release() {
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        if (mKeyBoard != null) {
            mKeyBoard.release();
        }


        if (keyCodeList != null) {
            keyCodeList.clear();
        }

        if (mBlocks != null) {
            mBlocks.clear();
        }

        if (keyMap != null) {
            keyMap.clear();
        }
    }

    /**
     * Needs at least one block, as mBlocks.get(size - 1) throws on an empty list. The animator
     * acts only as a frame clock: its value is never read, and each update moves every block by a
     * fixed 25 px, so scroll speed follows the frame rate while the duration is 1000 ms per block.
     * The run finishes when the last, topmost block is pressed or its top passes the bottom.
     */
    public void startPlay() {
        if (mViewType == 1) {
            startPlay2();
            return;
        }
        mSoundPlayManager.play(89);
        final Block block = mBlocks.get(mBlocks.size() - 1);

        mValueAnimator = ValueAnimator.ofFloat(0, mMeasuredHeight + (int) Math.abs(h));
        mValueAnimator.setDuration(1000 * mBlocks.size());
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mValue = 25;
                invalidate();
                RectF rectF = block.getRectF();
                if (block.isPress || rectF.top >= mMeasuredHeight) {
                    animation.cancel();
                    mSoundPlayManager.play(90);
                    if (mOnPianoPlayListener != null) mOnPianoPlayListener.onFinish();
                }
            }
        });
        mValueAnimator.start();
    }

    /**
     * Same run as startPlay for keyboard mode, with a 5 px step per frame, no start or finish
     * sounds and no miss check, since onBlockOffset returns early in mode 1.
     */
    private void startPlay2() {
        final Block block = mBlocks.get(mBlocks.size() - 1);

        mValueAnimator = ValueAnimator.ofFloat(0, mMeasuredHeight + (int) Math.abs(h));
        mValueAnimator.setDuration(1000 * mBlocks.size());
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mValue = 5;
                invalidate();
                RectF rectF = block.getRectF();
                if (block.isPress || rectF.top >= mMeasuredHeight) {
                    animation.cancel();
                    if (mOnPianoPlayListener != null) mOnPianoPlayListener.onFinish();
                }
            }
        });
        mValueAnimator.start();
    }

    /**
     * Miss check for the no-keyboard mode: the first unpressed block whose top reaches the view
     * height stops the animator. Setting mValue to 0 leaves the blocks drawn later in this pass
     * unmoved and makes later calls return early. onGameLost and the vibration run only when a
     * listener is set.
     */
    private void onBlockOffset(Block block) {
        if (mViewType == 1 || mValue == 0) {// 方块未下移（未开始或已结束）
            return;
        }
        if (!block.isPress) {
            RectF rectF = block.getRectF();
            if (rectF.top >= mMeasuredHeight) {
                mValueAnimator.cancel();
                mValue = 0;
                mSoundPlayManager.play(91);
                if (mOnPianoPlayListener != null) {
                    mOnPianoPlayListener.onGameLost();
                    mSoundPlayManager.vibrateOnce();
                }
            }
        }
    }


    /**
     * Cancels any run and rebuilds the blocks from y = 0 with the current cell size, so it has to
     * follow layout; startPlay can then run again.
     */
    public void resetData() {
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        h = 0;
        mValue = 0;
        if (mBlocks != null) {
            mBlocks.clear();
        }
        if (mViewType == 1) {
            initBlocks2();
        } else {
            initBlocks();
        }
        invalidate();
    }

    /**
     * onGameLost comes only in the no-keyboard mode; onFinish comes in both.
     */
    public void setOnPianoPlayListener(OnPianoPlayListener onPianoPlayListener) {
        mOnPianoPlayListener = onPianoPlayListener;
    }

    public interface OnPianoPlayListener {
        void onGameLost();

        void onFinish();

    }

}

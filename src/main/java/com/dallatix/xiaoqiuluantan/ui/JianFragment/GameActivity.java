/*
 * Shows a full-screen game screen built around the piano library's PianoGameView. It lets content
 * draw under a transparent status bar. It gives the view its score and the app-wide sound manager,
 * and play waits for the start button. Each of the listener's two end callbacks shows the same
 * confirm dialog under a different title. Its cancel action closes the activity, and its right
 * action resets the view and starts it again. The view is released in onDestroy before the
 * superclass call.
 */
package com.dallatix.xiaoqiuluantan.ui.JianFragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.gs.pianokeyboardlibrary.Constant;
import com.gs.pianokeyboardlibrary.PianoPlayer;
import com.gs.pianokeyboardlibrary.bean.Music;
import com.gs.pianokeyboardlibrary.view.PianoGameView;
import com.lorlenor.xiuzcommonlibrary.dialog.TipTextComfirmDialog;
import com.dallatix.xiaoqiuluantan.R;
import com.dallatix.xiaoqiuluantan.base.MyApp;
import com.dallatix.xiaoqiuluantan.databinding.ActivityGameBinding;

import java.util.Random;

/**
 * Plays the score handed in as "music_bean" (a score row's game), else one picked at random, in
 * the falling-note game view. When the game ends, either by finishing or by losing, a dialog lets
 * the player leave or play again.
 */
public class GameActivity extends AppCompatActivity{
    private static final String TAG = "GameActivity";
    private ActivityGameBinding mBinding;
    /**
     * Set only in onCreate, either from the intent extra or from a randomly chosen bundled score.
     */
    private Music music;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityGameBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // transparent status bar with dark icons
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The translucent flag added above is cleared again, so the window draws the bar
            // itself in the transparent colour. The layout-fullscreen flag lets the content extend
            // underneath it.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        //音乐对象
        music = getIntent().getParcelableExtra("music_bean");
        if (music == null) {
            // nextInt(length) returns 0 to length-1, so with 10 names the index is 0 to 9. An
            // empty QUPU_NAME would make nextInt throw.
            music = PianoPlayer.parseToMusic(this,
                    Constant.QUPU_NAME[new Random().nextInt(Constant.QUPU_NAME.length)]);
        }

        mBinding.pianogameview.setMusic(music);
        // The same static sound manager from MyApp is used by every keyboard screen shown here.
        mBinding.pianogameview.setSoundPlayManager(MyApp.mSoundPlayManager);
        // Play starts only on this tap, and the button is hidden afterwards. Every later round is
        // started from the end-of-game dialog instead.
        mBinding.btnStart.setOnClickListener(v -> {
            mBinding.pianogameview.startPlay();
            mBinding.btnStart.setVisibility(View.GONE);
        });

        //播放监听
        mBinding.pianogameview.setOnPianoPlayListener( new PianoGameView.OnPianoPlayListener() {
            @Override
            public void onFinish() {
                // The title is the finish text, the left button says back and the right button
                // offers another game.
                TipTextComfirmDialog dialog = TipTextComfirmDialog.newInstance(getString(R.string.finish), getString(R.string.back), getString(R.string.once_a_game), 0);
                dialog.setOnclcikListenr(new TipTextComfirmDialog.OnclcikListenr() {
                    @Override
                    public void oncacel(TipTextComfirmDialog deleteDialog) {
                        finish();
                    }
                    @Override
                    public void onRight(TipTextComfirmDialog deleteDialog, String path) {
                        // resetData runs before startPlay so the new round starts from reset data
                        // and not from the state the game ended in.
                        mBinding.pianogameview.resetData();
                        mBinding.pianogameview.startPlay();
                    }
                });
                dialog.show(getSupportFragmentManager(),"tipdialog");
            }
            @Override
            public void onGameLost() {
                // Same dialog as in onFinish, differing only in the title.
                TipTextComfirmDialog dialog = TipTextComfirmDialog.newInstance(getString(R.string.game_lost), getString(R.string.back), getString(R.string.once_a_game), 0);
                dialog.setOnclcikListenr(new TipTextComfirmDialog.OnclcikListenr() {
                    @Override
                    public void oncacel(TipTextComfirmDialog deleteDialog) {
                        finish();
                    }
                    @Override
                    public void onRight(TipTextComfirmDialog deleteDialog, String path) {
                        mBinding.pianogameview.resetData();
                        mBinding.pianogameview.startPlay();
                    }
                });
                dialog.show(getSupportFragmentManager(),"tipdialog");
            }
        });
    }



    @Override
    protected void onDestroy() {
        // The game view is released before super.onDestroy.
        mBinding.pianogameview.release();
        super.onDestroy();
    }
}

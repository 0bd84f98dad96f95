/*
 * Lists the piano library's bundled scores as rows, parsing each row's score from
 * Constant.QUPU_NAME by its position at bind time. mType picks both the row's label and the screen
 * a tap opens: -1 opens RecordPlayingActivity1, any other value opens GameActivity. The parsed
 * Music travels along as the "music_bean" extra. A tap first runs VTBEventMgr.statEventCommon and
 * opens the screen only from its eventFinish callback.
 */
package com.dallatix.xiaoqiuluantan.ui.JianFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gs.pianokeyboardlibrary.Constant;
import com.gs.pianokeyboardlibrary.PianoPlayer;
import com.gs.pianokeyboardlibrary.bean.Music;
import com.dallatix.xiaoqiuluantan.R;
import com.dallatix.xiaoqiuluantan.databinding.ItemRclTanchangBinding;
import com.viterbi.basecore.VTBEventMgr;

import java.lang.ref.WeakReference;

public class HotTanchangAdapter extends RecyclerView.Adapter<HotTanchangAdapter.ViewHolder> {
    private final WeakReference<Context> mContextWeakReference;
    /**
     * Fixed row count; positions index QUPU_NAME directly, so this must not exceed that array's
     * length.
     */
    private final int mItemCount;
    private final int mType;
    /**
     * A strong reference kept alongside the weak one, used only as the activity passed to
     * VTBEventMgr.
     */
    private Activity mActivity;

    public HotTanchangAdapter(Activity context, int itemCount, int mType) {
        this.mContextWeakReference= new WeakReference<>(context);
        this.mItemCount = itemCount;
        this.mType = mType;
        this.mActivity = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemRclTanchangBinding inflate = ItemRclTanchangBinding.inflate(LayoutInflater.from(mContextWeakReference.get()), parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Parsed again on every bind; for example, position 3 reads QUPU_NAME[3].
        Music music = PianoPlayer.parseToMusic(mContextWeakReference.get(),
                Constant.QUPU_NAME[position]);
        //初始化数据
        if (mType == -1) {
            holder.mItemView.tvTanchang.setText(mContextWeakReference.get().getString(R.string.tanchang));
        }else {
            holder.mItemView.tvTanchang.setText(mContextWeakReference.get().getString(R.string.game));
        }

        holder.mItemView.tvDescription.setText(music.getLyrics());
        holder.mItemView.tvName.setText(music.getName());

        holder.itemView.setOnClickListener(v -> {
                // The lambda captures this row's Music, so the tap starts the score that was
                // bound.
                toPlayAfterAD(music);
        });
    }

    private void toPlayAfterAD(Music music) {
        // Navigation waits for this callback; if eventFinish is never called, no screen opens.
        VTBEventMgr.getInstance().statEventCommon(mActivity, new VTBEventMgr.EventCallback() {
            @Override
            public void eventFinish() {
                toPlay(music);
            }
        });
    }

    private void toPlay(Music music) {
        Intent intent;
        if (mType == -1) {
            intent = new Intent(mContextWeakReference.get(), RecordPlayingActivity1.class);
        } else {
            intent = new Intent(mContextWeakReference.get(), GameActivity.class);
        }
        // The key must match the one GameActivity reads with getParcelableExtra.
        intent.putExtra("music_bean",music);
        mContextWeakReference.get().startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return mItemCount;
    }

    //构建ViewHolder
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemRclTanchangBinding mItemView;

        public ViewHolder(ItemRclTanchangBinding inflate) {
            super(inflate.getRoot());
            mItemView =inflate;
        }
    }
}

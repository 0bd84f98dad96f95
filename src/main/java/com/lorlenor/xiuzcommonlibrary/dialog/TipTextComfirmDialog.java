/*
 * Shows a full-width dialog that either displays a message or takes typed text, and passes a
 * string back through OnclcikListenr when confirm is tapped. newInstance packs the message, the
 * button labels and a Type value into the fragment arguments. onCreateView reads them, chooses
 * text or edit mode, and wires both buttons. In edit mode confirm returns the typed text, or the
 * message when the field is empty, and both buttons dismiss the dialog after calling the listener.
 */
package com.lorlenor.xiuzcommonlibrary.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.fragment.app.DialogFragment;

import com.lorlenor.xiuzcommonlibrary.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

public class TipTextComfirmDialog extends DialogFragment {
    private String mTitle;
    public static final String TIPDIALOG_TITLE = "tipdialog_title";
    public static final String TIPDIALOG_LEFT_TITLE = "tipdialog_left_title";
    public static final String TIPDIALOG_RIGHT_TITLE = "tipdialog_right_title";
    public static final String TIP_DIALOG = "tip_dialog";
    private OnclcikListenr mOnclcikListenr;
    private static final String TYPE = "type";
    /**
     * Mode read from the arguments in onCreateView. It stays 0, which is TYPE_TEXT, when there are
     * no arguments.
     */
    private int mType;
    private EditText mTvEdt;


    /**
     * The annotation limits type to the Type constants only at compile time. At runtime it is
     * stored as a plain int argument.
     */
    public static TipTextComfirmDialog newInstance(String message, String leftText, String rightText, @Type int type) {
        TipTextComfirmDialog dialog = new TipTextComfirmDialog();
        Bundle args = new Bundle();
        args.putString(TIPDIALOG_TITLE, message);
        args.putString(TIPDIALOG_LEFT_TITLE, leftText);
        args.putString(TIPDIALOG_RIGHT_TITLE, rightText);
        args.putInt(TYPE, type);

        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
    }

    @Override
    public void onStart() {
        super.onStart();
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        DisplayMetrics dm = new DisplayMetrics();
        this.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //指定宽高
        android.view.WindowManager.LayoutParams params = Objects.requireNonNull(getDialog().getWindow()).getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        // On Back it notifies oncacel and dismisses only when a listener is set. Returning false
        // lets default Back handling continue.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    if (mOnclcikListenr != null) {
                        mOnclcikListenr.oncacel(TipTextComfirmDialog.this);
                        dismiss();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tip, container, false);
        TextView tvContent = view.findViewById(R.id.tv_messege);
        TextView tvCancel = view.findViewById(R.id.btn_cancel);
        TextView tvYes = view.findViewById(R.id.btn_yes);
        mTvEdt = view.findViewById(R.id.tv_edt);
        Bundle bundle = getArguments();

        if (bundle != null) {
            // A missing TYPE key reads as 0, which is TYPE_TEXT.
            mType = bundle.getInt(TYPE);
            mTitle = bundle.getString(TIPDIALOG_TITLE);
            if (mType == Type.TYPE_TEXT) {
                tvContent.setText(mTitle);
            } else {
                // Any value other than TYPE_TEXT selects edit mode: the message view is hidden,
                // the input is shown, and the message becomes its hint.
                tvContent.setVisibility(View.GONE);
                mTvEdt.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(mTitle)) {
                    // For an empty or null message, the hint comes from the file_name format
                    // string with that value as its argument.
                    mTvEdt.setHint(getString(R.string.file_name, mTitle));
                } else {
                    mTvEdt.setHint(mTitle);
                }
            }


            String leftText = bundle.getString(TIPDIALOG_LEFT_TITLE);

            if (!TextUtils.isEmpty(leftText)) {
                tvCancel.setText(leftText);
            }
            String rightText = bundle.getString(TIPDIALOG_RIGHT_TITLE);
            if (!TextUtils.isEmpty(rightText)) {
                tvYes.setText(rightText);
            }
        }
        tvCancel.setOnClickListener((v) -> {
            if (mOnclcikListenr != null) {
                mOnclcikListenr.oncacel(TipTextComfirmDialog.this);
            }
            dismiss();
        });
        tvYes.setOnClickListener((v) -> {
            if (mOnclcikListenr != null) {
                // The string sent to onRight is the message in text mode. In edit mode it is the
                // typed text, or the message when nothing was typed. For example, with message
                // "draft", an empty input gives "draft" and input "notes" gives "notes".
                if (mType == Type.TYPE_TEXT) {
                    mOnclcikListenr.onRight(TipTextComfirmDialog.this, mTitle);
                } else {
                    String text = mTvEdt.getText().toString();
                    if (TextUtils.isEmpty(text)) {
                        mOnclcikListenr.onRight(TipTextComfirmDialog.this, mTitle);

                    } else {
                        mOnclcikListenr.onRight(TipTextComfirmDialog.this, text);

                    }
                }
            }
            // Dismisses whether or not a listener is set.
            dismiss();

        });
        return view;
    }

    /**
     * Source retention means the constants are plain ints at runtime, which the dialog compares
     * with ==.
     */
    @IntDef({TipTextComfirmDialog.Type.TYPE_TEXT, TipTextComfirmDialog.Type.TYPE_EDITEXT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        int TYPE_TEXT = 0;
        int TYPE_EDITEXT = 1;
    }

    public void setOnclcikListenr(OnclcikListenr onclcikListenr) {
        mOnclcikListenr = onclcikListenr;
    }

    /**
     * oncacel fires on the cancel button and on Back. onRight carries the chosen string.
     */
    public interface OnclcikListenr {
        void oncacel(TipTextComfirmDialog dialog);

        void onRight(TipTextComfirmDialog dialog, String title);
    }
}

/*
 * Shows a full-width confirm dialog with a cancel and a confirm button and reports the choice
 * through the OnclcikListenr callback. A dialog created by newInstance takes its message and
 * button labels from fragment arguments. One created without arguments shows the service_text
 * string with two tappable ranges that open ServiceTipActivity, passing the app and company names
 * held in the fields. Those names are saved to and restored from instance state, because the
 * arguments do not carry them.
 */
package com.lorlenor.xiuzcommonlibrary.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.lorlenor.xiuzcommonlibrary.R;
import com.lorlenor.xiuzcommonlibrary.ServiceTipActivity;

import java.util.Objects;

public class TipServiceDialog extends DialogFragment {
    public String companyName;
    public String appName;
    /**
     * Argument keys that newInstance fills and onCreateView reads.
     */
    public static final String TIPDIALOG_TITLE = "tipdialog_title";
    public static final String TIPDIALOG_LEFT_TITLE = "tipdialog_left_title";
    public static final String TIPDIALOG_RIGHT_TITLE = "tipdialog_right_title";
    public static final String TIP_DIALOG = "tip_dialog";
    private OnclcikListenr mOnclcikListenr;
    private static final String TYPE = "type";
    /**
     * Keys under which onSaveInstanceState stores the names and onCreate reads them back.
     */
    private static final String APP_NAME = "app_name";
    private static final String COMPANY_NAME = "company_nmae";

    /**
     * No-argument constructor used when the system recreates the fragment.
     */
    public TipServiceDialog() {
    }

    /**
     * These fields are kept in the saved state, so a recreated fragment keeps both names.
     */
    public TipServiceDialog(String companyName, String appName) {
        this.appName = appName;
        this.companyName = companyName;
    }

    /**
     * The texts are stored as arguments so they survive recreation. The name fields stay null on
     * this path because it uses the no-argument constructor.
     */
    public static TipServiceDialog newInstance(String message, String leftText, String rightText) {
        TipServiceDialog dialog = new TipServiceDialog();
        Bundle args = new Bundle();
        args.putString(TIPDIALOG_TITLE, message);
        args.putString(TIPDIALOG_LEFT_TITLE, leftText);
        args.putString(TIPDIALOG_RIGHT_TITLE, rightText);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
        // Overwrites the names only when saved state exists, so values given to the two-argument
        // constructor are kept on first creation.
        if (savedInstanceState != null) {
            appName = savedInstanceState.getString(APP_NAME);
            companyName = savedInstanceState.getString(COMPANY_NAME);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(APP_NAME, appName);
        outState.putString(COMPANY_NAME, companyName);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A transparent window background lets only the inflated layout's own background show.
        // Touching outside the dialog does not close it.
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        DisplayMetrics dm = new DisplayMetrics();
        this.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //指定宽高
        android.view.WindowManager.LayoutParams params = Objects.requireNonNull(getDialog().getWindow()).getAttributes();
        // Sets full screen width and content height, then writes the attributes back to the window
        // so the change applies.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // On Back it notifies oncacel and dismisses only when a listener is set. Returning
                // false lets the dialog's default Back handling run as well.
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    if (mOnclcikListenr != null) {
                        mOnclcikListenr.oncacel(TipServiceDialog.this);
                        dismiss();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_service_tip, container, false);
        TextView tvContent = view.findViewById(R.id.tv_messege);
        TextView tvCancel = view.findViewById(R.id.btn_cancel);
        TextView tvYes = view.findViewById(R.id.btn_yes);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String message = bundle.getString(TIPDIALOG_TITLE);
            // An empty or missing message falls back to service_text, shown here as plain text
            // with no links.
            tvContent.setText(TextUtils.isEmpty(message) ? getString(R.string.service_text) : message);
            String leftText = bundle.getString(TIPDIALOG_LEFT_TITLE);

            if (!TextUtils.isEmpty(leftText)) {
                tvCancel.setText(leftText);
            }
            String rightText = bundle.getString(TIPDIALOG_RIGHT_TITLE);
            if (!TextUtils.isEmpty(rightText)) {
                tvYes.setText(rightText);
            }
        } else {
            // Without arguments the message becomes service_text with two clickable ranges,
            // characters 17 to 23 and 24 to 30. These offsets index into the string resource, so
            // rewording it means moving them too.
            String text = getString(R.string.service_text);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(getActivity(), ServiceTipActivity.class);
                    // service_type tells the two ranges apart: 1 for the first range, 2 for the
                    // second.
                    intent.putExtra("service_type", 1);
                    intent.putExtra("app_name", appName);
                    intent.putExtra("company_nmae", companyName);

                    startActivity(intent);
                }
            }, 17, 23, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(getActivity(), ServiceTipActivity.class);
                    intent.putExtra("service_type", 2);
                    intent.putExtra("company_nmae", companyName);
                    intent.putExtra("app_name", appName);
                    startActivity(intent);
                }
            }, 24, 30, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvContent.setText(style);
            // LinkMovementMethod delivers taps to the ClickableSpans. Without it the spans are
            // drawn but do not respond.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Dismisses even when no listener is set, unlike the Back key path.
        tvCancel.setOnClickListener((v) -> {
            if (mOnclcikListenr != null) {
                mOnclcikListenr.oncacel(TipServiceDialog.this);
            }
            dismiss();
        });
        tvYes.setOnClickListener((v) -> {
            if (mOnclcikListenr != null) {
                mOnclcikListenr.onRight(TipServiceDialog.this);
            }
            dismiss();

        });
        return view;
    }

    public void setOnclcikListenr(OnclcikListenr onclcikListenr) {
        mOnclcikListenr = onclcikListenr;
    }

    public interface OnclcikListenr {
        void oncacel(TipServiceDialog dialog);

        void onRight(TipServiceDialog dialog);
    }
}

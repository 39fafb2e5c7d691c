/*
 * Full-screen dialog that shows the terms as HTML from a string resource in a WebView, with one
 * action button. The button calls the listener set through setOnActionButtonClickListener when one
 * is present and otherwise dismisses the dialog. onStart then makes the dialog window fill the
 * screen over a transparent background and, from Lollipop on, colors the status bar.
 */
package com.galrevio.app.ui.signup.tos;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrevio.app.R;
import com.galrevio.app.ui.base.BaseDialogFragment;
import com.galrevio.app.ui.custom.DebouncedOnClickListener;
import com.galrevio.app.ui.custom.FontButton;

public class TOSDialogFragment extends BaseDialogFragment {
    @BindView(R.id.btn_action)
    FontButton mBtnAction;

    @BindView(R.id.webView)
    WebView mWebView;

    private OnActionButtonClickListener mOnActionButtonClickListener;

    /**
     * Takes no arguments, so it is the same as calling the constructor directly.
     */
    public static TOSDialogFragment newInstance() {
        return new TOSDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tos, container, false);
        ButterKnife.bind(this, view);
        mWebView.setVerticalScrollBarEnabled(false);
        // The asset base URL lets relative references in the HTML resolve to files in the app's
        // assets folder. The text is decoded as UTF-8.
        mWebView.loadDataWithBaseURL("file:///android_asset/", getString(R.string.text_tnc_terms), "text/html; charset=utf-8", "utf-8", null);
        mBtnAction.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View view) {
                // The listener is a plain field and is not saved in the fragment's state, so a
                // dialog recreated by the system goes back to dismissing itself.
                if (mOnActionButtonClickListener != null)
                    mOnActionButtonClickListener.onActionButtonClicked(view);
                else
                    TOSDialogFragment.this.dismiss();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied in onStart, after super.onStart, because the dialog and its
        // window exist by then.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    public void setOnActionButtonClickListener(OnActionButtonClickListener onActionButtonClickListener) {
        this.mOnActionButtonClickListener = onActionButtonClickListener;
    }

    @Override
    public String getScreenName() {
        return "Terms Screen";
    }

    public interface OnActionButtonClickListener {
        void onActionButtonClicked(View view);
    }
}

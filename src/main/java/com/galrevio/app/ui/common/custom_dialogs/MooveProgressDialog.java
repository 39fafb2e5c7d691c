package com.galrevio.app.ui.common.custom_dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.galrevio.app.R;
import com.galrevio.app.injection.ActivityContext;
import com.galrevio.app.ui.custom.FontTextView;
import com.galrevio.mooveprogressview.AnimationState;
import com.galrevio.mooveprogressview.MooveProgressView;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Dialog that holds the {@link #mMooveProgressView}
 */
public class MooveProgressDialog {

    /**
     * custom view elements
     */
    private MooveProgressView mMooveProgressView;
    private FontTextView mTextView;

    /**
     * context
     */
    private Context mContext;

    /**
     * dialog for custom dialog
     */
    private AlertDialog mAlertDialog;

    /**
     * strings
     */
    private String mMessage = "";

    /**
     * on progress end listener
     */
    private OnProgressEndListener mListener;

    @Inject
    public MooveProgressDialog(@ActivityContext Context context) {
        mContext = context;
    }

    /**
     * Builds the dialog once; later show calls reuse mAlertDialog and the same progress view.
     */
    private void create() {
        // build the dialog
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_moove_progress, null);
        if (view == null) {
            return;
        }
        mTextView = view.findViewById(R.id.text_moove_progress);
        mMooveProgressView = view.findViewById(R.id.moove_progress_view);
        // Sets the final text, reports the end state, then closes the dialog.
        mMooveProgressView.setOnAnimationEndListener(() -> {

            // show the result text for the final animation state
            AnimationState state = mMooveProgressView.getState();
            if (state == AnimationState.STATE_TICK) {
                // An empty message falls back to a default label: success for TICK and HAPPY,
                // failed for SAD. Other states keep the current text.
                mTextView.setText(TextUtils.isEmpty(mMessage) ?
                        mContext.getString(R.string.label_success) :
                        mMessage);
            } else if (state == AnimationState.STATE_SAD) {
                mTextView.setText(TextUtils.isEmpty(mMessage) ?
                        mContext.getString(R.string.label_failed) :
                        mMessage);
            } else if (state == AnimationState.STATE_HAPPY) {
                mTextView.setText(TextUtils.isEmpty(mMessage) ?
                        mContext.getString(R.string.label_success) :
                        mMessage);
            }

            // The end state goes to the EventBus only when no listener is set, never to both.
            if (mListener == null) {
                EventBus.getDefault().post(state);
            } else {
                mListener.onProgressEnd(state);
            }
            dismiss();
        });

        mAlertDialog = new AlertDialog.Builder(mContext)
                .setView(view)
                .setCancelable(false)
                .create();
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * shows the {@link #mAlertDialog}
     */
    public void show() {
        show(mContext.getString(R.string.label_please_wait));
    }

    /**
     * shows the {@link #mAlertDialog} with the given message
     */
    private void show(String message) {
        try {
            if (mAlertDialog == null) {
                create();
            }
            // The dialog is shown before the animation starts and before the text is set, since
            // the views belong to its layout.
            mAlertDialog.show();
            mMooveProgressView.start();
            mTextView.setText(message);
        } catch (Exception e) {
            // Failures are reported to Crashlytics instead of crashing the caller.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * checks if the dialog is showing
     */
    public boolean isShowing() {
        return mAlertDialog != null && mAlertDialog.isShowing();
    }

    /**
     * shows the {@link #mAlertDialog} with splash animation
     */
    public void showSplash() {
        try {
            if (mAlertDialog == null) {
                create();
            }
            mAlertDialog.show();
            mMooveProgressView.startSplashAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dismiss the {@link #mAlertDialog}
     */
    public void dismiss() {
        // No-op before the first show or when already hidden.
        if (mAlertDialog == null || !mAlertDialog.isShowing()) {
            return;
        }
        // Starts the stop animation, then closes the window 300 ms later so the animation can
        // begin visibly.
        mMooveProgressView.changeAnimation(AnimationState.STATE_STOP);
        // dismiss after a short delay, once the stop animation has been started
        new Handler().postDelayed(() -> {
            try {
                mAlertDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 300);
    }

    public void changeAnimation(AnimationState state) {
        // Without a message the end text is the default label, not an earlier run's message.
        mMessage = "";
        try {
            // Before the first show there is no view yet, so this does nothing.
            if (mMooveProgressView != null) {
                mMooveProgressView.changeAnimation(state);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void changeAnimation(AnimationState state, String message) {
        // The message is stored even when no view exists yet, and is used as the end text when the
        // animation finishes.
        mMessage = message;
        try {
            if (mMooveProgressView != null) {
                mMooveProgressView.changeAnimation(state);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnProgressEndListener(@Nullable OnProgressEndListener listener) {
        mListener = listener;
    }

    public interface OnProgressEndListener {
        void onProgressEnd(AnimationState state);
    }
}

/*
 * Watches key events before the input method handles them and calls the listener when back is
 * released. Normal handling then continues.
 */
package com.galrevio.app.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Reports the back key that closes the keyboard, which the activity never sees.
 */
public class FontEditText extends AppCompatEditText {

    private OnKeyboardDismissListener mOnKeyboardDismissListener;

    public FontEditText(Context context) {
        super(context);
    }

    public FontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Matching only ACTION_UP fires once per press, since a press sends both a down and an up
        // event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && mOnKeyboardDismissListener != null) {
            mOnKeyboardDismissListener.onKeyboardDismiss();
        }
        // Returns the superclass result so the keyboard still closes; the listener only observes.
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnKeyboardDismissListener(OnKeyboardDismissListener listener) {
        mOnKeyboardDismissListener = listener;
    }

    public interface OnKeyboardDismissListener {
        void onKeyboardDismiss();
    }
}

/*
 * Builds the digit row and an edit text stacked over it in one FrameLayout. The edit text is added
 * last, fills the frame and is transparent, so taps reach it and it holds the typed digits. On
 * each text change the watcher redraws every box from the text length, and at four characters it
 * passes the text to the listener. getText, setText, getEditText and setOnEditorActionListener all
 * work on that same edit text.
 */
package com.galrevio.app.ui.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Four digit boxes over one invisible edit text that takes the input; a box shows a dot once its
 * digit is typed. The listener hears of the code when the fourth digit arrives.
 */
public class PinEntryView extends FrameLayout {

    /**
     * The box count, the edit text's length limit and the length that triggers the listener all
     * come from this one value.
     */
    private static final int DIGITS = 4;

    private final FontEditText mEditText;
    private final LinearLayout mDigitsLayout;
    private OnPinEnteredListener mOnPinEnteredListener;

    public PinEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDigitsLayout = new LinearLayout(context);
        for (int i = 0; i < DIGITS; i++) {
            FontTextView digit = new FontTextView(context);
            digit.setGravity(Gravity.CENTER);
            digit.setTextSize(28);
            digit.setText("_");
            // Zero width with weight 1 shares the row equally among the boxes.
            mDigitsLayout.addView(digit, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(mDigitsLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        mEditText = new FontEditText(context);
        // The number class with the password variation gives a digit keyboard and marks the field
        // as secret.
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Caps input at DIGITS characters, so typing past four is dropped and the listener never
        // sees a longer code.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(DIGITS)});
        // Transparent text and background plus a hidden cursor leave only the boxes visible, while
        // the edit text keeps focus and input.
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Redraws every box, so a deletion turns boxes back to underscores. For example,
                // with text 12, boxes 0 and 1 show the dot and boxes 2 and 3 show _.
                for (int i = 0; i < DIGITS; i++) {
                    ((TextView) mDigitsLayout.getChildAt(i)).setText(i < s.length() ? "\u25CF" : "_");
                }
                // Fires each time the text changes to four characters, including through setText.
                // Erasing one digit and typing another fires it again.
                if (s.length() == DIGITS && mOnPinEnteredListener != null) {
                    mOnPinEnteredListener.onPinEntered(s.toString());
                }
            }
        });
        addView(mEditText, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public FontEditText getEditText() {
        return mEditText;
    }

    public Editable getText() {
        return mEditText.getText();
    }

    /**
     * Goes through the watcher, so setting four characters here also calls the listener.
     */
    public void setText(CharSequence text) {
        mEditText.setText(text);
    }

    public void setOnPinEnteredListener(OnPinEnteredListener listener) {
        mOnPinEnteredListener = listener;
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        mEditText.setOnEditorActionListener(listener);
    }

    public interface OnPinEnteredListener {
        void onPinEntered(String pin);
    }
}

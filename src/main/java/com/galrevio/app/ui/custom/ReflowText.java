package com.galrevio.app.ui.custom;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Carries a shared text view's size and colour from one screen to the next: the calling screen
 * puts them in the intent, the new screen starts its view with them and then animates back to
 * its own.
 */
public class ReflowText {

    private static final String EXTRA_TEXT_SIZE = ":textSize";
    private static final String EXTRA_TEXT_COLOR = ":textColor";
    private static final long DURATION = 300;

    public static void addExtras(Intent intent, String name, ReflowableTextView view) {
        intent.putExtra(name + EXTRA_TEXT_SIZE, view.mTextSize);
        intent.putExtra(name + EXTRA_TEXT_COLOR, view.mTextColor);
    }

    /**
     * Remembers the view's own look in its tag, then gives it the calling screen's.
     */
    public static void setupReflow(Intent intent, String name, View view) {
        if (!(view instanceof TextView) || !intent.hasExtra(name + EXTRA_TEXT_SIZE)) return;
        TextView textView = (TextView) view;
        textView.setTag(new ReflowableTextView(textView));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, intent.getFloatExtra(name + EXTRA_TEXT_SIZE, 0));
        textView.setTextColor(intent.getIntExtra(name + EXTRA_TEXT_COLOR, 0));
    }

    /**
     * Animates the view back to the look setupReflow(Intent, String, View) remembered.
     */
    public static void setupReflow(ReflowableTextView view) {
        final TextView textView = view.mTextView;
        if (!(textView.getTag() instanceof ReflowableTextView)) return;
        final ReflowableTextView end = (ReflowableTextView) textView.getTag();
        final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    view.mTextSize + (end.mTextSize - view.mTextSize) * fraction);
            textView.setTextColor((int) argbEvaluator.evaluate(fraction, view.mTextColor, end.mTextColor));
        });
        animator.start();
    }

    /**
     * A text view with its size and colour as they were when this was made.
     */
    public static class ReflowableTextView {
        private final TextView mTextView;
        private final float mTextSize;
        private final int mTextColor;

        public ReflowableTextView(TextView textView) {
            mTextView = textView;
            mTextSize = textView.getTextSize();
            mTextColor = textView.getCurrentTextColor();
        }
    }
}

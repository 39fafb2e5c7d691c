package com.jalledor.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

/**
 * <p>Class View for unlocking by sliding a thumb along a track.</p>
 * <p>Unlocking happens when the thumb is released at or beyond 80% of the track;
 * otherwise it slides back to the start.</p>
 * <p>
 * <p>
 * <b>XML Attributes</b>
 * <p/>
 * <b>{@code text}</b> - The label to display such as "please slide to unlock"
 * <p/>
 * <b>{@code thumb}</b> - The drawable object for the lock's thumb which can be dragged by user.
 * <p/>
 * <b>{@code slider_track}</b> - The track bar of the lock.
 * <p/>
 * </p>
 */
public class JalleDor extends RelativeLayout {

    private ShimmerTextView label;
    private SeekBar seekbar;
    private Drawable track;
    private int thumbWidth;
    private View background;
    private boolean isSlideEnabled = true;
    private FrameLayout frameThumbOverlay;
    private OnUnlockListener listener;

    public JalleDor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public JalleDor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public JalleDor(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        // Nothing is inflated in edit mode, so the view fields stay null there; onMeasure checks
        // the same condition.
        if (isInEditMode()) return;
        Drawable thumb;
        String text;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.jalledor, this, true);
        label = findViewById(R.id.slider_label);
        frameThumbOverlay = findViewById(R.id.frame_thumb_overlay);
        seekbar = findViewById(R.id.slider_seekbar);
        background = findViewById(R.id.slider_bg);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JalleDorView);
        text = a.getString(R.styleable.JalleDorView_text);
        thumb = a.getDrawable(R.styleable.JalleDorView_thumb);
        if (thumb == null)
            thumb = ContextCompat.getDrawable(context, R.drawable.slider_thumb);
        track = a.getDrawable(R.styleable.JalleDorView_slider_track);
        a.recycle();
        thumbWidth = thumb.getIntrinsicWidth();
        if (track != null) background.setBackground(track);
        if (text != null) label.setText(text);
        // Left padding equal to the thumb width keeps the label text clear of the thumb at rest.
        label.setPadding(thumbWidth, 0, 0, 0);
        Shimmer shimmer = new Shimmer();
        shimmer.setStartDelay(200);
        shimmer.setDuration(1500);
        shimmer.start(label);

        // setThumb recomputes the thumb offset from the new drawable, so the previous offset is
        // saved here and restored after the swap.
        int offset = seekbar.getThumbOffset();
        seekbar.setThumb(thumb);
        seekbar.setThumbOffset(offset);

        // The overlay's size is only known after layout, so positioning waits for the first layout
        // pass. The listener removes itself so it runs just once.
        frameThumbOverlay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameThumbOverlay.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setThumbLabelPos();
            }
        });

        seekbar.setOnTouchListener(new OnTouchListener() {
            private boolean isInvalidMove;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While sliding is disabled, every touch is consumed and the thumb cannot move.
                if (!isSlideEnabled) return true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Touches that start beyond the thumb are consumed so the track can't be tapped to jump
                        if (event.getX() > thumbWidth)
                            isInvalidMove = true;
                        else
                            isInvalidMove = false;
                        // Returning true consumes the touch before the SeekBar sees it. The same
                        // flag then decides every MOVE and UP of that gesture, so a touch starting
                        // past the thumb never drags it.
                        return isInvalidMove;
                    case MotionEvent.ACTION_UP:
                        return isInvalidMove;
                    case MotionEvent.ACTION_MOVE:
                        return isInvalidMove;
                }
                return false;
            }
        });

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int seekProgress, boolean fromUser) {
                // Fades the label as the thumb moves, reaching alpha 0 at progress 50; for
                // example, progress 25 gives 1 - 0.02 * 25 = 0.5.
                label.setAlpha(1 - (0.02f * seekProgress));
                setThumbLabelPos();
                if (listener != null)
                    listener.onProgressChanged(seekProgress, fromUser);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress 80 equals the documented 80% of the track only while the seekbar's max
                // is 100.
                if (seekBar.getProgress() < 80) {
                    ObjectAnimator anim = ObjectAnimator.ofInt(seekBar, "progress", 0);
                    anim.setInterpolator(new AccelerateDecelerateInterpolator());
                    // The snap back takes a fixed 50 ms, while the unlock snap uses the system
                    // short animation time.
                    anim.setDuration(50);
                    anim.start();
                } else {
                    ObjectAnimator anim = ObjectAnimator.ofInt(seekBar, "progress", 100);
                    anim.setInterpolator(new AccelerateDecelerateInterpolator());
                    anim.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
                    anim.start();
                    // onUnlock fires as soon as the snap-to-end animation starts, not when it
                    // finishes.
                    if (listener != null)
                        listener.onUnlock();
                }
            }
        });
    }

    /**
     * Sets the listener notified of progress changes and of unlocking.
     *
     * @param listener {@link OnUnlockListener}
     */
    public void setOnUnlockListener(OnUnlockListener listener) {
        this.listener = listener;
    }

    /**
     * Enables or disables sliding function on the lock.
     *
     * @param isSlideEnabled whether the thumb can be slid
     */
    public void setSlideEnabled(boolean isSlideEnabled) {
        this.isSlideEnabled = isSlideEnabled;
    }

    /**
     * Gets the view object of seekbar.
     */
    public SeekBar getSeekbar() {
        return seekbar;
    }

    /**
     * Tints the thumb for unlocking with specified color <br>
     * This can be useful for state feedback after performing unlocking <br>
     * <p/>
     * e.g. success/failure of verifying password.
     *
     * @param color The color to filter the thumb to.
     */
    public void showError(int color) {
        // SRC_IN keeps the thumb's shape but fills it with the colour. reset() does not clear this
        // filter.
        seekbar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Resets position of the thumb to initial position.
     */
    public void reset() {
        // Waits 500 ms before moving the thumb back. The programmatic change still calls
        // onProgressChanged, with fromUser false.
        seekbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                seekbar.setProgress(0);
            }
        }, 500);
    }

    /**
     * Updates {@link #frameThumbOverlay}'s position to that of the thumb on {@link #seekbar}
     */
    public void setThumbLabelPos() {
        // Thumb bounds may be unset before layout, so negative centers skip positioning.
        if (seekbar.getThumb().getBounds().centerX() < 0 || seekbar.getThumb().getBounds().centerY() < 0)
            return;
        // Centres the overlay on the thumb; a thumb centre x of 60 and an overlay width of 40 give
        // x = 40.
        frameThumbOverlay.setX(seekbar.getThumb().getBounds().centerX() - (frameThumbOverlay.getWidth() / 2));
        frameThumbOverlay.setY(seekbar.getThumb().getBounds().centerY() - (frameThumbOverlay.getHeight() / 2));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isInEditMode()) return;
        // Only applies to a wrap_content height, making the background 3dp taller than the
        // seekbar's last laid-out height.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT)
            background.getLayoutParams().height = seekbar.getHeight() + fromDpToPx(3);
    }

    public int fromDpToPx(int dp) {
        // The result is truncated toward zero; for example, 3dp at density 2.0 gives 6px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    public interface OnUnlockListener {
        void onProgressChanged(int progress, boolean fromUser);

        void onUnlock();
    }

}

/*
 * Shows a progress indicator in one image view: an entry morph (plain or splash), then a rotation
 * loop of chained quarter-turns, then a result morph chosen by the caller. start() and
 * startSplashAnimation() run the entry morph, whose end either starts the loop or, if
 * changeAnimation() was called meanwhile, replays mState through changeAnimation(). While the loop
 * runs, requests are stored in mState and bStopAnimation and applied at the end of the current
 * cycle. Morphs run by morph(), and a STOP reached by the loop, end with the listener callback.
 * Handlers are created on the calling thread, so calls belong on a thread with a looper, such as
 * the UI thread.
 */
package com.galrevio.mooveprogressview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.galrevio.mooveprogressview.VectorCompat.AVDWrapper;
import com.galrevio.mooveprogressview.VectorCompat.AnimatedVectorDrawable;
import com.galrevio.mooveprogressview.VectorCompat.ResourcesCompat;

public class MooveProgressView extends RelativeLayout {
    public static final String TAG = "MooveProgressView";

    private AppCompatImageView animatorImageView;

    /**
     * Loaded once by init(); all remain null when init() returns early in edit mode, and morph()
     * returns on a null one.
     */
    private Drawable splashInitMorphing; //to produce initial
    private Drawable splashEndMorphing; //end morphing after splash
    private Drawable initMorphing; //init state after splash
    private Drawable lineRotation; //line rotation loading
    private Drawable tickMorphing; //tick logic
    private Drawable happyMorphing; //smile logic
    private Drawable sadMorphing; //sad logic
    private Drawable twistMorphing; //twist logic

    private ObjectAnimator mObjectRotationAnimator;
    private ViewPropertyAnimator mRotationAnimator;

    /**
     * Current or requested state; a deferred request overwrites it, so the last one wins: TICK
     * then SAD during the loop morphs to sad.
     */
    private AnimationState mState;

    /**
     * Set by deferred requests and by the start methods while loading; read at each loop end;
     * cleared whenever an init or splash morph begins.
     */
    private boolean bStopAnimation = false;
    /**
     * True from objectRotation() until objectRotation2() dispatches a stop or finds the view off
     * its window; requests arriving meanwhile are deferred.
     */
    private boolean bIsAnimationLoading = false;
    /**
     * Set by changeAnimation(), cleared by start(), startSplashAnimation(), STATE_INIT and
     * STATE_LOADING; an ending init or splash morph then replays mState instead of starting the
     * loop.
     */
    private boolean bIsAnimationStateChanged = false; // если стейт в середине меняется

    /**
     * Called when a morph() finishes or the loop ends in STATE_STOP; null means no callbacks.
     */
    private AnimationListener mListener;

    public MooveProgressView(Context context) {
        super(context);
        mState = AnimationState.STATE_INIT;
        init(context, null);
    }

    public MooveProgressView(Context context, AttributeSet attr) {
        super(context, attr);
        mState = AnimationState.STATE_INIT;
        init(context, attr);

    }

    /**
     * Inflates the layout and loads the drawables, on API 21 and up through ContextCompat and
     * below that through the VectorCompat loader.
     */
    private void init(Context context, AttributeSet attr) {
        // Layout previews skip inflation, leaving the image view and every drawable null.
        if (isInEditMode()) {
            return;
        }
        inflate(context, R.layout.layout_moove_progress_view, this);
        this.animatorImageView = findViewById(R.id.image_animated_vector);

        Drawable srcDrawable = null;
        TypedArray a = context.obtainStyledAttributes(attr, R.styleable.MooveProgressView);
        if (Build.VERSION.SDK_INT >= 21) {

            this.splashInitMorphing = ContextCompat.getDrawable(context, R.drawable.animated_vector_init_to_line_splash);
            this.splashEndMorphing = ContextCompat.getDrawable(context, R.drawable.animated_vector_splash_to_line);
            this.initMorphing = ContextCompat.getDrawable(context, R.drawable.animated_vector_init_to_line);
            this.lineRotation = ContextCompat.getDrawable(context, R.drawable.animated_vector_line_rotation);
            this.tickMorphing = ContextCompat.getDrawable(context, R.drawable.animated_vector_line_to_tick);
            this.happyMorphing = ContextCompat.getDrawable(context, R.drawable.animated_vector_line_to_happy);
            this.sadMorphing = ContextCompat.getDrawable(context, R.drawable.animated_vector_line_to_sad);
            this.twistMorphing = ContextCompat.getDrawable(context, R.drawable.animated_vector_line_to_twist);

        } else {

            this.splashInitMorphing = AnimatedVectorDrawable.getDrawable(context, R.drawable.animated_vector_init_to_line_splash);
            this.splashEndMorphing = AnimatedVectorDrawable.getDrawable(context, R.drawable.animated_vector_splash_to_line);
            this.initMorphing = AnimatedVectorDrawable.getDrawable(context, R.drawable.animated_vector_init_to_line);
            this.lineRotation = AnimatedVectorDrawable.getDrawable(context, R.drawable.animated_vector_line_rotation);
            this.tickMorphing = AnimatedVectorDrawable.getDrawable(context, R.drawable.animated_vector_line_to_tick);
            this.happyMorphing = AnimatedVectorDrawable.getDrawable(context, R.drawable.animated_vector_line_to_happy);
            this.sadMorphing = AnimatedVectorDrawable.getDrawable(context, R.drawable.animated_vector_line_to_sad);
            this.twistMorphing = AnimatedVectorDrawable.getDrawable(context, R.drawable.animated_vector_line_to_twist);

            // Only the presence of srcDrawable is checked, not its value; when present, the fixed
            // moove_line_splash drawable becomes the initial image.
            if (a.hasValue(com.galrevio.mooveprogressview.R.styleable.MooveProgressView_srcDrawable)) {
                srcDrawable = ResourcesCompat.getDrawable(context, R.drawable.moove_line_splash);
            }

        }
        a.recycle();

        if (srcDrawable != null) {
            animatorImageView.setImageDrawable(srcDrawable);
        }

    }

    public AnimationState getState() {
        return mState;
    }

    /**
     * Writes mState without touching the flags or any running animation; it changes which branch
     * the next changeAnimation() takes and what the loop end dispatches.
     */
    public void setState(AnimationState mState) {
        this.mState = mState;
    }

    /**
     * Resets both flags and targets STATE_INIT; while the loop runs, the init morph waits for the
     * loop end, whose STATE_INIT case calls initMorphing().
     */
    public void start() {
        Log.i(TAG, "start();");
        bIsAnimationStateChanged = false;
        bStopAnimation = false;
        this.mState = AnimationState.STATE_INIT;
        if (bIsAnimationLoading) {
            bStopAnimation = true;
        } else {
            initMorphing();
        }
    }

    public void startSplashAnimation() {
        Log.i(TAG, "startSplashAnimation();");
        bIsAnimationStateChanged = false;
        bStopAnimation = false;
        this.mState = AnimationState.STATE_INIT_SPLASH;
        if (bIsAnimationLoading) {
            bStopAnimation = true;
        } else {
            splashMorphing();
        }

    }

    /**
     * Applies a requested state now or defers it: while the loop runs, its end reads
     * bStopAnimation and mState; while an init or splash morph runs, bIsAnimationStateChanged
     * makes its end call this again with mState. Example: TICK during the init morph finds mState
     * INIT, so it only sets mState TICK; the init end calls changeAnimation(TICK), mState is no
     * longer INIT and nothing loads, so tickMorphing runs.
     */
    public void changeAnimation(AnimationState state) {

        // Set before the switch, so it stays true on every path but the two that clear it,
        // including no-op ones such as TWIST from another state.
        bIsAnimationStateChanged = true;

        switch (state) {

            case STATE_INIT:
                if (!bIsAnimationLoading) {
                    // As in start(), the init morph then starts the loop instead of replaying.
                    bIsAnimationStateChanged = false;
                    this.mState = AnimationState.STATE_INIT;
                    bStopAnimation = false;
                    initMorphing();
                }
                break;

            case STATE_LOADING:
                // Leaves mState and running animations alone; it only lets a running init or
                // splash morph end by starting the loop.
                bIsAnimationStateChanged = false; // бесконечный
                break;

            case STATE_TICK:
                if (!bIsAnimationLoading & this.mState != AnimationState.STATE_INIT) {
                    this.mState = AnimationState.STATE_TICK;
                    morph(tickMorphing);

                } else { // дождаться
                    // While the loop runs, its next end sees this flag and morphs to tick.
                    bStopAnimation = true;
                    this.mState = AnimationState.STATE_TICK;
                }
                break;

            case STATE_HAPPY:
                // Like TICK, this waits while mState is STATE_INIT.
                if (!bIsAnimationLoading & this.mState != AnimationState.STATE_INIT) {
                    this.mState = AnimationState.STATE_HAPPY;
                    morph(happyMorphing);
                } else {
                    bStopAnimation = true; // дождаться
                    this.mState = AnimationState.STATE_HAPPY;
                }
                break;

            case STATE_SAD:
                // Unlike TICK and HAPPY, this also defers during the splash entry morph.
                if (!bIsAnimationLoading && this.mState != AnimationState.STATE_INIT
                        && this.mState != AnimationState.STATE_INIT_SPLASH) {
                    this.mState = AnimationState.STATE_SAD;
                    morph(sadMorphing);

                } else { // дождаться
                    bStopAnimation = true;
                    this.mState = AnimationState.STATE_SAD;
                }
                break;

            case STATE_STOP:
                // A running init morph then ends without starting the loop. Otherwise, when not
                // loading, nothing changes and the listener is not called.
                if (bIsAnimationLoading || this.mState == AnimationState.STATE_INIT) { // дождаться - если грузится
                    // Through the loop, its next end finds STATE_STOP and calls the listener
                    // without a morph.
                    bStopAnimation = true;
                    this.mState = AnimationState.STATE_STOP;
                }
                break;

            // Example: during the 400 ms splash delay mState is INIT_SPLASH, so this defers; the
            // delayed task then calls changeAnimation(STOP_SPLASH), which now passes every check,
            // so splashEndMorphing runs.
            case STATE_STOP_SPLASH: // если сейчас происходит - дождаться !
                if (this.mState != AnimationState.STATE_INIT_SPLASH
                        && this.mState != AnimationState.STATE_INIT
                        && !bIsAnimationLoading) {
                    this.mState = AnimationState.STATE_STOP_SPLASH;
                    morph(splashEndMorphing);

                } else { // дождаться
                    bStopAnimation = true;
                    this.mState = AnimationState.STATE_STOP_SPLASH;
                }
                break;

            case STATE_TWIST:
                // Only honoured after STOP_SPLASH; otherwise nothing changes except the flag set
                // above.
                if (this.mState == AnimationState.STATE_STOP_SPLASH) {
                    // If a deferred STOP_SPLASH left the loop running, its next end finds
                    // STATE_TWIST, which has no case there, so it only resets rotation.
                    bStopAnimation = true;
                    this.mState = AnimationState.STATE_TWIST;
                    morph(twistMorphing);
                }
                break;
        }
    }

    /**
     * Plays the splash entry morph, then after a fixed 400 ms, not the drawable's own end, replays
     * mState through changeAnimation() or starts the loop.
     */
    private void splashMorphing() {
        // Cleared so the stop that dispatched this from the loop end does not carry into the next
        // loop, which would otherwise end after one cycle and replay this morph.
        this.bStopAnimation = false;
        this.animatorImageView.setImageDrawable(this.splashInitMorphing);
        Animatable img = (Animatable) animatorImageView.getDrawable();
        img.start();

        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (bIsAnimationStateChanged) { // стейт менялся и говорит что надо закончить
                    changeAnimation(mState);
                } else {
                    objectRotation();
                }
            }
        }, 400);

    }

    /**
     * Plays the plain entry morph through AVDWrapper, given the morphing_time integer resource;
     * when the callback reports done it replays mState or starts the loop.
     */
    private void initMorphing() {
        // Cleared for the same reason as in splashMorphing().
        this.bStopAnimation = false;
        this.animatorImageView.setImageDrawable(this.initMorphing);
        Animatable img = (Animatable) animatorImageView.getDrawable();
        AVDWrapper.Callback callback = new AVDWrapper.Callback() {

            public void onAnimationDone() {
                if (bIsAnimationStateChanged) { // стейт менялся и говорит что надо закончить
                    changeAnimation(mState);
                } else {
                    objectRotation();
                }

            }

            public void onAnimationStopped() {
            }
        };

        AVDWrapper wrapper = new AVDWrapper(img, new Handler(), callback);
        wrapper.start(getContext().getResources().getInteger(R.integer.morphing_time));
    }

    /**
     * Plays one result drawable through AVDWrapper and calls the listener when the callback
     * reports done; nothing follows automatically and no flag changes.
     */
    private void morph(Drawable drawable) {
        Log.i(TAG, "morph();");
        if (drawable == null) {
            return;
        }
        this.animatorImageView.setImageDrawable(drawable);
        Animatable img = (Animatable) animatorImageView.getDrawable();
        AVDWrapper.Callback callback = new AVDWrapper.Callback() {
            public void onAnimationDone() {
                if (mListener != null) {
                    mListener.onAnimationEnd();
                }
            }

            public void onAnimationStopped() {
            }
        };

        AVDWrapper wrapper = new AVDWrapper(img, new Handler(), callback);
        wrapper.start(getContext().getResources().getInteger(R.integer.morphing_time));
    }

    // MARK - Loading

    private void objectRotation() {
        Log.i(TAG, "objectRotation();");
        // Set before the animator starts, so requests during either half-turn defer; only
        // objectRotation2()'s end clears it.
        bIsAnimationLoading = true;

        // Each cycle restarts at 0 degrees, so the 180 left by the second half snaps back.
        mObjectRotationAnimator = ObjectAnimator.ofFloat(this.animatorImageView, "rotation",
                0f, 90f);
        mObjectRotationAnimator.setInterpolator(new OvershootInterpolator());
        // Each half waits 500 ms then turns for 500 ms, so a full cycle of two halves takes 2 s.
        mObjectRotationAnimator.setDuration(500L);
        mObjectRotationAnimator.setStartDelay(500L); //задержка
        mObjectRotationAnimator.start();

        mObjectRotationAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                objectRotation2();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    /**
     * Runs the second quarter-turn, 90 to 180 degrees; its end is the only point where the loop
     * checks bStopAnimation.
     */
    private void objectRotation2() {
        Log.i(TAG, "objectRotation2();");
        mObjectRotationAnimator = ObjectAnimator.ofFloat(this.animatorImageView, "rotation",
                90f, 180f);
        mObjectRotationAnimator.setInterpolator(new OvershootInterpolator());
        mObjectRotationAnimator.setDuration(500L);
        mObjectRotationAnimator.setStartDelay(500L); //задержка
        mObjectRotationAnimator.start();
        mObjectRotationAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!bStopAnimation) {
                    // A view taken off its window (closed dialog or screen) ends the loop; the
                    // next start() begins it again.
                    if (isAttachedToWindow()) {
                        objectRotation();
                    } else {
                        // Clearing the flag lets the next start() or changeAnimation() act at once
                        // instead of deferring.
                        bIsAnimationLoading = false;
                    }
                } else {
                    Log.i(TAG, "objectRotation2(); onAnimationEnd");
                    // The view was left at 180 degrees; resetting first makes the result morph
                    // draw unrotated.
                    animatorImageView.setRotation(0);
                    // STATE_LOADING and STATE_TWIST have no case, so they only reset rotation and
                    // end the loop. Example: start() during the loop sets STATE_INIT, so
                    // initMorphing() runs here and, when done, starts the loop again.
                    switch (mState) {
                        case STATE_TICK:
                            morph(tickMorphing);
                            break;
                        case STATE_HAPPY:
                            morph(happyMorphing);
                            break;
                        case STATE_SAD:
                            morph(sadMorphing);
                            break;
                        case STATE_INIT:
                            initMorphing();
                            break;
                        case STATE_STOP_SPLASH:
                            morph(splashEndMorphing);
                            break;
                        case STATE_INIT_SPLASH:
                            splashMorphing();
                            break;
                        case STATE_STOP:
                            if (mListener != null) {
                                mListener.onAnimationEnd();
                            }
                    }
                    // Cleared after the dispatch, so code run synchronously from it, such as the
                    // listener, still sees the loop as loading.
                    bIsAnimationLoading = false;
                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    public void setOnAnimationEndListener(AnimationListener listener) {
        this.mListener = listener;
    }
}

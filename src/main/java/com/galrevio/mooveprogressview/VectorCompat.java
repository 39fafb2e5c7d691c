/*
 * Creates vector and animated-vector drawables through AndroidX's compat creators. AVDWrapper
 * starts an Animatable and posts one Runnable to a Handler after a delay the caller gives, and
 * that Runnable calls the Callback. The end is timed by that duration alone, not by any event from
 * the drawable.
 */
package com.galrevio.mooveprogressview;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

/**
 * Vector drawables before API 21, through AndroidX's compat classes, and a timer that tells when
 * an animated vector has played.
 */
public class VectorCompat {

    public static class AnimatedVectorDrawable {
        public static Drawable getDrawable(Context context, int resId) {
            // AnimatedVectorDrawableCompat.create is nullable, so callers may receive null here.
            return AnimatedVectorDrawableCompat.create(context, resId);
        }
    }

    public static class ResourcesCompat {
        public static Drawable getDrawable(Context context, int resId) {
            return VectorDrawableCompat.create(context.getResources(), resId, context.getTheme());
        }
    }

    /**
     * Starts an animation and reports it done after the given duration, on the handler's thread.
     */
    public static class AVDWrapper {
        private final Animatable mDrawable;
        private final Handler mHandler;
        private final Callback mCallback;

        /**
         * A single Runnable held in a field; it runs on the Handler's thread, so onAnimationDone
         * arrives there and not on the caller's thread.
         */
        private final Runnable mAnimationDoneRunnable = new Runnable() {
            @Override
            public void run() {
                mCallback.onAnimationDone();
            }
        };

        public AVDWrapper(Animatable drawable, Handler handler, Callback callback) {
            mDrawable = drawable;
            mHandler = handler;
            mCallback = callback;
        }

        public void start(long duration) {
            mDrawable.start();
            // Each call posts the Runnable again, so starting twice before the delay ends gives
            // two onAnimationDone calls.
            mHandler.postDelayed(mAnimationDoneRunnable, duration);
        }

        public interface Callback {
            void onAnimationDone();

            void onAnimationStopped();
        }
    }
}

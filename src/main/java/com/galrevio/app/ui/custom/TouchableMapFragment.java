/*
 * Wraps the map's view in a FrameLayout that sees each touch before the map does. Each event goes
 * first to an optional touch callback, then to a pinch detector and a double-tap detector, and
 * only then on to the map. The two detectors turn gestures into zoom calls on an optional pinch
 * callback. Both callbacks are read when an event arrives, so they can be set or replaced after
 * the view exists, and a null callback makes the matching gesture do nothing here.
 */
package com.galrevio.app.ui.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * A map fragment that reports every touch and turns pinches and double taps into zoom requests,
 * so the screen can zoom around the map centre (the pickup pin) rather than the fingers.
 */
public class TouchableMapFragment extends SupportMapFragment {

    /**
     * Duration of one pinch step's camera move.
     */
    private static final int PINCH_ANIMATION_MS = 50;

    /**
     * Set through setOnMapTouchListener; while null, touches are not reported to anyone.
     */
    private OnMapTouchCallback mOnMapTouchCallback;
    private OnMapPinchCallback mOnMapPinchCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The map's own view becomes the wrapper's only child, so the wrapper's dispatchTouchEvent
        // runs ahead of the map's handling of every touch.
        TouchableWrapper wrapper = new TouchableWrapper(inflater.getContext());
        wrapper.addView(super.onCreateView(inflater, container, savedInstanceState));
        return wrapper;
    }

    public void setOnMapTouchListener(OnMapTouchCallback callback) {
        mOnMapTouchCallback = callback;
    }

    public void setOnMapPinchListener(OnMapPinchCallback callback) {
        mOnMapPinchCallback = callback;
    }

    public interface OnMapTouchCallback {
        void onTouch(MotionEvent event);
    }

    public interface OnMapPinchCallback {
        void onMapZoomed(boolean zoomOut);

        /**
         * Zoom in one level.
         */
        void animateCamera();

        /**
         * Zoom by the given number of levels (negative zooms out).
         */
        void animateCamera(float zoomBy, int durationMs);
    }

    private class TouchableWrapper extends FrameLayout {
        private final ScaleGestureDetector mScaleDetector;
        private final GestureDetector mGestureDetector;

        TouchableWrapper(Context context) {
            super(context);
            mScaleDetector = new ScaleGestureDetector(context,
                    new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        @Override
                        public boolean onScale(ScaleGestureDetector detector) {
                            // Returning false tells ScaleGestureDetector the step was not handled,
                            // so it keeps building the scale factor from the last handled event
                            // rather than resetting it.
                            if (mOnMapPinchCallback == null) return false;
                            // Example: a step where the finger span grows from 200 to 220 px gives
                            // 1.1, about 0.14 levels in over 50 ms; a shrink to 180 px gives 0.9,
                            // about -0.15 levels, and onMapZoomed gets true.
                            float scaleFactor = detector.getScaleFactor();
                            mOnMapPinchCallback.onMapZoomed(scaleFactor < 1);
                            // A doubled distance between the fingers is one zoom level.
                            mOnMapPinchCallback.animateCamera(
                                    (float) (Math.log(scaleFactor) / Math.log(2)), PINCH_ANIMATION_MS);
                            return true;
                        }
                    });
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // Without a pinch callback the double tap is left unhandled, and the map gets
                    // the same events anyway.
                    if (mOnMapPinchCallback == null) return false;
                    mOnMapPinchCallback.animateCamera();
                    return true;
                }
            });
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // Callback first, then both detectors, then the normal dispatch: the detectors only
            // observe, so their results never change what the map receives, and the return value
            // is the map's own.
            if (mOnMapTouchCallback != null) {
                mOnMapTouchCallback.onTouch(ev);
            }
            mScaleDetector.onTouchEvent(ev);
            mGestureDetector.onTouchEvent(ev);
            return super.dispatchTouchEvent(ev);
        }
    }
}

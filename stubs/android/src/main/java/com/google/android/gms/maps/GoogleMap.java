// Stand-in for the Google Maps SDK's GoogleMap: a renderer this machine lacks; keeps markers, polylines, camera, padding and listeners in memory and calls the camera listeners on the main thread as a map does after a move.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    /** Markers and polylines on the map, in the order added. */
    public final List<Object> items = new ArrayList<>();
    public final int[] padding = new int[4];
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private final List<CancelableCallback> mPendingCallbacks = new ArrayList<>();
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private OnCameraMoveStartedListener mOnCameraMoveStartedListener;
    private OnCameraIdleListener mOnCameraIdleListener;
    private boolean mMoving;
    /** The map's view; null once it is destroyed, when the map delivers nothing until it has a view again. */
    View mView;

    void destroy() {
        mView = null;
        mMoving = false;
        mHandler.removeCallbacksAndMessages(null);
        mPendingCallbacks.clear();
    }

    void post(Runnable r) {
        if (mView != null) mHandler.post(r);
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(items, options);
    }

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline(items, options);
    }

    public void clear() {
        items.clear();
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        mOnCameraMoveStartedListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        mOnCameraIdleListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    /**
     * The camera takes its new place at once; moves made before the main thread runs again end in
     * one idle call, after the callbacks' onFinish.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        mCameraPosition = update.mBounds == null ? update.mPosition
                : new CameraPosition(update.mBounds.getCenter(), fitZoom(update.mBounds, update.mPadding));
        if (callback != null) mPendingCallbacks.add(callback);
        if (mMoving || mView == null) return;
        mMoving = true;
        if (mOnCameraMoveStartedListener != null) {
            mOnCameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        }
        mHandler.post(() -> {
            mMoving = false;
            List<CancelableCallback> callbacks = new ArrayList<>(mPendingCallbacks);
            mPendingCallbacks.clear();
            for (CancelableCallback finished : callbacks) finished.onFinish();
            if (mOnCameraIdleListener != null) mOnCameraIdleListener.onCameraIdle();
        });
    }

    /** The Web Mercator zoom at which the bounds fill the padded view; the zoom stays while the view has no size. */
    private float fitZoom(LatLngBounds bounds, int boundsPadding) {
        int width = mView == null ? 0 : mView.getWidth() - padding[0] - padding[2] - 2 * boundsPadding;
        int height = mView == null ? 0 : mView.getHeight() - padding[1] - padding[3] - 2 * boundsPadding;
        if (width <= 0 || height <= 0) return mCameraPosition.zoom;
        double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360;
        double latFraction = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
        double zoom = Math.min(Math.log(width / 256.0 / lngFraction), Math.log(height / 256.0 / latFraction)) / Math.log(2);
        return (float) Math.min(21, zoom);
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return Math.log((1 + sin) / (1 - sin)) / 2;
    }
}

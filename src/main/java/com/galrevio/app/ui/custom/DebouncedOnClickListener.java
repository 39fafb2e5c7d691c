package com.galrevio.app.ui.custom;

import android.os.SystemClock;
import android.view.View;

/**
 * Ignores a click that comes within MIN_CLICK_INTERVAL ms of the last click passed on by any of
 * these listeners, or of the last debounce() call, so a double tap opens one screen, not two.
 */
public abstract class DebouncedOnClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 500;

    private static long sLastClickTime = -MIN_CLICK_INTERVAL;

    public abstract void doClick(View v);

    /**
     * Holds clicks back for MIN_CLICK_INTERVAL ms from now, e.g. while a slider is being dragged.
     */
    public static void debounce() {
        sLastClickTime = SystemClock.uptimeMillis();
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - sLastClickTime < MIN_CLICK_INTERVAL) return;
        sLastClickTime = now;
        doClick(v);
    }
}

/*
 * Converts dp to pixels from the system display metrics and shows or hides the soft keyboard
 * through the activity's InputMethodManager, which each keyboard method fetches anew.
 */
package com.galrevio.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ViewUtil {

    public static int dpToPx(int dp) {
        // Resources.getSystem() gives the device density without a Context. At density 2.625, 10
        // dp is 26.25 and rounds to 26 px.
        return Math.round(dp * getDisplayMetrics().density);
    }

    public static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * 0 when there is no resource of that type and name.
     */
    public static int getResourceId(Context context, String type, String name) {
        // getIdentifier takes name before type, the reverse of this method's parameters, and the
        // lookup is scoped to this app's package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Does nothing without an activity or a focused view.
     */
    public static void hideKeyboard(Activity activity) {
        // The focused view supplies the window token that the hide call needs.
        if (activity == null || activity.getCurrentFocus() == null) return;
        getInputMethodManager(activity)
                .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Hides the keyboard from the window itself, also when no view has the focus.
     */
    public static void hideKeyboardForced(Activity activity) {
        getInputMethodManager(activity)
                .hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static void showKeyboard(Activity activity) {
        // toggleSoftInput flips the keyboard's state, so a keyboard already shown is hidden by
        // this call.
        getInputMethodManager(activity).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void showKeyboard(Activity activity, View view) {
        // The view takes the focus first, because the keyboard is shown only for the view that is
        // the current input target.
        view.requestFocus();
        getInputMethodManager(activity).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private static InputMethodManager getInputMethodManager(Activity activity) {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}

package com.galrevio.app.util;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galrevio.app.R;

/**
 * Every fragment is put on the back stack: ToolbarActivity pops while more than one entry is left
 * and closes the activity on the last one.
 */
public class ActivityUtil {

    /**
     * @param animate slides the fragment in from the right
     */
    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, int frameId, boolean animate) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                    R.anim.slide_in_left, R.anim.slide_out_right);
        }
        transaction.add(frameId, fragment)
                .addToBackStack(null)
                .commit();
    }

    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, String tag, int frameId) {
        fragmentManager.beginTransaction()
                .add(frameId, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    public static void replaceFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                                 @NonNull Fragment fragment, String tag, int frameId) {
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                        R.anim.slide_in_left, R.anim.slide_out_right)
                .replace(frameId, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Starts the screen for a result and slides it up over the current one.
     */
    public static void startActivityWithAnimation(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.push_up_in, R.anim.do_nothing);
    }
}

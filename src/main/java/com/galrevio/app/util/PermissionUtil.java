package com.galrevio.app.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

/**
 * The request's result arrives in the caller's onRequestPermissionsResult.
 */
public class PermissionUtil {

    /**
     * @param askAgain asks even when the user turned the permission down before
     * @return true when the permission was asked for, false when it was not
     */
    public static boolean requestPermission(Activity activity, int requestId, String permission,
                                            boolean askAgain) {
        if (!askAgain && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            return false;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestId);
        return true;
    }

    public static boolean requestPermission(Fragment fragment, int requestId, String permission,
                                            boolean askAgain) {
        if (!askAgain && fragment.shouldShowRequestPermissionRationale(permission)) {
            return false;
        }
        fragment.requestPermissions(new String[]{permission}, requestId);
        return true;
    }

    public static boolean isPermissionGranted(String[] grantPermissions, int[] grantResults,
                                              String permission) {
        for (int i = 0; i < grantPermissions.length; i++) {
            if (permission.equals(grantPermissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }
}

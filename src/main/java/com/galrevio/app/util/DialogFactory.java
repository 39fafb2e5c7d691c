/*
 * Builds the app's dialogs. The two fragment dialogs come from the newInstance factories of those
 * fragments, and the caller has to show them. The generic error dialogs are platform AlertDialogs
 * with a single OK button. Only showNoInternetConnectionErrorDialog shows its dialog itself.
 */
package com.galrevio.app.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.galrevio.app.R;
import com.galrevio.app.ui.common.custom_dialogs.DeleteDialogFragment;
import com.galrevio.app.ui.common.custom_dialogs.ErrorDialogFragment;

public class DialogFactory {

    public static DeleteDialogFragment createDeleteDialog(String title, String content,
                                                          String actionButtonContent,
                                                          String dismissButtonContent) {
        return DeleteDialogFragment.newInstance(title, content, actionButtonContent, dismissButtonContent);
    }

    public static ErrorDialogFragment createErrorDialog(String title, String content) {
        return ErrorDialogFragment.newInstance(title, content);
    }

    /**
     * The context must be able to host a window, i.e. an activity.
     */
    public static Dialog createGenericErrorDialog(Context context, String message) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.label_error)
                .setMessage(message)
                .setPositiveButton(R.string.label_ok, null)
                .create();
    }

    public static Dialog createGenericErrorDialogNoTitle(Context context, String message) {
        // Same as the dialog above but without the title, so only the message and OK appear.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.label_ok, null)
                .create();
    }

    public static void showNoInternetConnectionErrorDialog(Context context) {
        // Shows at once, so the context here needs a window just as it does for the titled
        // variant.
        createGenericErrorDialogNoTitle(context, context.getString(R.string.error_no_internet)).show();
    }
}

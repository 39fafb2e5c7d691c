/*
 * Turns a failed call into an ApiError and shows it. Parsing runs down the overloads: only an
 * HttpException that has a response yields a body. The body is read as JSON, and the result is
 * kept only when its error part is set. The context overloads then localize the result.
 * showApiError puts the ApiError in an ErrorDialogFragment, or a general server error when it is
 * null.
 */
package com.galrevio.app.util;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.galrevio.app.R;
import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.data.model.frogne.ApiErrorLocalizationFactoryKt;
import com.galrevio.app.ui.common.custom_dialogs.ErrorDialogFragment;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import timber.log.Timber;

/**
 * Reads the servers' {"error": {"code", "message"}} bodies. Errors without such a body (no
 * response, another shape) give null.
 */
public class ErrorUtil {

    public static ApiError parseError(Context context, Throwable throwable) {
        return parseError(context, throwable, "");
    }

    /**
     * @param apiName one of the API_* names of ApiErrorLocalizationFactory, for codes whose text
     *                depends on the call
     */
    public static ApiError parseError(Context context, Throwable throwable, String apiName) {
        // A null parse result skips localization and is returned as null.
        ApiError apiError = parseError(throwable);
        return apiError != null
                ? ApiErrorLocalizationFactoryKt.getLocalizedApiError(apiError, context, apiName)
                : null;
    }

    public static ApiError parseError(Throwable throwable) {
        // Every throwable is logged here, even one that yields no ApiError.
        Timber.e(throwable);
        if (throwable instanceof HttpException && ((HttpException) throwable).response() != null) {
            return parseError(((HttpException) throwable).response().errorBody());
        }
        return null;
    }

    public static ApiError parseError(ResponseBody body) {
        if (body == null) return null;
        try {
            // body.string() reads the whole body and consumes it; any read or JSON failure falls
            // into the catch below.
            ApiError apiError = new Gson().fromJson(body.string(), ApiError.class);
            // A body such as {} parses to an ApiError whose error is null; that is dropped so
            // callers see null, as for no body at all.
            return apiError != null && apiError.getError() != null ? apiError : null;
        } catch (Exception e) {
            Timber.e(e, "Unreadable error body");
            return null;
        }
    }

    public static void showApiError(Activity activity, ApiError apiError,
                                    ErrorDialogFragment.OnActionButtonClickListener listener) {
        showApiError(activity, apiError, null, listener, null);
    }

    /**
     * Without an ApiError a general server error is shown.
     *
     * @param tag the dialog fragment's tag
     */
    public static void showApiError(Activity activity, ApiError apiError, String tag,
                                    ErrorDialogFragment.OnActionButtonClickListener listener,
                                    ErrorDialogFragment.OnDialogDismissListener dismissListener) {
        ErrorDialogFragment dialog = apiError != null
                ? DialogFactory.createErrorDialog(apiError.getTitle(), apiError.getMessage())
                : DialogFactory.createErrorDialog(activity.getString(R.string.label_error),
                        activity.getString(R.string.label_server_error));
        dialog.setOnActionButtonClickListener(listener);
        dialog.setOnDialogDismissListener(dismissListener);
        // The cast needs a FragmentActivity, and another Activity type throws ClassCastException;
        // a null tag is passed on as it is.
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), tag);
    }
}

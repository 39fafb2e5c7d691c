/*
 * Sends a trip rating on behalf of the dialog view and reports the outcome. Both public saveRating
 * overloads build a map of request fields and pass it to the private saveRating. That method drops
 * any pending request, checks connectivity, shows progress and sends the map through the data
 * manager. On success the view shows its success animation, and the same map is then reused to
 * save a second driver-rating record and to log an analytics event. On failure the parsed error is
 * passed to the view before the failure animation; mDisposable holds the single pending request
 * and is disposed on a new save or in detachView.
 */
package com.galrevio.app.ui.rate_driver;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.galrevio.app.R;
import com.galrevio.app.analytics.Analytics;
import com.galrevio.app.analytics.EventsKt;
import com.galrevio.app.data.DataManager;
import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.data.model.frogne.Driver;
import com.galrevio.app.data.model.moove.DriverRating;
import com.galrevio.app.injection.ApplicationContext;
import com.galrevio.app.ui.base.BasePresenter;
import com.galrevio.app.util.DialogFactory;
import com.galrevio.app.util.ErrorUtil;
import com.galrevio.app.util.NetworkUtil;
import com.galrevio.app.util.RxUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class RateDriverPresenter extends BasePresenter<RateDriverMvpView> {

    /**
     * Application context, used for the connectivity check, error parsing and the no-internet
     * string.
     */
    private Context mContext;
    private DataManager mDataManager;
    private Disposable mDisposable;

    @Inject
    public RateDriverPresenter(@ApplicationContext Context context,
                               DataManager dataManager) {
        mContext = context;
        mDataManager = dataManager;
    }

    @Override
    public void detachView() {
        super.detachView();
        RxUtil.dispose(mDisposable);
    }

    /**
     * Positive-rating request with only orderId and stars, so saveMooveDriverRating later uses
     * false for all flags and an empty comment.
     */
    public void saveRating(Activity activity, String orderId, float starValue, Driver driver) {
        final Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("orderId", orderId);
        bodyParams.put("stars", starValue);
        saveRating(activity, bodyParams, driver);
    }

    /**
     * Low-rating request; this overload always adds all five option keys, and
     * saveMooveDriverRating checks improve_driving to detect them.
     */
    public void saveRating(Activity activity, String orderId, float starValue, String message,
                           boolean improveDriving, boolean improveCleanliness,
                           boolean improveAppearance, boolean improvePunctuality, Driver driver) {
        final Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("orderId", orderId);
        bodyParams.put("stars", starValue);
        bodyParams.put("comment", message);
        bodyParams.put("improve_driving", improveDriving);
        bodyParams.put("improve_cleanliness", improveCleanliness);
        bodyParams.put("improve_appearance", improveAppearance);
        bodyParams.put("improve_punctuality", improvePunctuality);
        saveRating(activity, bodyParams, driver);
    }

    private void saveRating(Activity activity, Map<String, Object> body, Driver driver) {
        // Disposing first keeps at most one rating request in flight; a second tap cancels the
        // earlier subscription.
        RxUtil.dispose(mDisposable);
        // When offline, nothing is sent and an error dialog is shown on the given activity instead
        // of the progress view.
        if (NetworkUtil.isNetworkConnected(mContext)) {
            getMvpView().showProgressDialog();
            mDisposable = mDataManager.sendRatings(body)
                    .subscribe(() -> {
                        // The success animation runs first; the second save and the tracking run
                        // after it and do not change what the view shows.
                        getMvpView().showSuccessAnimation();
                        saveMooveDriverRating(body, driver);
                        trackRating(body);
                    }, throwable -> {
                        // The throwable is turned into an ApiError and stored on the view before
                        // the failure animation, so the view's progress listener can read its
                        // code.
                        ApiError error = ErrorUtil.parseError(mContext, throwable);
                        getMvpView().setApiError(error);
                        getMvpView().showFailedAnimation();
                    });
        } else {
            showNoInternetConnectionError(activity);
        }
    }

    private void saveMooveDriverRating(Map<String, Object> body, Driver driver) {
        // Skipped when there is no driver. Fields are read back from the map, so keys and value
        // types must match what the overloads put in. stars is cast to Float and truncated, so 4.5
        // becomes 4.
        if (driver != null) {
            try {
                boolean improveDriving = false;
                boolean improveCleanliness = false;
                boolean improveAppearance = false;
                boolean improvePunctuality = false;
                String comment = "";

                // Only improve_driving is checked; the other three flags and the comment are read
                // with it, since the low-rating overload adds all five together.
                if (body.containsKey("improve_driving")) {
                    improveDriving = (boolean) body.get("improve_driving");
                    improveCleanliness = (boolean) body.get("improve_cleanliness");
                    improveAppearance = (boolean) body.get("improve_appearance");
                    improvePunctuality = (boolean) body.get("improve_punctuality");
                    comment = (String) body.get("comment");
                }

                DriverRating.DriverRatingModel driverRatingModel = new DriverRating.DriverRatingModel(((Float)body.get("stars")).intValue(),
                        improveDriving,
                        improveCleanliness,
                        improveAppearance,
                        improvePunctuality,
                        comment,
                        (String)body.get("orderId"),
                        driver.getName(),
                        String.valueOf(driver.getId())
                );

                DriverRating driverRating = new DriverRating(driverRatingModel);

                // Runs on the io scheduler. The result and any error are ignored, and the
                // subscription is not kept in mDisposable, so detachView does not dispose it.
                mDataManager.mooveSaveDriverRating(driverRating)
                        .subscribeOn(Schedulers.io())
                        .subscribe(() -> {
                        }, throwable -> {
                        });
            } catch (Exception ex) {
                // Any exception while building the record, such as a failed cast, is printed and
                // swallowed, so the success path carries on to trackRating.
                ex.printStackTrace();
            }
        }
    }

    private void trackRating(Map<String, Object> body) {
        // The whole request map is serialized to JSON as the event detail; for a positive rating
        // this holds just orderId and stars.
        Analytics.INSTANCE.trackEvent(EventsKt.trackEvent("Trip Rating", "Done", new Gson().toJson(body)));
    }


    /**
     * Shows a generic error dialog without a title on the given activity, with the no-internet
     * message.
     */
    public void showNoInternetConnectionError(Activity activity) {
        DialogFactory.createGenericErrorDialogNoTitle(activity, mContext.getString(R.string.error_no_internet))
                .show();
    }
}

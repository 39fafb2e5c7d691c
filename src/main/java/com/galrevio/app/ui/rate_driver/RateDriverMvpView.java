/*
 * Declares what the rate-driver presenter calls on its view: error reporting, three view states
 * that depend on the rating, the driver image and trip details.
 */
package com.galrevio.app.ui.rate_driver;

import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.ui.base.MvpView;

public interface RateDriverMvpView extends MvpView {

    void setApiError(ApiError mError);

    void showDefaultViewsState();

    void showLowRatingViewsState();

    void showNormalRatingViewsState();

    void showDriverImage(int driverId);

    void showTripDetails();
}

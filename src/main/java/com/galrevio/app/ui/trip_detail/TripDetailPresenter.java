/*
 * Loads the order detail and the trip route for TripDetailActivity, resends the receipt, and
 * passes each result to the view. Each request is an Rx subscription kept in its own field so that
 * detachView can dispose it when the activity is destroyed. Errors and completion of the detail
 * and route requests are ignored, which leaves the screen as it was.
 */
package com.galrevio.app.ui.trip_detail;

import com.galrevio.app.analytics.Analytics;
import com.galrevio.app.analytics.EventsKt;
import com.galrevio.app.data.DataManager;
import com.galrevio.app.ui.base.BasePresenter;
import com.galrevio.app.util.RxUtil;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class TripDetailPresenter extends BasePresenter<TripDetailMvpView> {

    private DataManager mDataManager;
    /**
     * The detail, route and receipt subscriptions. detachView disposes all three.
     */
    private Disposable mDisposable;
    private Disposable mRouteDisposable;
    private Disposable mReceiptDisposable;

    @Inject
    public TripDetailPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void detachView() {
        super.detachView();
        RxUtil.dispose(mDisposable);
        RxUtil.dispose(mRouteDisposable);
        RxUtil.dispose(mReceiptDisposable);
    }

    /**
     * Each emitted order is shown first and the map is drawn after it. drawMapContent reads the
     * trip stored by showOrderDetail, so these two calls must stay in this order.
     */
    public void getOrderDetail(int orderId) {

        mDisposable = mDataManager.getOrderDetail(orderId)
                .subscribe(order -> {
                    getMvpView().showOrderDetail(order);
                    getMvpView().drawMapContent();
                }, throwable -> {

                }, () ->{

                });
    }

    /**
     * Called only when the launch carried no polyline. The route's polyline goes to
     * showRouteOnMap, which keeps it for later if the map is not ready.
     */
    public void getTripRoute(int orderId) {

        mRouteDisposable = mDataManager.getTripRoute(orderId)
                .subscribe(route -> {
                    getMvpView().showRouteOnMap(route.getPolyline());
                }, throwable -> {

                }, () ->{

                });
    }

    public void resendReceipt(int orderId) {
        // Disposes the previous resend first, if it is still running.
        RxUtil.dispose(mReceiptDisposable);
        mReceiptDisposable = mDataManager.resendReceipt(orderId)
                .subscribe(() -> {
                    // The request may finish after the activity has detached, so the view is
                    // checked before use. Success starts the button cooldown, and tracking runs
                    // even when the view is gone.
                    if (isViewAttached()) {
                        getMvpView().showSuccessAnimation();
                        getMvpView().showDisabledCounter();
                    }
                    trackResendReceipt();
                }, throwable -> {
                    if (isViewAttached()) {
                        getMvpView().showFailedAnimation();
                    }
                });
    }

    /**
     * Records one analytics event for each successful resend.
     */
    private void trackResendReceipt() {
        Analytics.INSTANCE.trackEvent(EventsKt.trackEvent("Send Kvittering", "Email Sent", ""));
    }
}

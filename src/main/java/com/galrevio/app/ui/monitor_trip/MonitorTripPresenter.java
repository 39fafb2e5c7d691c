/*
 * Presenter for the trip-monitoring screen. It loads order details, cancels orders, sends messages
 * to the driver, fetches directions for trip-time estimates and runs a one-minute tick, passing
 * each result to the attached view. Order status arrives over a websocket opened to the
 * monitor-order URL with authorization and user-agent headers. Each text frame is parsed from JSON
 * into an Order and delivered to the view on the UI thread. getOrderDetail, cancelOrder,
 * sendMessage, getDirections and the timer each keep their own Disposable, which is disposed
 * before restarting and in detachView. The websocket is left alone by detachView and is closed
 * through closeWebSocket.
 */
package com.galrevio.app.ui.monitor_trip;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.AsyncHttpRequest;
import com.koushikdutta.async.http.Headers;
import com.koushikdutta.async.http.WebSocket;
import com.galrevio.app.analytics.Analytics;
import com.galrevio.app.analytics.EventsKt;
import com.galrevio.app.data.DataManager;
import com.galrevio.app.data.model.frogne.AccessToken;
import com.galrevio.app.data.model.frogne.Driver;
import com.galrevio.app.data.model.frogne.Order;
import com.galrevio.app.data.model.google.google_directions.Route;
import com.galrevio.app.data.model.moove.DriverInfo;
import com.galrevio.app.injection.ActivityContext;
import com.galrevio.app.ui.base.BasePresenter;
import com.galrevio.app.util.MooveUtilKt;
import com.galrevio.app.util.NetworkUtil;
import com.galrevio.app.util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

public class MonitorTripPresenter extends BasePresenter<MonitorTripMvpView> {

    private Context mContext;
    private DataManager mDataManager;
    /**
     * One Disposable per operation, so restarting one request cancels only its own earlier run.
     */
    private Disposable mDisposable;
    private Disposable mCancelDisposable;
    private Disposable mMessageDisposable;
    private Disposable mDirectionsDisposable;
    private Disposable mTimerDisposable;
    /**
     * Future of the monitor socket. monitorOrder reuses it while it has no exception and its
     * socket is open, and replaces it otherwise.
     */
    private Future<WebSocket> mWebSocket;
    /**
     * Fixed at construction. monitorOrder appends the orderId query to it on each call.
     */
    private String mMonitorOrderEndPoint;


    @Inject
    MonitorTripPresenter(@ActivityContext Context context, DataManager dataManager) {
        this.mContext = context;
        this.mDataManager = dataManager;
        mMonitorOrderEndPoint = com.galrevio.app.AppConfig.MONITOR_ORDER_URL;
    }

    @Override
    public void detachView() {
        // Stops all five tracked Rx streams before detaching. The websocket and the untracked
        // moove subscriptions are not stopped here.
        RxUtil.dispose(mDisposable);
        RxUtil.dispose(mCancelDisposable);
        RxUtil.dispose(mMessageDisposable);
        RxUtil.dispose(mDirectionsDisposable);
        RxUtil.dispose(mTimerDisposable);
        super.detachView();
    }

    // ************* G E T   O R D E R   D E T A I L S ************* \\

    void getOrderDetail(String orderId) {
        // Dropping the previous request first keeps an older detail response from reaching the
        // view after a newer call.
        RxUtil.dispose(mDisposable);
        if (NetworkUtil.isNetworkConnected(mContext)) {
            // Integer.parseInt throws NumberFormatException to the caller for a non-numeric id.
            // Errors from the request itself end without any view feedback.
            mDisposable = mDataManager.getOrderDetail(Integer.parseInt(orderId))
                    .subscribe(
                            trip -> {
                                if (isViewAttached())
                                    getMvpView().showTripDetails(trip);
                            }, e -> {

                            }, () -> {

                            }
                    );
        }
    }

    // ************* C A N C E L   O R D E R ************* \\

    void cancelOrder(String orderID) {
        // Without a network connection nothing happens, and the view gets neither animation.
        RxUtil.dispose(mCancelDisposable);

        if (NetworkUtil.isNetworkConnected(mContext)){
            mCancelDisposable = mDataManager.cancelOrder(Integer.parseInt(orderID))
                    .subscribe(
                            () -> {
                                if (isViewAttached()) {
                                    // The success animation is shown before onTripCanceled, and
                                    // both only when a view is attached.
                                    getMvpView().showSuccessAnimation();
                                    getMvpView().onTripCanceled();
                                }

                                // A second cancel to the moove backend starts only after the main
                                // cancel succeeds. It runs on the io scheduler, its outcome is
                                // ignored, and no Disposable holds it, so detachView cannot stop
                                // it.
                                mDataManager.mooveCancelOrder(orderID)
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(
                                                () -> {

                                                }, e -> {

                                                }
                                        );

                                // analytics
                                trackEvent("Trip In Progress", "Cancelled", "Trip Ongoing Screen");
                            }, e -> {
                                if (isViewAttached())
                                    getMvpView().showFailedAnimation();
                            }
                    );
        }
    }

    // ************* S E N D   M E S S A G E   T O   D R I V E R ************* \\

    void sendMessage(String orderId, String message){
        RxUtil.dispose(mMessageDisposable);

        if (NetworkUtil.isNetworkConnected(mContext)){
            // parseInt runs before any request is made, so a bad id throws before the request
            // starts.
            mMessageDisposable = mDataManager.sendMessage(Integer.parseInt(orderId), message)
                    .subscribe(
                            () -> {
                                if (isViewAttached())
                                    getMvpView().showSendMessageSuccess();

                                //analytics
                                trackEvent("Trip In Progress", "Contact Driver", "1");

                            }, e -> {
                            }
                    );
        }
    }

    // ****** M O N I T O R   O R D E R ****** \\

    /***
     * Monitor order status
     * @param orderId tripId
     * @param closeAfter close the socket once the monitor request has been sent
     */
    void monitorOrder(String orderId, boolean closeAfter){
        // The id is appended verbatim. For example, orderId "42" gives the endpoint followed by
        // "?orderId=42".
        String monitorOrderUrl = mMonitorOrderEndPoint + "?orderId=" + orderId;

        // The outer catch records anything thrown on the calling thread, including parseInt
        // failures and get() errors.
        try {
            // A failed first connection leaves a failed future, so a new one is made.
            if (mWebSocket != null && mWebSocket.tryGetException() == null && mWebSocket.get().isOpen()){
                // Reuse sends another request on the same socket, and requestMonitorOrder replaces
                // its string callback. closeAfter is ignored on this path.
                requestMonitorOrder(mWebSocket.get(), Integer.parseInt(orderId));
            } else {
                //Headers
                Headers headers = new Headers();
                // Each new connection reads the current authorization token and user agent.
                headers.add("Authorization", AccessToken.getAuthorizationToken(mContext));
                headers.add("User-Agent", MooveUtilKt.getUserAgent(mContext));

                //http request
                AsyncHttpRequest httpRequest = new AsyncHttpRequest(Uri.parse(monitorOrderUrl), "GET", headers);

                // call
                mWebSocket = AsyncHttpClient.getDefaultInstance().websocket(httpRequest, "http", (ex, webSocket) -> {
                    // A failed connect is only recorded. mWebSocket keeps the failed future, so
                    // the reuse check above rejects it and the next call connects again.
                    if (ex != null) {
                        FirebaseCrashlytics.getInstance().recordException(ex);
                        return;
                    }

                    //Monitor
                    requestMonitorOrder(webSocket, Integer.parseInt(orderId));

                    //close
                    if (closeAfter) {
                        try {
                            mWebSocket.get().close();

                        } catch (InterruptedException e) {
                            FirebaseCrashlytics.getInstance().recordException(e);

                        } catch (ExecutionException e) {
                            FirebaseCrashlytics.getInstance().recordException(e);

                        }
                    }
                });
            }
        } catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // ****** R E Q U E S T   M O N I T O R   O R D E R ****** \\

    private void requestMonitorOrder(@NonNull WebSocket webSocket, int orderId) {
        // Sends the order id as a decimal string, for example 42 becomes "42". Replies are handled
        // by the callback set next.
        webSocket.send(Integer.toString(orderId));
        // Each text frame becomes one Order. The callback runs on the socket's thread, not the
        // main thread.
        webSocket.setStringCallback(data -> {
            try {
                Timber.i("Trip Status: %s", data);
                // A new Gson per frame. Malformed JSON throws a JsonParseException subclass, which
                // is caught below.
                Order order = new Gson().fromJson(data, Order.class);

                ((MonitorTripActivity) getMvpView()).runOnUiThread(() -> {
                    try {
                        // Exceptions thrown by the view's handler are recorded instead of
                        // propagating on the UI thread.
                        getMvpView().onSocketResult(order);

                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                });
            } catch (NullPointerException | JsonParseException e){
                FirebaseCrashlytics.getInstance().recordException(e);

            }
        });
    }

    void closeWebSocket(){
        try {
            // get() waits for the connect future. If the connection failed, get throws
            // ExecutionException, which is recorded, and nothing is closed.
            if (mWebSocket != null && mWebSocket.get().isOpen())
                mWebSocket.get().close();

        } catch (InterruptedException e) {
            FirebaseCrashlytics.getInstance().recordException(e);

        } catch (ExecutionException e) {
            FirebaseCrashlytics.getInstance().recordException(e);

        }
    }

    // ************* G E T   T R I P   T I M E ************* \\

    void getDirections(String origin, String destination){
        RxUtil.dispose(mDirectionsDisposable);

        if (NetworkUtil.isNetworkConnected(mContext)){
            // Departure time is the current time in whole seconds, for example 12_345 ms gives 12.
            // The third argument is passed as null, and "best_guess" is the Directions traffic
            // model.
            mDirectionsDisposable = mDataManager.getDirections(origin, destination, null, System.currentTimeMillis() / 1000, "best_guess")
                    .subscribe(
                            result -> {
                                Route route = result.getRoute();
                                // A null route or a detached view skips the update. Request errors
                                // are ignored.
                                if (route != null && isViewAttached())
                                    getMvpView().updateTripTime(route);
                            }, throwable -> {

                            }, () -> {

                            }
                    );
        }
    }

    // ***************** S a v e    D r i v e r    I n f o r m a t i o n ***************** \\

    void mooveSaveDriverInformation(Driver driver){
        try {

            // Id, rating and rating count are turned into strings with String.valueOf. Any
            // exception while building or subscribing is swallowed.
            DriverInfo.DriverInfoModel mDriverInfoModel = new DriverInfo.DriverInfoModel(
                    String.valueOf(driver.getId()),
                    driver.getName(),
                    String.valueOf(driver.getRating()),
                    String.valueOf(driver.getRatingCount())
            );

            // Fire-and-forget on the io scheduler, held by no Disposable, with both outcomes
            // ignored.
            mDataManager.mooveSaveDriverInformation(new DriverInfo(mDriverInfoModel))
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            () -> {

                            }, e -> {

                            }
                    );
        } catch (Exception e){

        }
    }

    // ***************** U p d a t e    T r i p    T i m e    C o u n t e r ***************** \\

    public void setUpdateTimer(boolean update) {
        // Passing false only stops any running timer. Passing true restarts it, so the next tick
        // comes a full minute later.
        RxUtil.dispose(mTimerDisposable);

        if (update){
            // The first tick comes after one minute and then every minute. Ticks are moved to the
            // main thread so calcTripTime can touch views.
            mTimerDisposable = Observable.interval(1, 1, TimeUnit.MINUTES)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if (isViewAttached())
                            getMvpView().calcTripTime();
                    });
        }
    }

    // ***************** C l e a r   O r d e r   I D ***************** \\

    void clearOrderId(){
        // Delegates to DataManager and does not touch the socket or any running request.
        mDataManager.clearOrderId();
    }

    public void trackEvent(String category, String action, String label) {
        // Builds the event with EventsKt.trackEvent and sends it through the shared Analytics
        // instance.
        Analytics.INSTANCE.trackEvent(EventsKt.trackEvent(category, action, label));
    }
}

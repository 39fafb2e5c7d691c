/*
 * Loads the user's trips through DataManager and turns them into one flat list for a sectioned
 * list, with header rows, section start positions and an optional load-more row. The attached
 * MyTripsMvpView then receives success or failure animations and the resulting rows. loadTrips
 * fetches the first page and passes it through arrangeTrips. loadMoreTrips appends further trips
 * to the section whose start row the caller names, cancelTrip cancels an order, and rearrangeTrips
 * repairs headers and section positions after rows change. The three requests share one
 * Disposable, and each disposes it before starting, so a new request drops the callbacks of one
 * still pending; detachView disposes it too.
 */
package com.galrevio.app.ui.my_trips;

import android.content.Context;

import com.galrevio.app.R;
import com.galrevio.app.analytics.Analytics;
import com.galrevio.app.analytics.EventsKt;
import com.galrevio.app.data.DataManager;
import com.galrevio.app.data.model.frogne.Trip;
import com.galrevio.app.injection.FragmentContext;
import com.galrevio.app.ui.base.BasePresenter;
import com.galrevio.app.util.NetworkUtil;
import com.galrevio.app.util.RxUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Presenter that presents Trips
 */
public class MyTripsPresenter extends BasePresenter<MyTripsMvpView> {

    /**
     * Used for the network check and for header titles read from string resources.
     */
    private Context mContext;
    private DataManager mDataManager;
    /**
     * Subscription of the latest request. Each loader replaces it and detachView disposes it, so
     * at most one of these requests reports to the view.
     */
    private Disposable mDisposable;


    @Inject
    public MyTripsPresenter(@FragmentContext Context context, DataManager dataManager) {

        mContext = context;
        mDataManager = dataManager;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Disposing after detaching stops a pending request from calling back into a view that is
        // gone.
        RxUtil.dispose(mDisposable);
    }

    /**
     * load Trips from server
     */
    public void loadTrips() {

        // Disposing first stops an earlier loadTrips, loadMoreTrips or cancelTrip from reporting
        // after this one.
        RxUtil.dispose(mDisposable);
        if (NetworkUtil.isNetworkConnected(mContext)) {
            checkViewAttached();
            // Fetches the page from offset 0. On success the animation plays before the list or
            // empty state, and a non-empty page goes through arrangeTrips so headers and section
            // positions are in place.
            mDisposable = mDataManager.getPreviousTrips(0, false)
                    .subscribe(trips -> {
                        getMvpView().showSuccessAnimation();
                        if (trips.getTrips().isEmpty()) {
                            getMvpView().showTripsEmpty();
                        } else {
                            getMvpView().showTrips(arrangeTrips(trips.getTrips()));
                        }
                    }, throwable -> {
                        // On error the user sees the failed animation and the empty state instead
                        // of stale rows.
                        Timber.e(throwable, "There was an error loading the trips.");
                        getMvpView().showFailedAnimation();
                        getMvpView().showTripsEmpty();
                    }, () -> {

                    });

        } else {
            // Offline, no request is made and only the failed animation is shown.
            getMvpView().showFailedAnimation();
        }
    }

    /**
     * load more trips if they exists
     * @param startTripPos starting trip position
     * @param sectionFirstPosition section first position in the recycler
     */
    public void loadMoreTrips(int startTripPos, int sectionFirstPosition) {

        checkViewAttached();
        RxUtil.dispose(mDisposable);

        // New trips are stamped with the given section start, so the list files them under the
        // section that already holds the previous trips. A null or empty page, and any error,
        // changes nothing.
        mDisposable = mDataManager.getPreviousTrips(startTripPos, true)
                .subscribe(trips -> {
                    if (trips.getTrips() != null && !trips.getTrips().isEmpty()) {
                        for (Trip trip : trips.getTrips()) {
                            trip.setSectionFirstPosition(sectionFirstPosition);
                        }
                        getMvpView().showMoreTrips(trips.getTrips());
                    }
                }, throwable -> {

                }, () -> {

                });

    }

    /**
     * Cancels an order
     * @param orderId order id
     * @param tripPosInList trip position in the list
     */
    public void cancelTrip(final int orderId, final int tripPosInList) {
        // Disposing here also cancels a pending load.
        RxUtil.dispose(mDisposable);
        if (NetworkUtil.isNetworkConnected(mContext)) {
            // On success the view is updated only while it is attached, naming the row by
            // tripPosInList, and an analytics event is recorded.
            mDisposable = mDataManager.cancelOrder(orderId)
                    .subscribe(() -> {
                        if (isViewAttached()) {
                            getMvpView().showSuccessAnimation();
                            getMvpView().showCancelTripSuccess(tripPosInList);
                            trackEvent("Edit Order", "Cancelled", "MyTrips Screen");
                        }

                        // A second DataManager call for the same order, with the id as a string,
                        // runs on the io scheduler. Its outcome is ignored, and it is not held in
                        // mDisposable, so later disposals do not stop it. It runs even if the view
                        // has detached.
                        mDataManager.mooveCancelOrder(String.valueOf(orderId))
                                .subscribeOn(Schedulers.io())
                                .subscribe(() -> {

                                },throwable -> {

                                });
                    }, throwable -> {
                        if (isViewAttached()) {
                            getMvpView().showFailedAnimation();
                        }
                    });
        } else {
            // Offline, nothing is sent, and the failed animation is the only feedback.
            getMvpView().showFailedAnimation();
        }
    }

    /**
     * Arrange trips so that we display
     * Upcoming Trips first
     * Ongoing Trips second
     * Previous Trips third
     * @return arranged list of trips
     */
    public List<Trip> arrangeTrips(List<Trip> trips) {

        // Trips are grouped by company status: active or booked as upcoming, ongoing or dispatched
        // as ongoing, and completed or cancelled as previous. Any other status is left out of the
        // result.
        List<Trip> upcomingTrips = new ArrayList<>();
        List<Trip> previousTrips = new ArrayList<>();
        List<Trip> ongoingTrips = new ArrayList<>();

        if (!trips.isEmpty()) {
            for (Trip trip : trips) {
                String frogneStatus = trip.getCompany().getStatus();
                if (frogneStatus.equals("active") || frogneStatus.equals("booked")) {
                    //upcoming
                    trip.setIsUpcoming(true);
                    // Upcoming rows form the first section, so their section start is always row
                    // 0.
                    trip.setSectionFirstPosition(0);
                    upcomingTrips.add(trip);
                } else if (frogneStatus.equals("ongoing") || frogneStatus.equals("dispatched")) {
                    //ongoing
                    trip.setIsOnGoing(true);
                    ongoingTrips.add(trip);
                } else if (frogneStatus.equals("completed") || frogneStatus.equals("cancelled")){
                    //previous
                    previousTrips.add(trip);
                }
            }

            // Upcoming and ongoing trips are sorted by Trip's own ordering before their header is
            // put at index 0. Previous trips keep the order the server sent.
            if (!upcomingTrips.isEmpty()) {
                //set header
                Collections.sort(upcomingTrips);
                Trip upcomingHeader = new Trip();
                upcomingHeader.setIsHeader(true);
                upcomingHeader.setIsUpcoming(true);
                upcomingHeader.setHeaderTitle(mContext.getString(R.string.label_upcoming_trips));
                upcomingHeader.setSectionFirstPosition(0);
                upcomingTrips.add(0, upcomingHeader);
            }

            if (!ongoingTrips.isEmpty()) {
                Collections.sort(ongoingTrips);
                Trip ongoingHeader = new Trip();
                ongoingHeader.setIsHeader(true);
                ongoingHeader.setIsOnGoing(true);
                ongoingHeader.setHeaderTitle(mContext.getString(R.string.label_ongoing_trip));
                // The ongoing section starts right after the upcoming header and trips. Example: 2
                // upcoming trips make a 3-row upcoming block, so the ongoing header sits at row 3
                // and its trips get section start 3.
                int ongoingPosStart = upcomingTrips.size();
                ongoingHeader.setSectionFirstPosition(ongoingPosStart);
                ongoingTrips.add(0, ongoingHeader);
                // With no upcoming trips the section starts at 0, and the loop that rewrites the
                // trips is skipped.
                if (ongoingPosStart != 0) {
                    for (int i = 1; i < ongoingTrips.size(); i++) {
                        ongoingTrips.get(i).setSectionFirstPosition(ongoingPosStart);
                    }
                }
            }

            if (!previousTrips.isEmpty()) {
                //set header
                Trip previousHeader = new Trip();
                previousHeader.setIsHeader(true);
                previousHeader.setHeaderTitle(mContext.getString(R.string.label_previous_trips));
                // Continuing the example, 1 ongoing trip gives a 2-row ongoing block, so
                // previousPosStart is 3 + 2 = 5.
                int previousPosStart = upcomingTrips.size() + ongoingTrips.size();
                previousHeader.setSectionFirstPosition(previousPosStart);
                previousTrips.add(0, previousHeader);
                if (previousPosStart != 0) {
                    for (int i = 1; i < previousTrips.size(); i++) {
                        previousTrips.get(i).setSectionFirstPosition(previousPosStart);
                    }
                }

                //load more views is added
                if (trips.size() >= 50) {
                    // The load-more row is added only when the server sent 50 or more trips,
                    // counted before grouping and headers, and only when a previous section
                    // exists. It sits at the end of that section.
                    Trip loadMoreTrip = new Trip();
                    loadMoreTrip.setIsLoadMore(true);
                    loadMoreTrip.setSectionFirstPosition(previousPosStart);
                    previousTrips.add(loadMoreTrip);
                }
            }
        }
        // Sections are joined in the order upcoming, ongoing, previous. An empty input returns an
        // empty list.
        upcomingTrips.addAll(ongoingTrips);
        upcomingTrips.addAll(previousTrips);
        return upcomingTrips;
    }

    /**
     * rearrange the trips when changes happen like
     * editing trips or cancelling trips
     * @param tripList list to be arranged
     */
    public void rearrangeTrips(List<Trip> tripList) {
        // Nothing is done for an empty list, or when the top row is the previous-trips header,
        // since there is then no upcoming or ongoing section to repair.
        if (tripList == null || tripList.isEmpty()
                || (tripList.get(0).isHeader() && !tripList.get(0).isUpcoming() && !tripList.get(0).isOnGoing())) {
            return;
        }

        int newUpcomingHeader = 0;
        int newPreviousHeader = 0;

        if (tripList.size() > 1) { //rearrangement only if there is at more than 1 trips 1 header + 1 trip
            // Row 1 is still an upcoming or ongoing trip. newUpcomingHeader ends at the first row
            // after the upcoming trips, or 0 if there is none. newPreviousHeader ends at the first
            // row from there that is not ongoing; the ongoing header is flagged ongoing.
            if (!tripList.get(1).isHeader() && (tripList.get(1).isUpcoming() || tripList.get(1).isOnGoing())) {
                //skip the upcoming trips, starting from the third position
                newUpcomingHeader = 2;
                // Example: the rows [upcoming header, U1, ongoing header, O1, previous header, P1]
                // stop this scan at row 2, because the ongoing header is not flagged upcoming.
                while (newUpcomingHeader < tripList.size() && tripList.get(newUpcomingHeader).isUpcoming()) {
                    newUpcomingHeader++;
                }
                // If every row after row 1 is upcoming, no later section exists and the index
                // falls back to 0.
                if (newUpcomingHeader >= tripList.size()) {
                    newUpcomingHeader = 0;
                }
            } else {
                // When row 1 is a header or a previous trip, the upcoming section is empty, so its
                // header goes and the next header becomes row 0.
                tripList.remove(0); //top header removed as there is no upcoming trip
            }
            //first trip that is not ongoing
            for (int i = newUpcomingHeader; i < tripList.size(); i++) {
                if (!tripList.get(i).isOnGoing()) {
                    // In the example, the scan from row 2 passes the ongoing header and O1 and
                    // stops at the previous header, row 4.
                    newPreviousHeader = i;
                    break;
                }
            }

            //now rearrange section position
            if (newPreviousHeader < newUpcomingHeader) {
                // Keeps the previous section from starting before the ongoing one.
                newPreviousHeader = newUpcomingHeader;
            }
            // Rows before newUpcomingHeader keep their values. In the example, rows 2 and 3 get
            // section start 2 and rows 4 and 5 get 4.
            for (int i = newUpcomingHeader; i < tripList.size(); i++) {
                if (tripList.get(i).isOnGoing()) {
                    tripList.get(i).setSectionFirstPosition(newUpcomingHeader);
                } else {
                    tripList.get(i).setSectionFirstPosition(newPreviousHeader);
                }

            }
        } else {
            // A single row can only be a header with no trips left, so it is removed and the view
            // shows its empty state.
            tripList.remove(0);
            getMvpView().showTripsEmpty();
        }
    }

    /**
     * Track Analytics event
     */
    public void trackEvent(String category, String action, String label) {
        // Builds the event from category, action and label and hands it to the shared Analytics
        // instance.
        Analytics.INSTANCE.trackEvent(EventsKt.trackEvent(category, action, label));
    }

}

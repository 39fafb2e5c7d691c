/*
 * Fragment that shows the user's trips and routes its events. It wires itself into the adapter as
 * the listener for row, edit/cancel and load-more events, then asks the presenter to load trips.
 * The presenter calls back through the MyTripsMvpView methods to fill, extend or empty the list.
 * MapViews from the previous-trip rows get the fragment's lifecycle calls. Tapping a trip opens
 * either a rating dialog or the trip detail screen. Editing or cancelling a trip reports out
 * through sticky EventBus posts.
 */
package com.galrevio.app.ui.my_trips;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.MapView;
import com.galrevio.app.R;
import com.galrevio.app.data.events.GeneralEvent;
import com.galrevio.app.data.model.frogne.Trip;
import com.galrevio.app.ui.base.BaseFragment;
import com.galrevio.app.ui.base.ProgressViewKt;
import com.galrevio.app.ui.base.ToolbarActivity;
import com.galrevio.app.ui.common.RecyclerViewClickListener;
import com.galrevio.app.ui.common.custom_dialogs.DeleteDialogFragment;
import com.galrevio.app.ui.custom.FontTextView;
import com.galrevio.app.ui.rate_driver.RateDriverDialogFragment;
import com.galrevio.app.ui.trip_detail.TripDetailActivity;
import com.galrevio.app.util.ActivityUtil;
import com.galrevio.app.util.DialogFactory;
import com.galrevio.mooveprogressview.AnimationState;
import com.tonicartos.superslim.LayoutManager;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class MyTripsFragment extends BaseFragment implements MyTripsMvpView, RecyclerViewClickListener, UpcomingTripClickListener, LoadMoreClickListener {

    public static final String TRIP_STATUS_COMPLETED = "completed";
    public static final String TRIP_STATUS_ONGOING = "ongoing";
    public static final String TRIP_STATUS_ACTIVE = "active";
    public static final String TRIP_STATUS_DISPATCHED = "dispatched";
    public static final String TRIP_STATUS_BOOKED = "booked";
    public static final String TRIP_STATUS_CANCELLED = "cancelled";

    /**
     * These two views are bound by ButterKnife in onCreateView and are null before then.
     */
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.text_trips_empty) FontTextView mTvTripsEmpty;
    @Inject MyTripsAdapter mMyTripsAdapter;
    @Inject MyTripsPresenter mMyTripsPresenter;

    public static MyTripsFragment newInstance() {
        return new MyTripsFragment();
    }

    @Override
    public String getScreenName() {
        return "MyTrips Screen";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_trips, container, false);
        ButterKnife.bind(this, view);
        // Listeners are set on the adapter before it is attached to the RecyclerView. This way
        // every holder it creates gets a non-null listener.
        mMyTripsPresenter.attachView(this);
        setToolbar();
        mMyTripsAdapter.setRecyclerViewClickListener(this);
        mMyTripsAdapter.setUpcomingTripClickListener(this);
        mMyTripsAdapter.setLoadMoreTripsClickListener(this);
        mRecyclerView.setAdapter(mMyTripsAdapter);
        // The SuperSLIM layout manager reads the section params that the adapter writes in
        // onBindViewHolder.
        mRecyclerView.setLayoutManager(new LayoutManager(getActivity()));
        mMyTripsPresenter.attachView(this);
        ((ToolbarActivity) getActivity()).showProgressBar();

        mMyTripsPresenter.loadTrips();

        // A progress view that ends in its sad state routes to showError.
        ProgressViewKt.setProgressListener(getProgressViewImpl(), state -> {
            if (state == AnimationState.STATE_SAD) showError();
        });

        return view;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMyTripsAdapter != null) {
            // Google Maps MapView must get the host's lifecycle calls forwarded to it, so each
            // registered map is notified.
            for (MapView mv : mMyTripsAdapter.getMapViews()) {
                mv.onLowMemory();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMyTripsAdapter != null) {
            for (MapView mv : mMyTripsAdapter.getMapViews()) {
                mv.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMyTripsAdapter != null) {
            for (MapView mv : mMyTripsAdapter.getMapViews()) {
                mv.onPause();
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onDestroyView() {
        // The presenter is detached first, so it stops calling into this view before the maps are
        // destroyed.
        mMyTripsPresenter.detachView();
        if (mMyTripsAdapter != null) {
            for (MapView mv : mMyTripsAdapter.getMapViews()) {
                mv.onDestroy();
            }
        }
        super.onDestroyView();
    }

    /**
     * Casts the host to MyTripsActivity, so this fragment throws if it is placed in any other
     * activity.
     */
    private void setToolbar() {
        ((MyTripsActivity) getActivity()).setToolbarLabel(getString(R.string.label_my_trips));
        ((MyTripsActivity) getActivity()).setToolbarNavigationIcon(R.drawable.ic_close_24dp);
    }

    @Override public void showTrips(List<Trip> trips) {
        hideTripsEmpty();
        mMyTripsAdapter.setTrips(trips);
        mMyTripsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMoreTrips(List<Trip> trips) {
        // Example: with 11 rows and 5 new trips, the new rows are announced at positions 11 to 15,
        // and the list scrolls to row 11, the first new one.
        int lastPosition = mMyTripsAdapter.getTrips().size();
        mMyTripsAdapter.addTrips(trips);
        mMyTripsAdapter.notifyItemRangeInserted(lastPosition, trips.size());
        mRecyclerView.scrollToPosition(lastPosition);
    }

    @Override
    public void showTripsEmpty() {
        // Clears the rows before showing the empty label, so no stale trips stay visible behind
        // it.
        mMyTripsAdapter.setTrips(Collections.emptyList());
        mMyTripsAdapter.notifyDataSetChanged();
        mTvTripsEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTripsEmpty() {
        mTvTripsEmpty.setVisibility(View.GONE);
    }

    @Override public void showError() {
    }

    @Override
    public void showCancelTripSuccess(int position) {
        // After the row is removed, the presenter reworks the remaining list. The whole set is
        // then refreshed, because section positions after the removed row may have shifted. A
        // sticky TRIP_CANCELED event lets subscribers that register later still see the cancel.
        mMyTripsAdapter.removeTrip(position);
        mMyTripsPresenter.rearrangeTrips(mMyTripsAdapter.getTrips());
        mMyTripsAdapter.notifyDataSetChanged();
        EventBus.getDefault().postSticky(GeneralEvent.TRIP_CANCELED);
    }

    @Override
    public void showSuccessAnimation() {
        super.showSuccessAnimation();
        ((ToolbarActivity) getActivity()).hideProgressBar();
    }

    @Override
    public void showFailedAnimation() {
        super.showFailedAnimation();
        ((ToolbarActivity) getActivity()).hideProgressBar();
    }

    // ----------------- Recycler View Click Listener ---------------------------------------

    @Override
    public void onClick(View v, int position) {
        Trip trip = mMyTripsAdapter.getTrip(position);

        // Taps on cancelled trips do nothing.
        if (trip.getCompany().getStatus().equals(TRIP_STATUS_CANCELLED)) return;

        // A trip that already has a rating above zero opens its receipt directly. A null, zero or
        // negative rating first shows the rating dialog.
        if (trip.getRating() != null && !(trip.getRating() <= 0)) {
            showFinalReceipt(trip);
        } else {
            RateDriverDialogFragment dialog = RateDriverDialogFragment.newInstance(trip);
            // Once rated, the trip stores the rating, its row redraws, the receipt opens and the
            // dialog closes.
            dialog.setOnShowFinalReceiptListener(rating -> {
                trip.setRating(rating);
                mMyTripsAdapter.notifyItemChanged(position);
                showFinalReceipt(trip);
                if (dialog != null) dialog.dismiss();
            });

            dialog.show(getChildFragmentManager(), null);
        }
    }

    private void showFinalReceipt(Trip trip) {
        // A trip with no route passes an empty polyline to the detail screen.
        String routePolyline = trip.getRoute() != null ? trip.getRoute().getPolyline() : "";
        Intent intent = TripDetailActivity.getStartIntent(getContext(), trip, routePolyline);
        ActivityUtil.startActivityWithAnimation(getActivity(), intent, 0);
    }

    // ----------------- Upcoming Trip Click Listener ---------------------------------------

    @Override
    public void editTrip(View v, int position) {
        // The chosen Trip is posted sticky and the screen closes. The post stays available to a
        // subscriber that registers after this activity finishes.
        EventBus.getDefault().postSticky(mMyTripsAdapter.getTrip(position));
        getActivity().finish();
    }

    @Override
    public void cancelTrip(View v, int position) {
        DeleteDialogFragment dialog = DialogFactory.createDeleteDialog(
                getString(R.string.text_cancel_trip_title),
                getString(R.string.text_hold_button_to_confirm),
                getString(R.string.label_unsubscribe),
                getString(R.string.label_cancel));

        dialog.show(getChildFragmentManager(), "");
        // The position is captured when the user asks to cancel, and it is sent to the presenter
        // along with the trip id. showCancelTripSuccess later removes that same position.
        dialog.setOnActionButtonClickListener(view -> {
            showProgressDialog();
            mMyTripsPresenter.cancelTrip(mMyTripsAdapter.getTrip(position).getId(), position);
        });
    }

    @Override
    public void onLoadMore() {
        // The section's trips shown so far, without its header and the load-more row: 12 entries
        // with the last one in the section starting at 8 give triggerPosition 12 - 8 - 2 = 2.
        int offset = mMyTripsAdapter.getTrips().size();
        int lastPosition = mMyTripsAdapter.getTrip(offset - 1).getSectionFirstPosition();
        int triggerPosition = offset - lastPosition - 2;

        // drop the trailing load-more item before requesting the next page
        mMyTripsAdapter.getTrips().remove(offset - 1);
        mMyTripsAdapter.notifyItemRemoved(offset - 1);

        // The presenter receives the count of section trips shown and the section's header
        // position. For the existing example, these are 2 and 8.
        mMyTripsPresenter.loadMoreTrips(triggerPosition, lastPosition);
    }
}

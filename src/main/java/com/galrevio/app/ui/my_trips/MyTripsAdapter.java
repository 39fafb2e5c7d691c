/*
 * Supplies the trips list rows and their section layout data to a SuperSLIM layout manager. The
 * fragment fills it through setTrips, addTrips and removeTrip, and then calls the notify methods
 * itself. getItemViewType maps each Trip flag to a row type, and onCreateViewHolder inflates the
 * matching layout and hands it the listener stored at that moment. onBindViewHolder binds the Trip
 * and writes the section layout parameters. Each previous-trip holder's MapView is kept in a set
 * so that the fragment can forward lifecycle calls to it.
 */
package com.galrevio.app.ui.my_trips;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.galrevio.app.R;
import com.galrevio.app.data.model.frogne.Trip;
import com.galrevio.app.ui.base.BaseViewHolder;
import com.galrevio.app.ui.common.RecyclerViewClickListener;
import com.tonicartos.superslim.GridSLM;
import com.tonicartos.superslim.LinearSLM;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

public class MyTripsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_UPCOMING = 2;
    private static final int VIEW_TYPE_ONGOING = 3;
    private static final int VIEW_TYPE_PREVIOUS = 4;
    private static final int VIEW_TYPE_LOAD_MORE = 5;

    private RecyclerViewClickListener mRecyclerClickListener;
    private UpcomingTripClickListener mUpcomingTripClickListener;
    private LoadMoreClickListener mLoadMoreTripsClickListener;

    /**
     * Holds the MapView of each PreviousTripsVH created. The fragment calls onResume, onPause,
     * onLowMemory and onDestroy on every view in this set.
     */
    private HashSet<MapView> mMapViews = new HashSet<>();

    private List<Trip> mTrips = new ArrayList<>();

    @Inject
    public MyTripsAdapter() {
    }

    /**
     * Keeps the given list itself rather than a copy, so addTrips and removeTrip later change the
     * caller's list.
     */
    public void setTrips(List<Trip> trips) {
        mTrips = trips;
    }

    public void addTrips(Collection<Trip> trips) {
        mTrips.addAll(trips);
    }

    public List<Trip> getTrips() {
        return mTrips;
    }

    public Trip getTrip(int position) {
        return mTrips.get(position);
    }

    public void removeTrip(int position) {
        mTrips.remove(position);
    }

    public void setRecyclerViewClickListener(RecyclerViewClickListener listener) {
        mRecyclerClickListener = listener;
    }

    public void setUpcomingTripClickListener(UpcomingTripClickListener listener) {
        mUpcomingTripClickListener = listener;
    }

    public void setLoadMoreTripsClickListener(LoadMoreClickListener listener) {
        mLoadMoreTripsClickListener = listener;
    }

    /**
     * Flags are checked in a fixed order. A header flag wins over all others, and load-more wins
     * over upcoming or ongoing. A trip with none of the flags is drawn as a previous trip.
     */
    @Override
    public int getItemViewType(int position) {
        if (mTrips.get(position).isHeader()) return VIEW_TYPE_HEADER;
        if (mTrips.get(position).isLoadMore()) return VIEW_TYPE_LOAD_MORE;
        if (mTrips.get(position).isUpcoming()) return VIEW_TYPE_UPCOMING;
        if (mTrips.get(position).isOnGoing()) return VIEW_TYPE_ONGOING;
        return VIEW_TYPE_PREVIOUS;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_trips_header, parent, false);
            return new HeaderVH(view);
        } else if (viewType == VIEW_TYPE_LOAD_MORE) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_trips_load_more, parent, false);
            // The listener is read at creation time, so it must be set before the RecyclerView
            // creates rows.
            return new LoadMoreVH(view, mLoadMoreTripsClickListener);
        } else if (viewType == VIEW_TYPE_PREVIOUS) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_trip_previous, parent, false);
            PreviousTripsVH item = new PreviousTripsVH(parent.getContext().getApplicationContext(), view, mRecyclerClickListener);
            // Registered here because the map needs lifecycle calls that the holder does not
            // receive itself.
            mMapViews.add(item.mMapView);
            return item;
        } else if (viewType == VIEW_TYPE_UPCOMING || viewType == VIEW_TYPE_ONGOING) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_trip_upcoming, parent, false);
            return new UpcomingTripsVH(view, mUpcomingTripClickListener);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Trip item = mTrips.get(position);
        View child = holder.itemView;
        ((BaseViewHolder) holder).bindItem(item);

        // Each row's params are converted to SuperSLIM params so that the layout manager can group
        // rows into sections.
        GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(child.getLayoutParams());

        // Headers span the full width, with automatic start and end margins.
        if (holder instanceof HeaderVH) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.headerEndMarginIsAuto = true;
            lp.headerStartMarginIsAuto = true;
        }

        // Every row, header included, uses the linear section manager. Each row records its
        // section's first position, which is where its header sits, so rows group under the right
        // header.
        lp.setSlm(LinearSLM.ID);
        lp.setFirstPosition(item.getSectionFirstPosition());

        child.setLayoutParams(lp);
    }

    @Override
    public int getItemCount() {
        return mTrips.size();
    }

    public HashSet<MapView> getMapViews() {
        return mMapViews;
    }
}

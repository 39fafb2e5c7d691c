/*
 * View holder for the load-more row. It shows no data and only turns a tap on the whole row into a
 * LoadMoreClickListener call.
 */
package com.galrevio.app.ui.my_trips;

import android.view.View;

import androidx.annotation.NonNull;

import com.galrevio.app.ui.base.BaseViewHolder;

public class LoadMoreVH extends BaseViewHolder implements View.OnClickListener {

    private LoadMoreClickListener mListener;

    /**
     * The listener is fixed here, so the adapter must have its listener set before it creates this
     * row.
     */
    public LoadMoreVH(View itemView, LoadMoreClickListener listener) {
        super(itemView);
        mListener = listener;
        itemView.setOnClickListener(this);
    }

    /**
     * Left empty on purpose: the row has nothing that depends on the bound Trip.
     */
    @Override
    public <T> void bindItem(@NonNull T item) {
    }

    @Override
    public void onClick(View v) {
        // A null listener makes the tap a no-op instead of a crash.
        if (mListener != null) mListener.onLoadMore();
    }
}

/*
 * Binds a section header row in the trips list by showing the Trip's header title. toString
 * returns the text currently shown, which makes holders readable when logged.
 */
package com.galrevio.app.ui.my_trips;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galrevio.app.R;
import com.galrevio.app.data.model.frogne.Trip;
import com.galrevio.app.ui.base.BaseViewHolder;

public class HeaderVH extends BaseViewHolder {

    private TextView mTextView;

    HeaderVH(View itemView) {
        super(itemView);
        mTextView = itemView.findViewById(R.id.text_header);
    }

    @Override
    public <T> void bindItem(@NonNull T item) {
        // The cast assumes the adapter passes a Trip. Any other item type throws
        // ClassCastException.
        Trip trip = (Trip) item;
        mTextView.setText(trip.getHeaderTitle());
    }

    @NonNull
    @Override
    public String toString() {
        return mTextView.getText().toString();
    }
}

/*
 * Renders one address prediction in a search results list and reports taps by position. bindItem
 * sets the description, highlighting the shared static searchedTerm when it is longer than two
 * characters and found. It then sets the secondary text and picks an icon from the prediction
 * type.
 */
package com.galrevio.app.ui.search_address;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrevio.app.R;
import com.galrevio.app.data.model.google.google_directions.GAPrediction;
import com.galrevio.app.ui.base.BaseViewHolder;
import com.galrevio.app.ui.common.RecyclerViewClickListener;
import com.galrevio.app.ui.custom.FontTextView;

public class SearchAddressVH extends BaseViewHolder implements View.OnClickListener {

    @BindView(R.id.text_address_description)
    FontTextView mAddressDescription;

    @BindView(R.id.text_address_subtitle)
    FontTextView mAddressSecondaryText;

    @BindView(R.id.icon_address)
    ImageView mAddressIcon;

    private RecyclerViewClickListener mListener;
    /**
     * Static, so one value is shared by every holder, and nothing in this class assigns it. It is
     * compared as given against the lowercased description.
     */
    public static String searchedTerm;

    public SearchAddressVH(View itemView, RecyclerViewClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mListener = listener;
        itemView.setOnClickListener(this);
    }

    /**
     * getLayoutPosition gives the row's current position; with a null listener, taps do nothing.
     */
    @Override
    public void onClick(View view) {
        if (mListener != null) {
            mListener.onClick(view, getLayoutPosition());
        }
    }

    @Override
    public <T> void bindItem(@NonNull T item) {
        GAPrediction prediction = (GAPrediction) item;

        // Only terms of three or more characters are highlighted; absent or shorter terms, or no
        // match, fall back to plain text. Because holders are reused, every bind sets the text one
        // way or the other.
        if (searchedTerm != null && searchedTerm.length() > 2 && prediction.getDescription().toLowerCase().contains(searchedTerm)) {
            setSpan(prediction);
        } else {
            mAddressDescription.setText(prediction.getDescription());
        }

        mAddressSecondaryText.setText(prediction.getStructuredFormatting().getSecondaryText());

        // home, work, recent and airport need an exact match, while any type containing alt gets
        // the star. Null or other types make the icon invisible, which keeps its space in the
        // layout.
        if (prediction.getType() != null) {
            mAddressIcon.setVisibility(View.VISIBLE);
            if (prediction.getType().equals("home")) {
                mAddressIcon.setImageResource(R.drawable.ic_home);
            } else if (prediction.getType().equals("work")) {
                mAddressIcon.setImageResource(R.drawable.ic_work);
            } else if (prediction.getType().contains("alt")) {
                mAddressIcon.setImageResource(R.drawable.ic_rating_star_empty);
            } else if (prediction.getType().equals("recent")) {
                mAddressIcon.setImageResource(R.drawable.ic_recent);
            } else if (prediction.getType().equals("airport")) {
                mAddressIcon.setImageResource(R.drawable.ic_airplane);
            } else {
                mAddressIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            mAddressIcon.setVisibility(View.INVISIBLE);
        }
    }

    // Highlights every occurrence of the searched term in the description
    private void setSpan(GAPrediction prediction) {

        int index = 0;

        SpannableString spannableString = new SpannableString(prediction.getDescription());

        index = prediction.getDescription().toLowerCase().indexOf(searchedTerm, index);

        // Example: term main in Main St, Main Square finds index 0, colours 0 to 4 and moves i to
        // 1. It then finds 9 and colours 9 to 13, finds nothing from 10 and stops. Searching again
        // from one past each match lets overlapping occurrences be coloured too.
        for (int i = 0; i < prediction.getDescription().length(); ) {

            if (index != -1) {

                index = prediction.getDescription().toLowerCase().indexOf(searchedTerm, i);

                if (index == -1) break;

                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.moove_cyan)),
                        index,
                        index + searchedTerm.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );

                mAddressDescription.setText(spannableString, TextView.BufferType.SPANNABLE);

                i = index + 1;

            } else {
                break;
            }
        }
    }
}

/*
 * RecyclerView adapter that shows the user's payment cards, one PaymentVH per item, using the
 * item_added_cards layout. The card list and the click listener are set from outside, and each
 * holder gets the listener when it is created.
 */
package com.galrevio.app.ui.payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galrevio.app.R;
import com.galrevio.app.data.model.frogne.PaymentType;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentVH> {

    private List<PaymentType> mCards = new ArrayList<>();
    private PaymentAdapterClickListener mRecyclerClickListener;


    @Inject public PaymentAdapter() {
    }

    public void setRecyclerListListener(PaymentAdapterClickListener clickListener) {
        mRecyclerClickListener = clickListener;
    }

    public void setCards(List<PaymentType> cards) {
        // Only the reference is stored; the caller must call notifyDataSetChanged afterwards, as
        // PaymentFragment does.
        mCards = cards;
    }

    @Override
    public PaymentVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_added_cards, parent, false);
        // Holders get the listener at creation, so setRecyclerListListener has to be called before
        // the list first lays out.
        return new PaymentVH(itemView, mRecyclerClickListener);
    }

    @Override
    public void onBindViewHolder(PaymentVH holder, int position) {
        // Binds the card at this position; the holder works out the rest of its display.
        holder.bindItem(mCards.get(position));
    }

    @Override
    public int getItemCount() {
        return mCards.size();
    }
}

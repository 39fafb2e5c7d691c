/*
 * Binds each PaymentType to an item_added_cards row, showing its name, masked number, default flag
 * on the checkbox and an icon looked up by type. A click on the row and a click on its checkbox
 * share one listener, which passes that row's card to the OnSelectCardListener that
 * ChooseCardDialogFragment sets. setCards swaps the whole list, with no diffing.
 */
package com.galrevio.app.ui.book_trip.choose_credit_card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galrevio.app.GlideApp;
import com.galrevio.app.R;
import com.galrevio.app.data.model.frogne.PaymentType;
import com.galrevio.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the user's cards in the item_added_cards row, the default one checked. A tap on a row or
 * its checkbox reports that card.
 */
public class ChooseCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so getItemCount is zero before setCards. setCards keeps the caller's list
     * rather than copying it.
     */
    private List<PaymentType> mCards = new ArrayList<>();
    private ChooseCardDialogFragment.OnSelectCardListener mListener;

    @Inject public ChooseCardAdapter() {
    }

    public void setOnSelectCardListener(ChooseCardDialogFragment.OnSelectCardListener listener) {
        mListener = listener;
    }

    /**
     * The caller must call notifyDataSetChanged afterwards.
     */
    public void setCards(List<PaymentType> cards) {
        // cards must not be null, since getItemCount calls size() on it.
        mCards = cards;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous subclass, because RecyclerView.ViewHolder is abstract. Views are looked up
        // by id at bind time rather than held in the holder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_added_cards, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // position indexes mCards directly. The card number shows from index 12 on; for example, a
        // 16-character number puts its last four characters into the credit_card_mask format.
        PaymentType card = mCards.get(position);
        View itemView = holder.itemView;

        ((TextView) itemView.findViewById(R.id.text_card_title)).setText(card.getName());
        // Needs a card number of at least 12 characters, as in PaymentVH.
        ((TextView) itemView.findViewById(R.id.text_card_number)).setText(String.format(
                itemView.getContext().getString(R.string.credit_card_mask),
                card.getCardNo().substring(12)));
        CheckBox checkBox = itemView.findViewById(R.id.image_card_check);
        // A tap on the box toggles it before the click listener runs. The shown state can then
        // differ from getDefault until the row is bound again.
        checkBox.setChecked(card.getDefault());

        // The drawable name is ic_ plus the lower-cased type; for example, a type of Visa looks up
        // ic_visa, which ViewUtil.getResourceId resolves.
        GlideApp.with(itemView.getContext())
                .load(ViewUtil.getResourceId(itemView.getContext(), "drawable",
                        "ic_" + card.getType().toLowerCase()))
                .into((ImageView) itemView.findViewById(R.id.image_card));

        // card is captured on each bind, so a recycled row gets a listener for its new card every
        // time it is bound.
        View.OnClickListener clickListener = v -> {
            if (mListener != null) {
                mListener.selectedCard(card);
            }
        };
        itemView.setOnClickListener(clickListener);
        checkBox.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return mCards.size();
    }
}

/*
 * Injects its presenter and adapter in onCreate, then attaches the presenter and asks it for cards
 * while the view is built. The cards come back through showCards into the adapter. A tap stores
 * the card in mSelectedCard, shows the progress view and has the presenter make that card the
 * default. When the progress animation reports its tick state, the stored card goes to the
 * listener and the dialog closes. The presenter is detached in onDestroyView, pairing the attach
 * in onCreateView.
 */
package com.galrevio.app.ui.book_trip.choose_credit_card;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrevio.app.R;
import com.galrevio.app.data.model.frogne.PaymentType;
import com.galrevio.app.ui.base.BaseDialogFragment;
import com.galrevio.app.ui.base.ProgressViewKt;
import com.galrevio.mooveprogressview.AnimationState;

import java.util.List;

import javax.inject.Inject;

/**
 * Bottom dialog listing the user's cards. A tapped card is made the default on the server and in
 * the stored profile (ChooseCardPresenter); on the tick it goes to OnSelectCardListener and the
 * dialog closes.
 */
public class ChooseCardDialogFragment extends BaseDialogFragment implements ChooseCardMvpView {

    /**
     * Injected in onCreate, attached to this view in onCreateView and detached in onDestroyView.
     */
    @Inject
    ChooseCardPresenter mPresenter;

    @Inject
    ChooseCardAdapter mCardsAdapter;

    private OnSelectCardListener mListener;

    /**
     * Last tapped card. It stays null until a tap, so a tick state cannot close the dialog before
     * a card has been chosen.
     */
    private PaymentType mSelectedCard;

    public static ChooseCardDialogFragment newInstance() {
        return new ChooseCardDialogFragment();
    }

    @Override
    public String getScreenName() {
        return "Choose Card Screen";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which uses both injected fields. dialogFragmentComponent
        // comes from BaseDialogFragment.
        dialogFragmentComponent().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_card, container, false);
        // Attached before loadCards below, so the result has a view to reach.
        mPresenter.attachView(this);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_cards);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each tap overwrites mSelectedCard, so if several taps land before the tick, the last one
        // is reported.
        mCardsAdapter.setOnSelectCardListener(card -> {
            mSelectedCard = card;
            showProgressDialog();
            mPresenter.setDefaultCard(card.getProfile(), card.getName());
        });
        recyclerView.setAdapter(mCardsAdapter);

        // Only STATE_TICK with a card chosen closes the dialog; other states leave it open.
        // getProgressViewImpl comes from the base class.
        ProgressViewKt.setProgressListener(getProgressViewImpl(), state -> {
            if (state == AnimationState.STATE_TICK && mSelectedCard != null) {
                if (mListener != null) {
                    mListener.selectedCard(mSelectedCard);
                }
                dismiss();
            }
        });

        // Runs last, once the adapter and progress listener are in place to receive the result.
        mPresenter.loadCards();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDestroyView() {
        // Detached before super, so the presenter stops reaching a view that is being torn down.
        mPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showCards(List<PaymentType> cards) {
        // setCards only stores the list, so notifyDataSetChanged here makes the RecyclerView
        // rebind every row.
        mCardsAdapter.setCards(cards);
        mCardsAdapter.notifyDataSetChanged();
    }

    public void setOnSelectCardListener(OnSelectCardListener listener) {
        mListener = listener;
    }

    public interface OnSelectCardListener {
        void selectedCard(PaymentType paymentType);
    }
}

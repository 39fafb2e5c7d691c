/*
 * Lists the user's payment cards and sends taps to the presenter or to the add- and edit-card
 * screens. onCreate injects the presenter and adapter; onCreateView binds the views, seeds the
 * card list from the user profile, wires the adapter and asks the presenter for cards. The
 * presenter answers through setPaymentCards, which updates both this fragment's list and the
 * adapter. setParams runs on resume and on every progress-view animation state. It reloads cards,
 * publishes the card count to PaymentVH and shows the standard label when there are more than two
 * cards.
 */
package com.galrevio.app.ui.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrevio.app.R;
import com.galrevio.app.data.model.frogne.PaymentType;
import com.galrevio.app.data.model.frogne.UserProfile;
import com.galrevio.app.ui.add_card.AddCardActivity;
import com.galrevio.app.ui.base.BaseFragment;
import com.galrevio.app.ui.base.ProgressViewKt;
import com.galrevio.app.ui.custom.FontTextView;
import com.galrevio.app.ui.edit_card.EditCardActivity;
import com.galrevio.mooveprogressview.AnimationState;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PaymentFragment extends BaseFragment implements PaymentMvpView, PaymentAdapterClickListener {

    public static final String PAYMENT_CARD_BUNDLE = "PaymentBundle";
    public static final String PARAM_IS_DELETE = "isDelete";
    /**
     * Static and filled in onCreateView, so every instance of this class sees the last array
     * loaded.
     */
    public static String[] mCardsTitleArray;

    @BindView(R.id.card_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.text_standard)
    FontTextView mTvStandardLabel;

    @Inject
    PaymentPresenter mPaymentPresenter;

    @Inject
    PaymentAdapter mPaymentAdapter;

    List<PaymentType> mPaymentCards = new ArrayList<>();

    public static PaymentFragment newInstance() {
        return new PaymentFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onCreateView uses the presenter and adapter.
        fragmentComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_payment, container, false);
        ButterKnife.bind(this, view);
        mPaymentPresenter.attachView(this);

        setToolbar();

        // The profile's list gives setParams a count before the presenter's cards arrive.
        mPaymentCards = UserProfile.getInstance(getContext()).getPaymentTypes();

        setParams();

        mCardsTitleArray = getResources().getStringArray(R.array.card_title_array);

        setListeners();

        // PaymentVH keeps the labels statically, so they must be set before the adapter creates
        // any holder.
        PaymentVH.setPaymentLabels(getContext());

        mPaymentAdapter.setRecyclerListListener(this);
        mRecyclerView.setAdapter(mPaymentAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mPaymentPresenter.attachView(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPaymentPresenter.loadCards();
        setParams();
    }

    @Override
    public void onDestroy() {
        mPaymentPresenter.detachView();
        super.onDestroy();
    }

    private void setToolbar() {
        if(getActivity() != null) {
            ((PaymentActivity) getActivity()).setToolbarLabel(getString(R.string.label_betaling_head));
            ((PaymentActivity) getActivity()).setToolbarNavigationIcon(R.drawable.ic_close_24dp);
            ((PaymentActivity) getActivity()).setToolbarNavigationIconClickListener( v -> {
                if (getActivity() != null)
                    getActivity().onBackPressed();
            });
        }
    }

    public void setListeners() {
        // Re-runs setParams on every progress animation state.
        ProgressViewKt.setProgressListener(getProgressViewImpl(), (AnimationState animationState) -> {
            setParams();
        });
    }

    @Override
    public void setParams() {
        mPaymentPresenter.loadCards();

        // sCardsCount is static on PaymentVH, so every row reads this count; it is the size of the
        // list held at this moment, not of the list loadCards will deliver.
        PaymentVH.sCardsCount = mPaymentCards.size();

        // With three or more entries the standard label shows; with two or fewer it is hidden.
        if (mPaymentCards.size() > 2) {
            mTvStandardLabel.setVisibility(View.VISIBLE);
        } else {
            mTvStandardLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPaymentCards(List<PaymentType> cards) {
        mPaymentCards = cards;
        mPaymentAdapter.setCards(cards);
        mPaymentAdapter.notifyDataSetChanged();
    }

    @Override
    public void goEditCard(PaymentType card, boolean isDeleteBtnNeeded) {
        Intent intent = new Intent(getActivity(), EditCardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(PAYMENT_CARD_BUNDLE, card);
        bundle.putBoolean(PARAM_IS_DELETE, isDeleteBtnNeeded);
        intent.putExtras(bundle);
        startActivity(intent);
        // The slide-up animation is applied after startActivity so it covers the edit screen's
        // entry.
        getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.do_nothing);
    }

    @Override
    public void onItemClick(int position) {
        mPaymentPresenter.setDefaultCard(position);
    }

    @Override
    public void onEditCardItemClick(int position) {
        // The last row opens the add-card screen: with 4 items, position 3 adds a card and
        // positions 0 to 2 edit one.
        if (mPaymentAdapter.getItemCount() - 1 == position) {
            ((PaymentActivity)getActivity()).startActivityWithAnimation(AddCardActivity.getStartIntent(getActivity(), ""));
        } else {
            // The delete button is offered only when the list holds more than two entries.
            if (mPaymentCards.size() > 2) {
                goEditCard(mPaymentCards.get(position), true);
            } else {
                goEditCard(mPaymentCards.get(position), false);
            }
        }
    }

    @Override
    public String getScreenName() {
        return "All Cards Screen";
    }
}

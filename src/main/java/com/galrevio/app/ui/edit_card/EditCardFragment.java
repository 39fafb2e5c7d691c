/*
 * Shows one payment card's name for editing, with a save button and a delete button that appears
 * only when the caller's flag allows it. Each button starts the progress view and then calls the
 * presenter. The outcome comes back through the progress view's end state. A tick sets RESULT_OK
 * and leaves the screen, and a sad face shows the ApiError that setApiError stored, then clears
 * it. The presenter is attached in onCreateView and detached in onDestroyView, so its calls reach
 * only a live view.
 */
package com.galrevio.app.ui.edit_card;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrevio.app.R;
import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.data.model.frogne.PaymentType;
import com.galrevio.app.ui.base.BaseFragment;
import com.galrevio.app.ui.base.ProgressViewKt;
import com.galrevio.app.ui.custom.DebouncedOnClickListener;
import com.galrevio.app.ui.custom.FontButton;
import com.galrevio.app.ui.custom.FontEditText;
import com.galrevio.app.ui.payment.PaymentFragment;
import com.galrevio.app.util.ErrorUtil;
import com.galrevio.mooveprogressview.AnimationState;

import javax.inject.Inject;

/**
 * Renames or deletes one payment card. A tick closes the screen with RESULT_OK, a sad face shows
 * the stored error.
 */
public class EditCardFragment extends BaseFragment implements EditCardMvpView {

    @BindView(R.id.edit_card_name)
    FontEditText mEtCardName;

    @BindView(R.id.btn_save)
    FontButton mBtnSave;

    @BindView(R.id.btn_delete)
    FontButton mBtnDelete;

    /**
     * Filled by EditCardFragment_MembersInjector when onCreate runs inject; onCreateView uses it
     * right away, so injection must come first.
     */
    @Inject
    EditCardPresenter mEditCardPresenter;

    private PaymentType mCard;

    /**
     * Kept from setApiError until the sad state shows it.
     */
    private ApiError mApiError;

    /**
     * Which action failed last: 1 delete, 2 rename.
     */
    private int mDeleteFlag;

    /**
     * Takes the extras PaymentFragment put on the intent as the arguments.
     */
    public static EditCardFragment newInstance(Bundle args) {
        EditCardFragment fragment = new EditCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which attaches the injected presenter.
        fragmentComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_card, container, false);
        ButterKnife.bind(this, view);
        mEditCardPresenter.attachView(this);

        // The arguments must carry the card under PAYMENT_CARD_BUNDLE; without it mCard is null
        // and the next line throws.
        mCard = getArguments().getParcelable(PaymentFragment.PAYMENT_CARD_BUNDLE);
        mEtCardName.setText(mCard.getName());
        // A missing PARAM_IS_DELETE reads as false, which keeps the delete button hidden.
        mBtnDelete.setVisibility(getArguments().getBoolean(PaymentFragment.PARAM_IS_DELETE)
                ? View.VISIBLE : View.GONE);

        setListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        mEditCardPresenter.detachView();
        super.onDestroyView();
    }

    private void setListeners() {
        mBtnSave.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                showProgressDialog();
                // Sends the card's profile, its name as it was loaded, and the text now in the
                // field.
                mEditCardPresenter.updatePaymentType(mCard.getProfile(), mCard.getName(),
                        mEtCardName.getText().toString());
            }
        });

        mBtnDelete.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                showProgressDialog();
                mEditCardPresenter.deletePayment(mCard.getProfile(), mCard.getName());
            }
        });

        ProgressViewKt.setProgressListener(getProgressViewImpl(), state -> {
            // The listener can fire after the fragment has left its activity; with no activity
            // there is nothing to close or to show a dialog on.
            if (getActivity() == null) return;
            if (state == AnimationState.STATE_TICK) {
                // The result is set before onBackPressed so it is already in place if that call
                // finishes the activity.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().onBackPressed();
            } else if (state == AnimationState.STATE_SAD && mApiError != null) {
                ErrorUtil.showApiError(getActivity(), mApiError, null);
                // Cleared so that a later sad state with no new error shows nothing instead of
                // repeating the old dialog.
                mApiError = null;
            }
        });
    }

    @Override
    public void setApiError(ApiError apiError) {
        mApiError = apiError;
    }

    @Override
    public void setDeleteFlag(int deleteFlag) {
        mDeleteFlag = deleteFlag;
    }

    @Override
    public String getScreenName() {
        return "Edit Card Screen";
    }
}

/*
 * Lets the user choose a card type from a radio group and registers it as a "creditcard" payment
 * type for the uuid taken from the fragment arguments. On success, the returned payment type is
 * appended to the UserProfile singleton's list, a second card-info request is started without
 * waiting for it, and the success animation plays. On failure, the parsed error is kept in
 * apiError before the failed animation starts, so that the progress listener finds it once the
 * animation reaches its sad state. The tick state hands control to the host activity's back
 * handling, and the sad state shows and then clears the stored error.
 */
package com.galrevio.app.ui.add_card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrevio.app.R;
import com.galrevio.app.data.DataManager;
import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.data.model.frogne.UserProfile;
import com.galrevio.app.data.model.moove.UserCardInfo;
import com.galrevio.app.ui.base.BaseFragment;
import com.galrevio.app.ui.base.ProgressViewKt;
import com.galrevio.app.ui.custom.DebouncedOnClickListener;
import com.galrevio.app.ui.custom.FontButton;
import com.galrevio.app.util.ErrorUtil;
import com.galrevio.app.util.NetworkUtil;
import com.galrevio.app.util.RxUtil;
import com.galrevio.mooveprogressview.AnimationState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class CardTypeFragment extends BaseFragment {

    /**
     * Argument key shared by newInstance and onCreateView.
     */
    public static final String PARAM_UUID = "uuid";

    @BindView(R.id.radio_group_card_type)
    RadioGroup mRgCardType;

    @BindView(R.id.btn_add_card)
    FontButton mBtnAddCard;

    @Inject
    DataManager mDataManager;

    private Disposable mDisposable;

    /**
     * Written by the request's error callback and read by the progress listener; set to null again
     * once it has been shown.
     */
    private ApiError apiError;

    /**
     * Read from arguments in onCreateView; stays null if the fragment has no arguments.
     */
    private String uuid;

    public static CardTypeFragment newInstance(String uuid) {

        Bundle args = new Bundle();
        args.putString(PARAM_UUID, uuid);
        CardTypeFragment fragment = new CardTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public CardTypeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_card_type, container, false);

        ButterKnife.bind(this, view);

        setListeners();
        // The click listener reads uuid only when the button is tapped, so setting it after
        // setListeners still reaches addCard.
        if (getArguments() != null) {
            uuid = getArguments().getString(PARAM_UUID);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Disposing here stops the pending request's callbacks from touching views that are about
        // to be released.
        RxUtil.dispose(mDisposable);
        super.onDestroyView();
    }

    private void setListeners() {
        mBtnAddCard.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                int selectedId = mRgCardType.getCheckedRadioButtonId();
                // The card type sent to the server is the tag of the checked radio button, turned
                // into a string; the tags come from the layout.
                String cardType = mRgCardType.findViewById(selectedId).getTag().toString();
                addCard(cardType, uuid);
            }
        });

        // Reacts to the shared progress view's end states: the tick closes the screen through
        // onBackPressed, and the sad face shows an error only if one was stored.
        ProgressViewKt.setProgressListener(getProgressViewImpl(), state -> {

            if (state == AnimationState.STATE_TICK) {

                if(getActivity() != null) {
                    getActivity().onBackPressed();
                }
            } else if (state == AnimationState.STATE_SAD) {

                if (apiError != null) {
                    showAddCardError();
                }
            }
        });
    }

    @Override
    public String getScreenName() {
        return "Card Type Screen";
    }

    private void addCard(String cardType, String uuid) {
        // Disposing any earlier request first means a repeated tap replaces the in-flight call
        // instead of running two.
        RxUtil.dispose(mDisposable);

        if (NetworkUtil.isNetworkConnected(getContext())) {

            showProgressDialog();
            mDisposable = mDataManager.addPaymentType("creditcard", cardType, uuid).subscribe(paymentType -> {
                // Keeps the cached profile in step with the server without reloading it.
                UserProfile.getInstance(getContext()).getPaymentTypes().add(paymentType);
                UserCardInfo.UserCardInfoModel userCardInfoModel = new UserCardInfo.UserCardInfoModel(
                        paymentType.getProfile(),
                        paymentType.getName(),
                        paymentType.getDefault(),
                        paymentType.getCardNo(),
                        paymentType.getType(),
                        UserProfile.getInstance(getContext()).getPhoneNo()
                );
                // Its Disposable is not stored, so disposing mDisposable does not cancel it, and
                // showSuccessAnimation runs without waiting for its result.
                mDataManager.mooveAddCard(new UserCardInfo(userCardInfoModel))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(()->{},throwable -> {

                        });
                showSuccessAnimation();

            }, e -> {
                // The error must be stored before the failed animation starts, because the
                // listener checks apiError when the sad state is reached.
                apiError = ErrorUtil.parseError(getContext(), e, "AddPayment");
                showFailedAnimation();
            }, () -> {

            });
        }
    }

    void showAddCardError() {
        ErrorUtil.showApiError(getActivity(), apiError, null);
        // Clearing the error means a later sad state without a new error shows nothing.
        apiError = null;
    }
}

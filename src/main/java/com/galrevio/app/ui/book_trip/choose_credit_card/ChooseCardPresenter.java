/*
 * Lists the user's stored payment cards and makes one of them the default. loadCards hands the
 * cached UserProfile payment types straight to the view. setDefaultCard first checks for a network
 * connection and then calls the data layer. Only when that call succeeds does it fire a second
 * default-card update and rewrite the default flags in the shared UserProfile, so a later
 * loadCards shows the new default. The single Disposable field links setDefaultCard to detachView.
 */
package com.galrevio.app.ui.book_trip.choose_credit_card;

import android.content.Context;
import android.widget.Toast;

import com.galrevio.app.data.DataManager;
import com.galrevio.app.data.model.frogne.PaymentType;
import com.galrevio.app.data.model.frogne.UserProfile;
import com.galrevio.app.data.model.moove.MooveCard;
import com.galrevio.app.injection.ApplicationContext;
import com.galrevio.app.ui.base.BasePresenter;
import com.galrevio.app.util.NetworkUtil;
import com.galrevio.app.util.RxUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class ChooseCardPresenter extends BasePresenter<ChooseCardMvpView> {

    private Context mContext;
    private DataManager mDataManager;
    /**
     * Tracks only the outer default-card request; each setDefaultCard call replaces it and
     * detachView disposes it.
     */
    private Disposable mDisposable;

    @Inject
    public ChooseCardPresenter(@ApplicationContext Context context, DataManager dataManager) {
        mContext = context;
        mDataManager = dataManager;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Disposing here stops a request still pending at detach from delivering its success or
        // error callback afterwards.
        RxUtil.dispose(mDisposable);
    }

    public void loadCards() {
        getMvpView().showCards(UserProfile.getInstance(mContext).getPaymentTypes());
    }

    /**
     * Reports the outcome through showSuccessAnimation or showFailedAnimation; when offline it
     * fails at once without calling the data layer.
     */
    public void setDefaultCard(String paymentToken, String cardNumber) {
        if (NetworkUtil.isNetworkConnected(mContext)) {
            // Cancels any earlier request before starting a new one, so at most one outer request
            // is tracked.
            RxUtil.dispose(mDisposable);
            mDisposable = mDataManager.setDefaultCard(paymentToken, cardNumber)
                .subscribe(() -> {
                    MooveCard mooveCard = new MooveCard(cardNumber, UserProfile.getInstance(mContext).getPhoneNo());
                    // Runs only after the first request succeeds; its result and errors are
                    // ignored and it is not stored in mDisposable.
                    mDataManager.mooveSetDefaultCard(mooveCard)

                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(() -> {

                            }, throwable -> {

                            });
                    // update the locally stored UserProfile
                    for (PaymentType card : UserProfile.getInstance(mContext).getPaymentTypes()) {
                        // Matches on the card name. With cards "1234" and "5678", choosing "5678"
                        // sets it as the default and clears "1234", so exactly one card matching
                        // the name ends up default.
                        card.setDefault(card.getName().equals(cardNumber));
                    }
                    if (isViewAttached()) {
                        getMvpView().showSuccessAnimation();
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        getMvpView().showFailedAnimation();
                        Toast.makeText(mContext, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
        } else {
            // Unlike the callbacks above, this branch does not check isViewAttached first.
            getMvpView().showFailedAnimation();
        }
    }

}

/*
 * Requests a registration code for a full phone number through DataManager and reports the outcome
 * to the view as progress, success or failure animations. It keeps at most one request
 * subscription, disposing the previous one before each new request and again on detachView.
 */
package com.galrevio.app.ui.profile.phone;

import android.content.Context;

import com.hbb20.CountryCodePicker;
import com.galrevio.app.data.DataManager;
import com.galrevio.app.injection.FragmentContext;
import com.galrevio.app.ui.base.BasePresenter;
import com.galrevio.app.util.NetworkUtil;
import com.galrevio.app.util.RxUtil;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class ProfilePhonePresenter extends BasePresenter<ProfilePhoneMvpView> {

    private Context mContext;
    private Disposable mDisposable;

    private DataManager mDataManager;

    @Inject
    public ProfilePhonePresenter(@FragmentContext Context context, DataManager dataManager) {
        mContext = context;
        mDataManager = dataManager;
    }

    @Override
    public void detachView() {
        super.detachView();
        RxUtil.dispose(mDisposable);
    }

    /**
     * Returns the picker's own validity check; an invalid number also turns the view's text red.
     */
    public boolean validatePhoneNumber(CountryCodePicker ccp) {
        boolean isPhoneNumberValid = ccp.isValidFullNumber();
        if (!isPhoneNumberValid) {
            getMvpView().setPhoneError();
            return false;
        }
        return true;
    }

    public void requestRegistrationCode(String fullNumberWithPlus) {
        // Cancels any earlier request so only the latest number's result reaches the view.
        RxUtil.dispose(mDisposable);
        if (NetworkUtil.isNetworkConnected(mContext)) {
            getMvpView().showProgressDialog();
            mDisposable = mDataManager.requestRegistrationCode(fullNumberWithPlus)
                    .subscribe(
                            () -> {
                                // Guards each callback in case the view was detached before the
                                // result arrived.
                                if (isViewAttached()) {
                                    getMvpView().showSuccessAnimation();
                                }
                            },
                            (error) -> {
                                if (isViewAttached()) {
                                    getMvpView().showFailedAnimation();
                                }
                            }
                    );
        } else {
            // With no connection no request is made and no progress dialog is shown first.
            getMvpView().showFailedAnimation();
        }

    }
}

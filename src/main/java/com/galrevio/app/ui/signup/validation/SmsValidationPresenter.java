/*
 * Runs the SMS code checks for SmsValidationMvpView. A four-character PIN from a visible view goes
 * to either the password-reset verification or the registration-code verification, and a login
 * verification is then followed by fetching the user profile and system config together. Results
 * reach the view as success or failure animations, with a parsed ApiError passed to the view when
 * one exists. One Disposable holds the current request: each verification disposes it before
 * starting, and detachView disposes it.
 */
package com.galrevio.app.ui.signup.validation;

import android.content.Context;
import android.util.Pair;

import com.galrevio.app.data.DataManager;
import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.data.model.frogne.SystemConfig;
import com.galrevio.app.data.model.frogne.UserProfile;
import com.galrevio.app.injection.FragmentContext;
import com.galrevio.app.ui.base.BasePresenter;
import com.galrevio.app.util.ErrorUtil;
import com.galrevio.app.util.NetworkUtil;
import com.galrevio.app.util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class SmsValidationPresenter extends BasePresenter<SmsValidationMvpView> {

    private DataManager mDataManager;
    private Context mContext;
    private Disposable mDisposable;

    @Inject
    public SmsValidationPresenter(@FragmentContext Context context, DataManager dataManager) {
        this.mContext = context;
        this.mDataManager = dataManager;

    }

    @Override
    public void detachView() {
        super.detachView();
        RxUtil.dispose(mDisposable);
    }

    void performActionOnPinSubmission(String pin, String accessToken) {
        // Any other length, e.g. "123" or "12345", is ignored without feedback, as is any entry
        // while the view is not visible.
        if (pin.length() == 4 && getMvpView().isVisibleToUser()) {
            getMvpView().showProgressDialog();

            if (getMvpView().getValidationType() == SmsValidationFragment.TYPE_FORGOT_PASSWORD) {
                resetPassword(getMvpView().getPhoneNumber(), pin);
            } else {
                verifyRegistrationCode(pin, accessToken);
            }
        }
    }

    public void verifyRegistrationCode(String pin, String accessToken) {
        // Disposing first cancels an earlier verification, so a quick second submission replaces
        // the first.
        RxUtil.dispose(mDisposable);

        // Offline, no request is made and the failure animation is shown at once.
        if (NetworkUtil.isNetworkConnected(mContext)) {

            mDisposable = mDataManager.verifyRegistrationCode(getMvpView().getPhoneNumber(), pin)
                    .subscribe(() -> {
                                if (isViewAttached()) {
                                    // Only a login needs the profile and config synced before
                                    // success is shown; other types succeed as soon as the code is
                                    // accepted.
                                    if (getMvpView().getValidationType() == SmsValidationFragment.TYPE_LOGIN) {
                                        syncUserInfo(accessToken);
                                    } else {
                                        getMvpView().showSuccessAnimation();
                                    }

                                }
                            }
                            , throwable -> {
                                // A null parse result still shows the failure, but the view then
                                // has no ApiError to display.
                                ApiError error = ErrorUtil.parseError(mContext, throwable);
                                if (error != null) {
                                    getMvpView().setApiError(error);
                                    getMvpView().showFailedAnimation();
                                } else {
                                    getMvpView().showFailedAnimation();
                                }
                            });
        } else {
            getMvpView().showFailedAnimation();
        }
    }

    public void resetPassword(String phoneNo, String code) {
        RxUtil.dispose(mDisposable);

        if (NetworkUtil.isNetworkConnected(mContext)) {

            mDisposable = mDataManager.forgotPasswordVerify(phoneNo, code)
                    .subscribe(() -> {
                                if (isViewAttached()) {
                                    getMvpView().showSuccessAnimation();
                                }
                            }
                            , throwable -> {
                                getMvpView().showFailedAnimation();
                                ApiError error = ErrorUtil.parseError(mContext, throwable);
                                if (error != null) {
                                    getMvpView().setApiError(error);
                                }
                            });
        } else {
            getMvpView().showFailedAnimation();
        }
    }

    private void syncUserInfo(String accessToken) {
        // The token is saved before the profile and config requests are made.
        mDataManager.saveAccessToken(accessToken);

        // zip pairs the first profile with the first config, so success waits for both and a
        // failure of either goes to the error callback. Storing the result in mDisposable lets
        // detachView cancel this sync.
        mDisposable = Observable.zip(mDataManager.getUserProfile(), mDataManager.getSystemConfig(), Pair::create)
                .subscribe(profileSystemConfigPair -> {
                            // Both results are stored before the success animation is requested.
                            UserProfile.setInstance(mContext, profileSystemConfigPair.first);
                            SystemConfig.setInstance(mContext, profileSystemConfigPair.second);
                            getMvpView().showSuccessAnimation();
                        }
                        , throwable -> getMvpView().showFailedAnimation()
                        , () -> {
                        });
    }
}

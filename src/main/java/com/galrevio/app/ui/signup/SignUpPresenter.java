/*
 * Drives the sign-up screen. signUp sends the entered fields through DataManager; on success it
 * keeps a backup of those fields and the returned access token, then callRequiredApis fetches the
 * user profile and system config together and stores both. The profile's first payment type is
 * passed to mooveAddCard before the view shows its success animation. The single mDisposable field
 * always holds the newest request chain, so a new sign-up or detaching the view disposes it. A
 * failure at either stage shows the failed animation, and a sign-up error also shows a title and
 * message when ErrorUtil can parse one.
 */
package com.galrevio.app.ui.signup;

import android.content.Context;
import android.util.Pair;

import com.galrevio.app.data.DataManager;
import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.data.model.frogne.PaymentType;
import com.galrevio.app.data.model.frogne.SystemConfig;
import com.galrevio.app.data.model.frogne.UserProfile;
import com.galrevio.app.data.model.moove.UserCardInfo;
import com.galrevio.app.injection.ApplicationContext;
import com.galrevio.app.ui.base.BasePresenter;
import com.galrevio.app.util.ErrorUtil;
import com.galrevio.app.util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class SignUpPresenter extends BasePresenter<SignUpMvpView> {
    /**
     * Holds one chain at a time: signUp sets it, then callRequiredApis overwrites it with the
     * follow-up requests.
     */
    private Disposable mDisposable;
    private Context mContext;
    private DataManager mDataManager;

    @Inject
    public SignUpPresenter(@ApplicationContext Context context, DataManager dataManager) {
        mContext = context;
        mDataManager = dataManager;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Disposing after the view detaches means a pending request no longer delivers its result
        // to this presenter.
        RxUtil.dispose(mDisposable);
    }

    public void signUp(String name, String phoneNumber, String regCode, String email, String password, String ccTicket) {
        // Disposing first means a repeated tap leaves only the newest sign-up request running.
        RxUtil.dispose(mDisposable);
        mDisposable = mDataManager.signUp(name, phoneNumber, regCode, email, password, ccTicket)
                .subscribe(accessToken -> {
                            // The backup and the token are both saved before callRequiredApis
                            // starts, so the follow-up requests begin only after the token is
                            // stored.
                            mDataManager.userBackup(name, phoneNumber, regCode, email, password, ccTicket);
                            mDataManager.saveAccessToken(accessToken.getAccessToken());

                            callRequiredApis();
                        },
                        throwable -> {
                            getMvpView().showFailedAnimation();
                            // parseError can return null; then the failed animation is the only
                            // feedback and no message is shown.
                            ApiError apiError = ErrorUtil.parseError(mContext, throwable);

                            if (apiError != null) {
                                getMvpView().showSignUpFailed(apiError.getTitle(), apiError.getMessage());
                            }
                        },
                        () -> {
                        });
    }

    public void callRequiredApis() {
        // Replaces mDisposable with this chain, so detachView disposes the follow-up requests
        // rather than the finished sign-up. zip emits only after both requests emit; if either
        // fails, the view shows the failure.
        mDisposable = Observable.zip(
                mDataManager.getUserProfile(),
                mDataManager.getSystemConfig(),
                (apiResponseUserProfile, apiResponseSystemConfig) -> Pair.create(
                        apiResponseUserProfile,
                        apiResponseSystemConfig))
                .subscribe(response -> {
                            UserProfile.setInstance(mContext, response.first);
                            SystemConfig.setInstance(mContext, response.second);
                            try {
                                // get(0) takes only the first payment type. An empty or null list
                                // throws here, and the catch below skips the card step but still
                                // reaches showSuccessAnimation.
                                PaymentType paymentType = response.first.getPaymentTypes().get(0);
                                UserCardInfo.UserCardInfoModel userCardInfoModel = new UserCardInfo.UserCardInfoModel(paymentType.getProfile(), paymentType.getName(), paymentType.getDefault(), paymentType.getCardNo(), paymentType.getType(), response.first.getPhoneNo());
                                UserCardInfo userCardInfo = new UserCardInfo(userCardInfoModel);
                                // This request is subscribed on its own and never stored in
                                // mDisposable, so detachView does not dispose it. Its completion
                                // and error handlers both do nothing.
                                mDataManager.mooveAddCard(userCardInfo)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(() -> {
                                        }, throwable -> {
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs whether or not the card step threw, so success depends only on
                            // the zipped profile and config requests.
                            getMvpView().showSuccessAnimation();
                        },
                        throwable -> getMvpView().showFailedAnimation(),
                        () -> {
                        });
    }
}

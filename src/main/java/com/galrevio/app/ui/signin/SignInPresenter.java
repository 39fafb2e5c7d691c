/*
 * Drives the sign-in screen: it checks the entered phone number and password, logs in through
 * DataManager, and on success asks the server to send a registration code to the same phone before
 * reporting success to the view. The code tracks one request chain at a time in mDisposable. Each
 * step disposes the previous subscription before storing its own, and detachView disposes whatever
 * is left. The login's access token is kept in the callback and handed to the view only after the
 * code request completes.
 */
package com.galrevio.app.ui.signin;

import android.content.Context;

import com.hbb20.CountryCodePicker;
import com.galrevio.app.analytics.Analytics;
import com.galrevio.app.analytics.EventsKt;
import com.galrevio.app.data.DataManager;
import com.galrevio.app.data.model.frogne.AccessToken;
import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.data.model.frogne.InitApisResponse;
import com.galrevio.app.data.model.frogne.SystemConfig;
import com.galrevio.app.data.model.frogne.UserProfile;
import com.galrevio.app.injection.ApplicationContext;
import com.galrevio.app.ui.base.BasePresenter;
import com.galrevio.app.util.ErrorUtil;
import com.galrevio.app.util.NetworkUtil;
import com.galrevio.app.util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.net.HttpURLConnection;

import javax.inject.Inject;

import retrofit2.HttpException;

public class SignInPresenter extends BasePresenter<SignInMvpView> {

    private Context mContext;
    private DataManager mDataManager;
    /**
     * Holds the current subscription, which is either the login or the registration-code request
     * that follows it.
     */
    private Disposable mDisposable;

    @Inject
    SignInPresenter(@ApplicationContext Context context, DataManager dataManager) {
        this.mContext = context;
        this.mDataManager = dataManager;
    }

    @Override
    public void detachView() {
        super.detachView();
        // A sign-in still in flight is dropped, so it cannot call back into a destroyed view.
        RxUtil.dispose(mDisposable);
    }

    /**
     * Stops at the first failing check and tells the view which one failed. The phone is checked
     * first, so with both fields empty only the phone error shows. password must not be null.
     */
    boolean validateCredentials(CountryCodePicker ccPicker, String password) {
        if (!ccPicker.isValidFullNumber()) {
            getMvpView().showPhoneRequiredError();
            return false;
        }

        if (password.isEmpty()) {
            getMvpView().showPasswordRequiredError();
            return false;
        }

        return true;
    }


    void signIn(String phoneNumber, String password) {
        // Sent before the network check, so a tap while offline is counted too.
        Analytics.INSTANCE.trackEvent(EventsKt.trackEvent("SignIn", "Clicked", "1"));

        // Cancels an earlier sign-in that is still running, so a double tap does not leave two
        // login chains reporting to the view.
        RxUtil.dispose(mDisposable);

        // When offline, no request is made and no progress dialog is shown; only the no-connection
        // error appears.
        if (NetworkUtil.isNetworkConnected(mContext)) {

            getMvpView().showProgressDialog();

            mDisposable = mDataManager.login(phoneNumber, password)
                    .subscribe(
                            accessToken -> {
                                // The token is not stored here. It is carried into the code
                                // request and reaches the view only if that request succeeds.
                                requestRegistrationCode(phoneNumber, accessToken.getAccessToken());
                            },
                            throwable -> {
                                // A parsed API error goes to the view. Only when nothing could be
                                // parsed and the server answered 401 is the stored access token
                                // cleared. Every failure then ends with the failed animation.
                                ApiError apiError = ErrorUtil.parseError(mContext, throwable);
                                if (apiError != null) {
                                    getMvpView().setApiError(apiError);
                                } else if ((throwable instanceof HttpException) && ((HttpException) throwable).code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                    AccessToken.clear(mContext);
                                }

                                getMvpView().showFailedAnimation();

                            }, () -> {
                            }
                    );
        } else {
            getMvpView().showNoInternetConnectionError();
        }
    }

    private void requestRegistrationCode(String phoneNumber, String accessToken) {
        // Spaces are stripped for the request, e.g. "+1 555 0100" becomes "+15550100".
        String phone = phoneNumber.replace(" ", "");
        // Releases the login subscription so that mDisposable refers to the request that is still
        // running, which detachView can then cancel.
        RxUtil.dispose(mDisposable);
        mDisposable = mDataManager.requestRegistrationCode(phone)
                .subscribe(
                        () -> {
                            // Both callbacks check the view, since it may be gone by the time the
                            // request finishes.
                            if (isViewAttached()) {
                                getMvpView().setAccessToken(accessToken);
                                getMvpView().showSuccessAnimation();
                            }
                        },
                        throwable -> {
                            if (isViewAttached()) {
                                getMvpView().showFailedAnimation();
                            }
                        });
    }

    /**
     * Fetches the user profile and system config together. zip emits once both have emitted, and
     * an error from either goes to the failure callback.
     */
    private void callRequiredApis() {
        mDisposable = Observable.zip(mDataManager.getUserProfile(), mDataManager.getSystemConfig(),
                (profile, systemConfig) -> new InitApisResponse(profile, systemConfig))
                .subscribe(
                        initApisResponse -> {
                            getMvpView().showSuccessAnimation();
                            // The success animation starts before the two instances are saved.
                            UserProfile.setInstance(mContext, initApisResponse.getUserProfile());
                            SystemConfig.setInstance(mContext, initApisResponse.getSystemConfig());
                        },
                        throwable -> getMvpView().showFailedAnimation(),
                        () -> {
                        }
                );
    }
}

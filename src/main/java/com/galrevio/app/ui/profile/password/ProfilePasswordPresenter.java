/*
 * Sends PIN operations to DataManager and reports the outcome to the attached
 * ProfilePasswordMvpView. Verify, reset and delete each dispose the previous request, check the
 * network, show progress and subscribe. On success each plays the success animation; on failure
 * each stores the parsed error, plays the failed animation and clears the PIN fields. Without a
 * network only a no-internet dialog is shown.
 */
package com.galrevio.app.ui.profile.password;

import android.app.Activity;
import android.content.Context;

import com.galrevio.app.data.DataManager;
import com.galrevio.app.injection.FragmentContext;
import com.galrevio.app.ui.base.BasePresenter;
import com.galrevio.app.util.DialogFactory;
import com.galrevio.app.util.ErrorUtil;
import com.galrevio.app.util.NetworkUtil;
import com.galrevio.app.util.RxUtil;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class ProfilePasswordPresenter extends BasePresenter<ProfilePasswordMvpView> {

    private DataManager mDataManager;
    private Context mContext;
    /**
     * Holds only the latest request; starting any operation disposes the previous one, so its
     * callbacks no longer reach the view.
     */
    private Disposable mDisposable;

    @Inject
    public ProfilePasswordPresenter(@FragmentContext Context context, DataManager dataManager) {
        mContext = context;
        mDataManager = dataManager;
    }

    public void verifyPassword(Activity activity, String password) {
        RxUtil.dispose(mDisposable);
        if (NetworkUtil.isNetworkConnected(mContext)) {
            getMvpView().showProgressDialog();
            mDisposable = mDataManager.verifyUserPassword(password).subscribe(() -> {
                // Callbacks check isViewAttached because a request can finish after detachView.
                // The PIN is marked verified before refreshView, so the next four-digit entry
                // moves to the confirmation step.
                if (isViewAttached()) {
                    getMvpView().showSuccessAnimation();
                    getMvpView().setIsPasswordVerified(true);
                    getMvpView().refreshView();
                    getMvpView().setToolBarLabel();
                }
            }, e -> {
                if (isViewAttached()) {
                    getMvpView().setIsPasswordVerified(false);
                    // setApiError runs before showFailedAnimation, so the error is already stored
                    // when the fragment's sad-state listener opens the dialog.
                    getMvpView().setApiError(ErrorUtil.parseError(mContext, e));
                    getMvpView().showFailedAnimation();
                    getMvpView().setPasswordFieldOnError();
                }
            });
        } else {
            DialogFactory.showNoInternetConnectionErrorDialog(activity);
        }
    }

    public void resetPassword(Activity activity, String pinCode, String phoneNo, String regCode) {
        RxUtil.dispose(mDisposable);
        if (NetworkUtil.isNetworkConnected(mContext)) {
            getMvpView().showProgressDialog();
            // The new PIN goes out with the phone number and code taken from the fragment's
            // arguments.
            mDisposable = mDataManager.forgotPasswordResend(pinCode, phoneNo, regCode).subscribe(() -> {
                if (isViewAttached()) {
                    getMvpView().showSuccessAnimation();
                }
            }, e -> {
                if (isViewAttached()) {
                    getMvpView().setApiError(ErrorUtil.parseError(mContext, e));
                    getMvpView().showFailedAnimation();
                    getMvpView().setPasswordFieldOnError();
                }
            });
        } else {
            DialogFactory.showNoInternetConnectionErrorDialog(activity);
        }
    }

    public void deleteAccount(Activity activity, String password) {
        RxUtil.dispose(mDisposable);
        if (NetworkUtil.isNetworkConnected(mContext)) {
            getMvpView().showProgressDialog();
            // The response value is ignored; any successful emission counts as a deletion.
            mDisposable = mDataManager.deleteAccount(password).subscribe(response -> {
                if (isViewAttached()) {
                    getMvpView().showSuccessAnimation();
                }
            }, e -> {
                if (isViewAttached()) {
                    getMvpView().setApiError(ErrorUtil.parseError(mContext, e));
                    getMvpView().showFailedAnimation();
                    getMvpView().setPasswordFieldOnError();
                }
            });
        } else {
            DialogFactory.showNoInternetConnectionErrorDialog(activity);
        }
    }
}

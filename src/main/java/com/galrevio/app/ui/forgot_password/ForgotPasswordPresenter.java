/*
 * Sends a password-reset request for a phone number and reports the outcome to the attached view.
 * Only one request is held at a time in mDisposable, and it is disposed on detach.
 */
package com.galrevio.app.ui.forgot_password;

import android.content.Context;

import com.galrevio.app.R;
import com.galrevio.app.data.DataManager;
import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.injection.ApplicationContext;
import com.galrevio.app.ui.base.BasePresenter;
import com.galrevio.app.util.ErrorUtil;
import com.galrevio.app.util.NetworkUtil;
import com.galrevio.app.util.RxUtil;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class ForgotPasswordPresenter extends BasePresenter<ForgotPasswordMvpView> {

    private Context mContext;
    private DataManager mDataManager;
    private Disposable mDisposable;

    @Inject
    public ForgotPasswordPresenter(@ApplicationContext Context context, DataManager dataManager) {
        mContext = context;
        mDataManager = dataManager;
    }

    @Override
    public void detachView() {
        super.detachView();
        RxUtil.dispose(mDisposable);
    }

    public void forgotPassword(String phoneNumber){
        // Dropping the previous request means only the reply for the latest number reaches the
        // view.
        RxUtil.dispose(mDisposable);
        if(NetworkUtil.isNetworkConnected(mContext)) {
            // The progress dialog appears only once a connection is confirmed; offline, a
            // no-internet dialog is shown instead.
            getMvpView().showProgressDialog();
            mDisposable = mDataManager.forgotPassword(phoneNumber)
                    .subscribe(() -> {
                        // Both callbacks check isViewAttached because the reply can arrive after
                        // the dialog has gone.
                        if(isViewAttached()){
                            getMvpView().showAnimationSuccess();
                        }
                    }, error -> {
                        if(!isViewAttached()){
                            return;
                        }

                        ApiError apiError = ErrorUtil.parseError(mContext, error);
                        // A parsed ApiError is shown in a dialog; when parsing yields null, the
                        // failure animation shows a generic server-error string.
                        if(apiError != null){
                            getMvpView().showErrorDialog(apiError);
                        }else{
                            getMvpView().showAnimationFailed(mContext.getString(R.string.label_server_error));
                        }
                    });
        } else {
            getMvpView().showNoInternetConnectionError();
        }
    }
}

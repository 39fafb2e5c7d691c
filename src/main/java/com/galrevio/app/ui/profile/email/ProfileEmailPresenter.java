/*
 * Checks an email locally and then, when the network is connected, with DataManager.verifyEmail,
 * and reports the result to the attached ProfileEmailMvpView. At most one subscription is kept in
 * mDisposable, and it is disposed both when a new request starts and in detachView.
 */
package com.galrevio.app.ui.profile.email;

import android.content.Context;

import com.galrevio.app.data.DataManager;
import com.galrevio.app.injection.FragmentContext;
import com.galrevio.app.ui.base.BasePresenter;
import com.galrevio.app.util.ErrorUtil;
import com.galrevio.app.util.NetworkUtil;
import com.galrevio.app.util.RxUtil;
import com.galrevio.app.util.TextUtil;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class ProfileEmailPresenter extends BasePresenter<ProfileEmailMvpView> {

    private Context mContext;
    private DataManager mDataManager;
    private Disposable mDisposable;

    @Inject
    public ProfileEmailPresenter(@FragmentContext Context context, DataManager dataManager) {
        mContext = context;
        mDataManager = dataManager;
    }

    @Override
    public void detachView() {
        super.detachView();
        RxUtil.dispose(mDisposable);
    }

    public void verifyEmail(String email) {
        // Disposing first means a repeated Done press cancels the earlier request, so only the
        // latest result reaches the view.
        RxUtil.dispose(mDisposable);
        checkViewAttached();
        if (TextUtil.isValidEmail(email)) {
            if (NetworkUtil.isNetworkConnected(mContext)) {
                getMvpView().showProgressDialog();
                mDisposable = mDataManager.verifyEmail(email)
                        .subscribe(() -> {
                            if (isViewAttached())
                                getMvpView().showSuccessAnimation();
                        }, throwable -> {
                            // Results that arrive after detach are dropped. On failure the error
                            // is stored before the failed animation starts, so it is already set
                            // when the fragment's sad-state handler reads it.
                            if (!isViewAttached())
                                return;
                            getMvpView().setApiError(ErrorUtil.parseError(mContext, throwable));
                            getMvpView().showFailedAnimation();
                            getMvpView().setEmailError();
                        });
            }
        } else {
            getMvpView().setEmailError();
        }
    }
}

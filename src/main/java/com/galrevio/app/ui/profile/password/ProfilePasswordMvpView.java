/*
 * Callbacks ProfilePasswordPresenter uses to update the PIN screen after verify, reset or delete
 * requests; the progress and animation calls it also makes come from MvpView.
 */
package com.galrevio.app.ui.profile.password;

import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.ui.base.MvpView;

public interface ProfilePasswordMvpView extends MvpView {

    void hideConfirmedPev();

    void setPasswordFieldOnError();

    void refreshView();

    void setErrorPin();

    void isValidPinNavigation(String strPin);

    void setOldPassword(String strPin);

    void setIsPasswordVerified(boolean verified);

    void setEnteredPinViews();

    void setToolBarLabel();

    void setApiError(ApiError apiError);

    void showApiErrorDialog();

    void showVerificationFailed();
}

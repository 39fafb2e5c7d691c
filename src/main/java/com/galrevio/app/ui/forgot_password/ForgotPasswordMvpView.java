/*
 * Callbacks the forgot-password presenter uses to drive its screen: validation and API errors,
 * progress and result animations, keyboard, connectivity, and moving on to the next step.
 */
package com.galrevio.app.ui.forgot_password;

import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.ui.base.MvpView;

public interface ForgotPasswordMvpView extends MvpView {

    void showPhoneRequiredError();

    void showErrorDialog(ApiError apiError);

    void gotoPasswordSetView();

    void showProgressDialog();

    void showAnimationSuccess();

    void showAnimationFailed(String error);

    void showKeyboard();

    void hideKeyboard();

    void showNoInternetConnectionError();
}

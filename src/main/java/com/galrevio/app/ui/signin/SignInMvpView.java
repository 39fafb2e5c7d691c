/*
 * Operations the sign-in presenter calls on its view: error dialogs for a missing phone number or
 * password, success and failure outcomes, keyboard control, and setters for the access token and
 * API error.
 */
package com.galrevio.app.ui.signin;

import android.content.Context;

import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.ui.base.MvpView;

public interface SignInMvpView extends MvpView {

    void showPhoneRequiredError();

    void showPasswordRequiredError();

    void showSignInSuccess(Context context, String phoneNumber);

    void showSignInFailed(String title, String message);

    void showForgotPasswordDialog();

    void showKeyboard();

    void hideKeyboard();

    void setAccessToken(String accessToken);

    void setApiError(ApiError error);

    void showNoInternetConnectionError();
}

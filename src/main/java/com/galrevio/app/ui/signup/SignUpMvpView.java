/*
 * Operations the sign-up screen offers its presenter: setup, page navigation, and progress and
 * result feedback. Three of the methods restate MvpView's progress and animation calls.
 */
package com.galrevio.app.ui.signup;

import com.galrevio.app.ui.base.MvpView;

public interface SignUpMvpView extends MvpView {

    void setListeners();

    void setUpToolbar();

    void setToolbarLabel(String pageTitle);

    void setupAndLoadIntroPager();

    @Override
    void showProgressDialog();

    @Override
    void showSuccessAnimation();

    @Override
    void showFailedAnimation();

    void showSignUpSuccess();

    void showKeyboard();

    void showSignUpFailed(String title, String message);

    void changeNextPage();

    void changePreviousPage();

}

/*
 * Callbacks SmsValidationPresenter uses to read the screen's state and report results;
 * SmsValidationFragment implements it.
 */
package com.galrevio.app.ui.signup.validation;

import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.ui.base.MvpView;

public interface SmsValidationMvpView extends MvpView {

    String getPhoneNumber();

    void showVerificationSuccess();

    void setValidationSuccess();

    @SmsValidationFragment.ValidationType
    int getValidationType();

    boolean isVisibleToUser();

    void showVerificationFailed();

    void setApiError(ApiError apiError);
}

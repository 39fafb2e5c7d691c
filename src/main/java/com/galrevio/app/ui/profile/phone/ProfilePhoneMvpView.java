/*
 * Callbacks a presenter uses to flag number errors and move on after a code request.
 */
package com.galrevio.app.ui.profile.phone;

import com.galrevio.app.ui.base.MvpView;

public interface ProfilePhoneMvpView extends MvpView {

    void setPhoneError();

    void clearPhoneError();

    void sendVerificationCodeSuccess();

    boolean isResetPassword();

    void gotoSmsValidationOnSuccess(String phoneNumber);
}

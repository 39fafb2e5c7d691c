/*
 * Lists what the dialog component offers: one inject method for each of four dialog fragment
 * types, plus two accessors for progress UI. It depends on ApplicationComponent, uses
 * DialogFragmentModule and is scoped with PerActivity, and DaggerDialogFragmentComponent
 * implements it.
 */
package com.galrevio.app.injection.component;

import com.galrevio.app.injection.PerActivity;
import com.galrevio.app.injection.module.DialogFragmentModule;
import com.galrevio.app.ui.book_trip.choose_credit_card.ChooseCardDialogFragment;
import com.galrevio.app.ui.common.MooveProgressViewImpl;
import com.galrevio.app.ui.common.custom_dialogs.MooveProgressDialog;
import com.galrevio.app.ui.forgot_password.ForgotPasswordDialogFragment;
import com.galrevio.app.ui.rate_driver.RateDriverDialogFragment;
import com.galrevio.app.ui.signin.SignInDialogFragment;

import dagger.Component;

/**
 * This component injects dependencies into the dialog fragments
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = DialogFragmentModule.class)
public interface DialogFragmentComponent {

    void inject(SignInDialogFragment signInDialogFragment);

    void inject(ForgotPasswordDialogFragment forgotPasswordDialogFragment);

    void inject(ChooseCardDialogFragment chooseCardDialogFragment);

    void inject(RateDriverDialogFragment rateDriverDialogFragment);

    /**
     * Each call gives a new dialog built from the module's context.
     */
    MooveProgressDialog mooveProgressDialog();

    /**
     * Returns one view object that is kept for each component instance.
     */
    MooveProgressViewImpl mooveProgressViewImpl();
}

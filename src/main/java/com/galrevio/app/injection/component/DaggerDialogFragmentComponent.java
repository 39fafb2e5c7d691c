/*
 * Gives the sign-in, forgot-password, choose-card and rate-driver dialog fragments their
 * presenters and helpers. The context and data manager for presenters come from an
 * ApplicationComponent, and the progress dialog's context comes from a DialogFragmentModule. A
 * caller gets an instance through Builder, which requires both parts, and then calls the inject
 * method that matches the fragment type. Each inject call builds new presenters, so two fragments
 * never share one. The only state kept across calls is a provider chain set up once by the
 * constructor, and its last link holds a single MooveProgressViewImpl for the life of this
 * component.
 */
package com.galrevio.app.injection.component;

import android.content.Context;

import com.galrevio.app.injection.module.DialogFragmentModule;
import com.galrevio.app.injection.module.DialogFragmentModule_ProvidesContextFactory;
import com.galrevio.app.ui.book_trip.choose_credit_card.ChooseCardAdapter;
import com.galrevio.app.ui.book_trip.choose_credit_card.ChooseCardDialogFragment;
import com.galrevio.app.ui.book_trip.choose_credit_card.ChooseCardDialogFragment_MembersInjector;
import com.galrevio.app.ui.book_trip.choose_credit_card.ChooseCardPresenter;
import com.galrevio.app.ui.common.MooveProgressViewImpl;
import com.galrevio.app.ui.common.MooveProgressViewImpl_Factory;
import com.galrevio.app.ui.common.custom_dialogs.MooveProgressDialog;
import com.galrevio.app.ui.common.custom_dialogs.MooveProgressDialog_Factory;
import com.galrevio.app.ui.forgot_password.ForgotPasswordDialogFragment;
import com.galrevio.app.ui.forgot_password.ForgotPasswordDialogFragment_MembersInjector;
import com.galrevio.app.ui.forgot_password.ForgotPasswordPresenter;
import com.galrevio.app.ui.rate_driver.RateDriverDialogFragment;
import com.galrevio.app.ui.rate_driver.RateDriverDialogFragment_MembersInjector;
import com.galrevio.app.ui.rate_driver.RateDriverPresenter;
import com.galrevio.app.ui.signin.SignInDialogFragment;
import com.galrevio.app.ui.signin.SignInDialogFragment_MembersInjector;
import com.galrevio.app.ui.signin.SignInPresenter;
import com.galrevio.app.ui.signin.SignInPresenter_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerDialogFragmentComponent implements DialogFragmentComponent {
  /**
   * Asked again for context and dataManager every time a presenter is built, with no caching here;
   * if either call returns null, checkNotNull throws NullPointerException with the quoted message.
   */
  private final ApplicationComponent applicationComponent;

  /**
   * Kept so that mooveProgressDialog can read the module's context directly instead of going
   * through providesContextProvider.
   */
  private final DialogFragmentModule dialogFragmentModule;

  /**
   * These three fields are set by initialize, not by the constructor assignments, and each
   * provider wraps the one declared above it.
   */
  private Provider<Context> providesContextProvider;
  private Provider<MooveProgressDialog> mooveProgressDialogProvider;
  private Provider<MooveProgressViewImpl> mooveProgressViewImplProvider;

  /**
   * The two final fields are assigned before initialize runs, although initialize reads only its
   * parameters.
   */
  private DaggerDialogFragmentComponent(DialogFragmentModule dialogFragmentModuleParam,
      ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    this.dialogFragmentModule = dialogFragmentModuleParam;
    initialize(dialogFragmentModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new presenter on each call from the application context and data manager, so every
   * injected fragment gets its own instance.
   */
  private SignInPresenter getSignInPresenter() {
    return SignInPresenter_Factory.newInstance(
        Preconditions.checkNotNull(
            applicationComponent.context(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.dataManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Same inputs and null checks as getSignInPresenter, but it calls the constructor directly.
   */
  private ForgotPasswordPresenter getForgotPasswordPresenter() {
      return new ForgotPasswordPresenter(
              Preconditions.checkNotNull(
                      applicationComponent.context(),
                      "Cannot return null from a non-@Nullable component method"),
              Preconditions.checkNotNull(
                      applicationComponent.dataManager(),
                      "Cannot return null from a non-@Nullable component method"));
  }

  private ChooseCardPresenter getChooseCardPresenter() {
        return new ChooseCardPresenter(
                Preconditions.checkNotNull(
                        applicationComponent.context(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(
                        applicationComponent.dataManager(),
                        "Cannot return null from a non-@Nullable component method"));
    }
  private RateDriverPresenter getRateDriverPresenter() {
      return new RateDriverPresenter(
              Preconditions.checkNotNull(
                      applicationComponent.context(),
                      "Cannot return null from a non-@Nullable component method"),
              Preconditions.checkNotNull(
                      applicationComponent.dataManager(),
                      "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final DialogFragmentModule dialogFragmentModuleParam,
      final ApplicationComponent applicationComponentParam) {
    // The order is required: the dialog factory takes the context provider and the view factory
    // takes the dialog provider, so each must exist before the next one is created.
    this.providesContextProvider =
        DialogFragmentModule_ProvidesContextFactory.create(dialogFragmentModuleParam);
    this.mooveProgressDialogProvider =
        MooveProgressDialog_Factory.create(providesContextProvider);
    // DoubleCheck keeps the first value that get returns, so every mooveProgressViewImpl call on
    // this component returns that one object and builds its dialog only once; the plain dialog
    // provider does no caching itself.
    this.mooveProgressViewImplProvider =
        DoubleCheck.provider(
            MooveProgressViewImpl_Factory.create(mooveProgressDialogProvider));
  }

  @Override
  public void inject(SignInDialogFragment signInDialogFragment) {
    injectSignInDialogFragment(signInDialogFragment);
  }

  @Override
  public void inject(ForgotPasswordDialogFragment forgotPasswordDialogFragment) {
       injectForgotPasswordDialogFragment(forgotPasswordDialogFragment);
  }

  @Override
  public void inject(ChooseCardDialogFragment chooseCardDialogFragment) {
      injectChooseCardDialogFragment(chooseCardDialogFragment);
  }

  @Override
  public void inject(RateDriverDialogFragment rateDriverDialogFragment) {
      injectRateDriverDialogFragment(rateDriverDialogFragment);
  }
  /**
   * Returns a new dialog on every call, using the DialogFragmentModule's context; it is a separate
   * object from the dialog held by the cached MooveProgressViewImpl.
   */
  @Override
  public MooveProgressDialog mooveProgressDialog() {
    return new MooveProgressDialog(
        DialogFragmentModule_ProvidesContextFactory.providesContext(
            this.dialogFragmentModule));
  }
  @Override
  public MooveProgressViewImpl mooveProgressViewImpl() {
    return mooveProgressViewImplProvider.get();
  }

  private SignInDialogFragment injectSignInDialogFragment(SignInDialogFragment instance) {
    SignInDialogFragment_MembersInjector.injectMSignInPresenter(instance, getSignInPresenter());
    return instance;
  }

    private ForgotPasswordDialogFragment injectForgotPasswordDialogFragment(ForgotPasswordDialogFragment instance) {
        ForgotPasswordDialogFragment_MembersInjector.injectMForgotPasswordPresenter(instance, getForgotPasswordPresenter());
        // The forgot-password fragment gets a progress dialog of its own from mooveProgressDialog,
        // separate from the one inside the shared view.
        ForgotPasswordDialogFragment_MembersInjector.injectMProgressDialog(instance, mooveProgressDialog());
        return instance;
    }

  private ChooseCardDialogFragment injectChooseCardDialogFragment(ChooseCardDialogFragment instance) {
      ChooseCardDialogFragment_MembersInjector.injectMPresenter(instance, getChooseCardPresenter());
      // A new adapter is made with no arguments for each injected fragment.
      ChooseCardDialogFragment_MembersInjector.injectMCardsAdapter(instance, new ChooseCardAdapter());
      return instance;
  }
    private RateDriverDialogFragment injectRateDriverDialogFragment(RateDriverDialogFragment instance) {
        RateDriverDialogFragment_MembersInjector.injectMRateDriverPresenter(instance, getRateDriverPresenter());
        return instance;
    }


  public static final class Builder {
    private DialogFragmentModule dialogFragmentModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when either part was never set, so both
     * setters must be called before build.
     */
    public DialogFragmentComponent build() {
      Preconditions.checkBuilderRequirement(dialogFragmentModule, DialogFragmentModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerDialogFragmentComponent(dialogFragmentModule, applicationComponent);
    }

    public Builder dialogFragmentModule(DialogFragmentModule dialogFragmentModule) {
      // A null argument fails here right away with NullPointerException instead of later in build.
      this.dialogFragmentModule = Preconditions.checkNotNull(dialogFragmentModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}

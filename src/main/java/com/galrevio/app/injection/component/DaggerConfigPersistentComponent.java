/*
 * Implements ConfigPersistentComponent. Its Builder requires an ApplicationComponent, and each
 * activityComponent call returns a new ActivityComponentImpl bound to the given ActivityModule.
 * The inner class builds presenters fresh for every injection, taking the activity context from
 * the module and DataManager or the application context from the parent component, and writes them
 * into activity fields through the MembersInjector helpers. MooveProgressViewImpl is the only
 * object cached, once per ActivityComponentImpl. Five inject overloads have empty bodies, so those
 * activities get nothing from this graph.
 */
package com.galrevio.app.injection.component;

import android.content.Context;

import com.galrevio.app.injection.module.ActivityModule;
import com.galrevio.app.injection.module.ActivityModule_ProvidesContextFactory;
import com.galrevio.app.ui.LaunchActivity;
import com.galrevio.app.ui.LaunchActivity_MembersInjector;
import com.galrevio.app.ui.book_trip.BookTripActivity;
import com.galrevio.app.ui.book_trip.BookTripActivity_MembersInjector;
import com.galrevio.app.ui.book_trip.BookTripPresenter;
import com.galrevio.app.ui.book_trip.BookTripPresenter_Factory;
import com.galrevio.app.ui.common.MooveProgressViewImpl;
import com.galrevio.app.ui.common.MooveProgressViewImpl_Factory;
import com.galrevio.app.ui.common.custom_dialogs.MooveProgressDialog;
import com.galrevio.app.ui.common.custom_dialogs.MooveProgressDialog_Factory;
import com.galrevio.app.ui.edit_card.EditCardActivity;
import com.galrevio.app.ui.edit_profile.EditProfileActivity;
import com.galrevio.app.ui.favourite_addresses.FavouriteAddressesActivity;
import com.galrevio.app.ui.launch.LaunchActivityKt;
import com.galrevio.app.ui.launch.LaunchActivityKt_MembersInjector;
import com.galrevio.app.ui.launch.LaunchPresenterKt;
import com.galrevio.app.ui.monitor_trip.MonitorTripActivity;
import com.galrevio.app.ui.monitor_trip.MonitorTripActivity_MembersInjector;
import com.galrevio.app.ui.monitor_trip.MonitorTripPresenter;
import com.galrevio.app.ui.monitor_trip.MonitorTripPresenter_Factory;
import com.galrevio.app.ui.news.NewsActivity;
import com.galrevio.app.ui.news.NewsActivity_MembersInjector;
import com.galrevio.app.ui.payment.PaymentActivity;
import com.galrevio.app.ui.signup.SignUpActivity;
import com.galrevio.app.ui.signup.SignUpActivity_MembersInjector;
import com.galrevio.app.ui.signup.SignUpPresenter;
import com.galrevio.app.ui.signup.tos.TOSActivity;
import com.galrevio.app.ui.trip_detail.TripDetailActivity;
import com.galrevio.app.ui.trip_detail.TripDetailActivity_MembersInjector;
import com.galrevio.app.ui.trip_detail.TripDetailPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerConfigPersistentComponent implements ConfigPersistentComponent {
  /**
   * The parent graph, reached only through its provision methods. Each result is null-checked
   * because the interface does not promise non-null values.
   */
  private final ApplicationComponent applicationComponent;

  private DaggerConfigPersistentComponent(Builder builder) {
    this.applicationComponent = builder.applicationComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call builds a new ActivityComponentImpl with its own cache, so two calls, even with the
   * same module, yield two different MooveProgressViewImpl objects.
   */
  @Override
  public ActivityComponent activityComponent(ActivityModule activityModule) {
    // A null module throws NullPointerException here, before any provider is wired.
    Preconditions.checkNotNull(activityModule);
    return new ActivityComponentImpl(activityModule);
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    public ConfigPersistentComponent build() {
      // Throws IllegalStateException when no ApplicationComponent was supplied, since every
      // injection reads from it.
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerConfigPersistentComponent(this);
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private final class ActivityComponentImpl implements ActivityComponent {
    /**
     * Unscoped: each get() asks the module for the activity context again.
     */
    private Provider<Context> providesContextProvider;

    private Provider<MooveProgressDialog> mooveProgressDialogProvider;

    /**
     * The only provider cached by DoubleCheck in this graph, once per ActivityComponentImpl.
     */
    private Provider<MooveProgressViewImpl> mooveProgressViewImplProvider;

    /**
     * Kept so the presenter getters and mooveProgressDialog can call the module's provide method
     * directly.
     */
    private final ActivityModule activityModule;

    private ActivityComponentImpl(ActivityModule activityModule) {
      this.activityModule = activityModule;
      initialize(activityModule);
    }

    /**
     * Builds a new presenter on every call, pairing the activity context with the DataManager from
     * the parent component.
     */
    private LaunchPresenterKt getLaunchPresenterKt() {
      return new LaunchPresenterKt(
          ActivityModule_ProvidesContextFactory.providesContext(activityModule),
          Preconditions.checkNotNull(
              applicationComponent.dataManager(),
              "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Unlike the launch, book-trip and monitor-trip presenters, this one receives the application
     * context from the parent rather than the activity context from the module.
     */
    private SignUpPresenter getSignUpPresenter() {
      return new SignUpPresenter(
          Preconditions.checkNotNull(
              applicationComponent.context(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              applicationComponent.dataManager(),
              "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Goes through the factory's newInstance, but takes the same inputs as the launch presenter
     * and is likewise new on each call.
     */
    private BookTripPresenter getBookTripPresenter() {
      return BookTripPresenter_Factory.newInstance(
          ActivityModule_ProvidesContextFactory.providesContext(activityModule),
          Preconditions.checkNotNull(
              applicationComponent.dataManager(),
              "Cannot return null from a non-@Nullable component method"));
    }

    private MonitorTripPresenter getMonitorTripPresenter() {
      return MonitorTripPresenter_Factory.newInstance(
          ActivityModule_ProvidesContextFactory.providesContext(activityModule),
          Preconditions.checkNotNull(
              applicationComponent.dataManager(),
              "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Needs only DataManager, with no context of either kind.
     */
    private TripDetailPresenter getTripDetailPresenter() {
      return new TripDetailPresenter(
          Preconditions.checkNotNull(
              applicationComponent.dataManager(),
              "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Runs in dependency order: the context provider feeds the dialog factory, which feeds the
     * view factory. Swapping steps would pass a still-null field into a factory.
     */
    private void initialize(final ActivityModule activityModuleParam) {
      this.providesContextProvider = ActivityModule_ProvidesContextFactory.create(activityModuleParam);
      // Left unwrapped, so this provider can yield more than one dialog, while the view built on
      // top of it is created once.
      this.mooveProgressDialogProvider = MooveProgressDialog_Factory.create(providesContextProvider);
      this.mooveProgressViewImplProvider =
          DoubleCheck.provider(MooveProgressViewImpl_Factory.create(mooveProgressDialogProvider));
    }

    @Override
    public void inject(LaunchActivity launchActivity) {
      injectLaunchActivity(launchActivity);
    }

    @Override
    public void inject(LaunchActivityKt launchActivityKt) {
      injectLaunchActivityKt(launchActivityKt);
    }

    /**
     * Empty body: calling it leaves EditCardActivity untouched, and the same holds for the other
     * empty overloads below.
     */
    @Override
    public void inject(EditCardActivity editCardActivity) {}

    @Override
    public void inject(EditProfileActivity editProfileActivity) {}

    @Override
    public void inject(FavouriteAddressesActivity favouriteAddressesActivity) {}

    @Override
    public void inject(SignUpActivity signUpActivity) {
      injectSignUpActivity(signUpActivity);
    }

    @Override
    public void inject(BookTripActivity bookTripActivity) {
      injectBookTripActivity(bookTripActivity);
    }

    @Override
    public void inject(MonitorTripActivity monitorTripActivity) {
      injectMonitorTripActivity(monitorTripActivity);
    }

    @Override
    public void inject(TripDetailActivity tripDetailActivity) {
      injectTripDetailActivity(tripDetailActivity);
    }

    @Override
    public void inject(NewsActivity newsActivity) {
      injectNewsActivity(newsActivity);
    }

    @Override
    public void inject(PaymentActivity paymentActivity) {}

    @Override
    public void inject(TOSActivity tosActivity) {}

    /**
     * Creates a new dialog with the activity context on every call, separate from the provider
     * chain above. For example, two SignUpActivity injections get two different dialogs.
     */
    @Override
    public MooveProgressDialog mooveProgressDialog() {
      return new MooveProgressDialog(
          ActivityModule_ProvidesContextFactory.providesContext(activityModule));
    }

    /**
     * Returns the same view for every call on this component instance.
     */
    @Override
    public MooveProgressViewImpl mooveProgressViewImpl() {
      return mooveProgressViewImplProvider.get();
    }

    /**
     * LaunchActivity receives DataManager directly, not a presenter.
     */
    private LaunchActivity injectLaunchActivity(LaunchActivity instance) {
      LaunchActivity_MembersInjector.injectMDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private LaunchActivityKt injectLaunchActivityKt(LaunchActivityKt instance) {
      LaunchActivityKt_MembersInjector.injectLaunchPresenter(instance, getLaunchPresenterKt());
      return instance;
    }

    /**
     * Each injection supplies a new presenter and a new dialog, neither shared with any other
     * object in this graph.
     */
    private SignUpActivity injectSignUpActivity(SignUpActivity instance) {
      SignUpActivity_MembersInjector.injectMSignUpPresenter(instance, getSignUpPresenter());
      SignUpActivity_MembersInjector.injectMProgressDialog(instance, mooveProgressDialog());
      return instance;
    }

    private BookTripActivity injectBookTripActivity(BookTripActivity instance) {
      BookTripActivity_MembersInjector.injectMBookTripPresenter(instance, getBookTripPresenter());
      return instance;
    }

    private MonitorTripActivity injectMonitorTripActivity(MonitorTripActivity instance) {
      MonitorTripActivity_MembersInjector.injectMMonitorTripPresenter(
          instance, getMonitorTripPresenter());
      return instance;
    }

    private TripDetailActivity injectTripDetailActivity(TripDetailActivity instance) {
      TripDetailActivity_MembersInjector.injectMTripDetailPresenter(instance, getTripDetailPresenter());
      return instance;
    }

    /**
     * Like LaunchActivity, NewsActivity receives the shared DataManager directly rather than a
     * presenter.
     */
    private NewsActivity injectNewsActivity(NewsActivity instance) {
      NewsActivity_MembersInjector.injectMDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }
}

/*
 * Gives the profile, sign-up validation, card, trip, payment and address fragments their
 * presenters, adapters or data manager, using a FragmentModule and an ApplicationComponent. The
 * module supplies two contexts: presenters get the one from providesContext, and progress dialogs
 * get the one from providesActivityContext. The data manager always comes from the
 * ApplicationComponent and is null-checked on each use. A caller builds the component through
 * Builder and then calls the inject overload for the fragment. Each inject call creates new
 * presenters and adapters, and only the MooveProgressViewImpl is kept, once per component.
 */
package com.galrevio.app.injection.component;

import android.content.Context;

import com.galrevio.app.injection.module.FragmentModule;
import com.galrevio.app.injection.module.FragmentModule_ProvidesActivityContextFactory;
import com.galrevio.app.injection.module.FragmentModule_ProvidesContextFactory;
import com.galrevio.app.ui.add_card.CardTypeFragment;
import com.galrevio.app.ui.add_card.CardTypeFragment_MembersInjector;
import com.galrevio.app.ui.address_map.AddressMapFragment;
import com.galrevio.app.ui.address_map.AddressMapFragment_MembersInjector;
import com.galrevio.app.ui.address_map.AddressMapPresenter;
import com.galrevio.app.ui.address_map.AddressMapPresenter_Factory;
import com.galrevio.app.ui.common.MooveProgressViewImpl;
import com.galrevio.app.ui.common.MooveProgressViewImpl_Factory;
import com.galrevio.app.ui.common.custom_dialogs.MooveProgressDialog;
import com.galrevio.app.ui.common.custom_dialogs.MooveProgressDialog_Factory;
import com.galrevio.app.ui.edit_card.EditCardFragment;
import com.galrevio.app.ui.edit_card.EditCardFragment_MembersInjector;
import com.galrevio.app.ui.edit_card.EditCardPresenter;
import com.galrevio.app.ui.edit_profile.EditProfileFragment;
import com.galrevio.app.ui.edit_profile.EditProfileFragment_MembersInjector;
import com.galrevio.app.ui.edit_profile.EditProfilePresenter;
import com.galrevio.app.ui.favourite_addresses.FavouriteAddressesFragment;
import com.galrevio.app.ui.favourite_addresses.FavouriteAddressesFragment_MembersInjector;
import com.galrevio.app.ui.favourite_addresses.FavouriteAddressesPresenter;
import com.galrevio.app.ui.my_trips.MyTripsAdapter;
import com.galrevio.app.ui.my_trips.MyTripsFragment;
import com.galrevio.app.ui.my_trips.MyTripsFragment_MembersInjector;
import com.galrevio.app.ui.my_trips.MyTripsPresenter;
import com.galrevio.app.ui.payment.PaymentAdapter;
import com.galrevio.app.ui.payment.PaymentFragment;
import com.galrevio.app.ui.payment.PaymentFragment_MembersInjector;
import com.galrevio.app.ui.payment.PaymentPresenter;
import com.galrevio.app.ui.profile.creditcard.CreditCardFragment;
import com.galrevio.app.ui.profile.creditcard.CreditCardFragment_MembersInjector;
import com.galrevio.app.ui.profile.creditcard.CreditCardPresenter;
import com.galrevio.app.ui.profile.email.ProfileEmailFragment;
import com.galrevio.app.ui.profile.email.ProfileEmailFragment_MembersInjector;
import com.galrevio.app.ui.profile.email.ProfileEmailPresenter;
import com.galrevio.app.ui.profile.name.ProfileNameFragment;
import com.galrevio.app.ui.profile.password.ProfilePasswordFragment;
import com.galrevio.app.ui.profile.password.ProfilePasswordFragment_MembersInjector;
import com.galrevio.app.ui.profile.password.ProfilePasswordPresenter;
import com.galrevio.app.ui.profile.phone.ProfilePhoneFragment;
import com.galrevio.app.ui.profile.phone.ProfilePhoneFragment_MembersInjector;
import com.galrevio.app.ui.profile.phone.ProfilePhonePresenter;
import com.galrevio.app.ui.search_address.SearchAddressFragment;
import com.galrevio.app.ui.search_address.SearchAddressFragment_MembersInjector;
import com.galrevio.app.ui.search_address.SearchAddressPresenter;
import com.galrevio.app.ui.signup.validation.SmsValidationFragment;
import com.galrevio.app.ui.signup.validation.SmsValidationFragment_MembersInjector;
import com.galrevio.app.ui.signup.validation.SmsValidationPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * Read on every presenter build through providesContext, and by mooveProgressDialog through
   * providesActivityContext, so the module object must stay usable for the life of the component.
   */
  private final FragmentModule fragmentModule;

  /**
   * Only dataManager is read from here, once per presenter or CardTypeFragment injection; a null
   * result throws NullPointerException with the quoted message.
   */
  private final ApplicationComponent applicationComponent;

  /**
   * Wraps the module's activity context, not its plain context, so dialogs made through this chain
   * use the activity context.
   */
  private Provider<Context> providesActivityContextProvider;

  private Provider<MooveProgressDialog> mooveProgressDialogProvider;

  /**
   * Set once in initialize behind DoubleCheck, so repeated calls return the same view for this
   * component.
   */
  private Provider<MooveProgressViewImpl> mooveProgressViewImplProvider;

  /**
   * Both finals are stored before initialize, and the getters below depend on fragmentModule being
   * set.
   */
  private DaggerFragmentComponent(FragmentModule fragmentModuleParam,
      ApplicationComponent applicationComponentParam) {
    this.fragmentModule = fragmentModuleParam;
    this.applicationComponent = applicationComponentParam;
    initialize(fragmentModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call builds a new presenter from the module's plain context and the application data
   * manager; the context is taken from the module directly, not through a provider.
   */
  private ProfilePhonePresenter getProfilePhonePresenter() {
        return new ProfilePhonePresenter(
                FragmentModule_ProvidesContextFactory.providesContext(this.fragmentModule),
                Preconditions.checkNotNull(
                applicationComponent.dataManager(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Same construction as the phone presenter: module context plus a null-checked data manager,
     * new on every call.
     */
    private ProfilePasswordPresenter getProfilePasswordPresenter() {
        return new ProfilePasswordPresenter(
                FragmentModule_ProvidesContextFactory.providesContext(this.fragmentModule),
                Preconditions.checkNotNull(
                        applicationComponent.dataManager(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    private ProfileEmailPresenter getProfileEmailPresenter() {
        return new ProfileEmailPresenter(
                FragmentModule_ProvidesContextFactory.providesContext(this.fragmentModule),
                Preconditions.checkNotNull(
                        applicationComponent.dataManager(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Used only when an SmsValidationFragment is injected, so each such fragment gets its own
     * presenter.
     */
    private SmsValidationPresenter getSmsValidationPresenter() {
        return new SmsValidationPresenter(
                FragmentModule_ProvidesContextFactory.providesContext(this.fragmentModule),
                Preconditions.checkNotNull(
                        applicationComponent.dataManager(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    private CreditCardPresenter getCreditCardPresenter() {
        return new CreditCardPresenter(
                FragmentModule_ProvidesContextFactory.providesContext(this.fragmentModule),
                Preconditions.checkNotNull(
                        applicationComponent.dataManager(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    private EditProfilePresenter getEditProfilePresenter() {
        return new EditProfilePresenter(
                FragmentModule_ProvidesContextFactory.providesContext(this.fragmentModule),
                Preconditions.checkNotNull(
                        applicationComponent.dataManager(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Paired with a new MyTripsAdapter in injectMyTripsFragment, so the presenter and adapter are
     * both new for each fragment.
     */
    private MyTripsPresenter getMyTripsPresenter() {
        return new MyTripsPresenter(
                FragmentModule_ProvidesContextFactory.providesContext(this.fragmentModule),
                Preconditions.checkNotNull(
                        applicationComponent.dataManager(),
                        "Cannot return null from a non-@Nullable component method"));
    }
    private PaymentPresenter getPaymentPresenter() {
        return new PaymentPresenter(
                FragmentModule_ProvidesContextFactory.providesContext(this.fragmentModule),
                Preconditions.checkNotNull(
                        applicationComponent.dataManager(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    private EditCardPresenter getEditCardPresenter() {
        return new EditCardPresenter(
                FragmentModule_ProvidesContextFactory.providesContext(this.fragmentModule),
                Preconditions.checkNotNull(
                        applicationComponent.dataManager(),
                        "Cannot return null from a non-@Nullable component method"));
    }
    private FavouriteAddressesPresenter getFavouriteAddressesPresenter() {
        return new FavouriteAddressesPresenter(
                FragmentModule_ProvidesContextFactory.providesContext(this.fragmentModule),
                Preconditions.checkNotNull(
                        applicationComponent.dataManager(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    private SearchAddressPresenter getSearchAddressPresenter() {
        return new SearchAddressPresenter(
                FragmentModule_ProvidesContextFactory.providesContext(this.fragmentModule),
                Preconditions.checkNotNull(
                        applicationComponent.dataManager(),
                        "Cannot return null from a non-@Nullable component method"));
    }
    /**
     * Gets the same context and data manager as the other getters but goes through the presenter's
     * factory newInstance instead of the constructor.
     */
    private AddressMapPresenter getAddressMapPresenter() {
        return AddressMapPresenter_Factory.newInstance(
                FragmentModule_ProvidesContextFactory.providesContext(this.fragmentModule),
                Preconditions.checkNotNull(
                        applicationComponent.dataManager(),
                        "Cannot return null from a non-@Nullable component method"));
    }

  /**
   * Runs once from the constructor, which sets up the providers before any inject or accessor call
   * can use them.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final FragmentModule fragmentModuleParam,
      final ApplicationComponent applicationComponentParam) {
    // Has to be created first, because the dialog factory on the next line takes it as its input.
    this.providesActivityContextProvider =
        FragmentModule_ProvidesActivityContextFactory.create(fragmentModuleParam);
    this.mooveProgressDialogProvider =
        MooveProgressDialog_Factory.create(providesActivityContextProvider);
    // DoubleCheck keeps the first view built, so the MooveProgressDialog inside it is also made
    // only once, even though the dialog provider itself does no caching.
    this.mooveProgressViewImplProvider =
        DoubleCheck.provider(
            MooveProgressViewImpl_Factory.create(mooveProgressDialogProvider));
  }

  /**
   * Each inject overload passes the fragment to its private injector and ignores the returned
   * instance.
   */
  @Override
  public void inject(ProfilePhoneFragment profilePhoneFragment) {
    injectProfilePhoneFragment(profilePhoneFragment);
  }

    @Override
    public void inject(ProfilePasswordFragment profilePasswordFragment) {
       injectProfilePasswordFragment(profilePasswordFragment);
    }

    @Override
    public void inject(ProfileEmailFragment profileEmailFragment) {
        injectProfileEmailFragment(profileEmailFragment);
    }
    @Override
    public void inject(SmsValidationFragment smsValidationFragment) {
        injectSmsValidationFragment(smsValidationFragment);
    }
    @Override
    public void inject(CreditCardFragment creditCardFragment) {
        injectCreditCardFragment(creditCardFragment);
    }
    @Override
    public void inject(EditProfileFragment editProfileFragment) {
        injectEditProfileFragment(editProfileFragment);
    }
    @Override
    public void inject(MyTripsFragment myTripsFragment) {
        injectMyTripsFragment(myTripsFragment);
    }

    @Override
    public void inject(PaymentFragment paymentFragment) {
       injectPaymentFragment(paymentFragment);
    }
    @Override
    public void inject(EditCardFragment editCardFragment) {
        injectEditCardFragment(editCardFragment);
    }

    /**
     * Unlike its neighbours, this fragment receives the data manager itself rather than a
     * presenter.
     */
    @Override
    public void inject(CardTypeFragment cardTypeFragment) {
        injectCardTypeFragment(cardTypeFragment);
    }

    @Override
    public void inject(ProfileNameFragment profileNameFragment) {
    }

    @Override
    public void inject(FavouriteAddressesFragment favouriteAddressesFragment) {
        injectFavouriteAddressesFragment(favouriteAddressesFragment);
    }


    @Override
    public void inject(SearchAddressFragment searchAddressFragment) {
        injectSearchAddressFragment(searchAddressFragment);
    }

    @Override
    public void inject(AddressMapFragment addressMapFragment) {
       injectAddressMapFragment(addressMapFragment);
    }

  /**
   * Returns a new dialog on every call, built from the activity context, while the presenters
   * above use the module's plain context.
   */
  @Override
  public MooveProgressDialog mooveProgressDialog() {
    return new MooveProgressDialog(FragmentModule_ProvidesActivityContextFactory.providesActivityContext(this.fragmentModule));
  }

  /**
   * Always the same object for one component, because the provider behind it is wrapped in
   * DoubleCheck.
   */
  @Override
  public MooveProgressViewImpl mooveProgressViewImpl() {
    return mooveProgressViewImplProvider.get();
  }

  /**
   * Sets the presenter field through its members injector and returns the same fragment instance.
   */
  private ProfilePhoneFragment injectProfilePhoneFragment(ProfilePhoneFragment instance) {
    ProfilePhoneFragment_MembersInjector.injectMProfilePhonePresenter(instance, getProfilePhonePresenter());
    return instance;
  }

    private ProfilePasswordFragment injectProfilePasswordFragment(ProfilePasswordFragment instance) {
        ProfilePasswordFragment_MembersInjector.injectMProfilePasswordPresenter(instance, getProfilePasswordPresenter());
        return instance;
    }

    private ProfileEmailFragment injectProfileEmailFragment(ProfileEmailFragment instance) {
        ProfileEmailFragment_MembersInjector.injectMProfileEmailPresenter(instance, getProfileEmailPresenter());
        return instance;
    }
    private SmsValidationFragment injectSmsValidationFragment(SmsValidationFragment instance) {
        SmsValidationFragment_MembersInjector.injectMSmsValidationPresenter(instance, getSmsValidationPresenter());
        return instance;
    }
    private CreditCardFragment injectCreditCardFragment(CreditCardFragment instance) {
        CreditCardFragment_MembersInjector.injectMCreditCardPresenter(instance, getCreditCardPresenter());
        return instance;
    }

    private EditProfileFragment injectEditProfileFragment(EditProfileFragment instance) {
        EditProfileFragment_MembersInjector.injectMEditProfilePresenter(instance, getEditProfilePresenter());
        return instance;
    }

    private MyTripsFragment injectMyTripsFragment(MyTripsFragment instance) {
        MyTripsFragment_MembersInjector.injectMMyTripsPresenter(instance, getMyTripsPresenter());
        // A new adapter with no arguments for each injection, so fragments never share adapter
        // state.
        MyTripsFragment_MembersInjector.injectMMyTripsAdapter(instance, new MyTripsAdapter());
        return instance;
    }

    private PaymentFragment injectPaymentFragment(PaymentFragment instance) {
        PaymentFragment_MembersInjector.injectMPaymentPresenter(instance, getPaymentPresenter());
        // Like the trips fragment, this fragment gets a new presenter and a new adapter on every
        // injection.
        PaymentFragment_MembersInjector.injectMPaymentAdapter(instance, new PaymentAdapter());
        return instance;
    }
    private EditCardFragment injectEditCardFragment(EditCardFragment instance) {
        EditCardFragment_MembersInjector.injectMEditCardPresenter(instance, getEditCardPresenter());
        return instance;
    }
    /**
     * Passes the null-checked data manager straight into the fragment; a null from dataManager
     * throws before anything is set.
     */
    private CardTypeFragment injectCardTypeFragment(CardTypeFragment instance) {
        CardTypeFragment_MembersInjector.injectMDataManager(instance, Preconditions.checkNotNull(
                applicationComponent.dataManager(),
                "Cannot return null from a non-@Nullable component method"));        return instance;
    }

    private FavouriteAddressesFragment injectFavouriteAddressesFragment(FavouriteAddressesFragment instance) {
        // The target field is named mPresenter, not after the fragment like most of the other
        // setters.
        FavouriteAddressesFragment_MembersInjector.injectMPresenter(instance, getFavouriteAddressesPresenter());
        return instance;
    }

    private SearchAddressFragment injectSearchAddressFragment(SearchAddressFragment instance) {
        // This setter has no m prefix, unlike the other fragments' presenter setters.
        SearchAddressFragment_MembersInjector.injectSearchAddressPresenter(instance, getSearchAddressPresenter());
        return instance;
    }
    private AddressMapFragment injectAddressMapFragment(AddressMapFragment instance) {
       AddressMapFragment_MembersInjector.injectMAddressMapPresenter(instance, getAddressMapPresenter());
        return instance;
    }


  public static final class Builder {
    private FragmentModule fragmentModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming the missing class if either fragmentModule or
     * applicationComponent was never set.
     */
    public FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerFragmentComponent(fragmentModule, applicationComponent);
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      // Null is rejected here with NullPointerException, so build never sees a null that was
      // passed in explicitly.
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}

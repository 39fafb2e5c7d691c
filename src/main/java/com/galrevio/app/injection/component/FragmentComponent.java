/*
 * Declares the fragment-level Dagger component. It depends on ApplicationComponent for
 * application-wide bindings and adds FragmentModule's fragment and activity contexts. Each
 * fragment passes itself to the matching inject method so its injected fields are filled from this
 * graph. The two provision methods hand out a progress dialog and a progress view built from the
 * same graph.
 */
package com.galrevio.app.injection.component;

import com.galrevio.app.injection.PerActivity;
import com.galrevio.app.injection.module.FragmentModule;
import com.galrevio.app.ui.add_card.CardTypeFragment;
import com.galrevio.app.ui.address_map.AddressMapFragment;
import com.galrevio.app.ui.common.MooveProgressViewImpl;
import com.galrevio.app.ui.common.custom_dialogs.MooveProgressDialog;
import com.galrevio.app.ui.edit_card.EditCardFragment;
import com.galrevio.app.ui.edit_profile.EditProfileFragment;
import com.galrevio.app.ui.favourite_addresses.FavouriteAddressesFragment;
import com.galrevio.app.ui.my_trips.MyTripsFragment;
import com.galrevio.app.ui.payment.PaymentFragment;
import com.galrevio.app.ui.profile.creditcard.CreditCardFragment;
import com.galrevio.app.ui.profile.email.ProfileEmailFragment;
import com.galrevio.app.ui.profile.name.ProfileNameFragment;
import com.galrevio.app.ui.profile.password.ProfilePasswordFragment;
import com.galrevio.app.ui.profile.phone.ProfilePhoneFragment;
import com.galrevio.app.ui.search_address.SearchAddressFragment;
import com.galrevio.app.ui.signup.validation.SmsValidationFragment;

import dagger.Component;

/**
 * PerActivity-scoped bindings are kept once per component instance, so a fragment that builds its
 * own component gets its own copies and does not share them with other fragments.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {
    void inject(AddressMapFragment fragment);

    void inject(CardTypeFragment fragment);

    void inject(EditCardFragment fragment);

    void inject(EditProfileFragment fragment);

    void inject(FavouriteAddressesFragment fragment);

    /**
     * This is a provision method, not an inject method: callers get a fully built dialog from the
     * graph instead of having fields set on an object they already hold.
     */
    MooveProgressDialog mooveProgressDialog();

    MooveProgressViewImpl mooveProgressViewImpl();

    void inject(MyTripsFragment fragment);

    void inject(PaymentFragment fragment);

    void inject(CreditCardFragment fragment);

    void inject(ProfileEmailFragment fragment);

    void inject(ProfileNameFragment fragment);

    void inject(ProfilePasswordFragment fragment);

    void inject(ProfilePhoneFragment fragment);

    void inject(SearchAddressFragment fragment);

    void inject(SmsValidationFragment fragment);
}

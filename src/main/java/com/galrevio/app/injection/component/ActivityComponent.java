/*
 * Declares the per-activity Dagger subcomponent built from ActivityModule. Each inject method
 * fills the injectable fields of one activity type, and the two provision methods hand out
 * progress UI objects. It is opened through ConfigPersistentComponent.activityComponent, so its
 * bindings can also draw on what ApplicationComponent exposes.
 */
package com.galrevio.app.injection.component;

import com.galrevio.app.injection.PerActivity;
import com.galrevio.app.injection.module.ActivityModule;
import com.galrevio.app.ui.LaunchActivity;
import com.galrevio.app.ui.book_trip.BookTripActivity;
import com.galrevio.app.ui.common.MooveProgressViewImpl;
import com.galrevio.app.ui.common.custom_dialogs.MooveProgressDialog;
import com.galrevio.app.ui.edit_card.EditCardActivity;
import com.galrevio.app.ui.edit_profile.EditProfileActivity;
import com.galrevio.app.ui.favourite_addresses.FavouriteAddressesActivity;
import com.galrevio.app.ui.launch.LaunchActivityKt;
import com.galrevio.app.ui.monitor_trip.MonitorTripActivity;
import com.galrevio.app.ui.news.NewsActivity;
import com.galrevio.app.ui.payment.PaymentActivity;
import com.galrevio.app.ui.signup.SignUpActivity;
import com.galrevio.app.ui.signup.tos.TOSActivity;
import com.galrevio.app.ui.trip_detail.TripDetailActivity;

import dagger.Subcomponent;

/**
 * Object graph activity component.
 */
@PerActivity
@Subcomponent(modules = ActivityModule.class)
public interface ActivityComponent {

    void inject(LaunchActivity launchActivity);

    /**
     * The Kotlin launch screen has its own overload, and Dagger chooses the overload from the
     * argument's static type, so callers must pass the exact activity class.
     */
    void inject(LaunchActivityKt launchActivityKt);

    void inject(SignUpActivity signUpActivity);

    void inject(BookTripActivity bookTripActivity);

    void inject(MonitorTripActivity monitorTripActivity);

    void inject(TripDetailActivity tripDetailActivity);

    void inject(EditCardActivity editCardActivity);

    void inject(EditProfileActivity editProfileActivity);

    void inject(FavouriteAddressesActivity favouriteAddressesActivity);

    void inject(NewsActivity newsActivity);

    void inject(PaymentActivity paymentActivity);

    /**
     * Members injection covers the fields declared for the parameter's type, so a subclass passed
     * here receives only TOSActivity's injectable fields.
     */
    void inject(TOSActivity tosActivity);

    /* Progress Dialogs */
    MooveProgressDialog mooveProgressDialog();

    /* MVP Views */
    MooveProgressViewImpl mooveProgressViewImpl();
}

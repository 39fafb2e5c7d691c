/*
 * Fills the navigation drawer: it inflates and binds the drawer layout, shows the stored user's
 * name and routes each tap to a start intent that the hosting BookTripActivity launches, or to
 * logout. setUp must be called with the container id and the DrawerLayout before openFragment or
 * closeFragment, because both use the view and the drawer it stores. One shared listener serves
 * every clickable entry by switching on the tapped view's id.
 */
package com.galrevio.app.ui.book_trip;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrevio.app.R;
import com.galrevio.app.data.model.frogne.UserProfile;
import com.galrevio.app.ui.custom.DebouncedOnClickListener;
import com.galrevio.app.ui.custom.FontButton;
import com.galrevio.app.ui.custom.FontTextView;
import com.galrevio.app.ui.edit_profile.EditProfileActivity;
import com.galrevio.app.ui.favourite_addresses.FavouriteAddressesActivity;
import com.galrevio.app.ui.my_trips.MyTripsActivity;
import com.galrevio.app.ui.payment.PaymentActivity;
import com.galrevio.app.ui.support.SupportActivity;

public class NavigationDrawerFragment extends Fragment {

    @BindView(R.id.image_user)
    ImageView mIvUser;
    @BindView(R.id.text_edit_profile)
    FontTextView mTvEditProfile;
    @BindView(R.id.view_payment)
    View mPayment;
    @BindView(R.id.view_my_trips)
    View mMyTrips;
    @BindView(R.id.view_favourite)
    View mFavouriteAddresses;
    @BindView(R.id.view_support)
    View mSupport;
    @BindView(R.id.text_user_name)
    FontTextView mUserName;
    @BindView(R.id.btn_logout)
    FontButton mBtnLogout;

    /**
     * Container view that setUp finds in the activity; it stays null if setUp ran while the
     * fragment had no activity.
     */
    private View mFragmentContainerView;
    private DrawerLayout mDrawerLayout;

    private DebouncedOnClickListener mClickListener = new DebouncedOnClickListener() {

        @Override
        public void doClick(View v) {
            // Every branch below casts the activity to BookTripActivity, so taps are ignored while
            // the fragment is detached or hosted by another activity.
            if (getActivity() == null || !(getActivity() instanceof BookTripActivity)) {
                return;
            }

            // Stays null for logout and for any id not listed, so nothing is started in those
            // cases.
            Intent intent = null;
            switch (v.getId()) {
                case R.id.image_user:
                case R.id.text_edit_profile:
                    intent = EditProfileActivity.getStartIntent(getActivity());
                    break;
                case R.id.view_payment:
                    intent = PaymentActivity.getStartIntent(getActivity());
                    break;
                case R.id.view_my_trips:
                    intent = MyTripsActivity.getStartIntent(getActivity());
                    break;
                case R.id.view_favourite:
                    intent = FavouriteAddressesActivity.getStartIntent(getActivity());
                    break;
                case R.id.view_support:
                    // SupportActivity exposes its factory through a Companion object, unlike the
                    // other screens here.
                    intent = SupportActivity.Companion.getStartIntent(getActivity());
                    break;
                case R.id.btn_logout:
                    // Closing the drawer needs setUp to have run first; otherwise the drawer
                    // reference is null and this call throws.
                    closeFragment();
                    ((BookTripActivity) getActivity()).logout();
                    break;
            }

            // The activity starts the chosen screen through startDrawerActivity; the fragment does
            // not start it itself.
            if (intent != null) {
                ((BookTripActivity) getActivity()).startDrawerActivity(intent);
            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_navigation_drawer, container, false);
        // Binding must happen here, before onViewCreated, because the name text and setListeners
        // use these fields.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When getInstance returns null, the name view keeps whatever text the layout gives it.
        UserProfile userProfile = UserProfile.getInstance(getContext());
        if (userProfile != null) {
            mUserName.setText(userProfile.getName());
        }

        setListeners();
    }

    private void setListeners() {
        mIvUser.setOnClickListener(mClickListener);
        mTvEditProfile.setOnClickListener(mClickListener);
        mPayment.setOnClickListener(mClickListener);
        mMyTrips.setOnClickListener(mClickListener);
        mFavouriteAddresses.setOnClickListener(mClickListener);
        mSupport.setOnClickListener(mClickListener);
        mBtnLogout.setOnClickListener(mClickListener);
    }

    @SuppressWarnings("ConstantConditions")
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // Without an activity, the container lookup is skipped but the drawer is still stored.
        if (getActivity() != null) {
            mFragmentContainerView = getActivity().findViewById(fragmentId);
        }
        mDrawerLayout = drawerLayout;
    }

    public void openFragment() {
        // Opens the drawer at the container view stored by setUp; both must be set before this is
        // called.
        mDrawerLayout.openDrawer(mFragmentContainerView);
    }

    public void closeFragment() {
        mDrawerLayout.closeDrawer(mFragmentContainerView);
    }
}

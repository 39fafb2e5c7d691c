/*
 * Supplies the six sign-up pages in a fixed order: name, phone, SMS code, email, password and
 * card. Page titles are looked up by the same index in the array given to the constructor.
 */
package com.galrevio.app.ui.signup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galrevio.app.ui.profile.creditcard.CreditCardFragment;
import com.galrevio.app.ui.profile.email.ProfileEmailFragment;
import com.galrevio.app.ui.profile.name.ProfileNameFragment;
import com.galrevio.app.ui.profile.password.ProfilePasswordFragment;
import com.galrevio.app.ui.profile.phone.ProfilePhoneFragment;
import com.galrevio.app.ui.signup.validation.SmsValidationFragment;

public class SignUpPagerAdapter extends FragmentPagerAdapter {

    String pageTitleArray[];
    /**
     * getItem covers positions 0 through 5, and pageTitleArray needs at least this many entries or
     * getPageTitle throws.
     */
    private static int NUM_ITEMS = 6;

    public SignUpPagerAdapter(FragmentManager fm, String pageTitleArray[]) {
        super(fm);
        this.pageTitleArray = pageTitleArray;
    }

    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return ProfileNameFragment.newInstance();
            case 1:
                return ProfilePhoneFragment.newInstance();
            case 2:
                return SmsValidationFragment.newInstance();
            case 3:
                return ProfileEmailFragment.newInstance();
            case 4:
                // Opens the password page in account-creation mode.
                return ProfilePasswordFragment.newInstance(ProfilePasswordFragment.CREATE_ACCOUNT);
            case 5:
                return CreditCardFragment.newInstance();
            default:
                // Not reached while the count is 6, because the pager asks only for positions 0 to
                // 5.
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitleArray[position];
    }
}

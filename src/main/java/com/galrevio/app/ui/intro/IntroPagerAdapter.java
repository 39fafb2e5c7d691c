/*
 * Supplies the three introduction slides to the pager. getCount fixes the pages at positions 0 to
 * 2. getItem builds a new IntroFragment for each page from that slide's strings, resolved through
 * the stored context, and its icon resource.
 */
package com.galrevio.app.ui.intro;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galrevio.app.R;

public class IntroPagerAdapter extends FragmentPagerAdapter {
    /**
     * This count must match the cases in getItem. Raising it without adding a case makes getItem
     * return null for the new position.
     */
    final private static int NUM_ITEMS = 3;
    private Context mContext;
    public IntroPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        mContext = context;
    }

    /**
     * FragmentPagerAdapter calls this only when its fragment manager does not yet hold a fragment
     * for the position.
     */
    @Override public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return IntroFragment.newInstance(mContext.getString(R.string.label_first_intro_top_head),
                        mContext.getString(R.string.label_first_intro_description), R.drawable.ic_moove_slashed_route);
            case 1:
                return IntroFragment.newInstance(mContext.getString(R.string.label_second_intro_top_head),
                        mContext.getString(R.string.label_second_intro_description), R.drawable.ic_moove_slashed_phone);
            case 2:
                return IntroFragment.newInstance(mContext.getString(R.string.label_third_intro_top_head),
                        mContext.getString(R.string.label_third_intro_description), R.drawable.ic_moove_no_cash);
            default:
                return null;
        }
    }

    @Override public CharSequence getPageTitle(int position) {
        // The title is only the zero-based index; position 1, for example, gives "Page 1".
        return "Page " + position;
    }

    @Override public int getCount() {
        return NUM_ITEMS;
    }
}

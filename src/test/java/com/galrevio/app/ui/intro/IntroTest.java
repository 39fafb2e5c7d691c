/*
 * Opens IntroActivity from an empty Intent before each test and taps its controls by id. One test
 * opens the introduction pager and checks the title, description and icon of each of its three
 * pages. It then presses back, which closes the pager without finishing the activity. The other
 * test checks that login shows SignInDialogFragment and that create profile starts SignUpActivity
 * and finishes the intro.
 */
package com.galrevio.app.ui.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galrevio.app.AppTest;
import com.galrevio.app.R;
import com.galrevio.app.ui.custom.DebouncedOnClickListener;
import com.galrevio.app.ui.signin.SignInDialogFragment;
import com.galrevio.app.ui.signup.SignUpActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;

/** Job "intro": the three-page introduction, back, create profile and login. */
public class IntroTest extends AppTest {
    /**
     * Set anew by startIntro before each test; the click helper always acts on this activity.
     */
    private IntroActivity mIntro;

    @Before
    public void startIntro() {
        // The debounce time is process-wide while each test's clock starts again.
        DebouncedOnClickListener.debounce();
        mIntro = start(IntroActivity.class, new Intent());
    }

    /**
     * Lets 500 ms pass before the tap so it falls apart from any earlier tap, and 200 ms after it
     * so the tap's effects have run before the test checks them.
     */
    private void click(int id) {
        settle(500);
        mIntro.findViewById(id).performClick();
        settle(200);
    }

    @Test
    public void pagesAndBack() {
        click(R.id.text_see_introduction);
        ViewPager pager = mIntro.findViewById(R.id.viewPager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, mIntro.findViewById(R.id.text_see_introduction).getVisibility());
        // Exactly three pages, matching the three rows of the pages table.
        assertEquals(3, pager.getAdapter().getCount());
        int[][] pages = {{R.string.label_first_intro_top_head, R.string.label_first_intro_description},
                {R.string.label_second_intro_top_head, R.string.label_second_intro_description},
                {R.string.label_third_intro_top_head, R.string.label_third_intro_description}};
        for (int i = 0; i < pages.length; i++) {
            // Moves without smooth scrolling so page i is selected at once.
            pager.setCurrentItem(i, false);
            // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives the
            // fragments it adds, so this finds page i's fragment.
            View page = mIntro.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i).getView();
            assertEquals(mIntro.getString(pages[i][0]), ((TextView) page.findViewById(R.id.text_intro_title)).getText().toString());
            assertEquals(mIntro.getString(pages[i][1]), ((TextView) page.findViewById(R.id.text_intro_description)).getText().toString());
            // Unlike the texts, the icon is waited for, so its drawable may arrive after the page
            // is shown.
            waitFor(() -> ((ImageView) page.findViewById(R.id.image_intro_icon)).getDrawable() != null);
        }

        // With the pager open, back returns to the first state instead of leaving: pager gone, the
        // link shown again and the activity not finishing.
        mIntro.onBackPressed();
        assertEquals(View.GONE, pager.getVisibility());
        assertEquals(View.VISIBLE, mIntro.findViewById(R.id.text_see_introduction).getVisibility());
        assertFalse(mIntro.isFinishing());
    }

    @Test
    public void createProfileAndLogin() {
        // Login shows the sign-in dialog on the same activity, found as a visible fragment among
        // its fragments.
        click(R.id.btn_login);
        assertTrue(mIntro.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof SignInDialogFragment && f.isVisible()));

        // Create profile is checked through the next intent the shadow recorded, not by starting
        // the activity.
        click(R.id.btn_create_profile);
        assertEquals(SignUpActivity.class.getName(),
                Shadows.shadowOf(mIntro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mIntro.isFinishing());
    }
}

/*
 * Entry screen that offers sign-in, profile creation and an optional three-slide introduction.
 * Tapping the introduction link replaces the link with a ViewPager, its circle indicator and a
 * back arrow. toggleIntroPager is the only switch between those two states, and back handling uses
 * it too: a back press first closes the pager, and the two-presses-within-two-seconds exit rule
 * applies only when nothing was closed. Both profile creation and a PIN profile event copy the
 * launching intent's extras onto the next screen's intent and then finish this one.
 */
package com.galrevio.app.ui.intro;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrevio.app.R;
import com.galrevio.app.analytics.Analytics;
import com.galrevio.app.analytics.EventsKt;
import com.galrevio.app.data.events.ProfileEvent;
import com.galrevio.app.ui.base.BaseActivity;
import com.galrevio.app.ui.book_trip.BookTripActivity;
import com.galrevio.app.ui.custom.DebouncedOnClickListener;
import com.galrevio.app.ui.signin.SignInDialogFragment;
import com.galrevio.app.ui.signup.SignUpActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import viewpagerindicator.CirclePageIndicator;

public class IntroActivity extends BaseActivity implements IntroMvpView {

    /**
     * ButterKnife.bind in onCreate fills these fields; they stay null before that call.
     */
    @BindView(R.id.text_see_introduction) TextView mTvSeeIntro;
    @BindView(R.id.btn_login) Button btnLogin;
    @BindView(R.id.btn_create_profile) Button btnCreateProfile;
    @BindView(R.id.ic_back_arrow) ImageView icGoBack;
    @BindView(R.id.viewPager) ViewPager vpPager;
    @BindView(R.id.indicator_circle) CirclePageIndicator circlePageIndicator;
    /**
     * The first back press sets this, and a posted runnable clears it 2000 ms later, so only a
     * second press inside that window leaves the screen.
     */
    private boolean isDoubleBackToExitPressedOnce = false;

    @Override protected String getScreenName() {
        return "Guide Screen";
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        // Binding must come before setListeners, which dereferences every bound view.
        ButterKnife.bind(this);
        setListeners();
    }

    @Override public void onBackPressed() {
        // toggleIntroPager(false) returns true only when the pager was visible and has just been
        // hidden. In that case the press is used up and the exit flag is left untouched.
        if (!toggleIntroPager(false)) {
            if (this.isDoubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.isDoubleBackToExitPressedOnce = true;
            Toast.makeText(this, getString(R.string.text_press_again_to_exit), Toast.LENGTH_SHORT).show();
            // Example: a press at t=0 shows the toast and a press at t=1.5 s exits. A press at
            // t=2.5 s instead finds the flag reset and shows the toast again.
            new Handler().postDelayed(() -> isDoubleBackToExitPressedOnce = false, 2000);
        }
    }

    @Override public void setListeners() {
        // Each tap shows the pager with a fresh adapter through setupAndLoadIntroPager and logs an
        // analytics event.
        mTvSeeIntro.setOnClickListener(new DebouncedOnClickListener() {
            @Override public void doClick(View view) {
                setupAndLoadIntroPager();
                Analytics.INSTANCE.trackEvent(EventsKt.trackEvent("SignUp", "See Introduction", "1"));
            }
        });
        btnCreateProfile.setOnClickListener(new DebouncedOnClickListener() {
            @Override public void doClick(View view) {
                // The extras of the intent that started this screen are copied onto the sign-up
                // intent. This screen then finishes, so it is no longer on the back stack behind
                // sign-up.
                startActivity(SignUpActivity.getStartIntent(IntroActivity.this).putExtras(getIntent()));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
            }
        });
        btnLogin.setOnClickListener(new DebouncedOnClickListener() {
            @Override public void doClick(View view) {
                openSignInDialog();
            }
        });
        icGoBack.setOnClickListener(new DebouncedOnClickListener() {
            @Override public void doClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Returns true only when visibility actually changes. true shows the pager, indicator and back
     * arrow and hides the link; false reverses that. Asking for the state already shown returns
     * false without touching any view, and onBackPressed depends on that result.
     */
    @Override public boolean toggleIntroPager(boolean requiredState) {
        if (requiredState && vpPager.getVisibility() != View.VISIBLE) {
            mTvSeeIntro.setVisibility(View.GONE);
            vpPager.setVisibility(View.VISIBLE);
            icGoBack.setVisibility(View.VISIBLE);
            circlePageIndicator.setVisibility(View.VISIBLE);
            // A focus event is sent so that accessibility services notice the pager that has just
            // become visible.
            vpPager.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            return true;
        } else if (!requiredState && vpPager.getVisibility() == View.VISIBLE) {
            vpPager.setVisibility(View.GONE);
            icGoBack.setVisibility(View.GONE);
            circlePageIndicator.setVisibility(View.GONE);
            mTvSeeIntro.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    @Override public void setupAndLoadIntroPager() {
        // A new adapter and indicator binding are created on every call, after the views have been
        // made visible.
        toggleIntroPager(true);
        IntroPagerAdapter adapter = new IntroPagerAdapter(this, getSupportFragmentManager());
        vpPager.setAdapter(adapter);
        circlePageIndicator.setViewPager(vpPager);
    }

    @Override public void openSignInDialog() {
        SignInDialogFragment dialog = SignInDialogFragment.newInstance();
        // The dialog is added with a null tag, so it cannot be found again by tag.
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Because the subscription is sticky, an event posted before this screen subscribed is still
     * delivered on the main thread. Removing it first keeps it from reaching later subscribers.
     * Only EVENT_PIN navigates; other types are removed and ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onProfileEvent(ProfileEvent.EventType event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (event == ProfileEvent.EventType.EVENT_PIN) {
            // As with sign-up, the launch extras are forwarded and this screen finishes.
            Intent intent = new Intent(IntroActivity.this, BookTripActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
            finish();
        }
    }
}

/*
 * Hosts the six-step sign-up wizard in a ViewPager. Pages are moved by changeNextPage and
 * changePreviousPage. Each page reports its value as a ProfileEvent, which is delivered on the
 * main thread. onProfileEvent stores the value in a field and advances, except for the card event,
 * which opens the terms screen for a result. When the terms are accepted, the collected fields go
 * to SignUpPresenter.signUp behind the progress dialog, and the dialog's happy end state leads on
 * to trip booking. Back moves one page back, or returns to the intro screen from the first page.
 */
package com.galrevio.app.ui.signup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrevio.app.R;
import com.galrevio.app.analytics.Analytics;
import com.galrevio.app.analytics.EventsKt;
import com.galrevio.app.data.events.ProfileEvent;
import com.galrevio.app.data.local.PreferencesHelper;
import com.galrevio.app.ui.base.BaseActivity;
import com.galrevio.app.ui.base.BaseFragment;
import com.galrevio.app.ui.book_trip.BookTripActivity;
import com.galrevio.app.ui.common.custom_dialogs.MooveProgressDialog;
import com.galrevio.app.ui.custom.DebouncedOnClickListener;
import com.galrevio.app.ui.custom.NonSwipableViewPager;
import com.galrevio.app.ui.intro.IntroActivity;
import com.galrevio.app.ui.signup.tos.TOSActivity;
import com.galrevio.app.util.DialogFactory;
import com.galrevio.app.util.ViewUtil;
import com.galrevio.mooveprogressview.AnimationState;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import viewpagerindicator.CirclePageIndicator;

public class SignUpActivity extends BaseActivity implements SignUpMvpView,
        SignUpInfo, ViewPager.OnPageChangeListener {

    /**
     * Intent extra holding the page index to open first.
     */
    private static final String PARAM_PAGE_INDICATOR = "PageIndicator";
    private static final int REQUEST_TOS = 1;

    /**
     * Filled one by one as page events arrive and sent together to signUp once the terms are
     * accepted.
     */
    private String mName;
    private String mPhoneNumber;
    private String mEmail;
    private String mRegCode;
    private String mPassword;
    private String mCcTicket;

    @BindView(R.id.ic_back_arrow)
    ImageView mIvBackArrow;
    @BindView(R.id.text_toolbar_label)
    TextView mTvToolbarLabel;
    @BindView(R.id.viewPagerSignup)
    NonSwipableViewPager mViewPager;

    @Inject
    SignUpPresenter mSignUpPresenter;

    private SignUpPagerAdapter mSignUpPagerAdapter;
    private String[] mPageTitleArray;

    /**
     * Page to open first. It comes from the start intent and is 0, the name page, when the extra
     * is absent.
     */
    private int mPageIndicator;
    @Inject
    MooveProgressDialog mProgressDialog;


    public static Intent getStartIntent(Context context) {
        return new Intent(context, SignUpActivity.class);
    }

    public static Intent getStartIntent(Context context, int pageIndicator) {
        Intent intent = new Intent(context, SignUpActivity.class);
        intent.putExtra(PARAM_PAGE_INDICATOR, pageIndicator);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because attachView and setListeners below use the injected
        // presenter and dialog.
        activityComponent().inject(this);

        setContentView(R.layout.activity_signup);
        ButterKnife.bind(this);

        mSignUpPresenter.attachView(this);
        mPageTitleArray = getResources().getStringArray(R.array.signup_page_title_array);

        if (getIntent() != null) {
            // getIntExtra also yields 0 when the extra is missing.
            mPageIndicator = getIntent().getIntExtra(PARAM_PAGE_INDICATOR, 0);
        } else {
            mPageIndicator = 0;
        }

        setUpToolbar();
        setListeners();
        showKeyboard();

        // Runs last because it reads mPageTitleArray and mPageIndicator, which are set above.
        setupAndLoadIntroPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSignUpPresenter.detachView();
        ViewUtil.hideKeyboard(this);
    }

    @Override
    public void onBackPressed() {
        // The system back key behaves like the toolbar arrow.
        performBackClickAction();
    }

    @Override
    public void setListeners() {
        mIvBackArrow.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                performBackClickAction();
            }
        });

        // Only the happy end state moves on to the next screen. After a sad end the user stays on
        // the current page.
        mProgressDialog.setOnProgressEndListener(state -> {
            if (state == AnimationState.STATE_HAPPY) {
                showSignUpSuccess();
            }


        });
    }

    @Override
    public void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    public void setToolbarLabel(String toolbarLabel) {
        mTvToolbarLabel.setText(toolbarLabel);

        // The new label is announced for screen readers. The service lookup may return null, hence
        // the check.
        AccessibilityManager am = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (am != null && am.isEnabled()) {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            event.getText().add(toolbarLabel);
            am.sendAccessibilityEvent(event);
        }
    }

    private void performBackClickAction() {
        if (mViewPager.getCurrentItem() != 0) {
            changePreviousPage();
        } else {
            ViewUtil.hideKeyboard(this);
            // Leaving from the first page forwards the original extras, including the page index,
            // to the intro screen.
            startActivity(new Intent(this, IntroActivity.class).putExtras(getIntent()));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();
        }
    }

    @Override
    public void setupAndLoadIntroPager() {
        mSignUpPagerAdapter = new SignUpPagerAdapter(getSupportFragmentManager(), mPageTitleArray);
        mViewPager.setAdapter(mSignUpPagerAdapter);

        CirclePageIndicator circlePageIndicator = findViewById(R.id.indicator_circle_signup);
        circlePageIndicator.setViewPager(mViewPager);
        circlePageIndicator.setOnPageChangeListener(this);
        circlePageIndicator.setCurrentItem(mPageIndicator);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Titles are taken by index from signup_page_title_array, so the array must hold an entry
        // for each of the six positions.
        setToolbarLabel(mSignUpPagerAdapter.getPageTitle(position).toString());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void showProgressDialog() {
        mProgressDialog.show();
    }

    @Override
    public void showSuccessAnimation() {
        // Greets the user by the first word of the name, e.g. "Ana Lopez" fills text_welcome_user
        // with "Ana".
        mProgressDialog.changeAnimation(AnimationState.STATE_HAPPY, String.format(getString(R.string.text_welcome_user), mName.split(" ")[0]));
    }

    @Override
    public void showFailedAnimation() {
        mProgressDialog.changeAnimation(AnimationState.STATE_SAD);
    }

    @Override
    public void changeNextPage() {
        // Does nothing on the last page, index 5. Tracking runs before the move, so the event
        // names the page being left.
        if (mViewPager.getCurrentItem() != mSignUpPagerAdapter.getCount() - 1) {
            trackSignUpFlow();

            // After the move, instantiateItem returns the fragment at the new position. That
            // fragment must implement ClearScreen, and onClear resets its input.
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            ((ClearScreen) mViewPager.getAdapter().instantiateItem(mViewPager, mViewPager.getCurrentItem())).onClear();
        }
    }

    @Override
    public void changePreviousPage() {
        // Does nothing on the first page.
        if (mViewPager.getCurrentItem() > 0) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        }
    }

    @Override
    public void showSignUpSuccess() {
        Analytics.INSTANCE.trackEvent(EventsKt.trackEvent("SignUp", "Account Created", "1"));

        startActivity(new Intent(this, BookTripActivity.class).putExtras(getIntent()));

        // Finishing removes the wizard, so back from trip booking does not return to it.
        finish();
    }

    @Override
    public void showKeyboard() {
        ViewUtil.showKeyboard(this);
    }

    @Override
    public void showSignUpFailed(String title, String message) {
        DialogFactory.createErrorDialog(title, message).show(getSupportFragmentManager(), null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileEvent(ProfileEvent event) {
        // Each event type except the card stores its value and advances one page. Types not listed
        // are ignored.
        switch (event.getEventType()) {
            case EVENT_NAME:
                setName(event.getValue());
                break;

            case EVENT_PHONE:
                setPhone(event.getValue());
                break;

            case EVENT_PIN:
                setRegCode(event.getValue());
                break;

            case EVENT_EMAIL:
                setEmail(event.getValue());
                break;

            case EVENT_PASSWORD:
                setPassword(event.getValue());
                break;

            case EVENT_CREDIT_CARD:
                // The card page is last, so instead of advancing, its event stores the ticket and
                // opens the terms screen.
                mCcTicket = event.getValue();
                setOnSignUpCompleted();
                break;
        }
    }


    @Override
    public void setName(String name) {
        mName = name;
        changeNextPage();
    }

    @Override
    public void setPhone(String phoneNumber) {
        mPhoneNumber = phoneNumber;
        changeNextPage();
    }

    @Override
    public void setRegCode(String regCode) {
        mRegCode = regCode;
        changeNextPage();
    }

    @Override
    public void setEmail(String email) {
        mEmail = email;
        changeNextPage();
    }

    @Override
    public void setPassword(String password) {
        mPassword = password;
        changeNextPage();
    }

    @Override
    public void setCreditCard() {
        changeNextPage();
    }

    @Override
    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    @Override
    public void setOnSignUpCompleted() {
        // Records the card page, which is current at this point, as a completed step.
        trackSignUpFlow();

        startActivityForResult(TOSActivity.getStartIntent(this, false), REQUEST_TOS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Accepted terms start the sign-up request. Cancelling steps back from the card page to
        // the password page. Any other result for this request is ignored.
        if (requestCode == REQUEST_TOS) {
            if (resultCode == RESULT_OK) {
                showProgressDialog();

                Analytics.INSTANCE.trackEvent(EventsKt.trackEvent("SignUp", "Final Confirmation", "1"));

                mSignUpPresenter.signUp(mName, mPhoneNumber, mRegCode, mEmail, mPassword, mCcTicket);

                // Remember that this phone number accepted the TOS
                String storedTOS = PreferencesHelper.getInstance(this).getString(TOSActivity.PREF_TOS);
                // The number is appended to whatever string is already stored, with no separator.
                PreferencesHelper.getInstance(this).saveString(TOSActivity.PREF_TOS, storedTOS.concat(mPhoneNumber));
            } else if (resultCode == RESULT_CANCELED) {
                changePreviousPage();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }


    private void trackSignUpFlow() {
        // For the current position, instantiateItem returns the existing page fragment. Every page
        // must extend BaseFragment for this cast.
        BaseFragment fragment = (BaseFragment) mViewPager.getAdapter().instantiateItem(mViewPager, mViewPager.getCurrentItem());

        Analytics.INSTANCE.trackEvent(EventsKt.trackEvent("SignUp", fragment.getScreenName(), "1"));
    }


    @Override
    protected String getScreenName() {
        return "SignUp Screen";
    }

    // Lets a page clear its input when it is moved to
    public interface ClearScreen {
        void onClear();
    }
}

/*
 * Runs the launch screen. It checks the connection and resolves any pending dynamic link, then
 * waits one second. A user without a stored access token goes to the intro screen; otherwise it
 * fetches the user profile and system config together while a shrinking circular reveal hands over
 * to the progress view. The progress view's end-of-animation callback drives what follows: a
 * finished splash slides in the logo letters and opens the next screen with shared-element
 * transitions, while the sad state slides in the error text and a retry button. Four boolean
 * flags, shared by the lifecycle callbacks, the API result handlers and the retry button, keep
 * requests and navigation from repeating.
 */
package com.galrevio.app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.galrevio.app.R;
import com.galrevio.app.data.DataManager;
import com.galrevio.app.data.local.PreferencesHelper;
import com.galrevio.app.data.model.frogne.AccessToken;
import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.data.model.frogne.InitApisResponse;
import com.galrevio.app.data.model.frogne.SystemConfig;
import com.galrevio.app.data.model.frogne.UserProfile;
import com.galrevio.app.ui.base.BaseActivity;
import com.galrevio.app.ui.book_trip.BookTripActivity;
import com.galrevio.app.ui.custom.DebouncedOnClickListener;
import com.galrevio.app.ui.custom.FontButton;
import com.galrevio.app.ui.custom.FontTextView;
import com.galrevio.app.ui.custom.ReflowText;
import com.galrevio.app.ui.intro.IntroActivity;
import com.galrevio.app.ui.monitor_trip.MonitorTripActivity;
import com.galrevio.app.util.ErrorUtil;
import com.galrevio.app.util.NetworkUtil;
import com.galrevio.app.util.RxUtil;
import com.galrevio.app.util.ViewUtil;
import com.galrevio.mooveprogressview.AnimationState;
import com.galrevio.mooveprogressview.MooveProgressView;

import io.codetail.animation.ViewAnimationUtils;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.net.HttpURLConnection;

import javax.inject.Inject;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * <h1>LaunchActivity</h1>
 * <p>
 * This is the first activity called while launching application.
 * <p>
 * 1) checks whether internet is connected,
 * <p>
 * 2) resolves a pending dynamic link, if any,
 * <p>
 * 3) if an access token is stored, loads the UserProfile and SystemConfig, saves them,
 * then loads the {@link BookTripActivity} (or {@link MonitorTripActivity} for a stored order) with entry animation
 * <p>
 * 4) without an access token loads the {@link IntroActivity}
 * <p>
 */

public class LaunchActivity extends BaseActivity {

    private static final String TAG = "LaunchActivity";

    @Inject
    DataManager mDataManager;

    /**
     * Subscription to the combined profile and config request; it is handed to RxUtil.dispose in
     * onDestroy.
     */
    private Disposable mDisposable;

    @BindView(R.id.tv_letter_m)
    FontTextView mTvLetterM;
    @BindView(R.id.tv_letter_v)
    FontTextView mTvLetterV;
    @BindView(R.id.tv_letter_e)
    FontTextView mTvLetterE;
    @BindView(R.id.linear_logo)
    LinearLayout mLogoContainer;
    @BindView(R.id.exit_reveal)
    View mExitReveal;
    @BindView(R.id.progress_view)
    MooveProgressView mMooveProgressView;
    @BindView(R.id.btn_retry)
    FontButton mBtnRetry;
    @BindView(R.id.tv_server_error)
    FontTextView mTvServerError;

    /**
     * Filled in onCreate with the default display's size; its width is the off-screen start x for
     * the error text and retry button slides.
     */
    private DisplayMetrics mDisplayMetrics;

    /** Holds the delayed token check, so that leaving the screen drops it. */
    private final Handler mHandler = new Handler();

    /**
     * Link from a resolved dynamic link, or null; forwarded as the DeepLinkUri extra to whichever
     * screen opens next.
     */
    private Uri mDeepLinkUri;
    /**
     * Set when the API call fails and cleared only by callRequiredApis or the retry button; while
     * set, the token check will not call the APIs again and showProgressDialog goes straight to
     * the sad state.
     */
    private boolean isApiCallFailed = false;
    /**
     * True while a request is in flight or has succeeded, so that each init triggered from
     * onResume does not fire a second request.
     */
    private boolean isApiCalled = false;
    /**
     * Set once both responses arrive; it tells showProgressDialog to stop the splash at once and
     * lets onResume go directly to the next screen.
     */
    private boolean isApiSuccess = false;
    /**
     * Set once the next screen is launched; onResume then finishes this screen instead of starting
     * over.
     */
    private boolean isNextActivityStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        activityComponent().inject(this);
        ButterKnife.bind(this);
        mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back here after the next screen was launched, during its delayed finish, just
        // closes this screen.
        if (isNextActivityStarted) {
            finish();
        } else if (isApiSuccess) {
            // The APIs already succeeded, for example while startMainActivity returned early
            // because the app was not in the foreground, so navigation is retried without a new
            // request.
            startMainActivity();
        } else {
            // Otherwise start, or restart after returning from the wireless settings, the
            // connectivity and token flow; the flags stop a second request while one is running.
            init();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops a pending delayed token check so it cannot open another screen after this one is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        RxUtil.dispose(mDisposable);
        super.onDestroy();
    }

    private void setListeners() {
        // The progress view reports each finished animation, and its state at that moment picks
        // the next step.
        mMooveProgressView.setOnAnimationEndListener(() -> {
            if (mMooveProgressView.getState() == AnimationState.STATE_STOP_SPLASH) {
                splashAnimation();
            } else if (mMooveProgressView.getState() == AnimationState.STATE_SAD) {
                setViewsOnServerError();
            }
        });
        mBtnRetry.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                // Retry puts the reveal view back so exitReveal can shrink it again, and clears
                // both flags so the token check will issue a new request.
                mMooveProgressView.setVisibility(View.GONE);
                mExitReveal.setVisibility(View.VISIBLE);
                hideViewsOnRetryButton();
                isApiCallFailed = isApiCalled = false;
                init();
            }
        });
    }

    /**
     * Resolve a pending dynamic link,
     * then call checkAccessTokenAndSync() method
     */
    private void init() {
        // With no connection only the dialog is shown; the flow picks up again on the next
        // onResume.
        if (checkInternetConnectivity()) {
            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(getIntent())
                    .addOnSuccessListener(this, data -> {
                        // data is null when the intent carries no dynamic link; mDeepLinkUri then
                        // keeps any earlier value.
                        if (data != null) {
                            mDeepLinkUri = data.getLink();
                        }
                        if (mDeepLinkUri != null) {
                            Timber.i("Dynamic Link: %s", mDeepLinkUri.toString());
                        }
                        checkAccessTokenAndSync();
                    })
                    .addOnFailureListener(this, e -> {
                        // A failed lookup is only logged; launch continues without a link.
                        Timber.w("%s getDynamicLink:onFailure %s", TAG, e.toString());
                        checkAccessTokenAndSync();
                    });
        }
    }

    private void checkAccessTokenAndSync() {
        // The token check runs one second later on mHandler, so onDestroy can cancel it.
        mHandler.postDelayed(() -> {
            if (!AccessToken.getAccessToken(LaunchActivity.this).isEmpty()) {
                // Skips the request when one is running or has already failed; after a failure
                // only the retry button resets these flags.
                if (!isApiCallFailed && !isApiCalled) {
                    try {
                        // Errors from exitReveal are logged and swallowed so the request is still
                        // made.
                        exitReveal();
                    } catch (Exception e) {
                        Timber.e("Launch Failed!");
                    }
                    isApiCalled = true;
                    isApiSuccess = false;
                    callRequiredApis();
                }
            } else {
                // No stored token: open the intro screen with the deep link and close this one.
                Intent intent = new Intent(LaunchActivity.this, IntroActivity.class);
                intent.putExtra("DeepLinkUri", mDeepLinkUri);
                startActivity(intent);
                finish();
            }
        }, 1000);
    }

    @Override
    public void showProgressDialog() {
        // Called when the reveal ends. If the response already arrived during the one-second
        // reveal, the splash starts and is told to stop at once; if the call already failed, the
        // sad state is shown instead.
        if (!isApiCallFailed) {
            mMooveProgressView.startSplashAnimation();
            if (isApiSuccess) {
                mMooveProgressView.changeAnimation(AnimationState.STATE_STOP_SPLASH);
            }
        } else {
            mMooveProgressView.changeAnimation(AnimationState.STATE_SAD);
        }
    }

    @Override
    public void showSuccessAnimation() {
        mMooveProgressView.changeAnimation(AnimationState.STATE_STOP_SPLASH);
    }

    public void showFailedAnimation(ApiError error) {
        // error is null when ErrorUtil could not parse the failure; the server error view then
        // keeps whatever text it already has.
        if (error != null) {
            mTvServerError.setText(error.getTitle());
        }
        mMooveProgressView.changeAnimation(AnimationState.STATE_SAD);
    }

    private void splashAnimation() {
        // M slides in from one screen width to the left, V and E from one width to the right; with
        // offsets of 100, 200 and 300 ms and 500 ms each, the last letter settles at 800 ms.
        DisplayMetrics metrics = ViewUtil.getDisplayMetrics();
        TranslateAnimation movementToCenterM = new TranslateAnimation(-metrics.widthPixels, 0, 0, 0);
        TranslateAnimation movementToCenterV = new TranslateAnimation(metrics.widthPixels, 0, 0, 0);
        TranslateAnimation movementToCenterE = new TranslateAnimation(metrics.widthPixels, 0, 0, 0);
        movementToCenterM.setStartOffset(100);
        movementToCenterM.setDuration(500);
        movementToCenterV.setStartOffset(200);
        movementToCenterV.setDuration(500);
        movementToCenterE.setStartOffset(300);
        movementToCenterE.setDuration(500);

        mTvLetterM.setVisibility(View.VISIBLE);
        mTvLetterM.startAnimation(movementToCenterM);
        mTvLetterV.setVisibility(View.VISIBLE);
        mTvLetterV.startAnimation(movementToCenterV);
        mTvLetterE.setVisibility(View.VISIBLE);
        mTvLetterE.startAnimation(movementToCenterE);

        // At 1000 ms, after all letters have landed, the progress view is swapped for the image
        // view that the transition later shares, on Lollipop and above only.
        new Handler().postDelayed(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mMooveProgressView.setVisibility(View.GONE);
                findViewById(R.id.image).setVisibility(View.VISIBLE);
            }
        }, 1000);

        // At 1200 ms the next screen opens, unless it was already started, in which case this
        // screen just closes.
        new Handler().postDelayed(() -> {
            if (!isNextActivityStarted) {
                startMainActivity();
            } else {
                finish();
            }
        }, 1200);
    }

    public boolean checkInternetConnectivity() {
        // Offline: a non-cancelable dialog whose only button opens the wireless settings;
        // returning false stops init.
        if (!NetworkUtil.isNetworkConnected(this)) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.text_no_internet_dialog_description))
                    .setCancelable(false)
                    .setPositiveButton(R.string.label_yes, (dialog, which) -> {
                        dialog.dismiss();
                        gotoSettings();
                    })
                    .show();
            return false;
        }
        return true;
    }

    public void callRequiredApis() {
        isApiCallFailed = false;
        isApiCalled = true;
        // zip emits only once both the profile and the config have emitted, pairing them into one
        // InitApisResponse; an error from either request goes to the error handler.
        mDisposable = Observable.zip(
                mDataManager.getUserProfile(),
                mDataManager.getSystemConfig(),
                InitApisResponse::new)
                .subscribe(response -> {
                    isApiSuccess = true;
                    // Both are stored before showSuccessAnimation, which leads through the splash
                    // to the next screen.
                    UserProfile.setInstance(LaunchActivity.this, response.getUserProfile());
                    SystemConfig.setInstance(LaunchActivity.this, response.getSystemConfig());
                    mDataManager.userBackup(response.getUserProfile());
                    showSuccessAnimation();
                }, error -> {
                    // Clearing isApiCalled and setting isApiCallFailed means no automatic retry;
                    // the sad animation leads to the error text and retry button.
                    isApiCallFailed = true;
                    isApiCalled = false;
                    ApiError apiError = ErrorUtil.parseError(LaunchActivity.this, error);
                    showFailedAnimation(apiError);
                    if (apiError != null) {
                        Toast.makeText(LaunchActivity.this, apiError.getTitle() + ": " + apiError.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        // Only an unparsed 401 clears the stored token, so after retry the token
                        // check sends the user to the intro screen.
                        if (error instanceof HttpException && ((HttpException) error).code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            AccessToken.clear(LaunchActivity.this);
                        }
                    }
                }, () -> {
                });
    }

    // SharedElements names used in translation
    private static final String SHARED_ELEMENT_FIRST_TV = "m";
    private static final String SHARED_ELEMENT_SECOND_TV = "v";
    private static final String SHARED_ELEMENT_THIRD_TV = "e";
    private static final String SHARED_ELEMENT_IMAGE = "mpv";

    private void startMainActivity() {
        // Returns when the app is not in the foreground; isApiSuccess stays true, so the next
        // onResume calls this again.
        if (!isAppInForeground) {
            return;
        }

        String orderId = PreferencesHelper.getInstance(this).getString("orderId");

        Intent nextIntent;
        // A stored numeric order id opens trip monitoring. The isEmpty check matters because
        // TextUtils.isDigitsOnly is true for an empty string. Example: "123" opens
        // MonitorTripActivity, while "12a" or null opens BookTripActivity.
        if (orderId != null && !orderId.isEmpty() && TextUtils.isDigitsOnly(orderId)) {
            nextIntent = MonitorTripActivity.getStartIntent(this, orderId);
        } else {
            nextIntent = new Intent(this, BookTripActivity.class);
        }

        mTvLetterM.post(() -> {
            ActivityOptionsCompat activityOptionsCompat = null;
            // If building the shared-element options throws, they stay null and the screen opens
            // without the transition.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    // Each view is paired with the name the scene transition uses; the three
                    // letters also get ReflowText extras under the same names.
                    Pair<View, String>[] pairs = new Pair[]{
                            Pair.create(mTvLetterM, SHARED_ELEMENT_FIRST_TV),
                            Pair.create(mTvLetterV, SHARED_ELEMENT_SECOND_TV),
                            Pair.create(mTvLetterE, SHARED_ELEMENT_THIRD_TV),
                            Pair.create(findViewById(R.id.image), SHARED_ELEMENT_IMAGE),
                    };

                    ReflowText.addExtras(nextIntent, SHARED_ELEMENT_FIRST_TV,
                            new ReflowText.ReflowableTextView(mTvLetterM));
                    ReflowText.addExtras(nextIntent, SHARED_ELEMENT_SECOND_TV,
                            new ReflowText.ReflowableTextView(mTvLetterV));
                    ReflowText.addExtras(nextIntent, SHARED_ELEMENT_THIRD_TV,
                            new ReflowText.ReflowableTextView(mTvLetterE));

                    activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            LaunchActivity.this, pairs);
                }
            } catch (Exception e) {
                Timber.e("Launch Failed!");
            }

            nextIntent.putExtra("DeepLinkUri", mDeepLinkUri);
            try {
                if (activityOptionsCompat != null) {
                    startActivity(nextIntent, activityOptionsCompat.toBundle());
                } else {
                    startActivity(nextIntent);
                }
            } catch (Exception e) {
                Timber.e("Launch Failed!");
                try {
                    startActivity(nextIntent);
                } catch (Exception ex) {
                    Timber.e("Launch Failed!");
                }
            }
            // The two-second delay before finish keeps this screen behind the transition while it
            // plays; onResume finishes it sooner if the user comes back.
            isNextActivityStarted = true;
            new Handler().postDelayed(this::finish, 2000);
        });
    }

    private void gotoSettings() {
        Intent intentChange = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        startActivity(intentChange);
    }

    private void setViewsOnServerError() {
        // Skipped when the error text is already visible, so the slide-in runs once per failure.
        if (mTvServerError.getVisibility() == View.VISIBLE) {
            return;
        }
        // Slides from x equal to the screen width, just past the right edge, to 0; the retry
        // button follows only when this ends.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mTvServerError, "x", mDisplayMetrics.widthPixels, 0f);
        objectAnimator.setDuration(500);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mTvServerError.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                showRetryButton();
            }
        });
        objectAnimator.start();
    }

    private void showRetryButton() {
        // Same 500 ms slide for the retry button, which becomes visible as it starts.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mBtnRetry, "x", mDisplayMetrics.widthPixels, 0f);
        objectAnimator.setDuration(500);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mBtnRetry.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        objectAnimator.start();
    }

    /**
     * Setting GONE also resets the visibility guard in setViewsOnServerError for the next failure.
     */
    private void hideViewsOnRetryButton() {
        mTvServerError.setVisibility(View.GONE);
        mBtnRetry.setVisibility(View.GONE);
    }

    /**
     * Shrink the exit reveal view into the middle of the screen, then show the progress view.
     */
    void exitReveal() {
        // get the center for the clipping circle
        int cx = (mExitReveal.getLeft() + mExitReveal.getRight()) / 2;
        int cy = (mExitReveal.getTop() + mExitReveal.getBottom()) / 2;

        // get the initial radius for the clipping circle
        float finalRadius = (float) Math.hypot(
                Math.max(cx, mExitReveal.getWidth() - cx),
                Math.max(cy, mExitReveal.getHeight() - cy)
        );

        // create the animator for this view (the end radius is zero)
        Animator anim = ViewAnimationUtils.createCircularReveal(mExitReveal, cx, cy, finalRadius, 0.0f);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        // Over one second the circle shrinks from finalRadius to zero. Example: a 1080x1920 view
        // at the origin gives cx 540, cy 960 and a start radius of hypot(540, 960), about 1101,
        // enough to reach every corner.
        anim.setDuration(1000);
        // make the view invisible when the animation is done
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mExitReveal.setVisibility(View.GONE);
                // The progress view appears only here, and showProgressDialog then picks the
                // animation from the current API flags.
                mMooveProgressView.setVisibility(View.VISIBLE);
                showProgressDialog();
            }
        });

        anim.start();
    }

    @Override
    protected String getScreenName() {
        return "Launch Screen";
    }

}

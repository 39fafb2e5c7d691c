/*
 * Shows a terms confirmation screen in one of two modes, picked by the boolean extra that
 * getStartIntent adds. onCreate reads the flag before setupUi and setListeners because both branch
 * on it. In the isGDPR mode the texts change, the back arrow and the business-condition line are
 * hidden, and neither the back key nor the arrow closes the screen. Part of the accepting text
 * becomes an underlined link that opens TOSDialogFragment. The confirm button's enabled state
 * follows the checkbox after each change, and pressing it finishes with RESULT_OK.
 */
package com.galrevio.app.ui.signup.tos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrevio.app.R;
import com.galrevio.app.analytics.Analytics;
import com.galrevio.app.analytics.EventsKt;
import com.galrevio.app.ui.base.BaseActivity;
import com.galrevio.app.ui.custom.DebouncedOnClickListener;
import com.galrevio.app.ui.custom.FontButton;
import com.galrevio.app.ui.custom.FontTextView;
import com.galrevio.app.util.ViewUtil;

public class TOSActivity extends BaseActivity {

    public static final String PREF_TOS = "com.galrevio.app.ui.signup.tos.TOS";
    /**
     * Intent extra key for the mode flag; onCreate reads it with false as the default.
     */
    private static final String EXTRA_GDPR = "GDPR";
    @BindView(R.id.ic_back_arrow)
    ImageView mIvBackArrow;
    @BindView(R.id.text_toolbar_label)
    FontTextView mTvToolbarLabel;
    @BindView(R.id.text_tos_heading)
    FontTextView mTvTosHeading;
    @BindView(R.id.text_tos_description)
    FontTextView mTvTosDescription;
    @BindView(R.id.text_accepting_tos)
    FontTextView mTvAcceptingTos;
    @BindView(R.id.text_business_condition)
    FontTextView mTvBusinessCondition;
    @BindView(R.id.btn_confirm)
    FontButton mBtnConfirm;
    @BindView(R.id.checkbox_tos)
    CheckBox mCbTos;
    private boolean isGDPR = false;

    public static Intent getStartIntent(Context context, boolean isGDPR) {
        Intent intent = new Intent(context, TOSActivity.class);
        intent.putExtra(EXTRA_GDPR, isGDPR);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs before the layout is set, and ButterKnife.bind must follow setContentView
        // because it looks up views in that layout.
        activityComponent().inject(this);
        setContentView(R.layout.activity_tos);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            isGDPR = getIntent().getBooleanExtra(EXTRA_GDPR, false);
        }
        setupUi();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides any soft keyboard still open for this window as the screen goes away.
        ViewUtil.hideKeyboard(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so in the isGDPR mode the back key does nothing
        // and, in this code, only the confirm button can close the screen.
        if (!isGDPR)
            finish();
    }

    public void setupUi() {
        if (isGDPR) {
            mTvToolbarLabel.setText(getString(R.string.label_gdpr_heading));
            mTvTosHeading.setText(getString(R.string.text_gdpr_title));
            mTvTosDescription.setText(getString(R.string.text_gdpr_description));
            // setTOSClickableLink below replaces this plain text with the same string carrying the
            // link spans.
            mTvAcceptingTos.setText(getString(R.string.text_gdpr_tos));
            mBtnConfirm.setText(getString(R.string.label_i_accept));
            mTvBusinessCondition.setVisibility(View.GONE);
            mIvBackArrow.setVisibility(View.GONE);
            // The region bounds come from integer resources and must lie within the chosen
            // string's length, or setSpan throws IndexOutOfBoundsException.
            setTOSClickableLink(getString(R.string.text_gdpr_tos), getResources().getInteger(R.integer.gdpr_tos_clickable_region_start), getResources().getInteger(R.integer.gdpr_tos_clickable_region_end));
        } else {
            mTvToolbarLabel.setText(getString(R.string.label_confirmation_title));
            mTvTosHeading.setText(getString(R.string.label_confirmation_heading));
            mTvTosDescription.setText(getString(R.string.label_confirmation_sub_heading));
            mTvAcceptingTos.setText(getString(R.string.label_accepting_tos));
            mBtnConfirm.setText(getString(R.string.label_create));
            mTvBusinessCondition.setVisibility(View.VISIBLE);
            mIvBackArrow.setVisibility(View.VISIBLE);
            setTOSClickableLink(getString(R.string.label_accepting_tos), getResources().getInteger(R.integer.tos_clickable_region_start), getResources().getInteger(R.integer.tos_clickable_region_end));
        }
    }

    public void setListeners() {
        // Only later changes to the checkbox toggle the button; the starting enabled state comes
        // from the layout.
        mCbTos.setOnCheckedChangeListener((buttonView, isChecked) -> mBtnConfirm.setEnabled(isChecked));

        mBtnConfirm.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View view) {
                // Leaving by the back key or the arrow sets no result, so the caller gets the
                // default RESULT_CANCELED; only this path reports RESULT_OK.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        mIvBackArrow.setOnClickListener(v -> {
            if (!isGDPR)
                finish();
        });
    }


    /**
     * Opens the terms dialog and logs an analytics event under the dialog's screen name.
     */
    public void showTOS() {
        try {
            TOSDialogFragment tosDialogFragment = new TOSDialogFragment();
            tosDialogFragment.show(getSupportFragmentManager(), null);
            Analytics.INSTANCE.trackEvent(EventsKt.trackEvent("SignUp", tosDialogFragment.getScreenName(), "1"));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Spans cover startIndex up to but not including endIndex, so start 5 and end 12 make
     * characters 5 through 11 clickable and underlined. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
     * inserted at either edge out of the span.
     */
    public void setTOSClickableLink(String tosValue, int startIndex, int endIndex) {
        SpannableString spannableString = new SpannableString(tosValue);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                showTOS();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Turns off the clickable span's own underline; the UnderlineSpan added below over
                // the same range draws the underline instead.
                ds.setUnderlineText(false);
            }
        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAcceptingTos.setText(spannableString);
        // Without LinkMovementMethod the TextView never passes taps to the ClickableSpan, so
        // showTOS would not run.
        mTvAcceptingTos.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the colored block that would otherwise flash over the link
        // when it is tapped.
        mTvAcceptingTos.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    protected String getScreenName() {
        return "Final Confirmation Screen";
    }
}

/*
 * Lets the user enter a phone number with a country code picker and starts a registration code
 * request when the keyboard's Done action is pressed on a valid number. The presenter, attached in
 * onCreateView and detached in onDestroy, performs the request and drives the shared progress
 * view. When that view reaches its tick state, a step 400 ms later either opens SMS validation
 * (reset mode) or posts a phone event on the EventBus. The phone number and reset flag come from
 * the arguments set by newInstance.
 */
package com.galrevio.app.ui.profile.phone;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hbb20.CountryCodePicker;
import com.galrevio.app.R;
import com.galrevio.app.data.events.ProfileEvent;
import com.galrevio.app.ui.base.BaseFragment;
import com.galrevio.app.ui.base.ProgressViewKt;
import com.galrevio.app.ui.custom.FontEditText;
import com.galrevio.app.ui.signup.SignUpActivity;
import com.galrevio.app.ui.signup.validation.SmsValidationActivity;
import com.galrevio.app.ui.signup.validation.SmsValidationFragment;
import com.galrevio.app.util.ViewUtil;
import com.galrevio.mooveprogressview.AnimationState;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ProfilePhoneFragment extends BaseFragment
        implements ProfilePhoneMvpView, SignUpActivity.ClearScreen {

    public static final int PHONE_DIGITS_LENGTH = 8;
    /**
     * Bundle key under which newInstance stores the reset flag and onCreateView reads it back.
     */
    public static String PARAM_RESET_PASSWORD = "RestPassword";

    @Inject
    ProfilePhonePresenter mProfilePhonePresenter;

    @BindView(R.id.edit_phone_number)
    FontEditText mEtPhoneNumber;

    @BindView(R.id.ccp_phone_number)
    CountryCodePicker mCountryCodePicker;

    /**
     * Starts as the number passed in the arguments and is overwritten with the picker's full
     * number once a code request succeeds.
     */
    private String mPhoneNumber;

    /**
     * Stays false when the fragment is built with the no-argument newInstance, because
     * getArguments() is then null and nothing is read.
     */
    private boolean isReset;

    /** Holds the step after the tick, so that leaving the screen drops it. */
    private final Handler mHandler = new Handler();

    /**
     * Sets no arguments, so the field starts empty and the tick path takes the non-reset branch.
     */
    public static ProfilePhoneFragment newInstance() {
        return new ProfilePhoneFragment();
    }
    /**
     * Both values are read back in onCreateView, under the same "USER_PHONE" and
     * PARAM_RESET_PASSWORD keys.
     */
    public static ProfilePhoneFragment newInstance(String userPhone, boolean isReset) {
        ProfilePhoneFragment profilePhoneFragment = new ProfilePhoneFragment();

        Bundle bundle = new Bundle();
        bundle.putString("USER_PHONE", userPhone);
        bundle.putBoolean(PARAM_RESET_PASSWORD, isReset);
        profilePhoneFragment.setArguments(bundle);

        return profilePhoneFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before onCreateView, which calls attachView on the injected presenter.
        fragmentComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_phone, container, false);
        // Binds the edit text and picker fields; the listener and picker setup below would
        // dereference null without it.
        ButterKnife.bind(this, view);

        mProfilePhonePresenter.attachView(this);

        setListeners();
        // Links the edit text to the picker, so isValidFullNumber and getFullNumberWithPlus read
        // what the user typed.
        registerCarrierEditText();

        if (getArguments() != null) {
            mPhoneNumber = getArguments().getString("USER_PHONE");
            isReset = getArguments().getBoolean(PARAM_RESET_PASSWORD);

            // The picker splits the full number into country code and local part and fills the
            // edit text; the cursor is then moved to the end.
            mCountryCodePicker.setFullNumber(mPhoneNumber);
            mEtPhoneNumber.setSelection(mEtPhoneNumber.getText().length());
        }

        if (!TextUtils.isEmpty(mPhoneNumber)) {
            mCountryCodePicker.setFullNumber(mPhoneNumber);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewUtil.showKeyboard(getActivity(), mEtPhoneNumber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a tick step still waiting its 400 ms, so it cannot start an activity or post an
        // event after the fragment is gone.
        mHandler.removeCallbacksAndMessages(null);
        mProfilePhonePresenter.detachView();
    }

    public void setListeners() {
        // Only the Done action is consumed (true); other actions return false and keep their
        // default handling. An invalid number just turns the text red and sends no request.
        mEtPhoneNumber.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (mCountryCodePicker.isValidFullNumber()) {
                    mProfilePhonePresenter.requestRegistrationCode(getPhoneNumber());
                } else {
                    setPhoneError();
                }

                return true;
            }

            return false;
        });

        // Closing the keyboard is treated as leaving the screen.
        mEtPhoneNumber.setOnKeyboardDismissListener(() -> getActivity().onBackPressed());

        // Other animation states are ignored. The 400 ms delay runs through mHandler so onDestroy
        // can cancel it.
        ProgressViewKt.setProgressListener( getProgressViewImpl(), (state) -> {
            if (state == AnimationState.STATE_TICK) {
                mHandler.postDelayed(() -> {
                    if (isResetPassword()) {
                        gotoSmsValidationOnSuccess(getPhoneNumber());
                    } else {
                        sendVerificationCodeSuccess();
                    }
                }, 400);
            }
        });

        mCountryCodePicker.setDialogEventsListener(new CountryCodePicker.DialogEventsListener() {
            @Override
            public void onCcpDialogOpen(Dialog dialog) {
            }

            @Override
            public void onCcpDialogDismiss(DialogInterface dialogInterface) {
                // Brings the keyboard back after a country is chosen in the picker dialog.
                ViewUtil.showKeyboard(getActivity(), mEtPhoneNumber);
            }

            @Override
            public void onCcpDialogCancel(DialogInterface dialogInterface) {
            }
        });
    }

    private void registerCarrierEditText() {
        mCountryCodePicker.registerCarrierNumberEditText(mEtPhoneNumber);
    }

    @Override
    public void setPhoneError() {
        // Signals an invalid number only by text colour; the field content is kept.
        mEtPhoneNumber.setTextColor(ContextCompat.getColor(getActivity(), R.color.moove_red));
    }

    @Override
    public void clearPhoneError() {
        mEtPhoneNumber.setTextColor(ContextCompat.getColor(getActivity(), R.color.moove_blue));
    }

    @Override
    public void sendVerificationCodeSuccess() {
        // Takes the number shown now, for example "+4412345678", and hands it to event subscribers
        // as an EVENT_PHONE update.
        mPhoneNumber = getPhoneNumber();

        EventBus.getDefault()
                .post(new ProfileEvent(mPhoneNumber, ProfileEvent.EventType.EVENT_PHONE));
    }

    @Override
    public boolean isResetPassword() {
        return isReset;
    }

    @Override
    public void gotoSmsValidationOnSuccess(String phoneNumber) {
        mPhoneNumber = phoneNumber;
        // The intent reads the picker again rather than the parameter; on the tick path both come
        // from getPhoneNumber() and match. The two trailing arguments are empty strings.
        Intent intent = SmsValidationActivity.getStartIntent(getActivity(),
                SmsValidationFragment.TYPE_VERIFY_PHONE, getPhoneNumber(), "", "");
        startActivity(intent);
        // Pops this screen after launching validation, so going back from SMS validation skips the
        // phone entry.
        getActivity().onBackPressed();
    }

    @Override
    public void onClear() {
        // Empties only the text; the selected country code stays.
        mEtPhoneNumber.setText("");
    }

    public String getPhoneNumber() {
        // Country code plus the local part with a leading plus, for example code 44 and "12345678"
        // give "+4412345678".
        return mCountryCodePicker.getFullNumberWithPlus();
    }

    @Override
    public String getScreenName() {
        return "Profile Phone Screen";
    }
}

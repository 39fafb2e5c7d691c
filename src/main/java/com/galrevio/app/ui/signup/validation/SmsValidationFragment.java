/*
 * Shows a PIN entry for an SMS code and hands each entry to SmsValidationPresenter, which calls
 * the server and reports back through the SmsValidationMvpView methods. When the progress view
 * reaches its tick state, setValidationSuccess runs and then showVerificationSuccess, whose action
 * depends on the validation type read from the arguments. When it reaches its sad state,
 * showVerificationFailed shows the stored ApiError and resets the input. Without arguments, the
 * phone number comes from the hosting SignUpActivity and success always posts a PIN event.
 */
package com.galrevio.app.ui.signup.validation;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrevio.app.R;
import com.galrevio.app.analytics.Analytics;
import com.galrevio.app.analytics.EventsKt;
import com.galrevio.app.data.events.ProfileEvent;
import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.ui.base.BaseFragment;
import com.galrevio.app.ui.base.ProgressViewKt;
import com.galrevio.app.ui.custom.PinEntryView;
import com.galrevio.app.ui.profile.password.ProfilePasswordActivity;
import com.galrevio.app.ui.signup.SignUpActivity;
import com.galrevio.app.util.ErrorUtil;
import com.galrevio.app.util.ViewUtil;
import com.galrevio.mooveprogressview.AnimationState;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class SmsValidationFragment extends BaseFragment implements SmsValidationMvpView, SignUpActivity.ClearScreen {

    public static final String PARAM_VALIDATION_TYPE = "ValidationType";
    public static final String PARAM_PHONE_NO = "PhoneNo";
    public static final String PARAM_PASSWORD = "Password";
    public static final String PARAM_ACCESS_TOKEN = "AccessToken";

    /**
     * The presenter sends TYPE_FORGOT_PASSWORD to the password-reset check and every other value
     * to the registration-code check, and only TYPE_LOGIN adds the profile and config sync.
     */
    public static final int TYPE_VERIFY_PHONE = 1;
    public static final int TYPE_LOGIN = 2;
    public static final int TYPE_FORGOT_PASSWORD = 3;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_VERIFY_PHONE, TYPE_LOGIN, TYPE_FORGOT_PASSWORD})
    public @interface ValidationType {
    }

    @BindView(R.id.pev_sms_validation_code)
    PinEntryView mPevSmsValidation;

    @Inject
    SmsValidationPresenter mSmsValidationPresenter;

    private int mValidationType;
    private String mPhoneNo;
    private String mAccessToken;
    /**
     * Set by the presenter when a failed request yields a parsed error, and cleared by one of the
     * error dialog's callbacks. Null means there is no server error to display.
     */
    private ApiError mApiError;

    public static SmsValidationFragment newInstance() {
        return new SmsValidationFragment();
    }

    public static SmsValidationFragment newInstance(int validationType, String phoneNo,
                                                    String password, String accessToken) {
        Bundle args = new Bundle();
        args.putInt(PARAM_VALIDATION_TYPE, validationType);
        args.putString(PARAM_PHONE_NO, phoneNo);
        args.putString(PARAM_PASSWORD, password);
        args.putString(PARAM_ACCESS_TOKEN, accessToken);

        SmsValidationFragment fragment = new SmsValidationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here so the presenter exists before onCreateView attaches it.
        fragmentComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sms_validation, container, false);
        ButterKnife.bind(this, view);
        mSmsValidationPresenter.attachView(this);

        // Arguments exist only when the fragment is built through the four-parameter newInstance.
        // The no-argument newInstance leaves them null, which switches getPhoneNumber and
        // showVerificationSuccess to their SignUpActivity paths.
        if (getArguments() != null) {
            mValidationType = getArguments().getInt(PARAM_VALIDATION_TYPE);
            mPhoneNo = getArguments().getString(PARAM_PHONE_NO);
            mAccessToken = getArguments().getString(PARAM_ACCESS_TOKEN);

            mPevSmsValidation.getEditText().requestFocus();
        }
        setListeners();
        return view;
    }

    @Override
    public void onDestroy() {
        // The presenter's detachView also disposes its current request.
        mSmsValidationPresenter.detachView();
        super.onDestroy();
    }

    public void setListeners() {
        // Both the keyboard's Done action and a completed PIN send the text to the presenter. The
        // presenter ignores anything that is not exactly four characters, so a Done press on a
        // partial code does nothing.
        mPevSmsValidation.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mSmsValidationPresenter.performActionOnPinSubmission(
                        mPevSmsValidation.getText().toString(), mAccessToken);
                return true;
            }
            return false;
        });

        mPevSmsValidation.setOnPinEnteredListener(pin ->
                mSmsValidationPresenter.performActionOnPinSubmission(pin, mAccessToken));

        mPevSmsValidation.getEditText().setOnKeyboardDismissListener(() -> getActivity().onBackPressed());

        ProgressViewKt.setProgressListener(getProgressViewImpl(), state -> {
            if (state == AnimationState.STATE_TICK) {
                setValidationSuccess();
            } else if (state == AnimationState.STATE_SAD) {
                showVerificationFailed();
            }
        });
    }

    @Override
    public String getPhoneNumber() {
        if (getArguments() != null) {
            // Strips spaces and hyphens, e.g. "555 12-34" becomes "5551234".
            return mPhoneNo.replaceAll(" ", "")
                    .replace("-", "");
        } else {
            // The cast requires the host to be SignUpActivity when the fragment has no arguments.
            return ((SignUpActivity) getActivity()).getPhoneNumber();
        }

    }

    @Override
    public void showVerificationSuccess() {
        if (getArguments() != null) {
            // The event is sticky, so subscribers that register later still receive it. After
            // posting, the sign-in is tracked and the screen is closed.
            if (mValidationType == TYPE_LOGIN) {
                EventBus.getDefault().postSticky(ProfileEvent.EventType.EVENT_PIN);
                Analytics.INSTANCE.trackEvent(EventsKt.trackEvent("SignIn", "Done", "1"));
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            } else if (mValidationType == TYPE_FORGOT_PASSWORD) {
                if (getActivity() != null) {
                    ViewUtil.hideKeyboardForced(getActivity());
                    // The entered code and the cleaned phone number go to the password screen, and
                    // this activity is finished so back does not return to code entry.
                    startActivity(ProfilePasswordActivity.getStartIntent(getActivity(), true,
                            getPhoneNumber(), mPevSmsValidation.getText().toString()));
                    getActivity().finish();
                }
            } else if (mValidationType == TYPE_VERIFY_PHONE) {
                // Only the event is posted here; for phone verification, setValidationSuccess
                // performs the back press.
                EventBus.getDefault().post(new ProfileEvent(getPhoneNumber(), mPevSmsValidation.getText().toString(),
                        ProfileEvent.EventType.EVENT_PHONE));
            } else {
                EventBus.getDefault().post(new ProfileEvent(mPevSmsValidation.getText().toString(),
                        ProfileEvent.EventType.EVENT_PIN));
            }
        } else {
            EventBus.getDefault().post(new ProfileEvent(mPevSmsValidation.getText().toString(),
                    ProfileEvent.EventType.EVENT_PIN));
        }
    }

    @Override
    public void showVerificationFailed() {
        // The first callback discards the stored error and clears the input. The second callback
        // clears the input and reopens the keyboard 500 ms later.
        ErrorUtil.showApiError(getActivity(), mApiError, "", v -> {
            mApiError = null;
            onClear();
        }, () -> {
            onClear();
            new Handler().postDelayed(() -> ViewUtil.showKeyboard(getActivity(), mPevSmsValidation.getEditText()),
                    500);
        });
    }

    @Override
    public boolean isVisibleToUser() {
        // The presenter checks this before each submission, so entries made while the fragment is
        // hidden are dropped.
        return getUserVisibleHint();
    }

    @Override
    @ValidationType
    public int getValidationType() {
        return mValidationType;
    }

    @Override
    public void setValidationSuccess() {
        // Success handling runs 500 ms after the tick state is reported.
        new Handler().postDelayed(() -> {
            showVerificationSuccess();
            if (getValidationType() == TYPE_VERIFY_PHONE && getActivity() != null)
                getActivity().onBackPressed();
        }, 500);
    }

    @Override
    public void setApiError(ApiError apiError) {
        mApiError = apiError;
    }

    @Override
    public void onClear() {
        // Clearing, focusing and showing the keyboard readies the field for a new code.
        mPevSmsValidation.setText("");
        mPevSmsValidation.getEditText().requestFocus();
        ViewUtil.showKeyboard(getActivity(), mPevSmsValidation.getEditText());
    }

    @Override
    public String getScreenName() {
        return "Sms Verification Screen";
    }
}

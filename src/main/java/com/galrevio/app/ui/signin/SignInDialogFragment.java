/*
 * Bottom-anchored sign-in dialog that collects a country-coded phone number and a password,
 * validates them through SignInPresenter and starts sign-in. The presenter reports back through
 * SignInMvpView, where setAccessToken and setApiError only store values. The end state of the
 * progress animation then decides the next step: SMS validation after a tick, an error dialog
 * after a sad face. The presenter is injected in onCreate, attached in onCreateView and detached
 * in onDestroy.
 */
package com.galrevio.app.ui.signin;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hbb20.CountryCodePicker;
import com.galrevio.app.R;
import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.ui.base.BaseDialogFragment;
import com.galrevio.app.ui.base.ProgressViewKt;
import com.galrevio.app.ui.custom.DebouncedOnClickListener;
import com.galrevio.app.ui.custom.FontButton;
import com.galrevio.app.ui.custom.FontEditText;
import com.galrevio.app.ui.custom.FontTextView;
import com.galrevio.app.ui.forgot_password.ForgotPasswordDialogFragment;
import com.galrevio.app.ui.signup.validation.SmsValidationActivity;
import com.galrevio.app.ui.signup.validation.SmsValidationFragment;
import com.galrevio.app.util.DialogFactory;
import com.galrevio.app.util.ViewUtil;
import com.galrevio.mooveprogressview.AnimationState;
import com.redmadrobot.inputmask.MaskedTextChangedListener;

import javax.inject.Inject;

import timber.log.Timber;

public class SignInDialogFragment extends BaseDialogFragment implements SignInMvpView {

    @BindView(R.id.edit_phone_number)
    FontEditText mEtPhoneNumber;

    @BindView(R.id.edit_password)
    FontEditText mEtPassword;

    @BindView(R.id.text_forgot_password)
    FontTextView mTvForgotPassword;

    @BindView(R.id.btn_log_in)
    FontButton mBtnActionLogIn;

    @BindView(R.id.ccp_phone_number)
    CountryCodePicker mCountryCodePicker;

    private MaskedTextChangedListener mMaskTextWatcher;
    /**
     * Set by the presenter on failure and read once when the progress animation reaches the sad
     * state.
     */
    private ApiError mError;
    /**
     * Passed on to SMS validation when sign-in succeeds, and null if the presenter never set it.
     */
    private String mAccessToken;
    private OnActionButtonClickListener mOnActionButtonClickListener;

    @Inject
    SignInPresenter mSignInPresenter;

    public static SignInDialogFragment newInstance() {
        return new SignInDialogFragment();
    }

    public SignInDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must happen here, before onCreateView attaches the presenter.
        dialogFragmentComponent().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_signin, container, false);
        // Views are bound first because the listeners and the carrier registration below use the
        // bound fields.
        ButterKnife.bind(this, view);
        mSignInPresenter.attachView(this);
        showKeyboard();
        setListeners();
        registerCarrierEditText();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Anchors the dialog at the bottom, full width and content height, over a transparent
        // background.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSignInPresenter.detachView();
        dismissAnimation();
    }

    /**
     * Combines the picker's country code with the number typed into the registered phone field.
     */
    public String getPhoneNumber() {
        return mCountryCodePicker.getFullNumberWithPlus();
    }

    private void setListeners() {
        mTvForgotPassword.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                showForgotPasswordDialog();
            }
        });

        mBtnActionLogIn.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                // The password is trimmed before validation and sign-in. Validation receives the
                // picker itself rather than the number, and nothing is sent when it fails.
                String password = mEtPassword.getText().toString().trim();
                if (mSignInPresenter.validateCredentials(mCountryCodePicker, password)) {
                    hideKeyboard();
                    mSignInPresenter.signIn(getPhoneNumber(), password);
                }
            }
        });

        ProgressViewKt.setProgressListener(getProgressViewImpl(), animationState -> {
            if (animationState == AnimationState.STATE_TICK) {
                // Activity and number are captured now, and the success screen opens 350 ms later
                // from a Handler on the current thread's looper.
                Context context = getActivity();
                String phoneNumber = getPhoneNumber();
                new Handler().postDelayed(() -> showSignInSuccess(context, phoneNumber), 350);
            } else if (animationState == AnimationState.STATE_SAD) {
                // The error is shown only if the presenter supplied one, then cleared so a later
                // failure cannot reuse it.
                if (mError != null) {
                    showSignInFailed(mError.getTitle(),mError.getMessage());
                }
                mError = null;
            }
        });
    }

    private void registerCarrierEditText() {
        mCountryCodePicker.registerCarrierNumberEditText(mEtPhoneNumber);
        // Links the phone field to the picker so getPhoneNumber sees the typed digits, and lets
        // the picker take its initial country from the SIM.
        mCountryCodePicker.detectSIMCountry(true);
    }


    @Override
    public void showPhoneRequiredError() {
        DialogFactory.createErrorDialog(getString(R.string.label_error), getString(R.string.label_error_invalid_number))
                .show(getChildFragmentManager(), null);
    }

    @Override
    public void showPasswordRequiredError() {
        DialogFactory.createErrorDialog(getString(R.string.label_error),
                getString(R.string.label_error_invalid_password))
                .show(getChildFragmentManager(), null);
    }

    @Override
    public void showSignInSuccess(Context context,String phoneNumber) {
        // Starting an activity from a fragment that is no longer attached throws
        // IllegalStateException, which is logged rather than propagated.
        try {
            startActivity(SmsValidationActivity.getStartIntent(context, SmsValidationFragment.TYPE_LOGIN,phoneNumber,"",mAccessToken));
        } catch (IllegalStateException e) {
            Timber.e(e.toString());
        }
    }

    @Override
    public void showSignInFailed(String title, String message) {
        // Any failure while showing the error dialog is ignored.
        try {
            DialogFactory.createErrorDialog(title, message).show(getChildFragmentManager(), null);
        } catch (Exception e) {
        }
    }

    @Override
    public void showForgotPasswordDialog() {
        // This dialog is dismissed before the forgot-password dialog is shown through the fragment
        // manager that held it.
        dismiss();
        ForgotPasswordDialogFragment.newInstance().show(getFragmentManager(),null);
    }

    @Override
    public void showKeyboard() {
        ViewUtil.showKeyboard(getActivity());
    }

    @Override
    public void hideKeyboard() {
        ViewUtil.hideKeyboard(getActivity());
    }

    @Override
    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    @Override
    public void setApiError(ApiError error) {
        mError = error;
    }

    public void setOnActionButtonClickListener(OnActionButtonClickListener listener) {
        mOnActionButtonClickListener = listener;
    }

    public interface OnActionButtonClickListener {
        void onActionButtonClicked(View button);
    }

    @Override
    public void showNoInternetConnectionError() {
        // Uses a platform dialog tied to the activity, while the other errors go into the child
        // fragment manager.
        DialogFactory.createGenericErrorDialogNoTitle(getActivity(), getString(R.string.error_no_internet))
                .show();
    }

    @Override
    public String getScreenName() {
        return "Login Screen";
    }
}

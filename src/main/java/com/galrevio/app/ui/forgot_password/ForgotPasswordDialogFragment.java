/*
 * Bottom-anchored dialog where a user enters a phone number to start a password reset. Injection
 * in onCreate supplies the presenter and progress dialog before onCreateView binds the views,
 * attaches the presenter and wires the listeners. A valid number from the country picker goes to
 * the presenter, which drives the progress dialog through this class's view methods. When the
 * success animation finishes, the dialog closes and the SMS validation screen opens for the same
 * number. onDestroy detaches the presenter.
 */
package com.galrevio.app.ui.forgot_password;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hbb20.CountryCodePicker;
import com.galrevio.app.R;
import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.ui.base.BaseDialogFragment;
import com.galrevio.app.ui.common.custom_dialogs.MooveProgressDialog;
import com.galrevio.app.ui.custom.DebouncedOnClickListener;
import com.galrevio.app.ui.custom.FontButton;
import com.galrevio.app.ui.custom.FontEditText;
import com.galrevio.app.ui.signup.validation.SmsValidationActivity;
import com.galrevio.app.ui.signup.validation.SmsValidationFragment;
import com.galrevio.app.util.DialogFactory;
import com.galrevio.app.util.ViewUtil;
import com.galrevio.mooveprogressview.AnimationState;

import javax.inject.Inject;

public class ForgotPasswordDialogFragment extends BaseDialogFragment implements ForgotPasswordMvpView {

    public static ForgotPasswordDialogFragment newInstance() {
        return new ForgotPasswordDialogFragment();
    }

    @Inject
    ForgotPasswordPresenter mForgotPasswordPresenter;

    @BindView(R.id.edit_phone_number)
    FontEditText mEtPhoneNumber;
    @BindView(R.id.btn_action)
    FontButton mBtnAction;
    @BindView(R.id.ccp_phone_number)
    CountryCodePicker mCountryCodePicker;

    @Inject
    MooveProgressDialog mProgressDialog;

    public interface OnActionButtonClickListener {
        void onActionButtonClicked(View view);
    }

    private OnActionButtonClickListener mOnActionButtonClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which uses the injected presenter and progress dialog.
        dialogFragmentComponent().inject(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_forgot_password, container, false);
        ButterKnife.bind(this, v);
        // The presenter is attached only after the views are bound, because its callbacks reach
        // them through this view.
        mForgotPasswordPresenter.attachView(this);
        setListeners();
        registerCarrierEditText();

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window is pinned to the bottom edge, full width and only as tall as its content,
        // over a transparent background.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching here also disposes any pending reset request held by the presenter.
        mForgotPasswordPresenter.detachView();
    }

    private void setListeners() {
        mBtnAction.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                // The request is sent only when the picker accepts the full number for the chosen
                // country; otherwise an error dialog is shown and nothing is sent.
                if (mCountryCodePicker.isValidFullNumber()) {
                    mForgotPasswordPresenter.forgotPassword(getPhoneNumber());
                } else {
                    showPhoneRequiredError();
                }
            }
        });

        mProgressDialog.setOnProgressEndListener(state -> {
            // Only the tick animation, which showAnimationSuccess sets, leads onward; the failure
            // animation simply ends.
            if (state == AnimationState.STATE_TICK) {
                gotoPasswordSetView();
            }
        });
    }

    private void registerCarrierEditText() {
        // Linking the edit text lets the picker combine the typed digits with the selected country
        // code, both for validation and for getFullNumberWithPlus.
        mCountryCodePicker.registerCarrierNumberEditText(mEtPhoneNumber);
        mCountryCodePicker.detectSIMCountry(true);
        mCountryCodePicker.setDefaultCountryUsingNameCode("DK");
    }

    @Override
    public void showPhoneRequiredError() {
        DialogFactory.createErrorDialog(getString(R.string.label_error), getString(R.string.label_error_invalid_number)).show(getChildFragmentManager(), null);
    }

    @Override
    public void showErrorDialog(ApiError apiError) {
        mProgressDialog.dismiss();
        // The progress dialog is dismissed first so it no longer covers the error dialog.
        DialogFactory.createErrorDialog(apiError.getTitle(), apiError.getMessage()).show(getChildFragmentManager(), null);
    }

    @Override
    public void gotoPasswordSetView() {
        dismiss();
        // The reset continues in SmsValidationActivity in forgot-password mode with the full
        // number; the two trailing arguments are passed empty.
        startActivity(SmsValidationActivity.getStartIntent(getActivity(), SmsValidationFragment.TYPE_FORGOT_PASSWORD, getPhoneNumber(), "", ""));
    }

    @Override
    public void showProgressDialog() {
        mProgressDialog.show();
    }

    @Override
    public void showAnimationSuccess() {
        mProgressDialog.changeAnimation(AnimationState.STATE_TICK);
    }

    @Override
    public void showAnimationFailed(String error) {
        // The message is shown alongside the STATE_SAD animation.
        mProgressDialog.changeAnimation(AnimationState.STATE_SAD, error);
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
    public void showNoInternetConnectionError() {
        // Unlike the other error dialogs, this one is created against the activity and shown
        // directly rather than through the child fragment manager.
        DialogFactory.createGenericErrorDialogNoTitle(getActivity(), getString(R.string.error_no_internet)).show();
    }

    public void setOnActionButtonClickListener(OnActionButtonClickListener onActionButtonClickListener) {
        mOnActionButtonClickListener = onActionButtonClickListener;
    }

    public String getPhoneNumber() {
        // Returns the country code and number as one string with a leading plus. For example, a
        // picker set to +45 with 12345678 gives +4512345678.
        return mCountryCodePicker.getFullNumberWithPlus();
    }

    @Override
    public String getScreenName() {
        return "Forgot Password Screen";
    }

}

/*
 * Collects a four-digit PIN in one or two PinEntryView fields. Depending on the mode read from its
 * arguments, it checks the current PIN, asks for a new PIN twice to confirm it, or submits the PIN
 * to delete the account. Listeners set in setListeners send finished input either to
 * ProfilePasswordPresenter (verify, reset, delete) or out as ProfileEvent posts on EventBus. The
 * presenter answers through the ProfilePasswordMvpView callbacks, which store the error, set
 * mIsPasswordVerified and reset the fields. The progress view's final tick or sad state then
 * finishes the activity or shows the stored error.
 */
package com.galrevio.app.ui.profile.password;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrevio.app.R;
import com.galrevio.app.data.events.ProfileEvent;
import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.ui.base.BaseFragment;
import com.galrevio.app.ui.base.ProgressViewKt;
import com.galrevio.app.ui.custom.FontTextView;
import com.galrevio.app.ui.custom.PinEntryView;
import com.galrevio.app.ui.edit_profile.EditProfileActivity;
import com.galrevio.app.ui.signup.SignUpActivity;
import com.galrevio.app.util.ErrorUtil;
import com.galrevio.app.util.ViewUtil;
import com.galrevio.mooveprogressview.AnimationState;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ProfilePasswordFragment extends BaseFragment implements ProfilePasswordMvpView, SignUpActivity.ClearScreen {

    /**
     * Holds one of the int mode constants below. When the key is absent, getInt yields 0, which
     * matches none of them, so the prompt and listeners fall through to the plain
     * enter-and-confirm flow.
     */
    public static final String PARAM_REQUEST_TYPE = "param_password_request_type";
    public static final int FORGOT_PASSWORD = 1;
    public static final int RESET_PASSWORD = 2;
    public static final int DELETE_ACCOUNT = 3;
    public static final int CREATE_ACCOUNT = 4;
    public static final String PARAM_FORGOT_PASSWORD = "TYPE_FORGOT_PASSWORD";
    public static final String PARAM_RESET_PASSWORD = "PARAM_REST_PASSWORD";
    public static final String PARAM_PHONE = "PARAM_PHONE";
    public static final String PARAM_CODE = "PARAM_REG_CODE";
    @Inject
    ProfilePasswordPresenter mProfilePasswordPresenter;
    @BindView(R.id.pev_enter_pin)
    PinEntryView pevEnterPin;
    @BindView(R.id.pev_confirm_pin)
    PinEntryView pevConfirmPin;
    @BindView(R.id.text_password_description)
    FontTextView tvPinDesc;
    /**
     * Error for the next dialog. It is set by the presenter through setApiError, or locally on a
     * PIN mismatch, and cleared after the dialog for any code but AccountNotFound.
     */
    private ApiError mApiError;
    private int mRequestType;
    /**
     * Used in RESET_PASSWORD mode: false while the current PIN is asked for, true once the
     * presenter confirms it. After that the first field takes the new PIN.
     */
    private boolean mIsPasswordVerified = false;
    /**
     * When true, a matching confirmation goes to the presenter's resetPassword with mPhoneNo and
     * mRegCode instead of an EVENT_PASSWORD post, and the tick animation finishes the activity.
     */
    private boolean forgotPassword;
    private boolean resetPassword;
    /**
     * First entry of the new PIN, kept once four digits are typed; the confirmation field is
     * compared against it with equals.
     */
    private String strEnteredPin;
    private String mPhoneNo;
    private String mRegCode;

    /**
     * @param requestType request type create account //reset //delete
     * @return instance of fragment
     */
    public static ProfilePasswordFragment newInstance(int requestType) {
        // Only the request type is stored here. forgotPassword then reads false, and phone and
        // code read null.
        ProfilePasswordFragment fragment = new ProfilePasswordFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_REQUEST_TYPE, requestType);
        fragment.setArguments(args);
        return fragment;
    }

    public static ProfilePasswordFragment newInstance(boolean forgotPassword, String phone, String code) {
        // No request type is stored, so mRequestType reads 0 and the confirm step decides between
        // resetPassword and an EVENT_PASSWORD post by forgotPassword alone.
        ProfilePasswordFragment fragment = new ProfilePasswordFragment();
        Bundle args = new Bundle();
        args.putBoolean(PARAM_FORGOT_PASSWORD, forgotPassword);
        args.putString(PARAM_PHONE, phone);
        args.putString(PARAM_CODE, code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getScreenName() {
        return "Password Screen";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible the keyboard is raised on the first field. If the confirmation
        // already holds four digits, focus moves there, posted to the view's queue so it runs
        // after the current work.
        if (isVisibleToUser) {
            ViewUtil.showKeyboard(getActivity(), pevEnterPin.getEditText());
            if (pevConfirmPin.getText().length() == 4) {
                pevConfirmPin.post(() -> pevConfirmPin.requestFocus());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which calls attachView on the injected presenter.
        fragmentComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_password, container, false);
        ButterKnife.bind(this, view);
        // Paired with detachView in onDestroy; the presenter's callbacks check isViewAttached
        // before touching the view.
        mProfilePasswordPresenter.attachView(this);
        if (getArguments() != null) {
            mRequestType = getArguments().getInt(PARAM_REQUEST_TYPE);
            forgotPassword = getArguments().getBoolean(PARAM_FORGOT_PASSWORD);
            resetPassword = getArguments().getBoolean(PARAM_RESET_PASSWORD);
            mPhoneNo = getArguments().getString(PARAM_PHONE);
            mRegCode = getArguments().getString(PARAM_CODE);
            // Chooses the prompt. RESET_PASSWORD asks for the current PIN until verified, and
            // DELETE_ACCOUNT asks for the PIN to delete. Every other value, including 0, asks for
            // a new PIN. setErrorPin repeats this choice.
            if (mRequestType == RESET_PASSWORD) {
                if (mIsPasswordVerified) {
                    tvPinDesc.setText(getString(R.string.label_signup_enter_pin));
                } else {
                    tvPinDesc.setText(getString(R.string.label_enter_current_pin));
                }
            } else if (mRequestType == DELETE_ACCOUNT) {
                tvPinDesc.setText(getString(R.string.text_enter_pin_to_delete_profile));
            } else {
                tvPinDesc.setText(getString(R.string.label_signup_enter_pin));
            }
        }
        //show keyboard for first pin view
        pevEnterPin.getEditText().requestFocus();
        setListeners();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewUtil.showKeyboard(getActivity(), pevEnterPin.getEditText());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mProfilePasswordPresenter.detachView();
    }

    private void setListeners() {
        // Acts only on a full four-digit PIN. In RESET_PASSWORD before verification, the PIN is
        // sent for checking and posted as the old password. In DELETE_ACCOUNT nothing happens
        // here. Otherwise the PIN is kept and the confirmation field shown. The lambda parameter
        // shadows the field, hence this.strEnteredPin.
        pevEnterPin.setOnPinEnteredListener(strEnteredPin -> {
            if (strEnteredPin.length() == 4) {
                if (mRequestType == RESET_PASSWORD && !mIsPasswordVerified) {
                    mProfilePasswordPresenter.verifyPassword(getActivity(), strEnteredPin);
                    setOldPassword(strEnteredPin);
                } else if (mRequestType == DELETE_ACCOUNT) {
                    // Handled using on editor action listener
                } else {
                    this.strEnteredPin = strEnteredPin;
                    setEnteredPinViews();
                }
            }
        });

        // Deletion is submitted only from the keyboard's Done or Next action with four digits,
        // returning true to consume it. Every other case returns false so default handling goes
        // on.
        pevEnterPin.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                if (pevEnterPin.getText().length() == 4) {
                    // Submit pin only on enter
                    if (mRequestType == DELETE_ACCOUNT) {
                        mProfilePasswordPresenter.deleteAccount(getActivity(), pevEnterPin.getText().toString());
                        return true;
                    }
                }
            }
            return false;
        });
        // Delete keys and input shorter or longer than four digits pass through. With four digits,
        // the key moves to the confirmation step and is consumed only for CREATE_ACCOUNT or after
        // verification. A request type of 0 is not CREATE_ACCOUNT and falls to return false.
        pevEnterPin.getEditText().setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL || pevEnterPin.getText().length() != 4) {
                return false;
            } else if (mRequestType != DELETE_ACCOUNT) {
                if (mIsPasswordVerified || mRequestType == CREATE_ACCOUNT) {
                    setEnteredPinViews();
                    return true;
                }
            }
            return false;
        });

        // On Done or Next with four digits, a match goes to resetPassword in forgot-password mode
        // and to isValidPinNavigation otherwise. A mismatch shows the mismatch dialog and later
        // clears both fields. It returns true for every action, so the field never gets default
        // Done or Next handling.
        pevConfirmPin.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                if (pevConfirmPin.getText().length() == 4) {
                    if (pevConfirmPin.getText().toString().equals(strEnteredPin)) {
                        if (forgotPassword) {
                            mProfilePasswordPresenter.resetPassword(getActivity(), strEnteredPin, mPhoneNo, mRegCode);
                        } else {
                            isValidPinNavigation(strEnteredPin);
                        }
                    } else {
                        if (pevConfirmPin.getText().length() == 4) {
                            //pin not matched
                            showVerificationFailed();
                        }
                    }
                }
            }
            return true;
        });

        pevConfirmPin.getEditText().setOnKeyListener((v, keyCode, event) -> {
            // Deleting from an already empty confirmation field hides it and returns to the first
            // field.
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (pevConfirmPin.getEditText().length() == 0) {
                    hideConfirmedPev();
                }
            }
            return false;
        });

        // Dismissing the keyboard from either field acts as back navigation.
        pevEnterPin.getEditText().setOnKeyboardDismissListener(() -> getActivity().onBackPressed());
        pevConfirmPin.getEditText().setOnKeyboardDismissListener(() -> getActivity().onBackPressed());

        // A tick in DELETE_ACCOUNT posts a sticky delete event, which later subscribers still
        // receive, and then finishes. A tick in forgot-password mode just finishes. A sad state
        // shows the error the presenter stored just before.
        ProgressViewKt.setProgressListener(getProgressViewImpl(), animationState -> {
            if (animationState == AnimationState.STATE_TICK) {
                if (mRequestType == DELETE_ACCOUNT) {
                    EventBus.getDefault().postSticky(new ProfileEvent("", ProfileEvent.EventType.EVENT_DELETE_ACCOUNT));
                    getActivity().finish();
                } else if (forgotPassword) {
                    getActivity().finish();
                }
            } else if (animationState == AnimationState.STATE_SAD) {
                showApiErrorDialog();
            }
        });
    }

    public void setEnteredPinViews() {
        // The first field keeps its text, so strEnteredPin still matches what the user sees.
        tvPinDesc.setText(getString(R.string.label_signup_confirm_pin));
        pevConfirmPin.setVisibility(View.VISIBLE);
        pevConfirmPin.getEditText().requestFocus();
    }

    @Override
    public void showVerificationFailed() {
        // The mismatch error is stored so showApiErrorDialog has something to show. After 500 ms
        // setErrorPin empties both fields and restores the first-step prompt.
        mApiError = new ApiError(getString(R.string.label_error), getString(R.string.label_error_mismatched_pin));
        showApiErrorDialog();
        new Handler().postDelayed(() -> {
            setErrorPin();
        }, 500);
    }

    @Override
    public void showApiErrorDialog() {
        // Does nothing without a stored error. AccountNotFound finishes the activity from either
        // callback. For other codes the second callback clears the error and raises the keyboard
        // again after 500 ms. The null check covers the first callback having already cleared it.
        if (mApiError != null) {
            ErrorUtil.showApiError(getActivity(), mApiError, "", view -> {
                if (mApiError.getCode().equals("AccountNotFound")) {
                    getActivity().finish();
                    mApiError = null;
                }
            }, () -> {
                if (mApiError == null) return;
                if (mApiError.getCode().equals("AccountNotFound")) {
                    getActivity().finish();
                } else {
                    mApiError = null;
                    new Handler().postDelayed(() -> ViewUtil.showKeyboard(getActivity(), pevEnterPin.getEditText()), 500);
                }
            });
        }
    }

    public void setIsPasswordVerified(boolean verified) {
        mIsPasswordVerified = verified;
    }

    public void isValidPinNavigation(String strPin) {
        // Hands the confirmed PIN to EventBus subscribers as EVENT_PASSWORD; in RESET_PASSWORD
        // mode the screen then goes back.
        EventBus.getDefault().post(new ProfileEvent(strPin, ProfileEvent.EventType.EVENT_PASSWORD));
        if (mRequestType == RESET_PASSWORD) {
            getActivity().onBackPressed();
        }
    }

    public void setOldPassword(String strPin) {
        // Posted right after verification is requested, without waiting for its result.
        EventBus.getDefault().post(new ProfileEvent(strPin, ProfileEvent.EventType.EVENT_OLD_PASSWORD));
    }

    @Override
    public void setErrorPin() {
        // Returns to the first step with both fields empty and the confirmation hidden; the prompt
        // follows the same rules as in onCreateView.
        pevEnterPin.setText("");
        pevConfirmPin.setText("");
        pevConfirmPin.setVisibility(View.GONE);
        pevEnterPin.getEditText().requestFocus();
        if (mRequestType == RESET_PASSWORD) {
            if (mIsPasswordVerified) {
                tvPinDesc.setText(getString(R.string.label_signup_enter_pin));
            } else {
                tvPinDesc.setText(getString(R.string.label_enter_current_pin));
            }
        } else if (mRequestType == DELETE_ACCOUNT) {
            tvPinDesc.setText(getString(R.string.text_enter_pin_to_delete_profile));
        } else {
            tvPinDesc.setText(getString(R.string.label_signup_enter_pin));
        }
    }

    @Override
    public void refreshView() {
        // Called after a successful verification. It clears both fields and shows the new-PIN
        // prompt in any mode, and leaves the confirmation field's visibility as it was.
        pevEnterPin.setText("");
        pevConfirmPin.setText("");
        tvPinDesc.setText(getString(R.string.label_signup_enter_pin));
        pevEnterPin.getEditText().requestFocus();
    }

    @Override
    public void setPasswordFieldOnError() {
        // Runs on every presenter failure path: it empties the first field, then hides and empties
        // the confirmation.
        pevEnterPin.setText("");
        hideConfirmedPev();
    }

    @Override
    public void hideConfirmedPev() {
        tvPinDesc.setText(getString(R.string.label_signup_enter_pin));
        pevConfirmPin.setVisibility(View.GONE);
        pevConfirmPin.setText("");
        pevEnterPin.getEditText().requestFocus();
    }

    /**
     * Requires the hosting activity to be an EditProfileActivity, since it casts to that type.
     */
    @Override
    public void setToolBarLabel() {
        ((EditProfileActivity) getActivity()).setToolbarLabel(getString(R.string.label_pin_header));
    }

    @Override
    public void setApiError(ApiError apiError) {
        mApiError = apiError;
    }

    @Override
    public void onClear() {
        // Resets to the first step with both fields empty, for the sign-up flow's ClearScreen
        // callback.
        pevConfirmPin.setVisibility(View.GONE);
        pevConfirmPin.setText("");
        // show keyboard for first pin view
        pevEnterPin.setText("");
        pevEnterPin.getEditText().requestFocus();
        tvPinDesc.setText(getString(R.string.label_signup_enter_pin));
    }
}

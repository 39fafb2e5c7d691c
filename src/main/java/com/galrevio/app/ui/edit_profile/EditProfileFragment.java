/*
 * Shows the user's name, email and phone from UserProfile, with rows that open a child fragment to
 * edit each field. A password fragment opens for reset or, after a confirmation dialog, for
 * account deletion. ProfileEvents received over EventBus are forwarded by onProfileEvent to
 * EditProfilePresenter, which reports back through the EditProfileMvpView methods. An ApiError
 * stored by setApiError is shown as a dialog once the progress view reaches its sad state, then
 * cleared. EventBus registration spans onCreate to onDestroy, and the presenter is attached when
 * the view is created.
 */
package com.galrevio.app.ui.edit_profile;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hbb20.PhoneNumberFormatUtil;
import com.galrevio.app.R;
import com.galrevio.app.data.events.ProfileEvent;
import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.data.model.frogne.UserProfile;
import com.galrevio.app.ui.base.BaseFragment;
import com.galrevio.app.ui.base.ProgressViewKt;
import com.galrevio.app.ui.common.custom_dialogs.DeleteDialogFragment;
import com.galrevio.app.ui.custom.DebouncedOnClickListener;
import com.galrevio.app.ui.custom.FontButton;
import com.galrevio.app.ui.custom.FontTextView;
import com.galrevio.app.ui.profile.email.ProfileEmailFragment;
import com.galrevio.app.ui.profile.name.ProfileNameFragment;
import com.galrevio.app.ui.profile.password.ProfilePasswordFragment;
import com.galrevio.app.ui.profile.phone.ProfilePhoneFragment;
import com.galrevio.app.util.DialogFactory;
import com.galrevio.app.util.ViewUtil;
import com.galrevio.mooveprogressview.AnimationState;

import javax.inject.Inject;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditProfileFragment extends BaseFragment implements EditProfileMvpView,
        DeleteDialogFragment.OnActionButtonClickListener {

    public static final String PARAM_EMAIL = "USER_EMAIL";
    public static final String PARAM_NAME = "USER_NAME";
    public static final String PARAM_PHONE = "USER_PHONE";
    public static final String PARAM_PASSWORD = "USER_PASSWORD";

    @Inject
    EditProfilePresenter mEditProfilePresenter;
    @BindView(R.id.layout_name)
    RelativeLayout layoutEditName;
    @BindView(R.id.layout_email)
    RelativeLayout layoutEditEmail;
    @BindView(R.id.layout_phone)
    RelativeLayout layoutEditPhone;
    @BindView(R.id.layout_password)
    RelativeLayout layoutEditPassword;
    @BindView(R.id.text_name)
    FontTextView tvUserName;
    @BindView(R.id.text_email)
    FontTextView tvUserEmail;
    @BindView(R.id.text_phone)
    FontTextView tvUserPhone;
    @BindView(R.id.text_password)
    FontTextView tvUserPassword;
    @BindView(R.id.btn_delete_account)
    FontButton mBtnDeleteAccount;

    /**
     * Error from the last failed presenter call. It is shown once when the progress view turns
     * sad, then cleared by showErrorDialog.
     */
    private ApiError apiError;
    /**
     * Old password taken from an EVENT_OLD_PASSWORD event and sent with the next EVENT_PASSWORD.
     * It stays null until that event arrives.
     */
    private String mOldPassword;

    public static EditProfileFragment newInstance() {
        return new EditProfileFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentComponent().inject(this);
        // Registration covers the whole fragment lifetime rather than the view's, matching the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentRoot = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        ButterKnife.bind(this, fragmentRoot);
        // The presenter is attached before the listeners are set, so it has a view before any
        // click can reach it.
        mEditProfilePresenter.attachView(this);
        setListeners();
        setToolbar();
        return fragmentRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The labels are refreshed on every resume so values changed in a child fragment appear on
        // return. setParams also plays the success animation.
        setParams();
        ViewUtil.hideKeyboard(getActivity());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActionButtonClicked(View v) {
    }

    /**
     * Restores the top-level toolbar: edit-profile title, close icon, and a click that performs
     * back. The host must be EditProfileActivity, otherwise the cast throws.
     */
    private void setToolbar() {
        ((EditProfileActivity) getActivity()).setToolbarLabel(getString(R.string.label_edit_profile));
        ((EditProfileActivity) getActivity()).setToolbarNavigationIcon(R.drawable.ic_close_24dp);
        ((EditProfileActivity) getActivity()).setToolbarNavigationIconClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Switches the toolbar to a child screen with the given title and a back arrow. Its click
     * restores the top-level toolbar and hides the keyboard before going back.
     */
    @Override
    public void setToolbar(String label) {
        ((EditProfileActivity) getActivity()).setToolbarLabel(label);
        ((EditProfileActivity) getActivity()).setToolbarNavigationIcon(R.drawable.ic_arrow_back_24dp);
        ((EditProfileActivity) getActivity()).setToolbarNavigationIconClickListener(v -> {
            setToolbar();
            hideKeyboard();
            getActivity().onBackPressed();
        });
    }

    public void setListeners() {
        layoutEditName.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                openNameFragment();
            }
        });
        layoutEditEmail.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                openEmailFragment();
            }
        });
        layoutEditPhone.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                openPhoneFragment();
            }
        });
        layoutEditPassword.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                openPasswordFragment(ProfilePasswordFragment.RESET_PASSWORD);
            }
        });

        mBtnDeleteAccount.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                final DeleteDialogFragment deleteDialogFragment = DialogFactory.createDeleteDialog(
                        getString(R.string.label_delete_account),
                        getString(R.string.text_hold_button_to_confirm),
                        getString(R.string.label_delete),
                        getString(R.string.label_cancel));
                // After the dialog action fires, waits 500 ms and then opens the password fragment
                // in delete-account mode.
                deleteDialogFragment.setOnActionButtonClickListener(v1 ->
                        new Handler().postDelayed(() ->
                                openPasswordFragment(ProfilePasswordFragment.DELETE_ACCOUNT), 500));
                deleteDialogFragment.show(getChildFragmentManager(), "");
            }
        });
        // Runs on every progress state change. Only the sad state with a pending error opens a
        // dialog, so a failure without a parsed ApiError shows just the animation.
        ProgressViewKt.setProgressListener(getProgressViewImpl(), state -> {
            if (state == AnimationState.STATE_SAD && apiError != null) {
                showErrorDialog(apiError);
            }
        });
    }

    @Override
    public void showErrorDialog(ApiError apiError) {
        DialogFactory.createErrorDialog(apiError.getTitle(), apiError.getMessage())
                .show(getChildFragmentManager(), null);
        // Clearing the field stops the same error from being shown again on a later sad state.
        this.apiError = null;
    }

    @Override
    public void setParams() {
        tvUserName.setText(StringEscapeUtils.unescapeJava(UserProfile.getInstance(getContext()).getFirstName()
                + " " + UserProfile.getInstance(getContext()).getLastName()));
        tvUserEmail.setText(UserProfile.getInstance(getContext()).getEmail());
        // The label shows a formatted number, while openPhoneFragment passes on the raw stored
        // number instead.
        String phone = PhoneNumberFormatUtil.formatNumber(getContext(),
                UserProfile.getInstance(getContext()).getPhoneNo());
        tvUserPhone.setText(phone);
        showSuccessAnimation();
    }

    @Override
    public void setApiError(ApiError apiError) {
        this.apiError = apiError;
    }

    @Override
    public void showKeyboard() {
        ViewUtil.showKeyboard(getActivity());
    }

    @Override
    public void hideKeyboard() {
        ViewUtil.hideKeyboard(getActivity());
    }

    public void openNameFragment() {
        setToolbar(getString(R.string.label_signup_enter_name));
        // Passes the displayed full name as one string, not the separate first and last names.
        openFragment(ProfileNameFragment.newInstance(tvUserName.getText().toString()));
    }

    public void openEmailFragment() {
        setToolbar(getString(R.string.label_signup_enter_email));
        openFragment(ProfileEmailFragment.newInstance(tvUserEmail.getText().toString()));
    }

    public void openPhoneFragment() {
        setToolbar(getString(R.string.label_enter_phone));
        openFragment(ProfilePhoneFragment.newInstance(UserProfile.getInstance(getContext()).getPhoneNo(), true));
    }

    public void openPasswordFragment(int type) {
        setToolbar(getString(R.string.label_pin_header_new));
        openFragment(ProfilePasswordFragment.newInstance(type));
    }

    @Override
    public void openFragment(Fragment fragment) {
        // Does nothing when detached, since getActivity() then returns null.
        if (getActivity() != null) {
            ((EditProfileActivity) getActivity()).addFragmentToActivity(fragment);
        }
    }

    @Override
    public void setParamLayout() {
        setToolbar();
        hideKeyboard();
        getActivity().onBackPressed();
    }

    @Override
    public void setViewsOnPhone() {
        setToolbar();
        hideKeyboard();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileEvent(ProfileEvent profileEvent) {
        switch (profileEvent.getEventType()) {
            case EVENT_NAME:
                mEditProfilePresenter.modifyName(profileEvent.getValue());
                break;
            case EVENT_PHONE:
                mEditProfilePresenter.modifyPhone(profileEvent.getValue(), profileEvent.getSecondValue());
                break;
            case EVENT_EMAIL:
                mEditProfilePresenter.modifyEmail(profileEvent.getValue());
                break;
            case EVENT_PASSWORD:
                mEditProfilePresenter.modifyPassword(profileEvent.getValue(), mOldPassword);
                break;
            case EVENT_OLD_PASSWORD:
                mOldPassword = profileEvent.getValue();
                break;
            default:
                break;
        }
    }

    @Override
    public String getScreenName() {
        return "Edit Profile Screen";
    }

}

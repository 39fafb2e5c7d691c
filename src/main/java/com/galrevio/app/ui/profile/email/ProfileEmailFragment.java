/*
 * Lets the user enter an email on a profile screen, sends it to a presenter for a local and server
 * check, and publishes the accepted address on the EventBus as a ProfileEvent of type EVENT_EMAIL.
 * onCreate injects the presenter; onCreateView binds the field, attaches the presenter and wires
 * the listeners; onDestroy detaches it. Pressing Done passes the trimmed text to
 * ProfileEmailPresenter.verifyEmail. The presenter answers through setEmailError, setApiError and
 * the progress animation, and the progress view's state then decides whether to navigate or show
 * the stored ApiError.
 */
package com.galrevio.app.ui.profile.email;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrevio.app.R;
import com.galrevio.app.data.events.ProfileEvent;
import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.ui.base.BaseFragment;
import com.galrevio.app.ui.base.ProgressViewKt;
import com.galrevio.app.ui.custom.FontEditText;
import com.galrevio.app.ui.signup.SignUpActivity;
import com.galrevio.app.util.ErrorUtil;
import com.galrevio.app.util.ViewUtil;
import com.galrevio.mooveprogressview.AnimationState;

import javax.inject.Inject;

import me.grantland.widget.AutofitHelper;

import org.greenrobot.eventbus.EventBus;

public class ProfileEmailFragment extends BaseFragment implements ProfileEmailMvpView, SignUpActivity.ClearScreen {

    @BindView(R.id.edt_signup_enter_email)
    FontEditText mEtEmail;

    private String mEmail;

    /**
     * Error from the last failed request, kept until the progress view reports its sad state and
     * the dialog reads it; the dialog callback sets it back to null.
     */
    private ApiError mApiError;

    public static ProfileEmailFragment newInstance() {
        return new ProfileEmailFragment();
    }

    /**
     * The "USER_EMAIL" key must match the one read in setListeners, or the field starts empty.
     */
    public static ProfileEmailFragment newInstance(String email) {
        ProfileEmailFragment fragment = new ProfileEmailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("USER_EMAIL", email);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Inject
    ProfileEmailPresenter mProfileEmailPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run here, before onCreateView, because onCreateView calls attachView on
        // this field.
        fragmentComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_email, container, false);
        ButterKnife.bind(this, view);
        // Attached before setListeners so that a Done press reaches an attached presenter; it is
        // detached again in onDestroy.
        mProfileEmailPresenter.attachView(this);
        setListeners();
        mEtEmail.requestFocus();
        AutofitHelper.create(mEtEmail);
        // The watcher is added after setListeners has pre-filled the text, so that prefill does
        // not run clearEmailError.
        setEmailFormatWatcher();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewUtil.showKeyboard(getActivity(), mEtEmail);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mProfileEmailPresenter.detachView();
    }

    public void setListeners() {
        if (getArguments() != null) {
            mEmail = getArguments().getString("USER_EMAIL");
            mEtEmail.setText(mEmail);
            mEtEmail.setSelection(mEtEmail.getText().length());
        }
        mEtEmail.setOnKeyboardDismissListener(() -> getActivity().onBackPressed());
        mEtEmail.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mProfileEmailPresenter.verifyEmail(mEtEmail.getText().toString().trim());
                return true;
            }
            return false;
        });
        ProgressViewKt.setProgressListener(getProgressViewImpl(), state -> {
            if (state == AnimationState.STATE_TICK) {
                // The field is read again when the tick state arrives, so whatever it holds at
                // that moment is what gets posted.
                setNavigation(mEtEmail.getText().toString().trim());
            }else if(state == AnimationState.STATE_SAD){
                showApiErrorDialog();
            }
        });
    }

    private TextWatcher edtEmailWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit turns the text blue again, so the red error color lasts only until the next
            // change.
            clearEmailError();
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Do nothing
        }
    };

    @Override
    public void setEmailFormatWatcher() {
        mEtEmail.addTextChangedListener(edtEmailWatcher);
        mEtEmail.requestFocus();
    }

    @Override
    public void setEmailError() {
        mEtEmail.setTextColor(ContextCompat.getColor(getActivity(), R.color.moove_red));
    }

    @Override
    public void clearEmailError() {
        mEtEmail.setTextColor(ContextCompat.getColor(getActivity(), R.color.moove_blue));
    }

    @Override
    public void setNavigation(String email) {
        EventBus.getDefault().post(new ProfileEvent(email, ProfileEvent.EventType.EVENT_EMAIL));
    }

    @Override
    public void setApiError(ApiError error) {
        mApiError = error;
    }

    @Override
    public void showApiErrorDialog() {
        if (mApiError != null) {
            // The callback drops the stored error and, 500 ms later on this thread's Handler,
            // reopens the keyboard on the email field.
            ErrorUtil.showApiError(getActivity(), mApiError, "", null, () -> {
                mApiError = null;
                new Handler().postDelayed(() -> ViewUtil.showKeyboard(getActivity(), mEtEmail), 500);
            });
        }
    }

    @Override
    public void onClear() {
        // Setting empty text also fires the watcher, which clears any error color.
        mEtEmail.setText("");
    }

    @Override
    public String getScreenName() {
        return "Profile Email Screen";
    }
}

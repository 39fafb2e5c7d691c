/*
 * Lets the user enter a name on a profile screen, checks it locally with TextUtil.isValidName and,
 * when it passes, posts it on the EventBus as a ProfileEvent of type EVENT_NAME. There is no
 * presenter or server call here. onCreateView binds the field, wires the Done handler, pre-fills
 * the field from the arguments and only then adds the watcher that clears the error color on
 * edits; onDestroy removes that watcher.
 */
package com.galrevio.app.ui.profile.name;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrevio.app.R;
import com.galrevio.app.data.events.ProfileEvent;
import com.galrevio.app.ui.base.BaseFragment;
import com.galrevio.app.ui.custom.FontEditText;
import com.galrevio.app.ui.signup.SignUpActivity;
import com.galrevio.app.util.TextUtil;
import com.galrevio.app.util.ViewUtil;

import me.grantland.widget.AutofitHelper;

import org.greenrobot.eventbus.EventBus;

public class ProfileNameFragment extends BaseFragment implements ProfileNameMvpView, SignUpActivity.ClearScreen {

    @BindView(R.id.edit_enter_name)
    FontEditText mEtName;

    private String mName;

    public static ProfileNameFragment newInstance() {
        return new ProfileNameFragment();
    }

    /**
     * The "USER_NAME" key must match the one read in onCreateView.
     */
    public static ProfileNameFragment newInstance(String name) {
        ProfileNameFragment fragment = new ProfileNameFragment();
        Bundle bundle = new Bundle();
        bundle.putString("USER_NAME", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_name, container, false);
        ButterKnife.bind(this, view);
        setListeners();
        mEtName.requestFocus();
        mEtName.setFocusable(true);
        AutofitHelper.create(mEtName);
        // The prefill happens before setNameFormatWatcher, so it does not trigger clearNameError;
        // the cursor moves to the end, for example index 4 for "Anna".
        if (getArguments() != null) {
            mName = getArguments().getString("USER_NAME");
            mEtName.setText(mName);
            mEtName.setSelection(mEtName.getText().length());
        }
        setNameFormatWatcher();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewUtil.showKeyboard(getActivity(), mEtName);
    }

    @Override
    public void onDestroy() {
        // The null check guards the removal; the watcher is removed before super.onDestroy runs.
        if (mEtName != null)
            mEtName.removeTextChangedListener(mNameTextWatcher);
        super.onDestroy();
    }

    public void setListeners() {
        mEtName.setOnKeyboardDismissListener(() -> getActivity().onBackPressed());
        // Returns true for every action, so all editor actions are consumed, but only Done
        // validates. The text is not trimmed, so surrounding spaces reach both isValidName and the
        // posted event.
        mEtName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (TextUtil.isValidName(mEtName.getText().toString())) {
                    setNavigation(mEtName.getText().toString());
                } else {
                    setNameError();
                }
            }
            return true;
        });
    }

    private TextWatcher mNameTextWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every edit turns the text blue again, so a red error shows only until the next
            // change.
            clearNameError();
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
    public void setNameFormatWatcher() {
        mEtName.addTextChangedListener(mNameTextWatcher);
        mEtName.requestFocus();
    }

    @Override
    public void setNameError() {
        mEtName.setTextColor(ContextCompat.getColor(getActivity(), R.color.moove_red));
    }

    @Override
    public void clearNameError() {
        mEtName.setTextColor(ContextCompat.getColor(getActivity(), R.color.moove_blue));
    }

    @Override
    public void setNavigation(String name) {
        EventBus.getDefault().post(new ProfileEvent(name, ProfileEvent.EventType.EVENT_NAME));
    }

    @Override
    public void onClear() {
        // Empty text also fires the watcher, which restores the blue color.
        mEtName.setText("");
    }

    @Override
    public String getScreenName() {
        return "Profile Name Screen";
    }
}

package com.galrevio.app.ui.common.custom_dialogs;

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
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrevio.app.R;
import com.galrevio.app.ui.custom.DebouncedOnClickListener;
import com.galrevio.app.ui.custom.FontButton;
import com.galrevio.app.ui.custom.FontTextView;
import com.galrevio.app.ui.custom.ProgressButton;

/**
 * Custom dialog fragment to confirm an action by holding down the button {@link #mBtnProgress}
 */
public class DeleteDialogFragment extends DialogFragment {

    /**
     * params
     */
    private static final String PARAM_DIALOG_TITLE = "DialogTitle";
    private static final String PARAM_DIALOG_CONTENT = "DialogContent";
    private static final String PARAM_DIALOG_ACTION_BUTTON_CONTENT = "ActionButtonContent";
    private static final String PARAM_DIALOG_DISMISS_BUTTON_CONTENT = "DismissButtonContent";
    private static final String PARAM_DIALOG_ENABLE_DELETE_BUTTON = "DismissEnableDeleteButton";

    /**
     * listeners
     */
    private OnActionButtonClickListener mOnActionButtonClickListener;

    /**
     * views
     */
    @BindView(R.id.btn_dismiss)
    FontButton mBtnDismiss;

    @BindView(R.id.btn_progress)
    ProgressButton mBtnProgress;

    /**
     * Without arguments the texts keep their layout defaults and the action button stays enabled.
     */
    public static DeleteDialogFragment newInstance() {
        return new DeleteDialogFragment();
    }

    /**
     * Enables the action button; passing null for any text falls back to the default used in
     * onCreateView.
     */
    public static DeleteDialogFragment newInstance(@Nullable String dialogTitle, @Nullable String dialogContent,
                        @Nullable String actionButtonContent, @Nullable String dismissButtonContent) {
        return newInstance(dialogTitle, dialogContent, actionButtonContent, dismissButtonContent, true);
    }

    public static DeleteDialogFragment newInstance(@Nullable String dialogTitle, @Nullable String dialogContent,
                       @Nullable String actionButtonContent, @Nullable String dismissButtonContent,
                       boolean enableDeleteButton) {
        // Bundle.getString(key, default) returns the default for a missing or null value, so nulls
        // stored here show the defaults below.
        Bundle args = new Bundle();
        args.putString(PARAM_DIALOG_TITLE, dialogTitle);
        args.putString(PARAM_DIALOG_CONTENT, dialogContent);
        args.putString(PARAM_DIALOG_ACTION_BUTTON_CONTENT, actionButtonContent);
        args.putString(PARAM_DIALOG_DISMISS_BUTTON_CONTENT, dismissButtonContent);
        args.putBoolean(PARAM_DIALOG_ENABLE_DELETE_BUTTON, enableDeleteButton);
        DeleteDialogFragment fragment = new DeleteDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // Also set in onStart; this covers the first window created for the dialog.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_delete, container, false);
        ButterKnife.bind(this, view);

        // Arguments are reapplied on every view creation, so text changes made elsewhere do not
        // survive recreation.
        Bundle args = getArguments();
        if (args != null) {
            FontTextView textTitle = view.findViewById(R.id.text_dialog_title);
            textTitle.setText(args.getString(PARAM_DIALOG_TITLE, ""));

            FontTextView textContent = view.findViewById(R.id.text_dialog_content);
            textContent.setText(args.getString(PARAM_DIALOG_CONTENT, getString(R.string.text_hold_button_to_confirm)));

            mBtnProgress.getFontButton().setText(args.getString(PARAM_DIALOG_ACTION_BUTTON_CONTENT, getString(R.string.label_ok)));
            mBtnProgress.getFontButton().setEnabled(args.getBoolean(PARAM_DIALOG_ENABLE_DELETE_BUTTON, true));
            // An absent or null dismiss text leaves the button blank, not a string resource.
            mBtnDismiss.setText(args.getString(PARAM_DIALOG_DISMISS_BUTTON_CONTENT, ""));
        }

        mBtnDismiss.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(final View v) {
                dismiss();
            }
        });

        // Fires only once the hold on the progress button completes; the listener runs before the
        // dialog closes.
        mBtnProgress.setProgressCompletedListener(() -> {
            if (mOnActionButtonClickListener != null) {
                mOnActionButtonClickListener.onActionButtonClicked(mBtnProgress);
            }
            dismiss();
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Full width, anchored to the bottom, with a transparent window so the layout's own
            // background shows.
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        }
    }

    public void setOnActionButtonClickListener(OnActionButtonClickListener listener) {
        mOnActionButtonClickListener = listener;
    }

    public interface OnActionButtonClickListener {
        void onActionButtonClicked(View v);
    }
}

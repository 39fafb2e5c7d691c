package com.galrevio.app.ui.common.custom_dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrevio.app.R;
import com.galrevio.app.ui.custom.DebouncedOnClickListener;
import com.galrevio.app.ui.custom.FontButton;
import com.galrevio.app.ui.custom.FontTextView;

public class ErrorDialogFragment extends DialogFragment {

    /**
     * params
     */
    private static final String PARAM_DIALOG_TITLE = "DialogTitle";
    private static final String PARAM_DIALOG_CONTENT = "DialogContent";

    /**
     * view
     */
    @BindView(R.id.btn_action)
    FontButton mBtnAction;

    /**
     * listeners
     */
    private OnActionButtonClickListener mOnActionButtonClickListener;
    private OnDialogDismissListener mDismissListener;

    /**
     * A null title or content shows an empty string, because getString falls back to "" for null
     * values.
     */
    public static ErrorDialogFragment newInstance(String title, String content) {
        Bundle args = new Bundle();
        args.putString(PARAM_DIALOG_TITLE, title);
        args.putString(PARAM_DIALOG_CONTENT, content);
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        fragment.setArguments(args);
        return fragment;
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
        View view = inflater.inflate(R.layout.dialog_error, container, false);
        ButterKnife.bind(this, view);

        Bundle args = getArguments();
        if (args != null) {
            FontTextView textTitle = view.findViewById(R.id.text_dialog_title);
            textTitle.setText(args.getString(PARAM_DIALOG_TITLE, ""));

            FontTextView textContent = view.findViewById(R.id.text_dialog_content);
            textContent.setText(args.getString(PARAM_DIALOG_CONTENT, ""));
        }

        // The action listener runs first, then dismiss triggers onDismiss and the dismiss
        // listener.
        mBtnAction.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(final View v) {
                if (mOnActionButtonClickListener != null) {
                    mOnActionButtonClickListener.onActionButtonClicked(v);
                }
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    /**
     * Changes only the current views, not the arguments, so a recreated view shows the original
     * title and content again.
     */
    public void setContent(String title, String content) {
        // if the view has not been created yet, just return
        if (getView() == null) {
            return;
        }
        FontTextView textTitle = getView().findViewById(R.id.text_dialog_title);
        textTitle.setText(title);
        FontTextView textContent = getView().findViewById(R.id.text_dialog_content);
        textContent.setText(content);
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // The dismiss listener runs for every dismissal, including the one after the action
        // button.
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.onDialogDismissed();
        }
    }

    public void setOnActionButtonClickListener(OnActionButtonClickListener listener) {
        mOnActionButtonClickListener = listener;
    }

    public void setOnDialogDismissListener(OnDialogDismissListener listener) {
        mDismissListener = listener;
    }

    public interface OnActionButtonClickListener {
        void onActionButtonClicked(View v);
    }

    public interface OnDialogDismissListener {
        void onDialogDismissed();
    }
}

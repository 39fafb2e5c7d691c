/*
 * Builds its checkboxes when the view is created, from SystemConfig's attribute list, and checks
 * those whose tag is among the tags given to newInstance. The button reads the checked tags back.
 * The tags travel in the fragment arguments, so they survive the fragment being recreated. The
 * window gets the DialogAnimation style in onCreateDialog. In onStart it is placed at the bottom,
 * full width, over a transparent background.
 */
package com.galrevio.app.ui.book_trip.booking_options;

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
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrevio.app.R;
import com.galrevio.app.data.model.frogne.SystemConfig;
import com.galrevio.app.ui.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with one checkbox per configured booking option (attribute). The action button
 * hands the checked tags to OnSelectedOptionsListener and closes the dialog.
 */
public class BookingOptionsDialogFragment extends BaseDialogFragment {

    /**
     * Key under which newInstance stores the preselected tags in the arguments bundle.
     */
    private static final String PARAM_SELECTED_OPTIONS = "SelectedOptions";

    /**
     * Not kept in the arguments, so a recreated dialog has no listener until the caller sets one
     * again. With no listener, the button only dismisses.
     */
    private OnSelectedOptionsListener mListener;

    /**
     * selectedOptions may be null, which checks nothing.
     */
    public static BookingOptionsDialogFragment newInstance(List<String> selectedOptions) {
        Bundle args = new Bundle();
        // Copied into an ArrayList because a Bundle stores that type. Later changes to the
        // caller's list don't reach the dialog.
        args.putStringArrayList(PARAM_SELECTED_OPTIONS,
                selectedOptions == null ? null : new ArrayList<>(selectedOptions));
        BookingOptionsDialogFragment fragment = new BookingOptionsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getScreenName() {
        return "Booking Options Screen";
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Set on the window attributes before the dialog shows, so it enters and leaves with
        // DialogAnimation.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_booking_options, container, false);
        LinearLayout linearOptions = view.findViewById(R.id.linear_options);
        // Null when newInstance got null, so the check below leaves every box unchecked.
        List<String> selectedOptions = getArguments().getStringArrayList(PARAM_SELECTED_OPTIONS);

        // Absent options come back as null entries and get no checkbox.
        for (SystemConfig.Config config : SystemConfig.getInstance(getContext()).getAttributesList(getContext())) {
            if (config == null) continue;
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(config.getLabel());
            checkBox.setTag(config.getTag());
            // Matching is by tag, not label. For example, with tags [a, c] passed in and options
            // a, b, c, the first and third boxes start checked.
            checkBox.setChecked(selectedOptions != null && selectedOptions.contains(config.getTag()));
            linearOptions.addView(checkBox);
        }

        view.findViewById(R.id.btn_action).setOnClickListener(v -> {
            ArrayList<String> options = new ArrayList<>();
            // The cast relies on linear_options holding only the checkboxes added above. The
            // result therefore lists checked tags in SystemConfig's order, not in the order they
            // were passed in.
            for (int i = 0; i < linearOptions.getChildCount(); i++) {
                CheckBox checkBox = (CheckBox) linearOptions.getChildAt(i);
                if (checkBox.isChecked()) {
                    // The tag was set from config.getTag(), and the cast expects it to be a
                    // String.
                    options.add((String) checkBox.getTag());
                }
            }
            if (mListener != null) {
                mListener.selectedOptions(options);
            }
            // Dismisses whether or not a listener heard the result. An empty list is sent when
            // nothing is checked.
            dismiss();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // super.onStart has shown the dialog, so these settings apply to its live window: at the
        // bottom, screen width, content height, and a transparent background so the layout's own
        // shape shows.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Set it after newInstance and before the user can press the button. A later call replaces the
     * earlier listener.
     */
    public void setOnSelectedOptionsListener(OnSelectedOptionsListener listener) {
        mListener = listener;
    }

    public interface OnSelectedOptionsListener {
        void selectedOptions(ArrayList<String> selectedOptions);
    }
}

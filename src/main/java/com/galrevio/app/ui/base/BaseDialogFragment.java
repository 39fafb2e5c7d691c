/*
 * Gives dialog fragments a dependency component built in onCreate from the application component
 * and a module holding this dialog, and tracks the screen each time the dialog starts. Progress
 * calls are routed through the component's progress view once that component exists.
 */
package com.galrevio.app.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galrevio.app.GalreVioApplication;
import com.galrevio.app.analytics.Analytics;
import com.galrevio.app.analytics.EventsKt;
import com.galrevio.app.injection.component.DaggerDialogFragmentComponent;
import com.galrevio.app.injection.component.DialogFragmentComponent;
import com.galrevio.app.injection.module.DialogFragmentModule;

import org.jetbrains.annotations.NotNull;

public abstract class BaseDialogFragment extends DialogFragment implements MvpView {

    public abstract String getScreenName();

    private DialogFragmentComponent mDialogFragmentComponent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAnalytics.getInstance(getContext());
        // Built anew on each onCreate; unlike activities, no component is kept across recreation.
        mDialogFragmentComponent = DaggerDialogFragmentComponent.builder()
                .applicationComponent(GalreVioApplication.get(getActivity()).getComponent())
                .dialogFragmentModule(new DialogFragmentModule(this))
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tracked once each time the dialog shows or comes back from the background.
        Analytics.INSTANCE.trackEvent(
                EventsKt.trackScreen(getScreenName()));
    }

    public DialogFragmentComponent dialogFragmentComponent() {
        return mDialogFragmentComponent;
    }

    @NotNull
    @Override
    public ProgressView getProgressViewImpl() {
        // Before onCreate the component is null and null is returned here, so the default progress
        // methods skip their work.
        if (mDialogFragmentComponent != null)
            return mDialogFragmentComponent.mooveProgressViewImpl();
        return null;
    }
}

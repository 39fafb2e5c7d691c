/*
 * Gives fragments a dependency component built in onCreate from the application component and a
 * module holding this fragment, and reports the screen name each time the fragment resumes. Resume
 * and pause are also forwarded to the ad tracking SDK, so the two calls stay paired.
 */
package com.galrevio.app.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.adform.adformtrackingsdk.AdformTrackingSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galrevio.app.GalreVioApplication;
import com.galrevio.app.analytics.Analytics;
import com.galrevio.app.analytics.EventsKt;
import com.galrevio.app.injection.component.DaggerFragmentComponent;
import com.galrevio.app.injection.component.FragmentComponent;
import com.galrevio.app.injection.module.FragmentModule;

public abstract class BaseFragment extends Fragment implements MvpView {

    public abstract String getScreenName();

    private FragmentComponent mFragmentComponent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new component is built on every onCreate; none is cached across recreation.
        mFragmentComponent = DaggerFragmentComponent.builder()
                .applicationComponent(GalreVioApplication.get(getActivity()).getComponent())
                .fragmentModule(new FragmentModule(this))
                .build();
    }

    @Override
    public void onResume() {
        super.onResume();
        AdformTrackingSdk.onResume(getContext());
        FirebaseAnalytics.getInstance(getContext());
        // Tracking in onResume counts a screen view each time the fragment returns to the
        // foreground, not only on first display.
        Analytics.INSTANCE.trackEvent(
                EventsKt.trackScreen(getScreenName()));
    }

    @Override
    public void onPause() {
        super.onPause();
        AdformTrackingSdk.onPause();
    }

    public FragmentComponent fragmentComponent() {
        return mFragmentComponent;
    }

    @Override
    public ProgressView getProgressViewImpl() {
        if (mFragmentComponent != null)
            return mFragmentComponent.mooveProgressViewImpl();
        return null;
    }
}

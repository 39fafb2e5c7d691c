/*
 * Gives fragment-level injection two Context bindings from one held Fragment: FragmentContext is
 * the fragment's own context and ActivityContext is its host activity, both read when requested.
 */
package com.galrevio.app.injection.module;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.galrevio.app.injection.ActivityContext;
import com.galrevio.app.injection.FragmentContext;

import dagger.Provides;

@dagger.Module
public class FragmentModule {
    private Fragment mFragment;

    public FragmentModule(Fragment fragment) {
        mFragment = fragment;
    }

    @Provides
    @FragmentContext
    Context providesContext() {
        return mFragment.getContext();
    }

    @Provides
    @ActivityContext
    Context providesActivityContext() {
        return mFragment.getActivity();
    }
}

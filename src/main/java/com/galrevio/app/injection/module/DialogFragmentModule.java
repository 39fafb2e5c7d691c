/*
 * Binds the ActivityContext-qualified Context for dialog-fragment injection by reading the held
 * DialogFragment's context when the binding is requested.
 */
package com.galrevio.app.injection.module;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.galrevio.app.injection.ActivityContext;

import dagger.Provides;

@dagger.Module
public class DialogFragmentModule {
    private DialogFragment mDialogFragment;

    public DialogFragmentModule(DialogFragment dialogFragment) {
        mDialogFragment = dialogFragment;
    }

    @Provides
    @ActivityContext
    Context providesContext() {
        // This is null before the fragment attaches, and the factory's null check then throws.
        return mDialogFragment.getContext();
    }
}

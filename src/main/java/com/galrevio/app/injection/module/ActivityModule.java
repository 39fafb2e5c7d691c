/*
 * Dagger module that gives the graph the Activity passed to its constructor as the
 * @ActivityContext Context.
 */
package com.galrevio.app.injection.module;

import android.app.Activity;
import android.content.Context;

import com.galrevio.app.injection.ActivityContext;

import dagger.Provides;

@dagger.Module
public class ActivityModule {
    private Activity mActivity;

    public ActivityModule(Activity activity) {
        mActivity = activity;
    }

    @Provides
    @ActivityContext
    Context providesContext() {
        return mActivity;
    }
}

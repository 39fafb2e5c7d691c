/*
 * Supplies application-wide objects to Dagger: the Application and its context, Retrofit converter
 * and call-adapter factories, configured OkHttp client builders, three remote service clients, the
 * analytics event stream and a Google Analytics tracker. Providers marked Singleton are created
 * once per component that uses this module. The service providers build their clients by calling
 * this module's own provider methods directly, so those arguments do not pass through Dagger's
 * singleton cache.
 */
package com.galrevio.app.injection.module;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.galrevio.app.R;
import com.galrevio.app.analytics.Analytics;
import com.galrevio.app.analytics.EventsStreamProvider;
import com.galrevio.app.data.remote.FrogneService;
import com.galrevio.app.data.remote.GoogleService;
import com.galrevio.app.data.remote.MooveService;
import com.galrevio.app.injection.ApplicationContext;
import com.galrevio.app.util.NetworkUtil;
import com.galrevio.app.util.RxThreadingCallAdapterFactory;

import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class ApplicationModule {
    /**
     * Held for the module's lifetime; the Application binding and the ApplicationContext-qualified
     * Context binding both return this same object.
     */
    protected final Application mApplication;

    public ApplicationModule(Application application) {
        mApplication = application;
    }

    @Provides
    Application provideApplication() {
        return mApplication;
    }

    @Provides
    @ApplicationContext
    Context provideContext() {
        return mApplication;
    }

    @Provides
    @Singleton
    GsonConverterFactory provideGsonConverterFactory() {
        return GsonConverterFactory.create();
    }

    @Provides
    @Singleton
    RxJava2CallAdapterFactory provideRxJava2CallAdapterFactory() {
        return RxJava2CallAdapterFactory.create();
    }

    @Provides
    @Singleton
    RxThreadingCallAdapterFactory provideRxThreadingCallAdapterFactory() {
        return RxThreadingCallAdapterFactory.create();
    }

    @Provides
    @Singleton
    OkHttpClient.Builder provideOkHttpClient() {
        // Starts from an empty builder and lets NetworkUtil apply the shared configuration; the
        // secure variant below differs only in the builder it starts from.
        return NetworkUtil.configureOkHttpClient(new OkHttpClient.Builder());
    }

    @Provides
    @Singleton
    OkHttpClient.Builder provideOkHttpClientSecure() {
        return NetworkUtil.configureOkHttpClient(NetworkUtil.getOkHttpClientSecure());
    }


    @Provides
    @Singleton
    @Inject
    FrogneService provideFrogneService() {
        // Only this service gets the secure client builder; the Google and Moove services below
        // use the plain one, and none of the three uses the RxJava2 call adapter factory.
        return FrogneService.Creator.newFrogneService(
                provideContext(),
                provideOkHttpClientSecure(),
                provideGsonConverterFactory(),
                provideRxThreadingCallAdapterFactory());
    }

    @Provides
    @Singleton
    GoogleService provideGoogleService() {
        return GoogleService.Creator.newGoogleService(provideOkHttpClient(), provideGsonConverterFactory(), provideRxThreadingCallAdapterFactory());
    }

    @Provides
    @Singleton
    MooveService provideMooveService() {
        return MooveService.Creator.newMooveService(provideContext(), provideOkHttpClient(), provideGsonConverterFactory(), provideRxThreadingCallAdapterFactory());
    }

    @Provides
    @Singleton
    EventsStreamProvider eventsStreamProvider() {
        return Analytics.INSTANCE;
    }

    @Provides
    @Singleton
    Tracker provideGoogleAnalyticsTracker() {
        return GoogleAnalytics.getInstance(mApplication).newTracker(R.xml.global_tracker);
    }
}

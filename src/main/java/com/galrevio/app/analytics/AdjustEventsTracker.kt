/*
 * Forwards events from the injected events stream to the Adjust SDK. startTracking configures and
 * starts Adjust, then subscribes. Each event passes acceptEvent, a key lookup in adjustEventsMap,
 * then logEvent, then transformEvent, which returns the event unchanged, and postEvent sends the
 * matching token. stopTracking disposes that subscription, so it must come after startTracking:
 * reading eventsDisposable before it is assigned throws UninitializedPropertyAccessException.
 */
package com.galrevio.app.analytics

import android.content.Context

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel
import com.galrevio.app.injection.ApplicationContext
import com.galrevio.app.util.RxUtil

import io.reactivex.observers.DisposableObserver

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AdjustEventsTracker @Inject constructor(
        @ApplicationContext val context: Context,
        private val eventsProvider: EventsStreamProvider
): EventsStreamTracker {
    lateinit private var eventsDisposable: DisposableObserver<Event>

    override fun startTracking() {
        val adjustConfig = AdjustConfig(context, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION)
        adjustConfig.setLogLevel(LogLevel.SUPRESS)
        Adjust.onCreate(adjustConfig)
        subscribeToEvents()
    }

    override fun stopTracking() {
        RxUtil.dispose(eventsDisposable)
    }

    private fun subscribeToEvents() {
        // Each call to startTracking reassigns this field, so stopTracking disposes only the
        // latest subscription.
        eventsDisposable = eventsProvider.eventsStream()
                .filter(this::acceptEvent)
                .doOnNext(this::logEvent)
                .map(this::transformEvent)
                .subscribeWith(object :DisposableObserver<Event>(){
                    override fun onNext(event: Event) {
                        postEvent(event)
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {}

                })
    }

    override fun acceptEvent(event: Event): Boolean {
        return adjustEventsMap.containsKey(event.name + event.value)
    }

    override fun logEvent(event: Event) {

    }

    override fun transformEvent(event: Event) = event

    override fun postEvent(event: Event) {
        // The lookup repeats the key that acceptEvent already found, so it yields a token; for
        // example, "SignIn" plus "Done" maps to ADJUST_EVENT_LOGIN_COMPLETE.
        val eventName = adjustEventsMap[event.name + event.value]
        Adjust.trackEvent(AdjustEvent(eventName))
    }
}

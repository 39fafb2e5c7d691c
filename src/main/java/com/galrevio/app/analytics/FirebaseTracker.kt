/*
 * Sends events from the injected events stream to Firebase Analytics. startTracking first gets the
 * Firebase instance, then subscribes a pipeline: the acceptEvent filter, a logEvent side step,
 * then the transformEvent map. Its observer hands each event that gets through to postEvent.
 * stopTracking disposes that subscription.
 */
package com.galrevio.app.analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.galrevio.app.injection.ApplicationContext
import com.galrevio.app.util.RxUtil
import io.reactivex.observers.DisposableObserver
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FirebaseTracker @Inject constructor(
        @ApplicationContext val context: Context,
        private val eventsProvider: EventsStreamProvider
) : EventsStreamTracker {

    /**
     * Assigned only in subscribeToEvents, so stopTracking must run after startTracking, or reading
     * this lateinit field throws.
     */
    private lateinit var eventsDisposable: DisposableObserver<Event>

    override fun startTracking() {
        FirebaseAnalytics.getInstance(context)

        subscribeToEvents()
    }

    override fun stopTracking() {
        RxUtil.dispose(eventsDisposable)
    }

    private fun subscribeToEvents() {
        eventsDisposable = eventsProvider.eventsStream()
                .filter { event -> acceptEvent(event) }
                .doOnNext { event -> logEvent(event) }
                .map { event -> transformEvent(event) }
                .subscribeWith(object : DisposableObserver<Event>() {
                    override fun onNext(event: Event) {
                        postEvent(event)
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
    }

    override fun acceptEvent(event: Event): Boolean {
        return true
    }

    override fun transformEvent(event: Event): Event {
        return event
    }

    override fun postEvent(event: Event) {
        // Spaces in the name become underscores, so "Track Screen" is logged as "Track_Screen",
        // and the params go through mapToBundle.
        FirebaseAnalytics.getInstance(context).logEvent(event.name.replace(' ', '_'), event.params.mapToBundle())
    }

    override fun logEvent(event: Event) {
    }
}

/*
 * Turns events from the injected stream into hits on the injected Google Analytics Tracker.
 * startTracking subscribes the same filter, log, transform and post pipeline, and stopTracking
 * disposes that subscription. postEvent chooses the hit type from the event name.
 */
package com.galrevio.app.analytics

import android.content.Context
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.galrevio.app.injection.ApplicationContext
import com.galrevio.app.util.RxUtil
import io.reactivex.observers.DisposableObserver
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GoogleAnalyticsTracker @Inject constructor(
        @ApplicationContext val context: Context,
        private val tracker: Tracker,
        private val eventsProvider: EventsStreamProvider
) : EventsStreamTracker {

    /**
     * Set only by subscribeToEvents, so stopTracking needs an earlier startTracking, or reading
     * this lateinit field throws.
     */
    private lateinit var eventsDisposable: DisposableObserver<Event>

    override fun startTracking() {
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

                    override fun onError(e: Throwable) { }

                    override fun onComplete() { }
                })
    }

    override fun acceptEvent(event: Event): Boolean {
        return true
    }

    override fun transformEvent(event: Event): Event = event

    override fun postEvent(event: Event) {
        // Only the exact name "Track Screen" yields a screen view. Any other name becomes the
        // category of an event hit, with a fixed value of 1.
        val hitBuilder = when (event.name) {
            "Track Screen" -> {
                // The screen name is stored on the tracker itself, so it also applies to later
                // hits sent through it.
                tracker.setScreenName(event.value)
                HitBuilders.ScreenViewBuilder().build()
            }
            else -> HitBuilders.EventBuilder().setCategory(event.name)
                    .setAction(event.params["action"].toString())
                    .setLabel(event.params["value"].toString())
                    .setValue(1).build()
        }

        // A missing "action" or "value" param reaches the hit as the text "null", through Kotlin's
        // nullable toString.
        tracker.send(hitBuilder)
    }

    override fun logEvent(event: Event) {
    }
}

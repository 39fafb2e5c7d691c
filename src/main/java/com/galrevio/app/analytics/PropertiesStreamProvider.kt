/*
 * Supplies an RxJava Observable of UserProperty values for trackers to consume.
 */
package com.galrevio.app.analytics

import io.reactivex.Observable

interface PropertiesStreamProvider {
    fun propertiesStream(): Observable<UserProperty>
}

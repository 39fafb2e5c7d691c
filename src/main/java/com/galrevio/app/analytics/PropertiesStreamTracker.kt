/*
 * Tracker contract for user properties with steps like the event ones: accept, transform, post and
 * log each UserProperty.
 */
package com.galrevio.app.analytics

interface PropertiesStreamTracker : AbstractTracker {
    fun acceptUserProperty(userProperty: UserProperty): Boolean

    fun transformUserProperty(userProperty: UserProperty): UserProperty

    fun postUserProperty(userProperty: UserProperty)

    fun logUserProperty(userProperty: UserProperty)
}

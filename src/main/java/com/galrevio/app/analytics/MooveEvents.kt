/*
 * Returns a new two-entry map of a fixed LinkKey and the given phoneId.
 */
package com.galrevio.app.analytics

fun trackDantaxiDialog(phoneId: String): HashMap<String, Any> =  hashMapOf<String, Any>(
    "LinkKey" to "TR_MO_SPLASH_TO_DANTAXI",
    "phoneId" to phoneId
)

package com.galrevio.app.analytics

/**
 * A class representing a generic event.
 */
data class Event (val name: String, val value: String = "", val params: Map<String, Any> = HashMap())

/*
 * Immutable pair of key and value strings, both non-null, carried by the properties stream.
 */
package com.galrevio.app.analytics

data class UserProperty(val key: String, val value: String)

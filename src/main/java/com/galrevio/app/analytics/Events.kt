/*
 * Builds Event values for common cases: API errors, action events and screen views. It also copies
 * an event's params into an Android Bundle.
 */
package com.galrevio.app.analytics

import android.os.Bundle

import com.galrevio.app.util.ErrorUtil

import java.io.IOException

import okhttp3.Response

import okio.Buffer

/**
 * Extensions that wrap common/frequently used events for easy access.
 */

@Throws(IOException::class)
fun apiError(tag: String, response: Response): Event {
    val requestBuffer = Buffer()
    val requestBody = response.request().body()
    when {
        requestBody != null -> requestBody.writeTo(requestBuffer)
    }
    val params = HashMap<String, String>()
    // The action is the path segment list's toString, so "/v1/orders" becomes "[v1, orders]".
    params.put("action", response.request().url().pathSegments().toString())
    // peekBody reads a copy of the body, so the caller can still read the response; Long.MAX_VALUE
    // sets no size limit. When parseError returns null, params get no "value" key.
    val error = ErrorUtil.parseError(response.peekBody(Long.MAX_VALUE))
    when {
        error != null -> params.put("value", "Error:${response.code()}, ${error.code}, ${error.message}")
    }
    return Event(tag, params = params)
}

fun trackEvent(event: String, action: String, value: String = ""): Event {
    // The action becomes Event.value, so AdjustEventsTracker matches on event + action; the value
    // argument appears only in params.
    return Event(event,action, hashMapOf(Pair("action", action), Pair("value", value)))
}

fun trackScreen(screenName: String): Event {
    return Event("Track Screen", screenName)
}

fun Map<String, Any>.mapToBundle(): Bundle {
    val bundle = Bundle()
    // Only String, Int, Long and Boolean values are copied; any other type is skipped.
    forEach { (key, value) ->
        when(value) {
            is String -> bundle.putString(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Boolean -> bundle.putBoolean(key, value)
        }
    }
    return bundle
}

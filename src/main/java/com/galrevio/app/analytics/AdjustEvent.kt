/*
 * Maps analytics events to Adjust event tokens. Each key is an event name joined directly to its
 * value with no separator, so "GPS" plus "On" gives "GPSOn". AdjustEventsTracker builds the same
 * key from Event.name + Event.value, and events whose key is absent are never sent to Adjust.
 */
package com.galrevio.app.analytics

/*
 *  Adjust event tokens
 * */

const val ADJUST_EVENT_SEE_INTRO = "oj35xh"
const val ADJUST_EVENT_CREATE_PROFILE = "ihy3g1"
const val ADJUST_EVENT_PROFILE_CREATED = "qw5qfp"
const val ADJUST_EVENT_LOGIN = "17ab6y"
const val ADJUST_EVENT_LOGIN_COMPLETE = "j1uvoo"
const val ADJUST_EVENT_GPS_ON = "ma7vhp"
const val ADJUST_EVENT_GPS_OFF = "oi6vc3"
const val ADJUST_EVENT_RIDE_BOOKING = "p1juov"
const val ADJUST_EVENT_ORDER_NOW = "twxr5w"
const val ADJUST_EVENT_PREORDER = "548nu3"
const val ADJUST_EVENT_CREATE_RIDE = "mn52r2"
const val ADJUST_EVENT_RIDE_END  = "9o97kb"
const val ADJUST_EVENT_RATE_EXPERIENCE = "m41kmv"

/**
 * Keys match only exactly and case-sensitively: trackEvent("Create Order", "PreOrder") builds the
 * key "Create OrderPreOrder", which maps to ADJUST_EVENT_PREORDER, while trackScreen events, named
 * "Track Screen", match no key.
 */
val adjustEventsMap: HashMap<String, String> = hashMapOf(
        Pair("SignUp" + "See Introduction", ADJUST_EVENT_SEE_INTRO),
        Pair("SignUp" + "Final Confirmation", ADJUST_EVENT_CREATE_PROFILE),
        Pair("SignUp" + "Account Created", ADJUST_EVENT_PROFILE_CREATED),
        Pair("SignIn" + "Clicked", ADJUST_EVENT_LOGIN),
        Pair("SignIn" + "Done", ADJUST_EVENT_LOGIN_COMPLETE),
        Pair("GPS" + "On", ADJUST_EVENT_GPS_ON),
        Pair("GPS" + "Off", ADJUST_EVENT_GPS_OFF),
        Pair("Create Order" + "Clicked", ADJUST_EVENT_RIDE_BOOKING),
        Pair("Create Order" + "OrderNow", ADJUST_EVENT_ORDER_NOW),
        Pair("Create Order" + "PreOrder", ADJUST_EVENT_PREORDER),
        Pair("Create Order" + "Done", ADJUST_EVENT_CREATE_RIDE),
        Pair("Trip In Progress" + "Completed", ADJUST_EVENT_RIDE_END),
        Pair("Trip Rating" + "Done", ADJUST_EVENT_RATE_EXPERIENCE)
)

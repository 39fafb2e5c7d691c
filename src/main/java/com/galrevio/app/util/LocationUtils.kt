/*
 * Returns the distance in meters between two LatLng points by wrapping each in an
 * android.location.Location and calling distanceTo.
 */
package com.galrevio.app.util

import android.location.Location
import com.google.android.gms.maps.model.LatLng

fun distanceBetween(from: LatLng, to: LatLng): Float
{
    val origin = Location("")
    origin.latitude = from.latitude
    origin.longitude = from.longitude

    val destination = Location("")
    destination.latitude = to.latitude
    destination.longitude = to.longitude

    return origin.distanceTo(destination)
}

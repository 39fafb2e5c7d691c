/*
 * Standalone helpers for signing out, mapping a distance to a base traffic time, choosing between
 * a directions leg's durations, building Location objects and forming a user-agent string.
 */
package com.galrevio.app.util

import android.content.Context
import android.location.Location
import android.os.Build
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.iid.FirebaseInstanceId
import com.galrevio.app.R
import com.galrevio.app.data.model.frogne.AccessToken
import com.galrevio.app.data.model.frogne.FrogneAddress
import com.galrevio.app.data.model.frogne.UserProfile
import com.galrevio.app.data.model.google.google_directions.Leg
import java.io.IOException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

var add = FrogneAddress()

fun logout(context: Context)
{
    AccessToken.clear(context)
    UserProfile.clearInstance(context)
    // Local sign-out data is cleared synchronously. Deleting the Firebase instance ID blocks on
    // the network, so it runs on a GlobalScope coroutine and logout returns before it finishes; an
    // IOException there is only logged.
    GlobalScope.launch {
        try {
            FirebaseInstanceId.getInstance().deleteInstanceId()
        } catch (e: IOException) {
            Timber.i("DeleteInstanceId: ${e.message}")
        }
    }
}

/**
 * Maps a distance band to a fixed value, so 3.0 gives 120, 4.55 gives 120 and 12.0 gives 240. A
 * band runs up to the next band's start; negatives get 60.
 */
fun getBaseTrafficTime(distance: Float): Int
{
    return if (distance >= 0 && distance < 2.0)
        60
    else if (distance >= 2.0 && distance < 4.6f)
        120
    else if (distance >= 4.6f && distance < 10.0)
        180
    else if (distance >= 10.0 && distance < 17.0)
        240
    else if (distance >= 17.0 && distance <= Double.POSITIVE_INFINITY)
        300
    else
        60
}

fun Leg.getRushDuration(): Int
{
    // Uses the larger of the plain and in-traffic durations; on a tie the in-traffic value is
    // used.
    return if (this.duration.value > this.durationInTraffic.value)
        this.duration.getTrafficValue(this.distance.value)
    else
        this.durationInTraffic.getTrafficValue(this.distance.value)
}

fun LatLng.getLocation(): Location
{
    val location = Location("")
    location.latitude = this.latitude
    location.longitude = this.longitude
    return location
}

fun String.getLocation(): Location
{
    // Expects "lat,lng", e.g. "12.5,77.6" gives latitude 12.5 and longitude 77.6. Fewer than two
    // parts throws IndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
    val lat = this.split(",")[0]
    val lng = this.split(",")[1]
    val location = Location("")
    location.latitude = lat.toDouble()
    location.longitude = lng.toDouble()
    return location
}

fun getUserAgent(context: Context): String
{
    val applicationName = context.getString(R.string.app_name).toLowerCase().capitalize()
    // Produces "Name/version (manufacturer model; OS-name OS-version)", with the app name
    // lowercased and then its first letter capitalized.
    return StringBuilder(applicationName).append('/').append(AndroidUtil.getAppVersion()).append(" (").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append(';').append(' ').append(AndroidUtil.getOSName()).append(' ').append(AndroidUtil.getOSVersion()).append(')').toString()
}

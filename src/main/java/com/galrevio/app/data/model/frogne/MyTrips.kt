/*
 * Parcelable wrapper that Gson fills from the JSON "result" array as a nullable trip list.
 */
package com.galrevio.app.data.model.frogne

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MyTrips(
    @SerializedName("result") val trips: List<Trip>?
) : Parcelable

/*
 * Gson and Parcelable model of one booking window, with StartTime and EndTime kept as unparsed
 * strings.
 */
package com.galrevio.app.data.model.moove

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BookingTime(
    @SerializedName("StartTime")
    val startTime: String,
    @SerializedName("EndTime")
    val endTime: String
) : Parcelable

/*
 * Gson model pairing lists of postal codes, weekdays and BookingTime windows with one integer peak
 * factor; PeakFactor in JSON maps to the Int field.
 */
package com.galrevio.app.data.model.moove

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PeakFactor(
    @SerializedName("PostalCode")
    val postalCodes: List<Int>,
    @SerializedName("WeekDays")
    val weekDays: List<Int>,
    @SerializedName("BookingTime")
    val bookingTimes: List<BookingTime>,
    @SerializedName("PeakFactor")
    val peakFactor: Int
) : Parcelable

/*
 * Parcelable pair of nullable start and end times kept as strings.
 */
package com.galrevio.app.data.model.frogne

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Fare(
    val startTime : String?,
    val endTime : String?
) : Parcelable

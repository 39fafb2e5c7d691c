/*
 * Groups a required pickup with nullable destination and via addresses, parcelable between Android
 * components.
 */
package com.galrevio.app.data.model.frogne

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TripAddress(
    val pickup: FrogneAddress,
    val destination: FrogneAddress?,
    val via: FrogneAddress?
) : Parcelable

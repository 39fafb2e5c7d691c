/*
 * Parcelable holder for a company's nullable status and name.
 */
package com.galrevio.app.data.model.frogne

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Company(
    val status : String?,
    val name : String?
) : Parcelable

/*
 * Parcelable price with a nullable total and currency; Gson reads the breakdown list from the JSON
 * "receipt" field.
 */
package com.galrevio.app.data.model.frogne

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Price(
    val totalAmount : Double?,
    val currency : String?,
    @SerializedName("receipt") val priceDetails : List<PriceDetail>?
) : Parcelable

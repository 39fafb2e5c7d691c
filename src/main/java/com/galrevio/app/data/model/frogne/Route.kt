package com.galrevio.app.data.model.frogne

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Driven path of an order, as one encoded polyline.
 */
@Parcelize
data class Route(
    @SerializedName("polyline") val polyline: String?
) : Parcelable

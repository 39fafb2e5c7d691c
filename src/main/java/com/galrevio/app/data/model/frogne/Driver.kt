/*
 * Parcelable driver record whose photo URL is built from its numeric id.
 */
package com.galrevio.app.data.model.frogne

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Driver(
    val id : Int,
    val name : String?,
    val rating : Float,
    val ratingCount : Int
) : Parcelable
{
    // Joins the configured base URL, the id and ".jpg", so id 42 gives base + "42.jpg".
    fun getDriverImage() : String = com.galrevio.app.AppConfig.DRIVER_IMAGE_URL + "$id" + ".jpg"
}

/*
 * Holds one named price option with its distance, time and nullable price, text, percent and unit
 * price; @Parcelize makes it passable between Android components.
 */
package com.galrevio.app.data.model.frogne

import android.os.Parcelable
import com.galrevio.app.util.NumberUtil
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PriceDetail(val name: String,
                       val price: Double?,
                       val distance: Int,
                       val text: String?,
                       val percent: Double?,
                       val unitprice: Double?,
                       val time: Int) : Parcelable
{
    fun formattedUnitPrice(): String
    {
        // A null unit price is formatted as 0.0, so the result is never null and always ends in "
        // kr".
        return "${NumberUtil.formatPrice(unitprice ?: 0.0)} kr"
    }
}

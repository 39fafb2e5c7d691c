/*
 * Maps the seven fixed address type keys to list positions and to their display defaults.
 * mandatoryListItems gives each key's index. getDefaultAddress builds a DefaultAddress from the
 * Context's string resources for a known key and returns null for any other key.
 */
package com.galrevio.app.ui.favourite_addresses

import android.content.Context

import com.galrevio.app.R

/**
 * Equals the number of keys in mandatoryListItems, which fill indices 0 through 6.
 */
const val MANDATORY_ITEMS_COUNT = 7

/**
 * Each call returns a new map. Its keys are the same strings that getDefaultAddress accepts.
 */
fun mandatoryListItems(): HashMap<String, Int> {
    return hashMapOf(
        // Home address at index 0
        "home" to 0,

        // Work address at index 1
        "work" to 1,

        // Alternate addresses 1..5 placed at indices 2..6
        "alt1" to 2,
        "alt2" to 3,
        "alt3" to 4,
        "alt4" to 5,
        "alt5" to 6,
    )
}

/**
 * Only home and work set useSubTitleForToolbar. The five alt keys share the empty star icon and
 * the generic add-address subtitle and differ only in title. Matching is exact and case-sensitive,
 * so "Home" yields null.
 */
fun getDefaultAddress(context: Context, type: String): DefaultAddress? {
    return when (type) {
        "home" -> DefaultAddress(
            addressType = "home",
            icAddressIcon = R.drawable.ic_home,
            textAddressTitle = context.getString(R.string.label_home),
            textAddressSubTitle = context.getString(R.string.label_add_home_address),
            useSubTitleForToolbar = true
        )

        "work" -> DefaultAddress(
            addressType = "work",
            icAddressIcon = R.drawable.ic_work,
            textAddressTitle = context.getString(R.string.label_work),
            textAddressSubTitle = context.getString(R.string.label_add_office_address),
            useSubTitleForToolbar = true
        )

        "alt1" -> DefaultAddress(
            addressType = "alt1",
            icAddressIcon = R.drawable.ic_rating_star_empty,
            textAddressTitle = context.getString(R.string.label_alt1),
            textAddressSubTitle = context.getString(R.string.label_add_address)
        )

        "alt2" -> DefaultAddress(
            addressType = "alt2",
            icAddressIcon = R.drawable.ic_rating_star_empty,
            textAddressTitle = context.getString(R.string.label_alt2),
            textAddressSubTitle = context.getString(R.string.label_add_address)
        )

        "alt3" -> DefaultAddress(
            addressType = "alt3",
            icAddressIcon = R.drawable.ic_rating_star_empty,
            textAddressTitle = context.getString(R.string.label_alt3),
            textAddressSubTitle = context.getString(R.string.label_add_address)
        )

        "alt4" -> DefaultAddress(
            addressType = "alt4",
            icAddressIcon = R.drawable.ic_rating_star_empty,
            textAddressTitle = context.getString(R.string.label_alt4),
            textAddressSubTitle = context.getString(R.string.label_add_address)
        )

        "alt5" -> DefaultAddress(
            addressType = "alt5",
            icAddressIcon = R.drawable.ic_rating_star_empty,
            textAddressTitle = context.getString(R.string.label_alt5),
            textAddressSubTitle = context.getString(R.string.label_add_address)
        )

        else -> null
    }
}

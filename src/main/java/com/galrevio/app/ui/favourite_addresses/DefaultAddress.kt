/*
 * Holds the icon, title and subtitle shown for one address type, and passes that type up to
 * FrogneAddress.
 */
package com.galrevio.app.ui.favourite_addresses

import com.galrevio.app.data.model.frogne.FrogneAddress

data class DefaultAddress(
    val addressType : String,
    val icAddressIcon : Int,
    val textAddressTitle : String,
    val textAddressSubTitle : String,
    val useSubTitleForToolbar : Boolean = false
) : FrogneAddress(addressType) {
}

/*
 * Defines the callbacks a presenter uses to show or update the favourite address list and toolbar.
 */
package com.galrevio.app.ui.favourite_addresses

import com.galrevio.app.data.model.frogne.FrogneAddress
import com.galrevio.app.ui.base.MvpView

interface FavouriteAddressesMvpView : MvpView {
    fun showFavouriteAddresses(addresses: List<FrogneAddress>)
    fun setToolbar()
    fun updateAddressInList(address: FrogneAddress, position: Int)
}

/*
 * Declares what a search-address screen must offer its presenter: matching or default predictions,
 * an empty state naming the query, a progress bar, the chosen address detail, and whether it will
 * finish.
 */
package com.galrevio.app.ui.search_address

import com.galrevio.app.data.model.google.address_details.GoogleAddressDetail
import com.galrevio.app.data.model.google.google_directions.GAPrediction
import com.galrevio.app.ui.base.MvpView

interface SearchAddressMvpView : MvpView {

    fun isFinishActivity(): Boolean

    fun showAddresses(addresses: List<GAPrediction>, isDefault: Boolean = false)

    fun hideAddressesEmpty()

    fun showAddressesEmpty(query: String)

    fun selectedAddress(googleAddress: GoogleAddressDetail)

    fun showProgressBar()

    fun hideProgressBar()

}

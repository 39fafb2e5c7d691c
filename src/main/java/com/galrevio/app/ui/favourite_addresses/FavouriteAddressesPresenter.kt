/*
 * Presents the favourite-address slots of a user and pushes adds and deletes to the server. Rows
 * are built from the shared UserProfile.mInstance.addresses list, with slot types the profile
 * lacks padded by default entries. After each successful request, the change is mirrored into that
 * shared list and into a single view row chosen by its slot index, then reported to Analytics.
 * addAddress and deleteAddress each keep one Disposable: a new call disposes the previous one of
 * its kind, and detachView disposes both. Without a network connection, only a dialog is shown.
 */
package com.galrevio.app.ui.favourite_addresses

import android.content.Context

import com.galrevio.app.analytics.Analytics
import com.galrevio.app.analytics.trackEvent
import com.galrevio.app.data.DataManager
import com.galrevio.app.data.model.frogne.FrogneAddress
import com.galrevio.app.data.model.frogne.UserProfile
import com.galrevio.app.data.model.google.address_details.GoogleAddress
import com.galrevio.app.data.model.google.address_details.GoogleAddressDetail
import com.galrevio.app.injection.FragmentContext
import com.galrevio.app.ui.base.BasePresenter
import com.galrevio.app.util.DialogFactory
import com.galrevio.app.util.ErrorUtil
import com.galrevio.app.util.NetworkUtil
import com.galrevio.app.util.RxUtil

import io.reactivex.disposables.Disposable

import javax.inject.Inject

class FavouriteAddressesPresenter @Inject
constructor(@FragmentContext val context: Context,
            val dataManager: DataManager) : BasePresenter<FavouriteAddressesMvpView>() {


    // Held so that a newer add request, or detaching the view, can cancel the pending one.
    private var addDisposable: Disposable? = null
    private var deleteDisposable: Disposable? = null

    // Both requests are disposed before the base class detaches the view.
    override fun detachView() {
        RxUtil.dispose(addDisposable)
        RxUtil.dispose(deleteDisposable)

        super.detachView()
    }

    // Does nothing without an attached view, since the list is handed straight to it.
    fun loadAddresses() {
        if (!isViewAttached)
            return

        // A copy, so the placeholder entries added below never reach the stored profile. Only the
        // seven slot types are listed, so each row sits at its slot's index.
        var addresses = UserProfile.mInstance.addresses.filter { mandatoryListItems().containsKey(it.type) }.toMutableList()

        // Runs only when fewer than MANDATORY_ITEMS_COUNT entries survive the filter. Slot types
        // already present are removed from a fresh map, and each remaining key gets a default
        // entry from getDefaultAddress.
        if (addresses.size < MANDATORY_ITEMS_COUNT) {
            // fill with default values
            val mandatoryAddresses = mandatoryListItems()

            addresses.forEach {
                mandatoryAddresses.remove(it.type)
            }

            for ((key, _) in mandatoryAddresses) {
                addresses.add(getDefaultAddress(context, key))
            }
        }

        // Sorted by slot index, so updateAddressInList can replace a row by its slot's index.
        val sortedAddresses = addresses.sortedWith(compareBy { mandatoryListItems()[it.type] }).toMutableList()
        mvpView?.showFavouriteAddresses(sortedAddresses)
    }

    // Builds one map from a Google place detail. It serves both as the request body for
    // dataManager.addAddress and, on success, as the input to FrogneAddress.builder.
    fun addAddress(googleAddress: GoogleAddressDetail) {

        RxUtil.dispose(addDisposable)

        if (NetworkUtil.isNetworkConnected(context)) {
            mvpView?.showProgressDialog()

            val data: HashMap<String, Any> = hashMapOf(
                    "type" to googleAddress.type)

            val detailedAddress: GoogleAddress? = googleAddress.address

            detailedAddress?.let {
                data.put("poi", it.name)
                data.put("lat", it.geometry.location.lat)
                data.put("lon", it.geometry.location.lng)

                for (component in it.addressComponents) {

                    // Only the first listed type of each component decides which field it fills.
                    val type = component.types[0]

                    when {
                        // Matched by substring, ignoring case, so any locality or political
                        // component sets city, and a later match overwrites an earlier one.
                        type.contains("locality", true) || type.contains("political", true) -> data.put("city", component.longName)
                        type == "route" -> data.put("street", component.longName)
                        type == "postal_code" -> data.put("zipCode", component.longName)
                        // A value with an uppercase letter is split by
                        // GoogleAddress.getStreetAndHouse into number (pair[0]) and letter
                        // (pair[1]). houseNo is set here only when absent, so an earlier
                        // house_number component keeps priority, while a later one overwrites it.
                        type == "street_number" -> {
                            // house no and letter
                            val longName = component.longName

                            if (longName.matches(".*[A-Z].*".toRegex())) {
                                val pair = GoogleAddress.getStreetAndHouse(component.longName)

                                if (!data.containsKey("houseNo")) {
                                    data.put("houseNo", pair[0])
                                }

                                data.put("houseLetter", pair[1])
                            } else {
                                if (!data.containsKey("houseNo")) {
                                    data.put("houseNo", component.longName)
                                }
                            }

                        }
                        type == "house_number" -> data.put("houseNo", component.longName)
                        type == "house_letter" -> data.put("houseLetter", component.longName ?: "")
                    }
                }
            }


            // A missing house number, or the literal string "null", becomes an empty string. A
            // missing zip code becomes a single space.
            if (!data.containsKey("houseNo") || data["houseNo"] == "null")
                data.put("houseNo", "")
            if (!data.containsKey("zipCode"))
                data.put("zipCode", " ")

            addDisposable = dataManager.addAddress(data)
                    .subscribe({
                        if (isViewAttached) {
                            // A type with no slot index is neither shown nor stored locally, yet
                            // the success animation and tracking still run.
                            val index = mandatoryListItems()[googleAddress.type]

                            index?.let {
                                val address = FrogneAddress.builder(data)
                                mvpView.updateAddressInList(address, index)
                                addAddressLocal(address)
                            }

                            mvpView.showSuccessAnimation()

                            trackFavouriteAddress(googleAddress.type, "Added")
                        }
                    }, { _ ->
                        if (isViewAttached)
                            mvpView.showFailedAnimation()
                    })
        } else {
            DialogFactory.showNoInternetConnectionErrorDialog(context)
        }

    }

    // Replaces the first profile entry of the same type, or appends one when none matches.
    private fun addAddressLocal(address: FrogneAddress) {
        val size = UserProfile.mInstance.addresses.size
        for (i in 0 until size) {
            if (UserProfile.mInstance.addresses[i].type == address.type) {
                UserProfile.mInstance.addresses[i] = address
                return
            }
        }

        UserProfile.mInstance.addresses.add(address)
    }

    fun deleteAddress(type: String) {

        RxUtil.dispose(deleteDisposable)

        if (NetworkUtil.isNetworkConnected(context)) {
            mvpView?.showProgressDialog()

            deleteDisposable = dataManager.deleteAddress(type)
                    .subscribe({
                        deleteAddressLocal(type)

                        trackFavouriteAddress(type, "Deleted")
                    }, { throwable ->
                        val errorMessage = ErrorUtil.parseError(throwable)

                        // A NotFound code is handled like success and removes the entry locally,
                        // though no analytics event is sent. Any other error shows the failed
                        // animation only.
                        if (errorMessage?.code.equals("NotFound")) {
                            deleteAddressLocal(type)
                        } else {
                            mvpView?.showFailedAnimation()
                        }
                    })
        } else {
            DialogFactory.showNoInternetConnectionErrorDialog(context)
        }
    }

    // Removes only the first entry of this type. If the type has a slot, its row is reset to the
    // default entry so the slot stays in the list.
    private fun deleteAddressLocal(type: String) {
        val size = UserProfile.mInstance.addresses.size
        for (i in 0 until size) {
            if (UserProfile.mInstance.addresses[i].type == type) {
                UserProfile.mInstance.addresses.removeAt(i)
                break
            }
        }

        if (isViewAttached) {

            if (mandatoryListItems().containsKey(type)) {
                mvpView.updateAddressInList(getDefaultAddress(context, type)!!,
                        mandatoryListItems()[type]!!)
            }

            mvpView?.showSuccessAnimation()
        }

    }

    // Sent with category "Favourite Addresses", the action ("Added" or "Deleted") and the address
    // type.
    private fun trackFavouriteAddress(type: String, action: String) {
        Analytics.trackEvent(trackEvent("Favourite Addresses", action, type))
    }
}

/*
 * Drives an address search screen. An empty query lists saved favourites followed by recent
 * addresses. A typed query merges favourites, recents, bundled airport entries and Google
 * autocomplete predictions, then filters them. A chosen prediction becomes an address detail
 * either directly or through a place-id lookup, which falls back to a coordinate lookup. Searches
 * and lookups share one disposable, and view callbacks run only while the view is attached.
 */
package com.galrevio.app.ui.search_address

import android.annotation.SuppressLint
import android.content.Context

import com.galrevio.app.analytics.Analytics
import com.galrevio.app.analytics.trackEvent
import com.galrevio.app.data.DataManager
import com.galrevio.app.data.model.frogne.UserProfile
import com.galrevio.app.data.model.google.address_details.GoogleAddress
import com.galrevio.app.data.model.google.address_details.GoogleAddressDetail
import com.galrevio.app.data.model.google.google_directions.GAPrediction
import com.galrevio.app.injection.FragmentContext
import com.galrevio.app.ui.base.BasePresenter
import com.galrevio.app.ui.favourite_addresses.mandatoryListItems
import com.galrevio.app.util.DialogFactory
import com.galrevio.app.util.NetworkUtil
import com.galrevio.app.util.RxUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class SearchAddressPresenter @Inject constructor(
        @FragmentContext val context: Context,
        val dataManager: DataManager
) : BasePresenter<SearchAddressMvpView>() {

    /**
     * Holds at most one request. A new search or lookup cancels the one still running.
     */
    private var disposable: Disposable? = null

    /**
     * Built on first use from the profile's saved addresses and sorted by the rank that
     * mandatoryListItems() gives each type. compareBy places unranked (null) types first, and the
     * list is empty when there is no profile.
     */
    private val favouriteAddresses by lazy {
        val list = arrayListOf<GAPrediction>()
        UserProfile.mInstance?.addresses?.toMutableList()?.forEach {
            list.add(GAPrediction.builder(it))
        }
        list.sortedWith(compareBy { mandatoryListItems()[it.type] }).toMutableList()
    }

    /**
     * Loaded once, on first use, and reused by every later query.
     */
    private val airportAddresses by lazy { dataManager.loadAddressesFromAssets() }

    /**
     * Cancels a pending search or lookup before the view is released.
     */
    override fun detachView() {
        RxUtil.dispose(disposable)
        super.detachView()
    }

    fun loadAddresses(query: String = "") {
        // Stops an older, slower search from overwriting results for this newer query.
        RxUtil.dispose(disposable)
        if (query.isEmpty()) {
            loadDefaultAddresses()
        } else {
            // Autocomplete parameters: the typed text, result language and a country restriction.
            val map = hashMapOf<String, String>()
            map["input"] = query
            map["language"] = "da"
            map["components"] = "country:dk"
            val recentAddress = dataManager.recentAddress
            val googleAddresses = dataManager.getGoogleAddresses(map)

            // zip emits once, after each source has delivered one list. Because && binds tighter
            // than ||, the filter keeps an item whose description contains the query (ignoring
            // case), or whose keywords contain it, or that has any non-empty id; an item with id
            // "abc" therefore survives the query "xyz".
            disposable = Observable.zip(
                    Observable.just(favouriteAddresses),
                    recentAddress,
                    Observable.just(airportAddresses),
                    googleAddresses,
                    Function4 { favourites: List<GAPrediction>, recents: List<GAPrediction>, airports: List<GAPrediction>, predictions: List<GAPrediction> ->
                        val list = arrayListOf<GAPrediction>()
                        // Merged order: favourites, recents, airports, then Google predictions.
                        list.addAll(favourites)
                        list.addAll(recents)
                        list.addAll(airports)
                        list.addAll(predictions)
                        list
                    }
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap { Observable.fromIterable(it) }
                    .filter { prediction ->
                        prediction.description.contains(query, true) ||
                                prediction.keywords?.isNotEmpty() == true &&
                                prediction.keywords?.contains(query, true) ?: false ||
                                prediction.id?.isNotEmpty() ?: false
                    }
                    .toList()
                    .subscribe({
                        // toList gathers every surviving item, so the view gets all matches at
                        // once or the empty state.
                        if (isViewAttached) {
                            mvpView.hideProgressBar()
                            if (it.isNotEmpty()) mvpView.showAddresses(it)
                            else mvpView.showAddressesEmpty(query)
                        }

                    }, {
                        // A failed recent-address or autocomplete load shows as no results for the
                        // query.
                        if (isViewAttached) {
                            mvpView.showAddressesEmpty(query)
                        }
                    })


        }
    }

    /**
     * Copies the cached favourites first, so adding recents never grows the lazy list. If recents
     * fail, favourites are shown alone.
     */
    @SuppressLint("CheckResult")
    private fun loadDefaultAddresses() {
        val addresses = this.favouriteAddresses.toMutableList()
        dataManager.recentAddress.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (isViewAttached) {
                        addresses.addAll(it.toMutableList())
                        mvpView.hideProgressBar()
                        mvpView.showAddresses(addresses, true)
                    }
                }, {
                    if (isViewAttached) {
                        mvpView.hideProgressBar()
                        mvpView.showAddresses(addresses, true)
                    }
                })
    }

    /**
     * A prediction with a type becomes a detail without any network call and is tracked as
     * "Favourite"; any other prediction goes to a place-id lookup.
     */
    fun getAddress(prediction: GAPrediction, type: String) {
        mvpView?.showProgressBar()
        if (prediction.type != null) {
            val address = GoogleAddressDetail.builder(prediction)
            address.type = type
            mvpView.hideProgressBar()
            mvpView.selectedAddress(address)
            trackEvent(type, "Favourite")
        } else {
            getGoogleAddress(prediction, type)
        }
    }

    /**
     * The place-id result is selected when it has a route plus either a street_number component, a
     * number GoogleAddress.getStreetNumber finds in the route, or a non-empty poi. A route with
     * none of these goes on to a coordinate lookup using its geometry.
     */
    private fun getGoogleAddress(prediction: GAPrediction, type: String) {
        RxUtil.dispose(disposable)
        if (NetworkUtil.isNetworkConnected(context)) {
            disposable = dataManager.getReverseGeocode("place_id", prediction.placeId).subscribe({
                if (isViewAttached) {
                    val result = it.address
                    // For points of interest, the prediction's first term becomes the name.
                    if (prediction.hasTypeForPOI()) {
                        result.name = prediction.terms[0].value
                    }
                    val route = result.getAddressComponent("route")
                    val streetNumber = result.getAddressComponent("street_number")
                    var shouldSelectDirectly = route.isNotEmpty()
                    if (shouldSelectDirectly && streetNumber.isEmpty()) {
                        shouldSelectDirectly = GoogleAddress.getStreetNumber(route).isNotEmpty() ||
                                result.poi.isNotEmpty()
                    }

                    if (shouldSelectDirectly) {
                        it.type = type
                        mvpView.hideProgressBar()
                        mvpView.selectedAddress(it)
                        trackEvent(type, "Search")
                    } else {
                        // No street-level address found, look it up again by its coordinates
                        getReverseGeocode(result.geometry.toString(), prediction, type)
                    }
                }
            }, {
                // A failed lookup only hides the progress bar.
                mvpView?.hideProgressBar()
            })
        } else {
            mvpView?.hideProgressBar()
            // Without a connection no request is sent, and a dialog is shown instead.
            DialogFactory.showNoInternetConnectionErrorDialog(context)
        }
    }

    /**
     * Selects the first address typed as route, street_address or intersection; return@subscribe
     * ends the callback there, so later entries are ignored. When nothing matches, only the
     * progress bar is hidden.
     */
    private fun getReverseGeocode(location: String, prediction: GAPrediction, type: String) {
        RxUtil.dispose(disposable)
        if (NetworkUtil.isNetworkConnected(context)) {
            disposable = dataManager.getReverseGeocode("latlng", location).subscribe({
                if (isViewAttached) {
                    // A null address list counts as empty.
                    if (it.addresses?.size ?: 0 > 0) {
                        it.addresses!!.forEach {
                            if (it.types.contains("route") ||
                                    it.types.contains("street_address") ||
                                    it.types.contains("intersection")
                            ) {
                                if (prediction.hasTypeForPOI()) {
                                    it.name = prediction.terms[0].value
                                }
                                mvpView.hideProgressBar()
                                mvpView.selectedAddress(GoogleAddressDetail(it, type))
                                trackEvent(type, "Search")
                                return@subscribe
                            }
                        }
                    }
                    mvpView.hideProgressBar()
                }
            }, {
                mvpView?.hideProgressBar()
            })
        } else {
            mvpView?.hideProgressBar()
            DialogFactory.showNoInternetConnectionErrorDialog(context)
        }
    }

    /**
     * Logs "Create Order" with the address type and the source ("Favourite" or "Search"). The
     * three-argument call resolves to the imported trackEvent, not to this method.
     */
    private fun trackEvent(property: String, value: String) {
        if (isViewAttached && mvpView.isFinishActivity()) {
            Analytics.trackEvent(trackEvent("Create Order", property, value))
        }
    }

}

/*
 * Shows the user's saved addresses in a swipeable list and passes list actions to an injected
 * presenter. The presenter is attached when the view is created and asked to load once the list is
 * ready. It reports back through showFavouriteAddresses and updateAddressInList. New addresses
 * arrive as sticky EventBus events while the fragment is started.
 */
package com.galrevio.app.ui.favourite_addresses

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.daimajia.swipe.SwipeLayout
import com.galrevio.app.R
import com.galrevio.app.data.model.frogne.FrogneAddress
import com.galrevio.app.data.model.google.address_details.GoogleAddressDetail
import com.galrevio.app.ui.base.BaseFragmentKt
import com.galrevio.app.ui.base.GenericRecyclerAdapter
import com.galrevio.app.ui.base.ToolbarActivity
import com.galrevio.app.ui.common.RecyclerViewClickListener
import com.galrevio.app.ui.custom.SimpleDividerItemDecoration
import com.galrevio.app.ui.search_address.SearchAddressFragment
import com.galrevio.app.util.ViewUtil

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_favourite_addresses.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FavouriteAddressesFragment : BaseFragmentKt(), FavouriteAddressesMvpView, RecyclerViewClickListener {

    @Inject
    lateinit var mPresenter: FavouriteAddressesPresenter

    /**
     * Built lazily on first access; the anonymous subclass only supplies view holders wired to the
     * adapter's current clickListener.
     */
    private val mFavouriteAddressesAdapter: GenericRecyclerAdapter<FavouriteAddressVH, FrogneAddress> by lazy {
        object : GenericRecyclerAdapter<FavouriteAddressVH, FrogneAddress>(R.layout.item_favourite_address) {
            override fun createViewHolder(view: View): FavouriteAddressVH {
                return FavouriteAddressVH(view, clickListener)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen here, before onCreateView uses mPresenter.
        fragmentComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Attaching before inflating means the presenter has its view before loadAddresses runs in
        // onActivityCreated.
        mPresenter.attachView(this)
        return inflater.inflate(R.layout.fragment_favourite_addresses, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set before the adapter is attached, since each view holder copies the listener when it
        // is created.
        mFavouriteAddressesAdapter.clickListener = this
        recycler_view.adapter = mFavouriteAddressesAdapter
        recycler_view.layoutManager = LinearLayoutManager(nonNullContext)
        val dividerItemDecoration = SimpleDividerItemDecoration(nonNullContext, DividerItemDecoration.VERTICAL)
        // The non-null assertion means the divider drawable must resolve, or this throws.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(nonNullContext, R.drawable.line_divider)!!)
        recycler_view.addItemDecoration(dividerItemDecoration)
        // Loaded last so that results land in an adapter already attached to the list.
        mPresenter.loadAddresses()
    }

    override fun onStart() {
        super.onStart()
        ViewUtil.hideKeyboard(activity)
        // Registering here delivers any sticky GoogleAddressDetail that was posted while the
        // fragment was stopped.
        EventBus.getDefault().register(this)
        setToolbar()
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun setToolbar() {
        (activity as ToolbarActivity).setToolbarLabel(getString(R.string.label_favourite_navigation_drawer))
        (activity as ToolbarActivity).setToolbarNavigationIcon(R.drawable.ic_close_24dp)
    }

    override fun showFavouriteAddresses(addresses: List<FrogneAddress>) {
        mFavouriteAddressesAdapter.items = addresses
        mFavouriteAddressesAdapter.notifyDataSetChanged()
    }

    /**
     * The position must be in range, and the list last given to showFavouriteAddresses must be
     * mutable at runtime, or the cast or assignment throws.
     */
    override fun updateAddressInList(address: FrogneAddress, position: Int) {
        (mFavouriteAddressesAdapter.items as MutableList<FrogneAddress>)[position] = address
        mFavouriteAddressesAdapter.notifyItemChanged(position)
    }

    override fun onClick(view: View?, position: Int) {
        // A click on the delete button inside a row's SwipeLayout deletes the address; a click on
        // any other view in the row opens search.
        if (view?.id == R.id.btn_delete_address) {
            (view.parent as SwipeLayout).close()
            // Addresses are deleted by their type, not by their position.
            val type = mFavouriteAddressesAdapter.items[position].type
            mPresenter.deleteAddress(type)
        } else {
            val activity = activity as Context
            val type = mFavouriteAddressesAdapter.items[position].type

            // When no default is returned for this type, the click does nothing.
            val defaultAddress = getDefaultAddress(activity, type)

            // The search screen is centred, and its toolbar shows the subtitle when
            // useSubTitleForToolbar is set, otherwise the title.
            if (defaultAddress != null) {
                (activity as ToolbarActivity).replaceFragmentToActivity(
                        SearchAddressFragment.newInstance(
                                defaultAddress.addressType,
                                defaultAddress.icAddressIcon,
                                Gravity.CENTER,
                                getString(R.string.label_select_address_hint),
                                "",
                                true,
                                if (defaultAddress.useSubTitleForToolbar)
                                    defaultAddress.textAddressSubTitle
                                else
                                    defaultAddress.textAddressTitle
                        )
                )
            }
        }
    }

    /**
     * Because the event is sticky, an address posted before registration still reaches the
     * presenter on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1, sticky = true)
    fun addFavouriteAddress(address: GoogleAddressDetail) {
        mPresenter.addAddress(address)
        // Removing the sticky event stops the same address from being added again on the next
        // registration in onStart.
        EventBus.getDefault().removeStickyEvent(address)
    }

    override fun getScreenName(): String {
        return "Favourite Addresses Screen"
    }

}

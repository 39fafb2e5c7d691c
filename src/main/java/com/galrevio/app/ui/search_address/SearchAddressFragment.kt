/*
 * Drives an address search screen: the user types into a text field, and once the text holds at
 * least three characters and typing pauses for a second, the presenter is asked for predictions,
 * which come back through showAddresses or showAddressesEmpty. Tapping a prediction asks the
 * presenter for its details; they arrive in selectedAddress, are posted as a sticky EventBus
 * event, and the screen goes back. The screen also offers the first usable plain-text clipboard
 * item as a shortcut, and a card that opens a map picker instead. The presenter is attached in
 * onCreateView and detached in onDestroyView, and the static SearchAddressVH.searchedTerm is kept
 * equal to the term being searched, or empty when none is.
 */
package com.galrevio.app.ui.search_address

import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.galrevio.app.R
import com.galrevio.app.data.model.google.address_details.GoogleAddressDetail
import com.galrevio.app.data.model.google.google_directions.GAPrediction
import com.galrevio.app.ui.address_map.AddressMapFragment
import com.galrevio.app.ui.base.BaseFragmentKt
import com.galrevio.app.ui.base.GenericRecyclerAdapter
import com.galrevio.app.ui.base.ToolbarActivity
import com.galrevio.app.ui.common.RecyclerViewClickListener
import com.galrevio.app.ui.custom.DebouncedOnClickListener
import com.galrevio.app.util.RxUtil
import com.galrevio.app.util.ViewUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_search_address.view.*

import org.greenrobot.eventbus.EventBus

class SearchAddressFragment : BaseFragmentKt(),  SearchAddressMvpView, RecyclerViewClickListener {

    @Inject lateinit var searchAddressPresenter: SearchAddressPresenter
    private lateinit var addressType: String
    /**
     * Placeholder only: onActivityCreated overwrites it from the arguments, and Bundle.getInt
     * yields 0 when the key is absent.
     */
    private var addressIcon: Int = -1
    /**
     * Also replaced in onActivityCreated, so a missing argument gives gravity 0 rather than
     * CENTER.
     */
    private var addressIconGravity: Int = Gravity.CENTER
    private lateinit var searchHint: String
    private lateinit var searchValue: String
    private var isShowToolbar: Boolean = true
    private lateinit var toolbarTitle: String
    /**
     * Read from the arguments, handed to AddressMapFragment and returned by isFinishActivity; the
     * first newInstance sets it to the opposite of showToolbar.
     */
    private var finishActivity: Boolean = true

    /**
     * Assigned only when checkClipboard finds a usable item, and read only while
     * isClipboardEnabled is true, so this lateinit is never read unset.
     */
    private lateinit var clipboardText: String
    private var isClipboardEnabled: Boolean = false

    private val searchAddressAdapter: GenericRecyclerAdapter<SearchAddressVH, GAPrediction> by lazy {
        object : GenericRecyclerAdapter<SearchAddressVH, GAPrediction>(R.layout.item_address) {

            override fun createViewHolder(view: View): SearchAddressVH {
                return SearchAddressVH(view, clickListener)
            }
        }
    }

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before onCreateView, which uses the presenter.
        fragmentComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // Attaching here and detaching in onDestroyView ties presenter callbacks to the lifetime
        // of the view.
        searchAddressPresenter.attachView(this)

        return inflater.inflate(R.layout.fragment_search_address, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // setupUi reads the lateinit fields assigned here, so the fragment must be created with
        // arguments; both newInstance overloads set them.
        arguments?.also {
            addressType = it.getString(EXTRA_ADDRESS_TYPE) ?: ""
            addressIcon = it.getInt(EXTRA_ADDRESS_ICON)
            addressIconGravity = it.getInt(EXTRA_ADDRESS_ICON_GRAVITY)
            searchHint = it.getString(EXTRA_SEARCH_HINT) ?: ""
            // This overload returns "" both when the key is missing and when it maps to null.
            searchValue = it.getString(EXTRA_SEARCH_VALUE, "")
            isShowToolbar = it.getBoolean(EXTRA_SHOW_TOOLBAR)
            toolbarTitle = it.getString(EXTRA_TOOLBAR_TITLE) ?: ""
            // Defaults to true when the argument is absent, as happens with the Bundle overload of
            // newInstance.
            finishActivity = it.getBoolean(EXTRA_FINISH_ACTIVITY, true)
        }

        // setupUi puts the initial text into the field before setListeners attaches the watcher,
        // so prefilling does not start a search.
        setupUi()
        setListeners()

        requireView().recyclerview_addresses.adapter = searchAddressAdapter
        requireView().recyclerview_addresses.layoutManager = LinearLayoutManager(context!!)
        searchAddressAdapter.clickListener = this
        checkClipboard()

        // Clears any term left over from an earlier search before the unfiltered list is
        // requested.
        SearchAddressVH.searchedTerm = ""
        searchAddressPresenter.loadAddresses()
    }

    override fun onResume() {
        super.onResume()

        if (isShowToolbar) {
            (activity as ToolbarActivity).setToolbarLabel(toolbarTitle)
        } else {
            (activity as ToolbarActivity).hideToolbar()
        }
    }

    override fun onDestroyView() {
        RxUtil.dispose(timerDisposable)
        searchAddressPresenter.detachView()
        ViewUtil.hideKeyboard(activity)
        super.onDestroyView()
    }
    // endregion

    // region Presenter Method


    override fun getScreenName(): String {
        return "Search Address Screen"
    }
    // endregion

    // region UI
    private fun setupUi() {
        if (!isShowToolbar) {
            // Without a toolbar, the icon goes on the pin image, positioned by the gravity
            // argument; otherwise it goes on the address-type image.
            var params: FrameLayout.LayoutParams? = requireView().image_address_pin.layoutParams as FrameLayout.LayoutParams
            params?.gravity = addressIconGravity

            requireView().image_address_pin.setImageResource(addressIcon)
            requireView().image_address_pin.layoutParams = params
            requireView().image_address_pin.visibility = View.VISIBLE

        } else {
            requireView().image_address_type.setImageResource(addressIcon)
            requireView().image_address_type.visibility = View.VISIBLE
        }

        requireView().edit_enter_address.hint = searchHint
        requireView().edit_enter_address.setText(searchValue)
        // Puts the cursor after the prefilled text.
        requireView().edit_enter_address.setSelection(searchValue.length)
        if (searchValue.isNotEmpty()) {
            // Needed here because the watcher, which normally switches the label, is not attached
            // yet.
            requireView().text_cancel.text = getString(R.string.label_clear)
        }
    }

    private fun setListeners() {
        requireView().text_cancel.setOnClickListener(object : DebouncedOnClickListener() {
            override fun doClick(v: View?) {
                // The button's label doubles as its mode: "Cancel" with an empty field leaves the
                // screen, while "Clear" empties the field, and afterTextChanged then switches the
                // label back and reloads the list.
                if (requireView().text_cancel.text == getString(R.string.label_cancel) &&
                        requireView().edit_enter_address.text.isNullOrEmpty()) {
                    activity?.onBackPressed()
                } else if (requireView().text_cancel.text == getString(R.string.label_clear)) {
                    requireView().edit_enter_address.setText("")
                }
            }
        })

        requireView().cardview_select_address_map.setOnClickListener(object : DebouncedOnClickListener() {
            override fun doClick(v: View?) {
                ViewUtil.hideKeyboard(activity)
                // Clearing the field fires the watcher, which resets the label and the list before
                // the map fragment replaces this one.
                requireView().edit_enter_address.setText("")
                (activity as ToolbarActivity).replaceFragmentToActivity(
                        AddressMapFragment.newInstance(addressType, finishActivity))
            }
        })

        requireView().cardview_clip_board.setOnClickListener(object : DebouncedOnClickListener() {
            override fun doClick(v: View?) {
                // Ignored when no usable clipboard text was found.
                if (isClipboardEnabled) {
                    requireView().edit_enter_address.setText(clipboardText)
                    requireView().edit_enter_address.setSelection(requireView().edit_enter_address.text.toString().length)
                }
            }
        })

        requireView().edit_enter_address.addTextChangedListener(searchFieldWatcher)
    }

    /**
     * Runs once per view creation, so clipboard changes made while the screen is open are not
     * picked up.
     */
    private fun checkClipboard() {
        var clipboard = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (clipboard.hasPrimaryClip() &&
                clipboard.getPrimaryClipDescription() != null &&
                clipboard.getPrimaryClipDescription()!!.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)){

            // Offer the first plain text item that is neither a link nor an e-mail address
            val primaryClip = clipboard.primaryClip
            if (primaryClip != null) {
                for (i in 0 until primaryClip.getItemCount()) {
                    // An item qualifies when its text is non-blank and contains no URL and no
                    // e-mail match; for example "12 High Street" qualifies, while text containing
                    // a web link is skipped and the loop tries the next item.
                    if (primaryClip.getItemAt(i)?.text != null && !primaryClip.getItemAt(i)?.text.isNullOrBlank() &&
                            !Patterns.WEB_URL.toRegex().containsMatchIn(primaryClip.getItemAt(i).text) &&
                            !Patterns.EMAIL_ADDRESS.toRegex().containsMatchIn(primaryClip.getItemAt(i).text)) {
                        isClipboardEnabled = true

                        clipboardText = primaryClip.getItemAt(i).text.toString()
                        requireView().text_clipboard.text = clipboardText
                        return
                    }
                }
            }
        }
    }

    private val searchFieldWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // On the first edit only, when the change ends at the end of the text, the field keeps
            // just the newly typed part. Example: prefilled "Main St" (7 chars) plus typed "x"
            // gives start=7, before=0, count=1, length 8; 7 < 8 and 8 == 8, so the field becomes
            // substring(7, 8) = "x". Select-all then typing "x" gives before=7, and 7 < 1 fails,
            // so nothing is replaced. The flag drops even when no replacement happens.
            if (isClearSearchOnFirstEdit) {
                isClearSearchOnFirstEdit = false
                if (s != null && s.isNotEmpty() && (before + start) < s.length && (start + count) == s.length) {
                    val startIndex = before + start
                    val endIndex = start + count
                    // setText re-enters this watcher; since the flag is already false, the nested
                    // call takes the normal search path.
                    requireView().edit_enter_address.setText(requireView().edit_enter_address.text.toString()
                            .substring(startIndex, endIndex))
                    requireView().edit_enter_address.setSelection(requireView().edit_enter_address.text.toString().length)
                    SearchAddressVH.searchedTerm = ""
                }
            }


            // Reads the field rather than s, so a replacement made above is what gets searched;
            // more than two characters means at least three.
            if (requireView().edit_enter_address.text.toString().length > 2) {
                val searchTerm = requireView().edit_enter_address.text.toString()
                SearchAddressVH.searchedTerm = searchTerm
                // Disposing the previous timer on every keystroke restarts the one-second wait, so
                // only a pause in typing reaches the presenter.
                RxUtil.dispose(timerDisposable)
                timerDisposable = Observable.timer(1, TimeUnit.SECONDS) // Wait for no keystrokes for 1 second ...
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            showProgressBar()
                            // searchTerm was captured when the timer started, so the request
                            // carries the text as it was at the last keystroke.
                            searchAddressPresenter.loadAddresses(searchTerm)
                        })
            } else {
                // Text shorter than three characters cancels any pending search.
                RxUtil.dispose(timerDisposable)
                SearchAddressVH.searchedTerm = ""
            }
        }

        override fun afterTextChanged(s: Editable?) {
            if (s != null && s.isNotEmpty()) {
                requireView().text_cancel.text = getString(R.string.label_clear)
            } else {
                requireView().text_cancel.text = getString(R.string.label_cancel)
                // An emptied field drops the term and asks for the unfiltered list again.
                SearchAddressVH.searchedTerm = ""
                searchAddressPresenter.loadAddresses()
            }
        }
    }

    override fun showAddresses(addresses: List<GAPrediction>, isDefault: Boolean) {
        // hideAddressesEmpty may show the clipboard card; the check below then hides it again
        // unless the list is the default one and clipboard text exists.
        hideAddressesEmpty()
        if (!isDefault || !isClipboardEnabled) {
            requireView().cardview_clip_board.visibility = View.GONE
        }
        // onClick indexes into these items by adapter position.
        searchAddressAdapter.items = addresses.toMutableList()
        searchAddressAdapter.notifyDataSetChanged()
    }

    override fun selectedAddress(googleAddress: GoogleAddressDetail) {
        // Post address on event bus
        EventBus.getDefault().postSticky(googleAddress)
        activity?.onBackPressed()
    }

    override fun showAddressesEmpty(query: String) {
        requireView().recyclerview_addresses.visibility = View.GONE
        requireView().cardview_clip_board.visibility = View.GONE
        requireView().text_search_no_results.visibility = View.VISIBLE
        // With no results, the map option is tinted cyan; hideAddressesEmpty sets it back to gray.
        requireView().text_select_from_map.setTextColor(ContextCompat.getColor(context!!,
                R.color.moove_cyan))
        requireView().ic_favourite_address.setColorFilter(ContextCompat.getColor(context!!,
                R.color.moove_cyan), PorterDuff.Mode.SRC_IN)

        hideProgressBar()
        // The query fills the placeholder in the "not found" string resource.
        requireView().text_search_no_results.text = String.format(getString(R.string.text_address_not_found), query)
    }

    override fun hideAddressesEmpty() {
        requireView().text_search_no_results.visibility = View.GONE
        if(isClipboardEnabled) {
            requireView().cardview_clip_board.visibility = View.VISIBLE
        }
        requireView().recyclerview_addresses.visibility = View.VISIBLE
        requireView().text_select_from_map.setTextColor(ContextCompat.getColor(context!!, R.color.moove_gray))
        requireView().ic_favourite_address.setColorFilter(ContextCompat.getColor(context!!, R.color.moove_gray),
                PorterDuff.Mode.SRC_IN)

    }

    override fun showProgressBar() {
        requireView().progress_bar.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        // INVISIBLE keeps the bar's layout space, so the content does not shift when it reappears.
        requireView().progress_bar.visibility = View.INVISIBLE
    }

    override fun isFinishActivity(): Boolean {
        return finishActivity
    }

    override fun onClick(v: View?, position: Int) {
        var address = searchAddressAdapter.items[position]
        // addressType travels with the prediction so the presenter can tell which address is being
        // picked.
        searchAddressPresenter.getAddress(address, addressType)
    }

    // endregion

    companion object {
        const val EXTRA_ADDRESS_TYPE = "AddressType"
        const val EXTRA_ADDRESS_ICON = "AddressIcon"
        const val EXTRA_ADDRESS_ICON_GRAVITY = "AddressIconGravity"
        const val EXTRA_SEARCH_HINT = "SearchHint"
        const val EXTRA_SEARCH_VALUE = "SearchValue"
        const val EXTRA_SHOW_TOOLBAR = "ShowToolbar"
        const val EXTRA_TOOLBAR_TITLE = "ToolbarTitle"
        const val EXTRA_FINISH_ACTIVITY = "FinishActivity"

        /**
         * finishActivity is derived rather than passed: showToolbar=false gives true, and
         * showToolbar=true gives false.
         */
        fun newInstance(addressType: String, addressIcon: Int, addressIconGravity: Int,
                        searchHint: String, searchValue: String, showToolbar: Boolean,
                        toolbarTitle: String): SearchAddressFragment {
            val args = Bundle()
            args.putString(EXTRA_ADDRESS_TYPE, addressType)
            args.putInt(EXTRA_ADDRESS_ICON, addressIcon)
            args.putInt(EXTRA_ADDRESS_ICON_GRAVITY, addressIconGravity)
            args.putString(EXTRA_SEARCH_HINT, searchHint)
            args.putString(EXTRA_SEARCH_VALUE, searchValue)
            args.putBoolean(EXTRA_SHOW_TOOLBAR, showToolbar)
            args.putString(EXTRA_TOOLBAR_TITLE, toolbarTitle)
            args.putBoolean(EXTRA_FINISH_ACTIVITY, !showToolbar)
            val fragment = SearchAddressFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * The bundle is used as given, so callers must use the EXTRA keys above; a missing
         * FinishActivity reads as true.
         */
        fun newInstance(args: Bundle): SearchAddressFragment {
            val fragment = SearchAddressFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Pending debounce timer; disposed on each keystroke and in onDestroyView so a late tick
     * cannot touch a destroyed view.
     */
    var timerDisposable: Disposable? = null
    /**
     * Set at construction and cleared by the first text change after the watcher is attached, so
     * the trimming in onTextChanged happens at most once per fragment instance.
     */
    var isClearSearchOnFirstEdit: Boolean = true

}

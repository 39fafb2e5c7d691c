/*
 * Binds one row of the favourite-address list, showing either an unset default slot or a saved
 * FrogneAddress. bindItem fills the icon, title, subtitle, colour and swipe state for whichever
 * kind it receives. In both cases, taps on the row and on its delete button go to one debounced
 * listener that reports the row's position.
 */
package com.galrevio.app.ui.favourite_addresses

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.galrevio.app.R
import com.galrevio.app.data.model.frogne.FrogneAddress
import com.galrevio.app.ui.base.BaseViewHolder
import com.galrevio.app.ui.common.RecyclerViewClickListener
import com.galrevio.app.ui.custom.DebouncedOnClickListener
import com.galrevio.app.ui.custom.FontTextView

import kotlinx.android.extensions.LayoutContainer

class FavouriteAddressVH(
    override val containerView : View,
    private val clickListener: RecyclerViewClickListener?
) : BaseViewHolder(containerView), LayoutContainer {

    /**
     * Reads layoutPosition when the click happens, not when the row is bound. The View passed on
     * is the one tapped, either the delete button or the row layout.
     */
    private val debouncedClickListener = object : DebouncedOnClickListener() {
        override fun doClick(v: View?) {
            clickListener?.onClick(v, layoutPosition)
        }
    }

    override fun <T> bindItem(item: T) {


        // DefaultAddress extends FrogneAddress, so this check must come first. Otherwise unset
        // slots would fall into the saved-address branch.
        if (item is DefaultAddress){
            with(item) {
                containerView.findViewById<ImageView>(R.id.ic_address).setImageResource(this.icAddressIcon)
                containerView.findViewById<FontTextView>(R.id.text_address_title).text = textAddressTitle
                containerView.findViewById<FontTextView>(R.id.text_address).text = textAddressSubTitle
                // A gray subtitle marks an unset slot; the saved branch uses blue.
                containerView.findViewById<FontTextView>(R.id.text_address).setTextColor(ContextCompat.getColor(itemView.context, R.color.moove_gray))

                containerView.findViewById<com.daimajia.swipe.SwipeLayout>(R.id.swipelayout_address).setSwipeEnabled(false)
            }

        }else if (item is FrogneAddress){

            // Saved addresses still take their icon and fallback title from the factory by type.
            // For example, a saved "work" address gets ic_work and the work label.
            val defaultAddress = getDefaultAddress(itemView.context, item.type)

            with(item) {

                if (isShowPoi){
                    containerView.findViewById<FontTextView>(R.id.text_address_title).text = poi
                }else{
                    containerView.findViewById<FontTextView>(R.id.text_address_title).text = defaultAddress?.textAddressTitle
                }

                // item.type must be one of the seven factory keys, because the lookup result is
                // dereferenced here.
                containerView.findViewById<ImageView>(R.id.ic_address).setImageResource(defaultAddress!!.icAddressIcon)

                containerView.findViewById<FontTextView>(R.id.text_address).text = formattedAddress
                containerView.findViewById<FontTextView>(R.id.text_address).setTextColor(ContextCompat.getColor(itemView.context, R.color.moove_blue))

                containerView.findViewById<com.daimajia.swipe.SwipeLayout>(R.id.swipelayout_address).setSwipeEnabled(true)
            }

        }

        // Listeners are set on every bind, so a recycled view always ends up with this holder's
        // debounced listener.
        containerView.findViewById<com.galrevio.app.ui.custom.FontButton>(R.id.btn_delete_address).setOnClickListener(debouncedClickListener)
        containerView.findViewById<ConstraintLayout>(R.id.layout_address).setOnClickListener(debouncedClickListener)

    }

}

/*
 * Base RecyclerView adapter that inflates the same layout for every row and lets subclasses wrap
 * that view in their own holder type. Each row is bound by passing its item to the holder's
 * bindItem.
 */
package com.galrevio.app.ui.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galrevio.app.ui.common.RecyclerViewClickListener

abstract class GenericRecyclerAdapter<T : BaseViewHolder, Z>(val layout: Int) : RecyclerView.Adapter<T>() {
    /**
     * Assigning a new list does not notify the adapter, so callers must request a refresh
     * themselves.
     */
    var items : List<Z> = ArrayList()
    var clickListener : RecyclerViewClickListener? = null

    override fun getItemCount() = items.size

    abstract fun createViewHolder(view: View) : T

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): T
    = createViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))

    override fun onBindViewHolder(holder: T, position: Int) {
        holder.bindItem(items[position])
    }
}

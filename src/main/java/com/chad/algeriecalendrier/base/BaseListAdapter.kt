/*
 * Generic RecyclerView adapter backed by an ArrayList that it owns. Subclasses give a layout for
 * each view type and create the holders, and binding is passed on to holder.bind. Each change
 * method updates the list first and then sends the matching fine-grained notification, so rows
 * animate on their own.
 */
package com.chad.algeriecalendrier.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter<T, VH : BaseViewHolder<*>>(context: Context) : RecyclerView.Adapter<VH>() {

    protected var context: Context
    protected var items: MutableList<T>
    var onItemClickListener: OnItemClickListener? = null
    protected var viewTypes = 0

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    protected abstract fun getItemResourceLayout(viewType: Int): Int

    protected fun getView(parent: ViewGroup, viewType: Int): View {
        // Setting attachToRoot to false leaves attaching the view to RecyclerView.
        return LayoutInflater.from(parent.context).inflate(getItemResourceLayout(viewType), parent, false)
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    fun getItem(position: Int): T {
        return items[position]
    }

    private fun add(item: T) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    fun addAll(items: List<T>) {
        for (item in items) {
            add(item)
        }
    }

    /**
     * Matching goes by equals through indexOf. An equal item replaces the first match in place,
     * and otherwise the item is added at the end.
     */
    fun addOrUpdate(item: T) {
        val position = items.indexOf(item)
        if (position >= 0) {
            this.items[position] = item
            notifyItemChanged(position)
        } else {
            add(item)
        }
    }

    fun remove(item: T) {
        val position = items.indexOf(item)
        if (position > -1) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * The position must be between 0 and the list size, or the list throws
     * IndexOutOfBoundsException.
     */
    fun insert(item: T, position: Int) {
        items.add(position, item)
        notifyItemInserted(position)
    }

    fun clear() {
        // The count is read before clearing, because itemCount would give 0 afterwards.
        val count = itemCount
        items.clear()
        notifyItemRangeRemoved(0, count)
    }

    init {
        this.context = context
        this.items = ArrayList()
    }
}

/*
 * ViewHolder that listens for clicks on its whole item view and passes each tap, along with the
 * holder's current adapter position, to an optional listener.
 */
package com.chad.algeriecalendrier.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView: View, private val onItemClickListener: BaseListAdapter.OnItemClickListener?) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    init {
        itemView.setOnClickListener(this)
    }

    abstract fun bind(item: Any?)

    override fun onClick(view: View) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, adapterPosition)
        }
    }
}

/*
 * Binds the day's EventAlarm notes into item_note rows, each showing a 1-based number, the name
 * and, for reminders, a zero-padded time. A click on a row's llRoot goes to the ItemClickListener
 * set through setClickListener with the holder's adapter position, not to the listener handed to
 * the base holder.
 */
package com.chad.algeriecalendrier.feature.note

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.algeriecalendrier.R
import com.chad.algeriecalendrier.base.BaseListAdapter
import com.chad.algeriecalendrier.base.BaseViewHolder
import com.chad.algeriecalendrier.models.EventAlarm

class NoteAdapter(context: Context) : BaseListAdapter<EventAlarm, BaseViewHolder<*>>(context) {

    private var mClickListener: ItemClickListener? = null

    override fun getItemResourceLayout(viewType: Int): Int {
        return R.layout.item_note
    }

    fun setViewType(viewType: Int) {
        this.viewTypes = viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteHolder {
        return NoteHolder(super.getView(parent, viewType), onItemClickListener)
    }

    fun setClickListener(itemClickListener: ItemClickListener) {
        this.mClickListener = itemClickListener
    }

    interface ItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    /**
     * Ids are list positions, so they are not tied to a note and shift when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class NoteHolder(itemView: View, onItemClickListener: OnItemClickListener?) : BaseViewHolder<EventAlarm>(itemView, onItemClickListener), View.OnClickListener {
        private val tvNo: TextView = itemView.findViewById(R.id.tvNo)
        private val tvName: TextView = itemView.findViewById(R.id.tvName)
        private val tvTime: TextView = itemView.findViewById(R.id.tvTime)
        private val llRoot: LinearLayout = itemView.findViewById(R.id.llRoot)
        private val ivReminder: ImageView = itemView.findViewById(R.id.ivReminder)

        init {

            llRoot.setOnClickListener(this)

        }

        override fun bind(data: Any?) {
            val event = data as? EventAlarm

            event?.let {
                // adapterPosition is 0-based, so the first row reads "1.".
                tvNo.text = "" + (adapterPosition + 1) + "."
                tvName.text = "" + event.name

                // Values below 10 get a leading zero: hour 7 and minute 5 give "07:05". Both hour
                // and minute must be non-null.
                val hourText = if (event.hour!! < 10) "0" + event.hour else event.hour
                val minText = if (event.minute!! < 10) "0" + event.minute else event.minute
                tvTime.text = "" + hourText + ":" + minText
                val reminder = event.isReminder

                // isReminder is filled in by the presenter from preferences, and only 1 shows the
                // icon and the time. INVISIBLE keeps the icon's space, while GONE removes the time
                // from the layout.
                if (reminder != null && reminder == 1) {
                    ivReminder.visibility = View.VISIBLE
                    tvTime.visibility = View.VISIBLE
                } else {
                    ivReminder.visibility = View.INVISIBLE
                    tvTime.visibility = View.GONE
                }
            }
        }

        override fun onClick(v: View) {
            if (mClickListener != null) mClickListener!!.onItemClick(v, adapterPosition)
        }
    }
}

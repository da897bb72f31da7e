/*
 * Adapts event alarms into list rows, choosing one of two row layouts for the whole list and
 * styling each row by its alarm time. Midnight alarms carry a colon-separated name whose fourth
 * field marks a holiday; other alarms show their plain name with a coloured day badge.
 */
package com.chad.algeriecalendrier.feature.mainnew

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.algeriecalendrier.R
import com.chad.algeriecalendrier.base.BaseListAdapter
import com.chad.algeriecalendrier.base.BaseViewHolder
import com.chad.algeriecalendrier.helper.Utils
import com.chad.algeriecalendrier.models.EventAlarm

class MainNewAdapter(context: Context): BaseListAdapter<EventAlarm, BaseViewHolder<*>>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventHolder {
        // Each holder gets the adapter's click listener, so taps are reported through
        // BaseListAdapter.
        return EventHolder(getView(parent,viewType), onItemClickListener)
    }

    /**
     * Ids are row positions, so they change whenever the list is refilled.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemResourceLayout(viewType: Int): Int {
        // The layout is chosen from the adapter-wide viewTypes, not from the per-row viewType, so
        // every row shares one layout.
        return if (viewTypes == 0) {
            R.layout.view_event
        } else
            R.layout.view_event_alarm
    }

    /**
     * This must be called before rows are created, since existing holders keep the layout they
     * were inflated with.
     */
    fun setViewType(viewType: Int) {
        viewTypes = viewType
    }

    inner class EventHolder(itemView: View, onItemClickListener: BaseListAdapter.OnItemClickListener?) :
        BaseViewHolder<EventAlarm>(itemView, onItemClickListener) {

        private val tvName: TextView = itemView.findViewById(R.id.tvName)
        private val tvDate: TextView = itemView.findViewById(R.id.tvDate)

        override fun bind(item: Any?) {
            // An item that is not an EventAlarm leaves the row showing whatever it displayed
            // before.
            val alarm = item as? EventAlarm
            if (alarm != null) {
                // Names of the form "date:...:...:off:title" are shown as red holidays
                if (alarm.hour == 0 && alarm.minute == 0 && alarm.name!!.split(":")[3] == "off") {
                    tvName.text = alarm.name!!.split(":")[4]
                    tvName.setTextColor(context!!.resources.getColor(R.color.red))
                    tvDate.text = alarm.name!!.split(":")[0]
                    tvDate.setBackgroundColor(context!!.resources.getColor(R.color.white))
                    tvDate.setTextColor(context!!.resources.getColor(R.color.red))

                } else if (alarm.hour == 0 && alarm.minute == 0) {
                    tvName.text = alarm.name!!.split(":")[4]
                    tvName.setTextColor(context!!.resources.getColor(R.color.black))
                    tvDate.text = alarm.name!!.split(":")[0]
                    tvDate.setBackgroundColor(context!!.resources.getColor(R.color.white))
                    tvDate.setTextColor(context!!.resources.getColor(R.color.black))
                } else {
                    // A timed alarm shows its whole name and its day number on a coloured badge.
                    tvName.text = alarm.name!!

                    tvName.setTextColor(context!!.resources.getColor(R.color.black))
                    tvDate.text = alarm.day.toString()
                    // A non-zero colorIndex picks the badge colour; otherwise the day number is
                    // passed to Utils.colorDate instead.
                    if (alarm.colorIndex != 0) {
                        tvDate.setBackgroundColor(context!!.resources.getColor(
                                Utils.colorDate(alarm.colorIndex!!)))
                    } else {
                        tvDate.setBackgroundColor(context!!.resources.getColor(
                                Utils.colorDate(alarm.day!!)))
                    }

                    tvDate.setTextColor(context!!.resources.getColor(R.color.white))
                }
            }

        }

    }
}

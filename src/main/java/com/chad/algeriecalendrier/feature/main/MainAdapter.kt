/*
 * Renders EventAlarm items through a single holder type, EventHolder, with the row layout chosen
 * by the viewTypes field set through setViewType. bind chooses what to show from the item's hour
 * and minute. When both are 0, the name is split on colons into fields for the date and name text.
 * Otherwise it shows the name and day number, coloured through Utils.colorDate from colorIndex or,
 * when that is 0, from the day.
 */
package com.chad.algeriecalendrier.feature.main

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.algeriecalendrier.R
import com.chad.algeriecalendrier.base.BaseListAdapter
import com.chad.algeriecalendrier.base.BaseViewHolder
import com.chad.algeriecalendrier.helper.Utils
import com.chad.algeriecalendrier.models.EventAlarm

class MainAdapter(context: Context) : BaseListAdapter<EventAlarm, BaseViewHolder<*>>(context) {

    override fun getItemResourceLayout(viewType: Int): Int {
        // viewTypes 0 gives view_event and any other value gives view_event_alarm, the same for
        // every row.
        return if (viewTypes == 0) R.layout.view_event else R.layout.view_event_alarm
    }

    /**
     * Only rows inflated afterwards use the new layout; existing holders keep theirs.
     */
    fun setViewType(viewTypes: Int) {
        this.viewTypes = viewTypes
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventHolder {
        // Every row uses the same holder; only the layout from getItemResourceLayout differs.
        return EventHolder(getView(parent, viewType), onItemClickListener)
    }

    override fun getItemId(position: Int): Long {
        // The ID is the position, so an item's ID changes whenever it moves in the list.
        return position.toLong()
    }

    inner class EventHolder(itemView: View, onItemClickListener: OnItemClickListener?) : BaseViewHolder<EventAlarm>(itemView, onItemClickListener) {
        private val tvName: TextView = itemView.findViewById(R.id.tvName)
        private val tvDate: TextView = itemView.findViewById(R.id.tvDate)

        @SuppressLint("UseCompatLoadingForDrawables")
        override fun bind(item: Any?) {
            // Items that are not EventAlarm return without touching the views, leaving whatever
            // the recycled row showed before.
            val entity = item as? EventAlarm ?: return
            if (entity.hour != null && entity.hour == 0){
                if (entity.minute != null && entity.minute == 0){
                    // The name needs at least five colon-separated fields, or indexing throws
                    // IndexOutOfBoundsException. For "a:b:c:off:e" the row shows date "a" and name
                    // "e" in red; any other fourth field gives black. The comparison is
                    // case-sensitive.
                    if (entity.name!!.split(":")[3].equals("off")){
                        tvName.text = entity.name!!.split(":")[4]
                        tvName.setTextColor(context!!.resources.getColor(R.color.red))
                        tvDate.text = entity.name!!.split(":")[0]
                        tvDate.setBackgroundColor(context!!.resources.getColor(R.color.white))
                        tvDate.setTextColor(context!!.resources.getColor(R.color.red))
                    } else {
                        tvName.text = entity.name!!.split(":")[4]
                        tvName.setTextColor(context!!.resources.getColor(R.color.black))
                        tvDate.text = entity.name!!.split(":")[0]
                        tvDate.setBackgroundColor(context!!.resources.getColor(R.color.white))
                        tvDate.setTextColor(context!!.resources.getColor(R.color.black))
                    }
                } else {
                    // Hour 0 with a non-zero or null minute falls back to the same plain rendering
                    // as the outer else.
                    tvName.text = entity.name!!
                    tvDate.text = entity.day.toString()
                    // colorIndex must be non-null here; a value of 0 switches the colour lookup to
                    // the day number.
                    if (entity.colorIndex != 0) {
                        tvDate.setTextColor(context!!.resources.getColor(Utils.colorDate(entity.colorIndex!!)))
                        tvName.setTextColor(context!!.resources.getColor(Utils.colorDate(entity.colorIndex!!)))
                    } else {
                        tvDate.setTextColor(context!!.resources.getColor(Utils.colorDate(entity.day!!)))
                        tvName.setTextColor(context!!.resources.getColor(Utils.colorDate(entity.day!!)))
                    }
                }
            } else {
                // name and day must be non-null; the colour is a resource id from Utils.colorDate
                // passed to getColor.
                tvName.text = entity.name!!
                tvDate.text = entity.day.toString()
                if (entity.colorIndex != 0) {
                    tvDate.setTextColor(context!!.resources.getColor(Utils.colorDate(entity.colorIndex!!)))
                    tvName.setTextColor(context!!.resources.getColor(Utils.colorDate(entity.colorIndex!!)))
                } else {
                    tvDate.setTextColor(context!!.resources.getColor(Utils.colorDate(entity.day!!)))
                    tvName.setTextColor(context!!.resources.getColor(Utils.colorDate(entity.day!!)))
                }
            }
        }
    }
}

/*
 * Holds one event or alarm as nullable name, date, time and flag fields, and makes it Parcelable
 * so Android can pass it between components. writeToParcel writes the fields in a fixed order.
 * Each nullable number is written as a presence byte followed by its value when present. The
 * Parcel constructor, reached through CREATOR, reads them back in exactly that order. Any field
 * added to one side must be added at the same position on the other.
 */
package com.chad.algeriecalendrier.models

import android.os.Parcel
import android.os.Parcelable

class EventAlarm() : Parcelable{
    var id: Long? = null
    var name: String? = null
    var day: Int? = null
    var month: Int? = null
    var year: Int? = null
    var hour: Int? = null
    var minute: Int? = null
    var isyearly: Int? = null
    var isReminder: Int? = null
    var colorIndex: Int? = null

    /**
     * Fills every field except isReminder and colorIndex, which stay null until they are set
     * directly.
     */
    constructor(id: Long?, name: String?, day: Int?, month: Int?, year: Int?, hour: Int?, minute: Int?, isyearly : Int?) : this() {
        this.id = id
        this.name = name
        this.day = day
        this.month = month
        this.year = year
        this.hour = hour
        this.minute = minute
        this.isyearly = isyearly
    }

    /**
     * Reads fields in the same order writeToParcel writes them; reading one out of order would
     * shift every later value into the wrong field.
     */
    protected constructor(`in`: Parcel) : this() {
        // A 0 byte means the field was null and no value follows; otherwise a value follows. For
        // example, byte 1 followed by the long 42 gives id = 42.
        id = if (`in`.readByte().toInt() == 0) null else `in`.readLong()
        name = `in`.readString()
        day = if (`in`.readByte().toInt() == 0) null else `in`.readInt()
        month = if (`in`.readByte().toInt() == 0) null else `in`.readInt()
        year = if (`in`.readByte().toInt() == 0) null else `in`.readInt()
        hour = if (`in`.readByte().toInt() == 0) null else `in`.readInt()
        minute = if (`in`.readByte().toInt() == 0) null else `in`.readInt()
        isyearly = if (`in`.readByte().toInt() == 0) null else `in`.readInt()
        isReminder = if (`in`.readByte().toInt() == 0) null else `in`.readInt()
        colorIndex = if (`in`.readByte().toInt() == 0) null else `in`.readInt()
    }

    /**
     * Keeps nulls through the round trip. A null day writes only the byte 0, while day = 7 writes
     * 1 and then 7.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (this.id == null) {
            dest.writeByte(0.toByte())
        } else {
            dest.writeByte(1.toByte())
            dest.writeLong(id!!)
        }
        // writeString encodes null on its own, so name needs no presence byte.
        dest.writeString(name)
        if (this.day == null) {
            dest.writeByte(0.toByte())
        } else {
            dest.writeByte(1.toByte())
            dest.writeInt(day!!)
        }
        if (this.month == null) {
            dest.writeByte(0.toByte())
        } else {
            dest.writeByte(1.toByte())
            dest.writeInt(month!!)
        }
        if (this.year == null) {
            dest.writeByte(0.toByte())
        } else {
            dest.writeByte(1.toByte())
            dest.writeInt(year!!)
        }
        if (this.hour == null) {
            dest.writeByte(0.toByte())
        } else {
            dest.writeByte(1.toByte())
            dest.writeInt(hour!!)}
        if (this.minute == null) {
            dest.writeByte(0.toByte())
        } else {
            dest.writeByte(1.toByte())
            dest.writeInt(minute!!)}
        if (this.isyearly == null) {
            dest.writeByte(0.toByte())
        } else {
            dest.writeByte(1.toByte())
            dest.writeInt(isyearly!!)
        }
        if (this.isReminder == null) {
            dest.writeByte(0.toByte())
        } else {
            dest.writeByte(1.toByte())
            dest.writeInt(isReminder!!)
        }
        if (this.colorIndex == null) {
            dest.writeByte(0.toByte())
        } else {
            dest.writeByte(1.toByte())
            dest.writeInt(colorIndex!!)
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this creator to rebuild single instances and typed arrays when reading from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<EventAlarm> {
        override fun createFromParcel(parcel: Parcel): EventAlarm {
            return EventAlarm(parcel)
        }

        /**
         * Entries start as null and are filled in by the caller.
         */
        override fun newArray(size: Int): Array<EventAlarm?> {
            return arrayOfNulls(size)
        }
    }


}

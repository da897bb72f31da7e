package com.chad.algeriecalendrier.base

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

    /**
     * Set activity as Base activity
     *
     * @param activity BaseActivity
     */
    protected var dActivity: BaseActivity? = null

    protected fun setTitle(title: String?) {
        if (isAdded) {
            // Throws if the host is not a BaseActivity or if title is null; skipped when not
            // attached.
            getdActivity()!!.setTitle(title!!)
        }
    }

    /**
     * Get activity as Base activity
     *
     * @return BaseActivity or null
     */
    fun getdActivity(): BaseActivity? {
        if (dActivity == null) {
            // The cast is cached until onDetach clears it, so a new host is picked up after
            // reattaching.
            dActivity = activity as BaseActivity?
        }
        return dActivity
    }

    override fun onDetach() {
        super.onDetach()
        dActivity = null
    }
}

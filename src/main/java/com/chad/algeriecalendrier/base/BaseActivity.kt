/*
 * Base activity that adds a toolbar to any screen whose layout is set through setContentView. It
 * makes the toolbar the action bar, tints the status bar with the theme's colorPrimaryDark on
 * Lollipop and later, and makes the toolbar home button act as back. It also offers an exit that
 * only closes the activity when back is pressed twice in a row.
 */
package com.chad.algeriecalendrier.base

import android.annotation.TargetApi
import android.os.Build
import android.os.Handler
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.chad.algeriecalendrier.R
import com.chad.algeriecalendrier.helper.VersionHelper

open class BaseActivity : AppCompatActivity() {

    private var backButtonHasBeenClickedOnce = false

    fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (VersionHelper.sdk() >= Build.VERSION_CODES.LOLLIPOP) {
            init21()
        }
    }

    fun setDisplayHome(showBackButton: Boolean) {
        // Returns without doing anything when there is no action bar, for example before
        // setupToolbar has run.
        val actionBar = supportActionBar ?: return
        actionBar.setHomeButtonEnabled(showBackButton)
        actionBar.setDisplayHomeAsUpEnabled(showBackButton)
    }

    fun setTitle(title: String) {
        val toolbarTitle = findViewById<TextView>(R.id.toolbarTitle)
        toolbarTitle?.text = title
    }

    /**
     * The subtitle view is made visible and filled only when the layout has one.
     */
    fun setTitle(title: String, subtitle: String) {
        val toolbarTitle = findViewById<TextView>(R.id.toolbarTitle)
        toolbarTitle?.text = title
        val toolbarSubTitle = findViewById<TextView>(R.id.toolbarSubTitle)
        if (toolbarSubTitle != null) {
            toolbarSubTitle.visibility = View.VISIBLE
            toolbarSubTitle.text = subtitle
        }
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // Running this right after the layout is inflated means the layout must contain
        // R.id.toolbar.
        setupToolbar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home id belongs to the up arrow that setDisplayHome switches on.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    open fun setStatusBarColor(window: Window, color: Int) {
        if (VersionHelper.sdk() >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
        }
    }

    open fun init21() {
        val typedValue = TypedValue()
        val theme = theme
        // With resolveRefs set to true, typedValue.data ends up holding the final color value and
        // not a reference to it.
        theme.resolveAttribute(R.attr.colorPrimaryDark, typedValue, true)
        val colorDark = typedValue.data
        val window = window
        setStatusBarColor(window, colorDark)
    }

    /**
     * The first press sets the flag and shows a toast, and a handler clears the flag 2000 ms
     * later. For example, presses at 0 s and 1.5 s finish the activity, while presses at 0 s and
     * 2.5 s just show the toast again.
     */
    protected fun closeWhenBackPressedTwice() {
        if (backButtonHasBeenClickedOnce) {
            finish()
        } else {
            backButtonHasBeenClickedOnce = true
            Toast.makeText(this, getString(R.string.press_back_twice_to_exit), Toast.LENGTH_SHORT).show()
            val activity = this
            Handler().postDelayed({ activity.backButtonHasBeenClickedOnce = false }, 2000)
        }
    }
}

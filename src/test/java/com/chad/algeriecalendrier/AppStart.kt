/*
 * Runs one activity through a Robolectric start, as a single test would, and then reports what it
 * shows. It resolves the intent first. Then setup creates the activity and brings it to resumed,
 * and the main looper is drained. Only after that is the decor view walked for texts and drawn
 * into a PNG.
 */
package com.chad.algeriecalendrier

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app in its host, Robolectric, as the launcher would: the manifest's launcher activity,
 * or the activity named by -Dactivity (e.g. feature.converter.ConverterActivity). Prints the texts
 * on screen and writes target/screenshot-<Activity>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppStart {

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val name = System.getProperty("activity").orEmpty()
        val intent = if (name.isBlank()) {
            // With no -Dactivity the manifest's launcher entry is used, and the !! throws if the
            // package declares none.
            context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        } else {
            // The name is taken relative to the package, and a leading dot is dropped, so "x.Y"
            // and ".x.Y" resolve to the same class.
            Intent().setClassName(context, context.packageName + "." + name.removePrefix("."))
        }
        val activity = Robolectric.buildActivity(
            Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent
        ).setup().get()
        // Drains the tasks the activity posted while starting, so texts and layout show the
        // settled screen before anything is read.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        println("== " + activity.javaClass.name)
        printTexts(root)
        // The bitmap takes the decor view's laid-out size, which comes from the class qualifiers;
        // a zero width or height would make createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshot-" + activity.javaClass.simpleName + ".png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: " + file.absolutePath)
    }

    private fun printTexts(view: View) {
        // A hidden view and its whole subtree are skipped, so only visible text is printed,
        // depth-first in child order.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text.toString().replace('\n', ' '))
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}

package rennotix.android.gns

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/**
 * The part that Android plays on a device, done here under Robolectric: it runs the main thread
 * while the app's threads work, starts the activities the app starts, and reads or draws a screen.
 */
object Host {
    /** Runs the main thread until done() holds, for at most ten seconds. */
    fun settle(done: () -> Boolean = { true }): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        repeat(200) {
            looper.idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    /** Starts the activity that `from` started last, as Android would, or returns null. */
    fun startNext(from: Activity): ActivityController<out Activity>? {
        val intent = shadowOf(from).nextStartedActivity ?: return null
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().also { settle() }
    }

    /** The texts that a person sees in the view and its children, in order. */
    fun texts(view: View): List<String> {
        if (!view.isShown) return listOf()
        if (view is TextView) return listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        if (view is ViewGroup) return (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        return listOf()
    }

    /** Draws the view, as laid out, into a PNG file. */
    fun screenshot(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

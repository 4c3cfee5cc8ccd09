package rennotix.android.gns

import android.app.Activity
import android.app.Dialog
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import questionserver.QuestionServer
import java.io.File
import java.nio.file.Path
import kotlin.system.exitProcess

/**
 * README's start: the question-base server stand-in with its sample base, then MainActivity, the
 * launcher activity, under Robolectric. Prints each screen's texts and writes it to a PNG: the
 * first start, then the main list after the download that the first start opens.
 * Not a test: JUnit only hosts Robolectric here.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class Launcher {
    @Test
    fun start() {
        val server = QuestionServer.start(Path.of("stubs/server/data"), 8008)
        try {
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val main = controller.get()
            Host.settle()
            show("first start", main, ShadowDialog.getLatestDialog())
            ShadowDialog.getLatestDialog()?.dismiss()
            controller.pause().stop()
            val download = Host.startNext(main)
            if (download != null) {
                Host.settle { download.get().isFinishing }
                download.pause().stop().destroy()
                controller.restart().start().resume()
                Host.settle()
                ShadowDialog.getLatestDialog()?.dismiss()
                Host.settle()
                show("after the download", main, null)
            }
        } finally {
            server.stop(0)
        }
    }

    private fun show(name: String, activity: Activity, dialog: Dialog?) {
        println("== $name: ${activity.title}")
        Host.texts(activity.window.decorView).forEach { println("  $it") }
        if (dialog != null && dialog.isShowing) {
            println("  -- sheet:")
            Host.texts(dialog.window!!.decorView).forEach { println("  $it") }
        }
        val file = File("target/screen-${name.replace(' ', '-')}.png")
        Host.screenshot(activity.window.decorView, file)
        println("  screen: $file")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(Launcher::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}

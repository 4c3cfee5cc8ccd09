/*
 * Exercises downloading, checking and updating the question base against a local server, and
 * resetting it, through the main screen's drawer and Storage. startServer serves the sample base,
 * by default or from a directory passed as a path. twoVersions builds such a directory with
 * versions 1 and 2, so the server has something newer to offer. Because the network work ends
 * later, tests wait with Host.settle on a condition and then assert on files under the app's files
 * directory, on Storage and on visible texts.
 */
package rennotix.android.gns

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.util.Date
import java.util.SimpleTimeZone
import java.util.TimeZone

class OnlineTest : AppTest() {
    /**
     * The main screen's section list.
     */
    private fun list(main: MainActivity): RecyclerView = main.findViewById(R.id.fragment_main_section_table)

    /**
     * Keeps only texts starting with "У вас", the start of the update-check message, from the
     * activity's content view.
     */
    private fun snackbarText(main: MainActivity): List<String> =
        Host.texts(main.findViewById(android.R.id.content)).filter { it.startsWith("У вас") }

    /** Version 1 of the sample base and a version 2 with a changed question, a new and a removed category and a renamed picture. */
    private fun twoVersions(): File {
        // A fresh temporary directory for each call, so tests do not share edits.
        val data = Files.createTempDirectory("base").toFile()
        File("stubs/server/data/1").copyRecursively(File(data, "1"))
        val next = File(data, "2")
        // Version 2 starts as a full copy of version 1 and is then edited in place.
        File(data, "1").copyRecursively(next)
        // Raises the version and swaps the "medicine" key in the index for "first_aid", so version
        // 2 drops one category and gains another.
        File(next, "info.json").writeText(File(next, "info.json").readText()
            .replace("\"version\": 1", "\"version\": 2").replace("\"medicine\"", "\"first_aid\""))
        // The category file is renamed to the new key, and its key field and title are rewritten
        // to match.
        File(next, "categories/medicine.json").renameTo(File(next, "categories/first_aid.json"))
        File(next, "categories/first_aid.json").writeText(File(next, "categories/first_aid.json").readText()
            .replace("\"key\": \"medicine\"", "\"key\": \"first_aid\"").replace("Первая помощь", "Доврачебная помощь"))
        // Changes one answer text among the law questions.
        File(next, "categories/law.json").writeText(File(next, "categories/law.json").readText().replace("С 18 лет", "С восемнадцати лет"))
        // The picture is renamed and the weapon question's reference follows, so an update must
        // fetch the new file and drop the old one.
        File(next, "images/scheme.png").renameTo(File(next, "images/scheme_v2.png"))
        File(next, "categories/weapon.json").writeText(File(next, "categories/weapon.json").readText().replace("scheme.png", "scheme_v2.png"))
        return data
    }

    @Test
    fun firstStartDownloadsTheBase() {
        startServer()
        val main = startMain()
        // With no base installed, the main screen starts a download activity on first start, and
        // the test waits until that activity finishes.
        val download = Host.startNext(main)!!
        assertTrue(Host.settle { download.get().isFinishing })
        backToMain()
        // The sample base has 4 categories, and its picture is saved under images in the app's
        // files.
        assertEquals(4, Storage.categories.size)
        assertTrue(rowTexts(list(main)).containsAll(listOf("Законодательство", "Устройство оружия", "Первая помощь")))
        assertTrue(File(app.filesDir, "images/scheme.png").exists())
    }

    @Test
    fun checkUpdatesWithUnchangedServerSaysTheBaseIsCurrent() {
        startServer()
        installBase()
        val main = startMain()
        // The drawer's update item checks the server; with an unchanged version it only shows the
        // message that the base is current.
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.update_online, 0)
        assertTrue(Host.settle { snackbarText(main).isNotEmpty() })
        assertEquals(listOf("У вас установлена актуальная база вопросов!"), snackbarText(main))
    }

    @Test
    fun newerVersionOpensUpdateWhichAppliesEveryChange() {
        startServer(twoVersions().toPath())
        installBase()
        val main = startMain()
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.update_online, 0)
        // A newer server version makes the main screen start UpdateActivity, which the test builds
        // and runs.
        assertTrue(Host.settle { shadowOf(main).peekNextStartedActivity() != null })
        val update = Host.startNext(main)!!.get() as UpdateActivity
        update.findViewById<android.widget.Button>(R.id.update_button).performClick()
        // Waits until Storage reports that a reset is needed, then settles once more before
        // reading the title.
        assertTrue(Host.settle { Storage.getNeedToReset() == true })
        Host.settle()
        assertEquals("База вопросов обновлена до версии 2", update.findViewById<android.widget.TextView>(R.id.update_activity_title).text)
        // After the update the renamed picture exists, while the old picture and the removed
        // category's file are gone.
        assertTrue(File(app.filesDir, "images/scheme_v2.png").exists())
        assertFalse(File(app.filesDir, "images/scheme.png").exists())
        assertFalse(File(app.filesDir, "categories/medicine.json").exists())
        backToMain()
        // Back on the main screen the version, the renamed category title, the changed answer and
        // the new picture name all come from version 2.
        assertEquals("Версия 2", main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.app_version).title)
        assertTrue(rowTexts(list(main)).toString(), rowTexts(list(main)).contains("Доврачебная помощь"))
        assertTrue(Storage.categories.first { it.key == "law" }.questions[0].answer_choice.contains("С восемнадцати лет"))
        assertEquals("scheme_v2.png", Storage.categories.first { it.key == "weapon" }.questions[0].picture)
    }

    @Test
    fun resetUpdatesReturnsToNoBase() {
        installBase()
        val main = startMain()
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.reset_update, 0)
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(-1).performClick()
        Host.settle()
        assertTrue(Storage.categories.isEmpty())
        assertEquals("Необходимо загрузить базу вопросов", rowTexts(list(main))[3])
        assertEquals("Версия 0", main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.app_version).title)
    }

    @Test
    fun versionCheckAndDownloadFailWithoutServer() {
        installBase()
        startServer()
        // The server is started and then stopped, so requests go to a port where nothing answers.
        server!!.stop(0)
        // Both calls report failure, and the installed base stays at 4 categories, version 1.
        assertFalse(Storage.checkVersions(app, false))
        assertFalse(Storage.updateBase(app) {})
        assertEquals(4, Storage.categories.size)
        assertEquals(1, Storage.getInfo(app)!!.version)
    }

    @Test
    fun checksForUpdatesOnlyAfterTwelveHours() {
        installBase()
        startServer(twoVersions().toPath())
        // The activity is only built, not set up, and updateOnline is called on it directly.
        val main = Robolectric.buildActivity(MainActivity::class.java).get()
        val zone = TimeZone.getDefault()
        // A local clock where now is 14:xx, so both stored dates lie in the morning.
        val shift = (14 - Date().toInstant().atZone(java.time.ZoneOffset.UTC).hour + 36) % 24 - 12
        TimeZone.setDefault(SimpleTimeZone(shift * 3600_000, "UTC+$shift"))
        try {
            // The check date is stored as text in this pattern, which holds no zone, so it depends
            // on the default zone set above.
            val format = SimpleDateFormat("dd/M/yyyy HH:mm:ss")
            // A check 6 hours ago is under the twelve-hour limit: the stored date stays and no
            // activity starts.
            val recent = format.format(Date(System.currentTimeMillis() - 6 * 3600_000L))
            app.getSharedPreferences("settings", 0).edit().putString("check_date", recent).commit()
            main.updateOnline(app)
            assertEquals(recent, Storage.getCheckDate(app))
            assertEquals(null, shadowOf(main).nextStartedActivity)
            // A check 13 hours ago is over it: UpdateActivity starts and the stored date is
            // rewritten to now, within a minute.
            app.getSharedPreferences("settings", 0).edit().putString("check_date", format.format(Date(System.currentTimeMillis() - 13 * 3600_000L))).commit()
            main.updateOnline(app)
            assertEquals(UpdateActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
            assertTrue(Math.abs(format.parse(Storage.getCheckDate(app)!!).time - System.currentTimeMillis()) < 60_000)
        } finally {
            // The default zone is global to the JVM, so it is restored even when an assertion
            // fails.
            TimeZone.setDefault(zone)
        }
    }
}

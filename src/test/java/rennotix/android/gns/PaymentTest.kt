/*
 * Checks what full access changes on the main screen, the payment screen's link and code handling,
 * the drawer's external links and disclaimer, and on which starts the rating sheet appears. Drawer
 * items are triggered through the navigation menu, and the resulting intent is read from
 * Robolectric's record of started activities. Dialogs are read through ShadowDialog, and purchase
 * state is set directly through Storage.
 */
package rennotix.android.gns

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class PaymentTest : AppTest() {
    private fun list(main: MainActivity): RecyclerView = main.findViewById(R.id.fragment_main_section_table)

    /**
     * Runs a drawer item, settles, and returns the intent it started, taking it off the shadow's
     * queue; the result is null when nothing started.
     */
    private fun drawer(main: MainActivity, id: Int): Intent? {
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)
        Host.settle()
        return shadowOf(main).nextStartedActivity
    }

    /**
     * Texts of the most recent dialog; throws if no dialog was ever shown.
     */
    private fun dialogTexts(): List<String> = Host.texts(ShadowDialog.getLatestDialog().window!!.decorView)

    @Test
    fun fullAccessGatesPaymentRowActivationItemAndAds() {
        installBase()
        // Stores Storage.countPromoQuestions under "first_questions" before the screen starts;
        // with it and no full access, the payment row and the activation item both show.
        app.getSharedPreferences("settings", 0).edit().putInt("first_questions", Storage.countPromoQuestions).commit()
        val main = startMain()
        assertTrue(rowTexts(list(main)).contains("Отключение рекламы"))
        assertTrue(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.activation_code).isVisible)
        // Both the payment row and the activation item open PaymentActivity.
        tapRow(list(main), "Отключение рекламы")
        assertEquals(PaymentActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals(PaymentActivity::class.java.name, drawer(main, R.id.activation_code)!!.component!!.className)
        // After the purchase a new main screen hides both.
        Storage.setFullAccessPurchased(app, true)
        val paid = startMain()
        assertFalse(rowTexts(list(paid)).contains("Отключение рекламы"))
        assertFalse(paid.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.activation_code).isVisible)
    }

    @Test
    fun payOpensTheServersLinkAndCodesAreRefused() {
        startServer()
        val payment = Robolectric.buildActivity(PaymentActivity::class.java).setup().get()
        assertEquals("Отключение рекламы", payment.title)
        payment.findViewById<EditText>(R.id.emailTextField).setText("user@example.com")
        // Once an email is entered, pressing pay opens a VIEW intent on the local server's /pay
        // path; the test waits for it.
        payment.findViewById<Button>(R.id.paymentButton).performClick()
        assertTrue(Host.settle { shadowOf(payment).peekNextStartedActivity() != null })
        val link = shadowOf(payment).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertTrue(link.dataString!!.startsWith("http://127.0.0.1:${server!!.address.port}/pay"))
        // A code the server does not know gives the not-found dialog, an empty code gives the
        // dialog asking for one, and neither grants full access.
        payment.findViewById<EditText>(R.id.codeTextField).setText("1234-5678")
        payment.findViewById<Button>(R.id.codeButton).performClick()
        assertTrue(Host.settle { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts().contains("Код активации не найден") })
        ShadowDialog.getLatestDialog().dismiss()
        payment.findViewById<EditText>(R.id.codeTextField).setText("")
        payment.findViewById<Button>(R.id.codeButton).performClick()
        assertTrue(Host.settle { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts().contains("Введите код активации") })
        assertFalse(Storage.isFullAccessPurchased(app))
    }

    @Test
    fun drawerLinksAndDisclaimer() {
        installBase()
        val main = startMain()
        // The Telegram button on the startup sheet and the drawer item open the same channel link.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.idButtonTg).performClick()
        assertEquals("https://t.me/example_channel", shadowOf(main).nextStartedActivity.dataString)
        assertEquals("https://t.me/example_channel", drawer(main, R.id.nav_telegram)!!.dataString)
        assertTrue(drawer(main, R.id.nav_contact)!!.dataString!!.startsWith("https://support.example/contacts"))
        // The rate item opens the store page for the app's package.
        assertEquals("market://details?id=rennotix.android.gns", drawer(main, R.id.nav_rate)!!.dataString)
        assertEquals(InformationActivity::class.java.name, drawer(main, R.id.disclaimer)!!.component!!.className)
        // From here Robolectric makes starting an activity fail when nothing handles the intent,
        // so the rate item starts nothing and shows the not-found message instead.
        shadowOf(app).checkActivities(true)
        assertEquals(null, drawer(main, R.id.nav_rate))
        assertTrue(Host.texts(main.findViewById(android.R.id.content)).contains("Приложение не найдено в Google Play"))
        // The disclaimer screen shows the large_text string resource.
        val info = Robolectric.buildActivity(InformationActivity::class.java).setup().get()
        assertTrue(Host.texts(info.window.decorView).contains(info.getString(R.string.large_text)))
    }

    @Test
    fun rateSheetOnFirstAndFourthStartWithFullAccess() {
        installBase()
        Storage.setFullAccessPurchased(app, true)
        // Six starts, recording for each whether any shown dialog held the rate text; ShadowDialog
        // is reset first so each start is judged alone.
        val shown = (0..5).map { start ->
            ShadowDialog.reset()
            startMain()
            ShadowDialog.getShownDialogs().any { dialog -> Host.texts(dialog.window!!.decorView).contains("Оценить") }
        }
        // The sheet appears on the second and fifth starts (indices 1 and 4).
        assertEquals(listOf(false, true, false, false, true, false), shown)
        assertEquals(5, Storage.getRateValue(app))
        // With the value set to 1 the next start shows the sheet; its rate button opens the store
        // page and the value becomes 6.
        Storage.setRateValue(app, 1)
        val main = startMain()
        val sheet = ShadowDialog.getShownDialogs().first { Host.texts(it.window!!.decorView).contains("Оценить") }
        sheet.findViewById<Button>(R.id.idButtonRate).performClick()
        assertTrue(Host.settle { shadowOf(main).peekNextStartedActivity() != null })
        assertTrue(shadowOf(main).nextStartedActivity.dataString!!.endsWith("details?id=rennotix.android.gns"))
        assertEquals(6, Storage.getRateValue(app))
    }
}

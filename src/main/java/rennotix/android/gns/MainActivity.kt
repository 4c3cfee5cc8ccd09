/*
 * Sets up the main screen with bottom navigation, the ads and analytics SDKs, and a background
 * task that stores the device id. On creation it may prompt full-access users to rate the app,
 * counting launches in Storage's rate value. It then either starts a background version check that
 * opens UpdateActivity, or, when there are no categories but a network is available, opens
 * RuStoreActivity. Each start shows a Telegram sheet while Storage's Telegram flag is false.
 */
package rennotix.android.gns

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManagerFactory
import com.yandex.mobile.ads.common.MobileAds
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import java.text.SimpleDateFormat
import java.util.Date
import ru.rustore.sdk.review.RuStoreReviewManagerFactory

class MainActivity : AppCompatActivity() {
    /**
     * Set in onCreate, so onSupportNavigateUp must not run before that or the lateinit access
     * throws.
     */
    private lateinit var navController: NavController
    /**
     * Keeps the snackbar last shown by makeSnack so that a new message can dismiss the old one
     * first.
     */
    private var updateSnackbar: Snackbar? = null

    companion object {
        /**
         * Used only as the log tag for the ads SDK initialization message.
         */
        private const val YANDEX_MOBILE_ADS_TAG = "2090668"
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Инициализация SDK Mobile Ads
        MobileAds.initialize(this
            ) { Log.d(YANDEX_MOBILE_ADS_TAG, "SDK initialized") }

        var config: AppMetricaConfig = AppMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build()
        AppMetrica.activate(this, config);
        // The device id is set off the main thread; any exception is only printed, and the
        // activity continues.
        val deviceIdThread = Thread {
            try {
                Storage.setDeviceId(this)
            } catch (e: Exception) {
                println("Ошибка set_device_id " + e.localizedMessage)
            }
        }
        deviceIdThread.start()

        val navView: BottomNavigationView = findViewById(R.id.bottom_nav_view)
        navController = findNavController(R.id.nav_host_fragment)
        navView.setupWithNavController(navController)
        title = "Экзамен на оружие"
        Storage.getInfo(this)
        Storage.getCategories(baseContext)
        // The stored value counts launches: 1 and 4 show the dialog, and values below 5 are
        // incremented. So 1 shows it and saves 2, 5 stays as it is, and 6, saved after a rating
        // attempt, stops both.
        if (Storage.isFullAccessPurchased(this)) {
            val rateValue = Storage.getRateValue(this)
            if (rateValue == 1 || rateValue == 4) {
                showRateDialog()
            }
            if (rateValue < 5) {
                Storage.setRateValue(this, rateValue + 1)
            }
        }
        // The thread is created in both branches but started only when categories exist; with none
        // and a network, RuStoreActivity opens instead, and offline nothing more happens.
        val updateThread = Thread { updateOnline(this) }
        if (Storage.getCategories().isNotEmpty()) {
            updateThread.start()
        } else {
            if (Storage.isOnline(this)) {
                startActivity(Intent(this, RuStoreActivity::class.java))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Shown on every start, not only on creation, for as long as Storage reports the Telegram
        // flag as false.
        if (! Storage.getTelegramValue(this)) {
            showTelegramDialog()
        }
    }

    /**
     * Runs on a background thread from onCreate. A stored check date throttles the version check;
     * with no stored date, the current date is stored and the check runs at once. The context
     * argument goes only to checkVersions; the other calls use this activity.
     */
    fun updateOnline(context: Context?) {
        val lastCheckDate = Storage.getCheckDate(this)
        if (lastCheckDate != null) {
            // Both times are parsed with the same pattern, so the current time is cut to whole
            // seconds just like the stored one.
            val sdf: SimpleDateFormat = SimpleDateFormat("dd/M/yyyy HH:mm:ss")
            val currentDate: String = sdf.format(Date())
            val timeLastCheck = sdf.parse(lastCheckDate).time
            val timeCurrentCheck = sdf.parse(currentDate).time
            // Integer division truncates: a last check at 08:00:00 and now 21:00:00 the same day
            // gives 46800 seconds, 780 minutes and 13 hours, which passes; 12 h 59 min gives 12
            // and waits.
            val diffTime = (timeCurrentCheck - timeLastCheck) / 1000
            val resultInHours = (diffTime / 60)  / 60
            if (resultInHours > 12L) {
                // The date is saved before checkVersions, so a slow or failing check still delays
                // the next attempt by the same window.
                Storage.addCheckDate(this)
                if (Storage.checkVersions(context, false)) {
                    startActivity(Intent(this,  UpdateActivity::class.java))
                }
            }
        } else {
            Storage.addCheckDate(this)
            if (Storage.checkVersions(context, false)) {
                startActivity(Intent(this, UpdateActivity::class.java))
            }
        }
    }

    /**
     * Of the three buttons, only the rate button leads to a stored rate value, so closing the
     * sheet or using the contact button leaves the launch count running.
     */
    fun showRateDialog() {
        // On button show
        // Create a bottom sheet dialog
        val dialog = BottomSheetDialog(this)
        // Set a custom view for our bottom sheet dialog
        val view = layoutInflater.inflate(R.layout.bottom_sheet_dialog_rate,null)
        // Find the buttons by id
        val buttonClose = view.findViewById<TextView>(R.id.textViewClose)
        buttonClose.setOnClickListener {
            dialog.dismiss()
        }
        val buttonRate = view.findViewById<Button>(R.id.idButtonRate)
        buttonRate.setOnClickListener {
            openRateDialog(dialog)
        }
        val buttonMessage = view.findViewById<Button>(R.id.idButtonMessage)
        buttonMessage.setOnClickListener {
            startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://app-site.example/contacts/gns?platform=android")))
            dialog.dismiss()
        }
        // Set the bottom sheet content view
        dialog.setCancelable(false)
        dialog.setContentView(view)
        // Show the bottom sheet dialog
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * Builds the snackbar on the UI thread because it is called from review task listeners; if
     * there is no content view, nothing is shown.
     */
    private fun makeSnack(message: String) {
        this.updateSnackbar?.dismiss()
        runOnUiThread {
            val rootView: View? = findViewById(android.R.id.content)
            if (rootView != null) {
                val snackBar = Snackbar.make(
                    rootView,
                    message,
                    Snackbar.LENGTH_INDEFINITE
                )
                updateSnackbar = snackBar
                // The action has an empty body, so tapping it only dismisses the indefinite
                // snackbar.
                snackBar.setAction("Закрыть") {
                }
                (updateSnackbar?.view?.findViewById<View>(com.google.android.material.R.id.snackbar_text) as TextView).maxLines = 15
                updateSnackbar?.show()
            }
        }
    }

    /**
     * RuStore review flow: the info request and the launch each report failure through makeSnack
     * with the error message. Success shows nothing and, unlike openRateDialog, stores no rate
     * value.
     */
    fun openRateDialogRuStore()  {
        // Получение менеджера RuStore
        val reviewManager = RuStoreReviewManagerFactory.create(this)
        // Запрос на получение информации для запуска экрана с формой отзыва
        val requestReviewFlowTask = reviewManager.requestReviewFlow()
        requestReviewFlowTask.addOnSuccessListener { reviewInfo ->
            // Запуск экрана с формой отзыва
            reviewManager.launchReviewFlow(reviewInfo)
                .addOnSuccessListener {
                }
                .addOnFailureListener { throwable ->
                    makeSnack("Произошла ошибка (${throwable.localizedMessage}), пожалуйста, попробуйте позже.")
                }
        }
        .addOnFailureListener { throwable ->
            makeSnack("Произошла ошибка (${throwable.localizedMessage}), пожалуйста, попробуйте позже.")
        }
    }

    fun openRateDialog(dialog: BottomSheetDialog?) {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        // Whatever the outcome, the rate value becomes 6, which stops further prompts from
        // onCreate.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We can get the ReviewInfo object
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener {
                    // No matter the result, we continue our app flow.
                    Storage.setRateValue(this, 6)
                    dialog?.dismiss()
                }
            } else {
                // When review info cannot be obtained, the app's store page opens instead.
                Storage.setRateValue(this, 6)
                var storeUrl = "https://play.google.com/store/apps/details?id="
                try {
                    // Throws NameNotFoundException when the Play Store app is absent, which keeps
                    // the web URL; otherwise the market scheme opens the store app directly.
                    packageManager.getPackageInfo("com.android.vending", 0)
                    storeUrl = "market://details?id="
                } catch (ex: PackageManager.NameNotFoundException) {
                    ex.printStackTrace()
                }
                startActivity(Intent("android.intent.action.VIEW", Uri.parse(storeUrl + packageName)))
                dialog?.dismiss()
            }
        }
    }

    /**
     * Nothing in this sheet changes the Telegram flag, so onStart shows it again on the next
     * start.
     */
    fun showTelegramDialog() {
        // On button show
        val dialog = BottomSheetDialog(this)
        // Set a custom view for our bottom sheet dialog
        val view = layoutInflater.inflate(R.layout.bottom_sheet_dialog_tg,null)
        // Find the buttons by id
        val buttonClose = view.findViewById<TextView>(R.id.textViewClose)
        buttonClose.setOnClickListener {
            dialog.dismiss()
        }
        val buttonTelegram = view.findViewById<Button>(R.id.idButtonTg)
        buttonTelegram.setOnClickListener {
            startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://t.me/example_channel")))
            dialog.dismiss()
        }

        // Set the bottom sheet content view
        dialog.setCancelable(false)
        dialog.setContentView(view)
        // Show the bottom sheet dialog
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }
}

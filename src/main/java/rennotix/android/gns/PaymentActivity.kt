/*
 * Lets the user request a payment link for an e-mail address and send an activation code. Both
 * requests run on background threads and report back on the main thread through dialogs. A code
 * that the server answers with no errors turns full access on in the settings.
 */
package rennotix.android.gns

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

/**
 * Switching the ads off: a payment link from the server, and the activation code that the server
 * checks before full access is turned on.
 */
class PaymentActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)
        setTitle(R.string.title_activity_payment)
        findViewById<Button>(R.id.paymentButton).setOnClickListener {
            // The e-mail is trimmed, and a blank one stops here with a message, so no request is
            // sent.
            val email = findViewById<EditText>(R.id.emailTextField).text.toString().trim()
            if (email.isEmpty()) {
                showMessage("Пожалуйста, укажите e-mail")
                return@setOnClickListener
            }
            // Network calls may not run on the main thread, so the request runs on a new thread
            // and its result is posted back with runOnUiThread.
            Thread {
                // Any failure, whether network or parsing, becomes a null link and leads to the
                // same message.
                val url = try {
                    Storage.requestPayment(this, email).payment_url
                } catch (e: Exception) {
                    null
                }
                runOnUiThread {
                    if (url != null) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    else showMessage("Не удалось получить ссылку на оплату. Пожалуйста, проверьте интернет-соединение")
                }
            }.start()
        }
        findViewById<Button>(R.id.codeButton).setOnClickListener {
            // Unlike the e-mail, an empty code is still sent, and the server's errors decide.
            val code = findViewById<EditText>(R.id.codeTextField).text.toString().trim()
            Thread {
                val errors = try {
                    Storage.validateCode(this, code).errors
                } catch (e: Exception) {
                    // A failed request becomes a single error, so the dialog below still has a
                    // text to show.
                    listOf(Error("Не удалось проверить код. Пожалуйста, проверьте интернет-соединение"))
                }
                runOnUiThread {
                    // Only an empty error list counts as acceptance.
                    if (errors.isEmpty()) {
                        Storage.setFullAccessPurchased(this, true)
                        showMessage("Реклама отключена. Спасибо!")
                    } else {
                        // Several server errors are shown one per line.
                        showMessage(errors.joinToString("\n") { it.message })
                    }
                }
            }.start()
        }
    }

    private fun showMessage(text: String) {
        AlertDialog.Builder(this, R.style.AlertDialogTheme).setMessage(text).setPositiveButton("Закрыть", null).show()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_payment, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Every menu item closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return true
    }
}

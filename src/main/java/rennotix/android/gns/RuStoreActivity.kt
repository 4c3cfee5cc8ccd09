/*
 * Runs updateBase on a background thread as soon as the screen opens. Each percent goes to the
 * progress bar and label on the main thread, and the screen closes when the run ends.
 */
package rennotix.android.gns

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.progressindicator.LinearProgressIndicator

/**
 * Downloads the whole question base from the server, then returns to the main list, which reloads
 * it through the reset flag.
 */
class RuStoreActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ru_store)
        title = "Загрузка базы вопросов"
        val progressView = findViewById<LinearProgressIndicator>(R.id.update_view_progress_view)
        val percentView = findViewById<TextView>(R.id.percentTextView)
        Thread {
            val done = Storage.updateBase(applicationContext) { percent ->
                runOnUiThread {
                    progressView.progress = percent
                    percentView.text = "$percent%"
                }
            }
            runOnUiThread {
                // The screen closes whether or not the download succeeded; a failure only adds a
                // long toast before it.
                if (!done) {
                    Toast.makeText(this, "Не удалось загрузить базу вопросов. Пожалуйста, проверьте интернет-соединение", Toast.LENGTH_LONG).show()
                }
                finish()
            }
        }.start()
    }
}

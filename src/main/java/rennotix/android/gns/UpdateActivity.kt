/*
 * Offers a newer question base. The update button runs updateBase on a background thread and posts
 * progress to the bar and label on the main thread. The exit button closes the screen.
 */
package rennotix.android.gns

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import rennotix.android.gns.databinding.ActivityUpdateBinding

/**
 * Offers the newer question base and applies what changed since the local version.
 */
class UpdateActivity : AppCompatActivity() {
    private lateinit var binding: ActivityUpdateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = "Обновление базы вопросов"
        binding.exitButton.setOnClickListener { finish() }
        binding.updateButton.setOnClickListener {
            // Disabling the button keeps a second tap from starting a parallel update; a failure
            // enables it again.
            binding.updateButton.isEnabled = false
            binding.updateActivityTitle.text = "Обновляем базу вопросов"
            Thread {
                val done = Storage.updateBase(applicationContext) { percent ->
                    runOnUiThread {
                        binding.updateViewProgressView.progress = percent
                        binding.percentTextView.text = "$percent%"
                    }
                }
                runOnUiThread {
                    if (done) {
                        // updateBase cleared the cached info, so getInfo reads the new info.json
                        // and shows its version.
                        binding.updateActivityTitle.text = "База вопросов обновлена до версии ${Storage.getInfo(this)?.version}"
                        binding.updateButton.visibility = View.GONE
                    } else {
                        binding.updateActivityTitle.text = "Не удалось обновить базу вопросов. Пожалуйста, проверьте интернет-соединение"
                        binding.updateButton.isEnabled = true
                    }
                }
            }.start()
        }
    }
}

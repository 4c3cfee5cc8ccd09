/*
 * Shows the disclaimer: inflates the activity_information layout and sets a fixed title, with no
 * other behaviour.
 */
package rennotix.android.gns

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The disclaimer.
 */
class InformationActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_information)
        title = "Отказ от ответственности"
    }
}

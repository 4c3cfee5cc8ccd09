/*
 * Immutable question record; right_answers holds zero-based indices into answer_choice. Being
 * Parcelable and Serializable, it can be passed in intent extras.
 */
package rennotix.android.gns

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class Question(
    val id: String,
    val answer_choice: List<String>,
    val comment: String?,
    val description: String?,
    val picture: String?,
    val right_answers: List<Int>,
    val title: String,
    val categoryKey: String?
) : Parcelable,
    Serializable

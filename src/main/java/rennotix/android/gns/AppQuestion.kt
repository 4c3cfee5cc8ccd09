/*
 * Pairs a question with its mixed copy and records the user's answers and progress on it, so it
 * can be passed between Android components as a Parcelable. writeToParcel and createFromParcel
 * must stay in step. Both handle the fields in the same order, and each nullable field except
 * categoryKey is preceded by an int presence flag.
 */
package rennotix.android.gns

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class AppQuestion(
    val originalQuestion: Question,
    val mixedQuestion: Question,
    var isAnswered: Boolean = false, //был отвечен вопрос
    var isCorrectAnswered: Boolean? = null,
    var userAnswers: MutableSet<Int>? = null,
    var userChoice: MutableSet<Int>? = null, //запомнить какие ответы выбрал пользователь
    val categoryKey: String?,
    var allAnswered: Boolean = false //ответил ли пользователь на все вопросы в категории
) : Parcelable, Serializable
{
    // Any change to this write order needs the same change in createFromParcel, or every later
    // field is read from the wrong position.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(originalQuestion, flags)
        parcel.writeParcelable(mixedQuestion, flags)
        parcel.writeInt(if (isAnswered) 1 else 0)
        // The nullable Boolean becomes a flag (0 = null), followed only when present by 1 or 0 for
        // the value.
        if (isCorrectAnswered == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isCorrectAnswered!!) 1 else 0)
        }
        // Sets are written as flag, size, then each element, so {2, 0} becomes 1, 2, 2, 0.
        if (userAnswers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userAnswers!!.size)
            for (a in userAnswers!!) parcel.writeInt(a)
        }
        if (userChoice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userChoice!!.size)
            for (c in userChoice!!) parcel.writeInt(c)
        }
        // writeString accepts null, so categoryKey needs no separate flag.
        parcel.writeString(categoryKey)
        parcel.writeInt(if (allAnswered) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

// Named CREATOR so that Android finds the static CREATOR field it uses to rebuild AppQuestion from
// a Parcel.
companion object CREATOR : Parcelable.Creator<AppQuestion> {
    override fun createFromParcel(parcel: Parcel): AppQuestion {
        // The !! throws if a null Question is read.
        val originalQuestion = parcel.readParcelable<Question>(Question::class.java.classLoader)!!
        val mixedQuestion = parcel.readParcelable<Question>(Question::class.java.classLoader)!!
        val isAnswered = parcel.readInt() != 0
        // The value int is read only when the flag is nonzero, which matches the writer.
        val isCorrectAnswered = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        // The size is read first, then that many elements, in their written order.
        val userAnswers = if (parcel.readInt() == 0) null else mutableSetOf<Int>().also { set ->
            repeat(parcel.readInt()) {
                set.add(parcel.readInt())
            }
        }
        val userChoice = if (parcel.readInt() == 0) null else mutableSetOf<Int>().also { set ->
            repeat(parcel.readInt()) {
                set.add(parcel.readInt())
            }
        }
        val categoryKey = parcel.readString()
        val allAnswered = parcel.readInt() != 0
        return AppQuestion(originalQuestion, mixedQuestion, isAnswered, isCorrectAnswered,
            userAnswers,
            userChoice, categoryKey, allAnswered)
    }

    override fun newArray(size: Int): Array<AppQuestion?> {
        return arrayOfNulls(size)
    }
}

}

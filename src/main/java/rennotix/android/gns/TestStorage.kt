/*
 * Keeps four question lists in one object shared by the whole process, so every caller reads and
 * writes the same values. Each list starts null, and clearAll sets all four back to null.
 */
package rennotix.android.gns

object TestStorage {
    var QUESTIONS: List<Question>? = null
    var APP_QUESTIONS: List<AppQuestion>? = null
    var MISTAKES_QUESTIONS: List<AppQuestion>? = null
    var START_AGAIN_QUESTIONS:List<AppQuestion>? = null

    fun clearAll() {
        QUESTIONS = null
        APP_QUESTIONS = null
        MISTAKES_QUESTIONS = null
        START_AGAIN_QUESTIONS = null
    }
}

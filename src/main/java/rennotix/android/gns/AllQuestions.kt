/*
 * Groups a list of questions under a section key of any type.
 */
package rennotix.android.gns

data class AllQuestions(
    val section_key : Any,
    val questions : List<Question>,
)

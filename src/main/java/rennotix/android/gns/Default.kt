/*
 * Holds default test settings: an error limit, a question count, and a loosely typed
 * extra-question config and time.
 */
package rennotix.android.gns

data class Default(
    val extra_questions_config: Any,
    val max_errors: Int,
    val questions_amount: Int,
    val time_in_seconds: Any
)

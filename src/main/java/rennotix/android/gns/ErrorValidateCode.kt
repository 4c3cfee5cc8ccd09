/*
 * Carries a list of Error values, and two instances are equal when their lists are equal.
 */
package rennotix.android.gns

data class ErrorValidateCode(
    val errors: List<Error>
)

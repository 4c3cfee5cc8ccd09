/*
 * Immutable holder for a list of Error values, with data class equality and copy.
 */
package rennotix.android.gns

data class ResponseValidateCode(val errors: List<Error>)

/*
 * Immutable holder for one Info value, with generated equals, hashCode and copy.
 */
package rennotix.android.gns

data class ResponseInfo(val info: Info)

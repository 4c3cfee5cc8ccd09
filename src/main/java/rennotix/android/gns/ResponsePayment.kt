/*
 * Immutable holder for a single payment_url string, with data class equality and copy.
 */
package rennotix.android.gns

data class ResponsePayment(val payment_url: String)

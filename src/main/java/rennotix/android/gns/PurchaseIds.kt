/*
 * Holds one purchase id string under the ios_in_app_purchase_id field.
 */
package rennotix.android.gns

data class PurchaseIds(val ios_in_app_purchase_id: String)

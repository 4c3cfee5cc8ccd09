/*
 * Immutable record of one section: its category folder and keys, icon location, purchase ids,
 * active and archived flags, and display text.
 */
package rennotix.android.gns

data class Section(
    val categories_folder: String,
    val categories_keys: List<String>,
    val description: String,
    val group_key: String,
    val icon_name: String,
    val icon_path: String,
    val is_active: Boolean,
    val is_archived: Boolean,
    val key: String,
    val purchase_ids: PurchaseIds,
    val title: String,
    val title_prefix: String
)

/*
 * Holds one category's display fields, active flag, key, questions and the keys of its sections.
 */
package rennotix.android.gns

data class Category (
    val description: String?,
    val icon_name: String,
    val icon_path: String,
    val is_active: Boolean,
    val key: String,
    val questions: List<Question>,
    val sections_keys: List<String>,
    val title: String,
    val title_prefix: String,
)

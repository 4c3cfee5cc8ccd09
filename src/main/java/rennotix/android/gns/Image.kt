/*
 * Describes an image by its mode, and its file path and rename-from and rename-to names may be
 * null.
 */
package rennotix.android.gns

data class Image(
    val file_path: String?,
    val mode: String,
    val renamed_from: String?,
    val renamed_to: String?
)

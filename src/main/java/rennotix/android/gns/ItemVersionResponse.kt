/*
 * Holds a response's nullable lists of images and JSON file entries.
 */
package rennotix.android.gns

data class ItemVersionResponse (
	val images : List<Image>?,
	val json_files : List<JsonFile>?
)

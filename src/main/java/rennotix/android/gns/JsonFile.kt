/*
 * Pairs a required file path with a required mode string.
 */
package rennotix.android.gns

data class JsonFile (

    val file_path: String,
    val mode: String

)

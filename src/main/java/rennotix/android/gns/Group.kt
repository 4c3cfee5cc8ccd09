/*
 * Collects Section items under a key and a title, and equality and copy cover all three fields.
 */
package rennotix.android.gns

data class Group(
    val key: String,
    val sections: List<Section>,
    val title: String
)

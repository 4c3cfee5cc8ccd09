/*
 * Bundles a list of Group items with a name, a TestConfig and an integer version into one record.
 */
package rennotix.android.gns

data class Info(
    val groups: List<Group>,
    val name: String,
    val test_config: TestConfig,
    val version: Int
)

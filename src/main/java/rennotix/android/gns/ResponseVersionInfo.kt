/*
 * Bundles a version string with two more read-only strings.
 */
package rennotix.android.gns

/**
 * Equality, hashCode and copy cover all three properties.
 */
data class ResponseVersionInfo(
    val version: String,
    val created_at: String,
    val updated_at: String
)

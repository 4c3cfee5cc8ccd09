/*
 * Holds test settings: untyped conditions, a Default value and two Boolean flags.
 */
package rennotix.android.gns

data class TestConfig(
    val conditions: Any,
    val default: Default,
    val is_test_allowed_in_sections: Boolean,
    val is_with_test_by_all: Boolean
        )

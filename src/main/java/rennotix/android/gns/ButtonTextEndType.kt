/*
 * Enumerates four constants, each naming a kind of ending button text.
 */
package rennotix.android.gns

enum class ButtonTextEndType {
    WORK_ON_MISTAKE, START_AGAIN, MY_MISTAKES, EXIT
}

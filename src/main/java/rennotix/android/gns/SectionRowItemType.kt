/*
 * Names six kinds of section row, from INFO through DOWNLOAD.
 */
package rennotix.android.gns

enum class SectionRowItemType {
    INFO,
    PAYMENT,
    EXAM,
    MARATHON,
    FAVOURITES,
    DOWNLOAD
}

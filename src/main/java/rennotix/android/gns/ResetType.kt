/*
 * Names two kinds of reset: progress and favourites.
 */
package rennotix.android.gns

enum class ResetType{
    RESET_PROGRESS, RESET_FAVOURITES
}

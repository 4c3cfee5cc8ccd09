package rennotix.android.gns

/**
 * One error of the server's answer, with the text shown to the user.
 */
data class Error(
    val message: String
)

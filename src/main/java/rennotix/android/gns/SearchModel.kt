/*
 * Sealed row types for search results: question entries and section headers.
 */
package rennotix.android.gns

sealed class SearchModel {

    data class SearchQuestion(
        val question: Question
    ) : SearchModel()

    data class SearchHeader(
        val title: String
    ) : SearchModel()
}

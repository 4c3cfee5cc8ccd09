package rennotix.android.gns

/**
 * Closed set of list items: every subclass is declared here, so a `when` used as an expression
 * over SectionDataModel can be exhaustive without an else branch, and adding a variant makes each
 * such `when` fail to compile until it is handled. Data classes compare by value, not identity.
 */
sealed class SectionDataModel {
    /**
     * Segment header data item used to hold segment title.
     */
    data class SectionHeader(val title: String) : SectionDataModel()

    /**
     * Item row data model.
     */
    data class SectionRowItem(
        val type: SectionRowItemType,
        val title: String,
        val subTitle: String,
        val imageName: String
                             ) : SectionDataModel()

    /**
     * Item row data model without an image.
     */
    data class SectionRowItemNoImage(
        val type: SectionRowItemType,
        val title: String,
        val subTitle: String
                                 ) : SectionDataModel()

    /**
     * Item row data model with a progress value.
     */
    data class SectionRowItemProgress(
        val title: String,
        val subTitle: String,
        val sectionKey: String?,
        val categoryKey: String?,
        val progress: Int
                                     ) : SectionDataModel()

    /**
     * Item row data model with an optional image and a progress value.
     */
    data class SectionRowItemProgressImage(
        val title: String,
        val subTitle: String,
        val sectionKey: String?,
        val categoryKey: String?,
        val imageName: String?,
        val progress: Int
                                          ) : SectionDataModel()
    /**
     * Item row data model with a progress value but only a title, no subtitle or image.
     */
    data class SectionRowItemProgressOnlyTitle(
        val title: String,
        val sectionKey: String?,
        val categoryKey: String?,
        val progress: Int
                                              ) : SectionDataModel()

    /**
     * Segment header data item holding the segment title together with its progress, count and percent.
     */
    data class SectionProgressHeader(
        val title: String,
        val progress: Int,
        val count: String,
        val percent: String
                                    ) : SectionDataModel()
}

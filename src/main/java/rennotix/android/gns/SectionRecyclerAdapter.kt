/*
 * Shows a list of SectionDataModel items in a RecyclerView, with a separate layout for each kind
 * of item. getItemViewType turns the subtype at a position into an int code, and
 * onCreateViewHolder inflates the layout for that code. onBindViewHolder then passes the item to
 * SectionAdapterViewHolder.bind, which picks the bind method for the subtype and fills that
 * layout's views. All three read the same adapterData list. setData replaces that list without
 * notifying the RecyclerView, so a refresh has to follow it.
 */
package rennotix.android.gns

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.progressindicator.LinearProgressIndicator

/**
 * clickListener receives the tapped item and the position it was bound at.
 */
class SectionRecyclerAdapter(
    val clickListener: (SectionDataModel, Int) -> Unit,
) : RecyclerView.Adapter<SectionRecyclerAdapter.SectionAdapterViewHolder>() {

    /**
     * Positions from the RecyclerView are indexes into this list, and getItemCount reports its
     * size.
     */
    private val adapterData = mutableListOf<SectionDataModel>()

    /**
     * Each code must have a branch in onCreateViewHolder, or inflation throws
     * IllegalArgumentException.
     */
    companion object {
        private const val TYPE_SECTION_ROW_ITEM = 0
        private const val TYPE_SECTION_ROW_ITEM_PROGRESS = 1
        private const val TYPE_SECTION_HEADER = 2
        private const val TYPE_SECTION_ROW_ITEM_PROGRESS_ONLY_TITLE = 3
        private const val TYPE_SECTION_ROW_ITEM_PROGRESS_IMAGE = 4
        private const val TYPE_SECTION_PROGRESS_HEADER = 5
        private const val TYPE_SECTION_ROW_ITEM_NO_IMAGE = 6
    }

    /**
     * The ids looked up in each bind method must exist in the layout inflated for that item's
     * type.
     */
    class SectionAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(dataModel: SectionDataModel) {
            // A subtype with no branch here binds nothing and keeps whatever the recycled view
            // last showed.
            when (dataModel) {
                is SectionDataModel.SectionRowItem -> bindSectionRowItem(dataModel)
                is SectionDataModel.SectionRowItemProgress -> bindSectionRowItemProgress(dataModel)
                is SectionDataModel.SectionHeader -> bindSectionHeader(dataModel)
                is SectionDataModel.SectionRowItemProgressOnlyTitle -> bindSectionRowItemProgressOnlyTitle(dataModel)
                is SectionDataModel.SectionRowItemProgressImage -> bindSectionRowItemProgressImage(dataModel)
                is SectionDataModel.SectionProgressHeader -> bindSectionProgressHeader(dataModel)
                is SectionDataModel.SectionRowItemNoImage -> bindSectionRowItemNoImage(dataModel)
            }
        }

        private fun bindSectionRowItemNoImage(item: SectionDataModel.SectionRowItemNoImage) = with(itemView) {
            findViewById<TextView>(R.id.title).text = item.title
            findViewById<TextView>(R.id.sub_title).text = item.subTitle
        }

        private fun bindSectionProgressHeader(item: SectionDataModel.SectionProgressHeader) = with(itemView) {
            findViewById<TextView>(R.id.title).text = item.title
            // The cast needs the background to be a GradientDrawable. mutate() gives this view its
            // own drawable state, so setColor does not recolor other views that loaded the same
            // drawable.
            val background = findViewById<View>(R.id.explanViewStroke).background
            ((background as GradientDrawable).mutate() as GradientDrawable).apply {
                setColor(Color.parseColor("#0D4C92"))
            }
            // count and percent are shown exactly as given; nothing here derives them from
            // progress.
            findViewById<ProgressBar>(R.id.headerProgressBar).progress = item.progress
            findViewById<TextView>(R.id.left_count_label).text = item.count
            findViewById<TextView>(R.id.right_percent_label).text = item.percent
        }

        private fun bindSectionHeader(item: SectionDataModel.SectionHeader) = with(itemView) {
            findViewById<TextView>(R.id.title).text = item.title
            // This is the same recoloring as the progress header, with a different color.
            val background = findViewById<View>(R.id.explanViewStroke).background
            ((background as GradientDrawable).mutate() as GradientDrawable).apply {
                setColor(Color.parseColor("#376FAF"))
            }
        }

        /**
         * Strips the last extension and looks up a drawable of that name in the app's package. For
         * example, "sign.png" becomes "sign" and "a.b.png" becomes "a.b", while a name with no dot
         * is used whole. getIdentifier returns 0 when there is no match.
         */
        private fun getResourceId(resources: Resources, imageName: String) =
            resources.getIdentifier(
                imageName.substringBeforeLast("."),
                "drawable",
                itemView.context.packageName
            )

        /**
         * Unlike bindSectionRowItem, the image name here may be null.
         */
        private fun bindSectionRowItemProgressImage(item: SectionDataModel.SectionRowItemProgressImage) = with(itemView) {
            findViewById<TextView>(R.id.title).text = item.title
            findViewById<TextView>(R.id.sub_title).text = item.subTitle
            findViewById<LinearProgressIndicator>(R.id.section_row_item_progress_progress_view).progress = item.progress
            // A recycled row first drops the image it showed, so a null imageName shows none.
            findViewById<ImageView>(R.id.image_view).setImageDrawable(null)
            item.imageName?.let { name ->
                val resourceId = getResourceId(resources, name)
                // On 0 (name not found) setImageResource is not called and the row shows no image.
                if (resourceId != 0) {
                    findViewById<ImageView>(R.id.image_view).setImageResource(resourceId)
                }
            }
        }

        private fun bindSectionRowItemProgressOnlyTitle(item: SectionDataModel.SectionRowItemProgressOnlyTitle) = with(itemView) {
            findViewById<TextView>(R.id.title).text = item.title
            findViewById<LinearProgressIndicator>(R.id.section_row_item_progress_progress_view).progress = item.progress
        }

        private fun bindSectionRowItemProgress(item: SectionDataModel.SectionRowItemProgress) = with(itemView) {
            findViewById<TextView>(R.id.title).text = item.title
            findViewById<TextView>(R.id.sub_title).text = item.subTitle
            findViewById<LinearProgressIndicator>(R.id.section_row_item_progress_progress_view).progress = item.progress
        }

        private fun bindSectionRowItem(item: SectionDataModel.SectionRowItem) = with(itemView) {
            findViewById<TextView>(R.id.title).text = item.title
            findViewById<TextView>(R.id.sub_title).text = item.subTitle
            // Here imageName is never null, but it can still resolve to 0.
            val resourceId = getResourceId(resources, item.imageName)
            // The old image is cleared first, so a name that resolves to 0 leaves the ImageView
            // empty rather than stale.
            findViewById<ImageView>(R.id.image_view).setImageDrawable(null)
            if (resourceId != 0) {
                findViewById<ImageView>(R.id.image_view).setImageResource(resourceId)
            }
        }
    }

    /**
     * viewType always comes from getItemViewType. attachToRoot is false because the RecyclerView
     * adds the row to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SectionAdapterViewHolder(
        LayoutInflater.from(parent.context).inflate(
            when (viewType) {
                TYPE_SECTION_ROW_ITEM -> R.layout.section_row_item
                TYPE_SECTION_ROW_ITEM_PROGRESS -> R.layout.section_row_item_progress
                TYPE_SECTION_HEADER -> R.layout.section_header
                TYPE_SECTION_ROW_ITEM_PROGRESS_ONLY_TITLE -> R.layout.section_row_item_progress_only_title
                TYPE_SECTION_ROW_ITEM_PROGRESS_IMAGE -> R.layout.section_row_item_progress_image
                TYPE_SECTION_PROGRESS_HEADER -> R.layout.section_progress_header
                TYPE_SECTION_ROW_ITEM_NO_IMAGE -> R.layout.section_row_item_no_image
                else -> throw IllegalArgumentException("Invalid view type")
            },
            parent,
            false
        )
    )

    override fun onBindViewHolder(
        holder: SectionAdapterViewHolder,
        position: Int
    ) {
        holder.bind(adapterData[position])
        // The listener is set again on every bind, replacing the one from the row's earlier item.
        // It captures position at bind time and reads adapterData at click time.
        holder.itemView.setOnClickListener {
            clickListener(adapterData[position], position)
        }
    }

    override fun getItemCount(): Int = adapterData.size

    /**
     * The else branch maps any other subtype to the plain row layout, and that subtype then has no
     * matching case in bind.
     */
    override fun getItemViewType(position: Int): Int = when (adapterData[position]) {
        is SectionDataModel.SectionRowItem -> TYPE_SECTION_ROW_ITEM
        is SectionDataModel.SectionRowItemProgress -> TYPE_SECTION_ROW_ITEM_PROGRESS
        is SectionDataModel.SectionHeader -> TYPE_SECTION_HEADER
        is SectionDataModel.SectionRowItemProgressOnlyTitle -> TYPE_SECTION_ROW_ITEM_PROGRESS_ONLY_TITLE
        is SectionDataModel.SectionRowItemProgressImage -> TYPE_SECTION_ROW_ITEM_PROGRESS_IMAGE
        is SectionDataModel.SectionProgressHeader -> TYPE_SECTION_PROGRESS_HEADER
        is SectionDataModel.SectionRowItemNoImage -> TYPE_SECTION_ROW_ITEM_NO_IMAGE
        else -> TYPE_SECTION_ROW_ITEM
    }

    /**
     * After clear and addAll, the list holds a copy of the elements of data, in the same order.
     */
    fun setData(data: List<SectionDataModel>) {
        adapterData.clear()
        adapterData.addAll(data)
    }
}

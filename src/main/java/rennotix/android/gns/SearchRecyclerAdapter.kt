/*
 * Shows a mixed list of section headers and questions in a RecyclerView. setData fills the
 * adapter's own list, getItemViewType maps each entry's subtype to a type number,
 * onCreateViewHolder inflates the matching layout, and the holder binds the entry by its subtype.
 * A tap on any row passes that row's model to clickListener.
 */
package rennotix.android.gns

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import rennotix.android.gns.SearchModel.SearchHeader
import rennotix.android.gns.SearchModel.SearchQuestion

class SearchRecyclerAdapter(val clickListener: (SearchModel) -> Unit) :
    RecyclerView.Adapter<SearchRecyclerAdapter.SearchAdapterViewHolder>() {

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_QUESTION = 1
    }

    /**
     * Backs every position and count; only setData changes it.
     */
    private val adapterData: MutableList<SearchModel> = mutableListOf()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchAdapterViewHolder {
        // Type numbers come only from getItemViewType, so the else branch is reached only if some
        // other number is passed in.
        val layoutId = when (viewType) {
            TYPE_HEADER -> R.layout.section_header
            TYPE_QUESTION -> R.layout.search_item
            else -> {
                throw IllegalArgumentException("Invalid view type")
            }
        }
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return SearchAdapterViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(layoutId, parent, false)
        )
    }

    override fun onBindViewHolder(holder: SearchAdapterViewHolder, position: Int) {
        holder.bind(adapterData[position])
        // The listener is set again on each bind, so a recycled view reports the entry at the
        // position it was last bound to.
        holder.itemView.setOnClickListener {
            clickListener(adapterData[position])
        }
    }

    override fun getItemCount() = adapterData.size

    /**
     * Exhaustive over the sealed subtypes, so adding a SearchModel subtype stops this from
     * compiling until it gets a type.
     */
    override fun getItemViewType(position: Int) =
        when (adapterData[position]) {
            is SearchHeader -> TYPE_HEADER
            is SearchQuestion -> TYPE_QUESTION
        }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list don't
     * show here; an empty list leaves the adapter with no rows.
     */
    fun setData(data: List<SearchModel>) {
        with(this.adapterData) {
            clear()
            addAll(data)
        }
    }

    class SearchAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private fun bindSearchHeader(item: SearchHeader) {
            itemView.findViewById<TextView>(R.id.title).text = item.title

            // mutate() gives this view its own drawable state, so recoloring it doesn't change
            // other views that share the same background; the cast throws if the background isn't
            // a GradientDrawable.
            val explanationStrokeBg = (itemView.findViewById<View>(R.id.explanViewStroke)
                .background as GradientDrawable).mutate() as GradientDrawable
            val explanationSectionColor = Color.parseColor("#0D4C92")
            explanationStrokeBg.setColor(explanationSectionColor)
        }

        private fun bindQuestionDescription(item: SearchQuestion) {
            itemView.findViewById<TextView>(R.id.title).text = item.question.title
        }

        /**
         * Must pick the same subtype that getItemViewType used to choose the layout, since each
         * branch looks up views from that layout.
         */
        fun bind(dataModel: SearchModel) =
            when (dataModel) {
                is SearchHeader -> bindSearchHeader(dataModel)
                is SearchQuestion -> bindQuestionDescription(dataModel)
            }
    }
}

/*
 * Renders the reset list. ResetCell and ResetCellAll rows share the reset_cell layout with a
 * switch, a title and an outlined background, while ResetCellEmpty inflates empty_cell and binds
 * nothing. setData replaces the whole list without notifying. Tapping a row passes its item and
 * position back to the constructor's callback.
 */
package rennotix.android.gns

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * The click callback receives the tapped item and its adapter position.
 */
class ResetRecyclerAdapter(val clickListener: (item: ResetCellDataModel, position: Int) -> Unit) : RecyclerView.Adapter<ResetRecyclerAdapter.ResetAdapterViewHolder>() {
    companion object {
        /**
         * View type ids returned by getItemViewType and matched in onCreateViewHolder.
         */
        private const val TYPE_RESET_CELL = 0
        private const val TYPE_RESET_CELL_EMPTY = 1
        private const val TYPE_RESET_CELL_ALL = 2
    }

    /**
     * Only setData changes this list, so callers must notify the adapter after calling it.
     */
    private val adapterData: ArrayList<ResetCellDataModel> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResetAdapterViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Both toggle row types share one layout; any other view type throws.
        val layoutRes = when (viewType) {
            TYPE_RESET_CELL -> R.layout.reset_cell
            TYPE_RESET_CELL_EMPTY -> R.layout.empty_cell
            TYPE_RESET_CELL_ALL -> R.layout.reset_cell
            else -> throw IllegalArgumentException("Invalid view type")
        }

        val view = inflater.inflate(layoutRes, parent, false)
        return ResetAdapterViewHolder(view)
    }

    override fun onBindViewHolder(holder: ResetAdapterViewHolder, position: Int) {
        holder.bind(adapterData[position])
        // A fresh listener is set on every bind, and it reads adapterData at the moment of the
        // click.
        holder.itemView.setOnClickListener{
            clickListener(adapterData[position], position)

        }
    }

    override fun getItemCount(): Int {
        return adapterData.count()
    }

    override fun getItemViewType(position: Int): Int {
        // This when has no else branch, so it must cover every ResetCellDataModel subtype.
        return when (adapterData[position]) {
            is ResetCellDataModel.ResetCell -> TYPE_RESET_CELL
            is ResetCellDataModel.ResetCellEmpty -> TYPE_RESET_CELL_EMPTY
            is ResetCellDataModel.ResetCellAll -> TYPE_RESET_CELL_ALL
        }
    }

    fun setData(data: List<ResetCellDataModel>) {
        adapterData.clear()
        adapterData.addAll(data)
    }


    class ResetAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(dataModel: ResetCellDataModel) {
            when (dataModel) {
                is ResetCellDataModel.ResetCell -> bindResetCell(dataModel)
                is ResetCellDataModel.ResetCellEmpty -> bindResetCellEmpty(dataModel)
                is ResetCellDataModel.ResetCellAll -> bindResetCell(dataModel)
            }
        }

        /**
         * The switch and the outline both follow setStroke. mutate() gives this view its own
         * drawable state, so stroke changes do not spread to other rows sharing the background.
         * Unselected rows get a stroke in the fill color, which hides the border.
         */
        private fun bindResetCell(item: ResetCellDataModel.ResetCell) {
            itemView.findViewById<Switch>(R.id.reset_switch).apply {
                isChecked = item.setStroke
            }
            itemView.findViewById<TextView>(R.id.reset_title).apply {
                text = item.title
            }
            ((itemView.findViewById<View>(R.id.view_stroke).background as GradientDrawable).mutate() as GradientDrawable).apply {
                setColor(ContextCompat.getColor(itemView.context, R.color.section_row_item_bg))
                if(item.setStroke){
                    setStroke(5, Color.parseColor("#083AA9"))
                }else{
                    setStroke(5, ContextCompat.getColor(itemView.context, R.color.section_row_item_bg))
                }
            }
        }
        /**
         * Same binding as the ResetCell overload, applied to the select-all row.
         */
        private fun bindResetCell(item: ResetCellDataModel.ResetCellAll) {
            itemView.findViewById<Switch>(R.id.reset_switch).apply {
                isChecked = item.setStroke
            }
            itemView.findViewById<TextView>(R.id.reset_title).apply {
                text = item.title
            }
            ((itemView.findViewById<View>(R.id.view_stroke).background as GradientDrawable).mutate() as GradientDrawable).apply {
                setColor(ContextCompat.getColor(itemView.context, R.color.section_row_item_bg))
                if(item.setStroke){
                    setStroke(5, Color.parseColor("#083AA9"))
                }else{
                    setStroke(5, ContextCompat.getColor(itemView.context, R.color.section_row_item_bg))
                }
            }

        }

        private fun bindResetCellEmpty(item: ResetCellDataModel.ResetCellEmpty) {

        }
    }
}

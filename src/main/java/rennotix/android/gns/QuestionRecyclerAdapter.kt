/*
 * Feeds a RecyclerView with a flat list of DataModel rows that together form one question screen:
 * image, title, description, answer choices, explanations, a bottom button row and empty spacers.
 * getItemViewType maps each row's subtype to an int constant, onCreateViewHolder inflates the
 * layout for that constant, and the holder's bind dispatches on the same subtype to fill the
 * views. setData only swaps the backing list, so the caller has to notify the RecyclerView itself.
 * A tap on any row, the bottom row included, reaches clickListener with that row's model.
 */
package rennotix.android.gns

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.github.chrisbanes.photoview.PhotoView
import java.io.File

/**
 * clickListener gets the model of whichever row was tapped; the adapter makes no distinction
 * between row kinds, so the caller decides what a tap on each subtype means.
 */
class QuestionRecyclerAdapter(val clickListener: (DataModel) -> Unit): RecyclerView.Adapter<QuestionRecyclerAdapter.QuestionAdapterViewHolder>()
{
    /**
     * Backing list owned by the adapter; setData copies the elements into it, so later changes to
     * the caller's list are not seen here.
     */
    private val adapterData = ArrayList<DataModel>()
    /**
     * View type ids; getItemViewType and onCreateViewHolder must use the same constant for each
     * subtype, or a row gets a layout its bind method cannot fill.
     */
    companion object
    {
        private const val TYPE_QUESTION_IMAGE = 0
        private const val TYPE_QUESTION_ANSWER_CHOICE = 1
        private const val TYPE_QUESTION_BOTTOM_VIEW = 2
        private const val TYPE_QUESTION_TITLE = 3
        private const val TYPE_QUESTION_EXPLANATION = 4
        private const val TYPE_QUESTION_DESCRIPTION = 5
        private const val TYPE_EMPTY_CELL = 6
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionAdapterViewHolder
    {
        val layoutId = when(viewType)
        {
            TYPE_QUESTION_IMAGE -> R.layout.question_image
            TYPE_QUESTION_ANSWER_CHOICE -> R.layout.question_answer_choice
            TYPE_QUESTION_BOTTOM_VIEW -> R.layout.question_bottom_view
            TYPE_QUESTION_TITLE -> R.layout.question_title
            TYPE_QUESTION_EXPLANATION -> R.layout.question_explanation
            TYPE_QUESTION_DESCRIPTION -> R.layout.question_description
            TYPE_EMPTY_CELL -> R.layout.empty_cell
            else -> throw IllegalArgumentException("Invalid view type")
        }
        // attachToRoot is false because RecyclerView attaches the view itself; parent is still
        // passed so the layout params from the XML are resolved against it.
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return QuestionAdapterViewHolder(view)
    }

    override fun onBindViewHolder(holder: QuestionAdapterViewHolder, position: Int)
    {
        holder.bind(adapterData[position])
        // The listener is set again on every bind, since holders are reused for different rows.
        holder.itemView.setOnClickListener{clickListener(adapterData[position])}
    }

    override fun getItemCount() = adapterData.size

    /**
     * The when has no else branch, so it compiles only while these cases cover every DataModel
     * subtype; a new subtype needs a constant here, a layout in onCreateViewHolder and a branch in
     * bind.
     */
    override fun getItemViewType(position: Int) = when(adapterData[position])
    {
        is DataModel.QuestionImage -> TYPE_QUESTION_IMAGE
        is DataModel.QuestionAnswerChoice -> TYPE_QUESTION_ANSWER_CHOICE
        is DataModel.QuestionBottomView -> TYPE_QUESTION_BOTTOM_VIEW
        is DataModel.QuestionTitle -> TYPE_QUESTION_TITLE
        is DataModel.QuestionExplanation -> TYPE_QUESTION_EXPLANATION
        is DataModel.QuestionDescription -> TYPE_QUESTION_DESCRIPTION
        is DataModel.EmptyCell -> TYPE_EMPTY_CELL
    }

    /**
     * Replaces the rows but does not notify the RecyclerView, so the caller must call a notify
     * method afterwards for the list to redraw.
     */
    fun setData(data: List<DataModel>)
    {
        adapterData.clear()
        adapterData.addAll(data)
    }
    /**
     * Returns the last row; on an empty list the index is -1 and this throws
     * IndexOutOfBoundsException.
     */
    fun getBottomItem() : DataModel
    {
        return adapterData[adapterData.size - 1]
    }

    /**
     * Keeps no per-row state except the PhotoView tag; each bind method looks its views up again
     * by id, so it only works when the holder was inflated with the layout matching the model's
     * type.
     */
    class QuestionAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        private fun bindQuestionDescription(item: DataModel.QuestionDescription)
        {
            itemView.findViewById<TextView>(R.id.questionDescription).text = item.description
        }

        @SuppressLint("ResourceAsColor")
        private fun bindQuestionImageView(item: DataModel.QuestionImage)
        {
            // A downloaded image in files/images takes precedence over a bundled drawable
            var isExternImage = false
            // Both checks build the path from filesDir, so the file must sit directly in
            // filesDir/images under exactly item.imageName.
            if(File(itemView.context.filesDir.path + "/images").exists())
            {
                if (File(itemView.context.filesDir.path + "/images/" + item.imageName).exists())
                {
                    isExternImage = true
                }
            }
            // The file branch stores a String tag and the drawable branch an Int, so switching a
            // holder between the two sources always reloads the image.
            if(isExternImage)
            {
                // The tag names the image that the PhotoView shows, so rebinding the same holder to
                // the same image does not reload it.
                if(itemView.findViewById<PhotoView>(R.id.questionImage).tag != item.imageName)
                {
                    itemView.findViewById<PhotoView>(R.id.questionImage).tag = item.imageName
                    itemView.findViewById<PhotoView>(R.id.questionImage).setImageURI(Uri.fromFile(File(itemView.context.filesDir.path + "/images/" + item.imageName)))
                }
            }
            else
            {
                // The drawable is looked up by the file name without its last extension, e.g.
                // "q12.png" gives "q12". If no drawable matches, resId is 0 and the view is cleared.
                val nameImage = item.imageName.substringBeforeLast(".")
                val resId: Int = itemView.resources.getIdentifier(
                    nameImage, "drawable", itemView.context.packageName
                )
                if (resId != 0) {
                    if(itemView.findViewById<PhotoView>(R.id.questionImage).tag != resId)
                    {
                        itemView.findViewById<PhotoView>(R.id.questionImage).tag = resId
                        itemView.findViewById<PhotoView>(R.id.questionImage).setImageResource(resId)
                        // Only when a new drawable is loaded is the view height set, so the image
                        // fills the screen width less a margin at its own aspect ratio; the bitmap
                        // is decoded just to read its size.
                        val displayMetrics = Resources.getSystem().displayMetrics
                        val width_px = displayMetrics.widthPixels
                        val bitmap = BitmapFactory.decodeResource(itemView.resources, resId)
                        val margin_dp = 40
                        val density = itemView.resources.displayMetrics.density
                        // Converts 40 dp to pixels with rounding: at density 2.75 this gives (110
                        // + 0.5).toInt() = 110.
                        val margin_px = (margin_dp * density + 0.5f).toInt()
                        val targetWidth = width_px - margin_px
                        val imageHeight = bitmap.height
                        val imageWidth = bitmap.width
                        // Integer arithmetic: a 1080 px screen gives targetWidth 970, and an 800 x
                        // 600 bitmap then gives 970 * 600 / 800 = 727 px, with the fraction
                        // dropped.
                        val targetHeight = targetWidth * imageHeight / imageWidth
                        itemView.findViewById<PhotoView>(R.id.questionImage).layoutParams.height = targetHeight
                    }
                } else {
                    // Clearing the tag makes a later bind to a valid image load it, even if this
                    // holder showed that image before.
                    itemView.findViewById<PhotoView>(R.id.questionImage).tag = null
                    itemView.findViewById<PhotoView>(R.id.questionImage).setImageDrawable(null)
                }
            }
        }

        @SuppressLint("ResourceAsColor")
        private fun bindQuestionAnswerChoice(item: DataModel.QuestionAnswerChoice)
        {
            val bgStrokeDrawable = itemView.findViewById<View>(R.id.explanViewStroke).background as GradientDrawable
            // mutate gives this view its own drawable state, so setting fill and stroke here does
            // not change other views that share the same background resource.
            val mutableDrawable = bgStrokeDrawable.mutate()
            itemView.findViewById<TextView>(R.id.question_title).setTypeface(null, Typeface.BOLD)
            itemView.findViewById<TextView>(R.id.question_title).text = item.answerChoice
            (mutableDrawable as GradientDrawable).setColor(ContextCompat.getColor(itemView.context, R.color.question_answer_bg))
            // The user's pick gets a fixed stroke color and every other choice the resource color,
            // so rebinding after the pick changes resets the earlier one.
            if(item.isUserChoice)
            {
                mutableDrawable.setStroke(5, Color.parseColor("#0D4C92"))
            }
            else
            {
                mutableDrawable.setStroke(5, ContextCompat.getColor(itemView.context, R.color.question_answer_stroke))
            }
        }

        /**
         * Sets the label for NEXT, ANSWER or FINISH; for any other state the text from the
         * previous bind or the layout stays.
         */
        private fun bindQuestionBottomView(item: DataModel.QuestionBottomView)
        {
            val button = itemView.findViewById<Button>(R.id.button2)
            if(item.buttonState == ButtonState.NEXT)
                button.text = "Далее"
            else if(item.buttonState == ButtonState.ANSWER)
                button.text = "Ответить"
            else if (item.buttonState == ButtonState.FINISH)
                button.text = "Закончить"
            // With the button not clickable, taps fall through to itemView, whose listener from
            // onBindViewHolder reports this row to clickListener.
            button.isClickable = false
        }

        private fun bindQuestionTitle(item: DataModel.QuestionTitle)
        {
            itemView.findViewById<TextView>(R.id.questionTitle).text = item.title
        }

        /**
         * Builds a fresh drawable on each call, so the rounded label background needs no mutate.
         */
        private fun createRoundedDrawable(color: String, cornerRadius: Float): GradientDrawable
        {
            val drawable = GradientDrawable()
            drawable.setColor(Color.parseColor(color))
            drawable.cornerRadius = cornerRadius
            return drawable
        }

        /**
         * Shows a choice after checking: the stroke color, the label background and the label text
         * depend on whether the user picked this choice and, if so, on questionAnswerState.
         */
        @SuppressLint("ResourceAsColor")
        private fun bindQuestionExplanation(item: DataModel.QuestionExplanation)
        {
            val bgStrokeDrawable = itemView.findViewById<View>(R.id.explanViewStroke).background as GradientDrawable
            val mutableDrawable = bgStrokeDrawable.mutate()
            (mutableDrawable as GradientDrawable).setColor(ContextCompat.getColor(itemView.context, R.color.question_answer_bg))
            itemView.findViewById<TextView>(R.id.question_title).setTypeface(null, Typeface.BOLD)
            itemView.findViewById<TextView>(R.id.explanationText).setTypeface(null, Typeface.BOLD)
            itemView.findViewById<TextView>(R.id.question_title).text = item.answerChoice
            if(item.isUserChoice)
            {
                if(item.questionAnswerState == QuestionAnswerState.RIGHT_ANSWER)
                {
                    mutableDrawable.setStroke(5, Color.parseColor("#5BB318"))
                    itemView.findViewById<LinearLayout>(R.id.roundedViewLayout).background = createRoundedDrawable("#5BB318", 16f)
                    itemView.findViewById<TextView>(R.id.explanationText).text = "Вы ответили верно"
                }
                else
                {
                    mutableDrawable.setStroke(5, Color.parseColor("#E64848"))
                    itemView.findViewById<LinearLayout>(R.id.roundedViewLayout).background = createRoundedDrawable("#E64848", 16f)
                    itemView.findViewById<TextView>(R.id.explanationText).text = "Вы ответили неверно"
                }
            }
            else
            {
                // An unpicked choice gets the same color as a right pick and its own label,
                // whatever its questionAnswerState.
                mutableDrawable.setStroke(5, Color.parseColor("#5BB318"))
                itemView.findViewById<LinearLayout>(R.id.roundedViewLayout).background = createRoundedDrawable("#5BB318", 16f)
                itemView.findViewById<TextView>(R.id.explanationText).text = "Правильный ответ"
            }

        }

        /**
         * Empty rows only take up the space their layout gives them; nothing is set.
         */
        private fun bindEmptyCell(item : DataModel.EmptyCell)
        {

        }

        /**
         * Dispatches on the same subtypes as getItemViewType; a model of any other type leaves the
         * views as they were.
         */
        fun bind(dataModel: DataModel)
        {
            if (dataModel is DataModel.QuestionImage)
                bindQuestionImageView(dataModel)
            else if (dataModel is DataModel.QuestionAnswerChoice)
            {
                bindQuestionAnswerChoice(dataModel)
            }
            else if(dataModel is DataModel.QuestionBottomView)
            {
                bindQuestionBottomView(dataModel)
            }
            else if(dataModel is DataModel.QuestionTitle)
            {
                bindQuestionTitle(dataModel)
            }
            else if(dataModel is DataModel.QuestionExplanation)
            {
                bindQuestionExplanation(dataModel)
            }
            else if(dataModel is DataModel.QuestionDescription)
            {
                bindQuestionDescription(dataModel)
            }
            else if(dataModel is DataModel.EmptyCell)
            {
                bindEmptyCell(dataModel)
            }
        }
    }
}

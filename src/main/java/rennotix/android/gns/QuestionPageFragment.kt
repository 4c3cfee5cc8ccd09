/*
 * Shows one quiz question as a list of rows and runs its select, check and advance flow. The
 * question comes in the arguments set by newInstance. onCreateView builds the rows with
 * getMockData and an adapter whose click callback goes through clickOnChoiceAnswer and then
 * reloadTable. getButtonState works out the bottom button's mode from the question's flags and
 * current choice, and changeButtonState labels whichever next button getNextButton shows. Checking
 * an answer changes the shared AppQuestion in place and passes it to the host through
 * QuestionFragmentInterfacer; favourites and the comment sheet go through Storage and a
 * BottomSheetDialog.
 */
package rennotix.android.gns

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog

class QuestionPageFragment : Fragment() {
    /**
     * Built in onCreateView and cleared in onDestroyView, so every use goes through a null-safe
     * call.
     */
    var questionAdapter: QuestionRecyclerAdapter? = null
    /**
     * The host activity, which receives choice clicks and bottom-button presses; set once in
     * onAttach.
     */
    var fragmentInterfacer: QuestionFragmentInterfacer? = null
    /**
     * The question this page shows, read from the arguments; its selection and answered fields are
     * changed in place as the user interacts.
     */
    var currentQuestion: AppQuestion? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host activity does not implement
        // QuestionFragmentInterfacer, so any host of this fragment must implement it.
        fragmentInterfacer = context as QuestionFragmentInterfacer
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both are set again from the arguments the next time onCreateView runs.
        questionAdapter = null
        currentQuestion = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreate(savedInstanceState)
        val inflatedView = inflater.inflate(R.layout.fragment_question_page, container, false)

        val ctx = context
        // With no context attached this counts as no full access, so the bottom view keeps its
        // height.
        val fullAccess = ctx != null && Storage.isFullAccessPurchased(ctx)

        if (fullAccess) {
            // Collapses the bottom view to zero height rather than removing it, so the layout
            // stays the same.
            inflatedView.findViewById<View>(R.id.bottom_view).layoutParams.height = 0
        }
        arguments?.apply {
            // The key must match the one written in newInstance; if it is missing, no adapter is
            // made and the list stays empty.
            with(getParcelable<AppQuestion>("question")) {
                currentQuestion = this
                if (currentQuestion != null) {
                    // Any row click redraws the list, but only answer-choice rows change the
                    // selection.
                    questionAdapter = QuestionRecyclerAdapter { data ->
                        currentQuestion?.let {
                            if (data is DataModel.QuestionAnswerChoice) clickOnChoiceAnswer(data)
                            reloadTable()
                        }
                    }
                    questionAdapter?.setData(getMockData(currentQuestion!!))
                    inflatedView.findViewById<RecyclerView>(R.id.questionRecycler).apply {
                        layoutManager = LinearLayoutManager(inflatedView.context)
                        // hasFixedSize() only reads the flag here; it does not set it.
                        hasFixedSize()
                        adapter = questionAdapter
                    }
                }
            }
        }
        // Needed so that onCreateOptionsMenu runs, and that is where the activity title and button
        // label are set.
        setHasOptionsMenu(true)
        return inflatedView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        activity?.setTitle(getTitle())
        changeButtonState()
    }

    override fun onStart() {
        super.onStart()
        // Listeners are attached here rather than in onCreateView, and each run reattaches them to
        // the current view's buttons.
        changeButtonState()
        val next_button = getNextButton()
        val comment_button = view?.findViewById<ImageButton>(R.id.comment_button)
        val fav_button_like = view?.findViewById<ImageButton>(R.id.like_button)
        // The sheet shows mixedQuestion.comment; nothing opens when that comment is null.
        comment_button?.setOnClickListener { view ->
            currentQuestion?.let { data ->
                data.mixedQuestion.comment?.let {
                    activity?.apply {
                        val dialog = BottomSheetDialog(this)
                        val sheetView = this@QuestionPageFragment.layoutInflater.inflate(R.layout.bottom_sheet_dialog, null)
                        val dismissButton = sheetView.findViewById<Button>(R.id.idBtnDismiss)
                        sheetView.findViewById<TextView>(R.id.commentTextView).text = it
                        dismissButton.setOnClickListener {
                            dialog.dismiss()
                        }
                        // Back press cannot close the sheet, but a touch outside it can, as can
                        // the dismiss button.
                        dialog.setCancelable(false)
                        dialog.setContentView(sheetView)
                        dialog.setCanceledOnTouchOutside(true)
                        dialog.show()
                    }
                }
            }
        }

        fav_button_like?.setOnClickListener { view ->
            currentQuestion?.let { data ->
                activity?.apply {
                    // The icon is swapped before Storage changes, so it shows the new favourite
                    // state at once.
                    if (Storage.checkFav(data, this)) {
                        (view as ImageButton).setImageResource(R.drawable.ic_heart_empty)
                        Storage.removeFromFavourites(data, this)
                    } else {
                        (view as ImageButton).setImageResource(R.drawable.ic_heart_full)
                        Storage.addToFavourites(data, this)
                    }
                }
            }
        }
        // Sets the starting heart icon from what Storage has saved, so it is right when the page
        // is shown again.
        currentQuestion?.let { data ->
            activity?.apply {
                if (Storage.checkFav(data, this)) {
                    fav_button_like?.setImageResource(R.drawable.ic_heart_full)
                } else {
                    fav_button_like?.setImageResource(R.drawable.ic_heart_empty)
                }

            }
        }
        next_button?.setOnClickListener {
            currentQuestion?.also { data ->
                val state = getButtonState(data)

                // Only in ANSWER mode is the choice graded; NEXT and FINISH go straight to the
                // host.
                if (state == ButtonState.ANSWER) {

                    // Checks set equality both ways, so the order of choices does not matter. With
                    // right answers [0, 2], a choice of {2, 0} is correct, while {0} or {0, 1, 2}
                    // is wrong.
                    data.userChoice?.let {
                        it.containsAll(data.mixedQuestion.right_answers) && data.mixedQuestion.right_answers.containsAll(
                            it
                        )
                    }?.also {
                        data.isCorrectAnswered = it
                    }

                    // The graded choice moves to userAnswers and userChoice is cleared, so
                    // getMockData now builds explanation rows and getButtonState returns NEXT.
                    data.userAnswers = data.userChoice
                    data.userChoice = null
                    data.isAnswered = true
                }

                // The host gets the state from before the update, so it can tell an answer
                // submission apart from a move to the next question.
                fragmentInterfacer?.clickOnBottomView(data, state)
                changeButtonState()
                reloadTable()
                if (state == ButtonState.FINISH) {
                    activity?.setTitle("Результат")
                }
            }
        }
        // The comment button is shown under the same rule that getNextButton uses to pick the
        // narrow next button. This is skipped if neither button is found.
        next_button?.apply {
            if (currentQuestion?.originalQuestion?.comment != null) {
                comment_button?.visibility = View.VISIBLE
            } else {
                comment_button?.visibility = View.GONE
            }
        }
    }

    /**
     * Keeps exactly one of the two next buttons visible and returns it. If originalQuestion has a
     * comment, the narrow next_button is shown; otherwise next_button_full is shown. With no
     * question, the full-width button is chosen.
     */
    fun getNextButton(): Button? {
        currentQuestion?.let { data ->
            if (data.originalQuestion.comment != null) {
                view?.findViewById<Button>(R.id.next_button)?.visibility = View.VISIBLE
                view?.findViewById<Button>(R.id.next_button_full)?.visibility = View.GONE
                return view?.findViewById<Button>(R.id.next_button)
            }
        }
        view?.findViewById<Button>(R.id.next_button)?.visibility = View.GONE
        view?.findViewById<Button>(R.id.next_button_full)?.visibility = View.VISIBLE
        return view?.findViewById<Button>(R.id.next_button_full)
    }

    /**
     * Sets the visible next button's label for the current state; it does nothing while there is
     * no question or view.
     */
    fun changeButtonState() {
        val btn = getNextButton()
        btn?.apply {
            currentQuestion?.let { data ->
                val state = getButtonState(data)
                when (state) {
                    ButtonState.NEXT -> {
                        text = "Далее"
                    }
                    ButtonState.ANSWER -> {
                        text = "Ответить"
                    }
                    ButtonState.FINISH -> {
                        text = "Закончить"
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the row list from the question and redraws only the rows that can change.
     */
    fun reloadTable() {
        questionAdapter?.apply {
            val question = currentQuestion ?: return
            // Worked out before setData replaces the rows, so it reads the button state that was
            // last shown. It is true when that state no longer fits the choice: ANSWER with an
            // empty or null choice, or NEXT with a non-empty choice.
            val shouldDisable =
                (getBottomItem() as? DataModel.QuestionBottomView)?.let { bottomItem ->
                    question.userChoice?.let { userChoice ->
                        when (bottomItem.buttonState) {
                            ButtonState.ANSWER -> userChoice.isEmpty()
                            ButtonState.NEXT -> userChoice.isNotEmpty()
                            else -> false
                        }
                    } ?: when (bottomItem.buttonState) {
                        ButtonState.ANSWER -> true
                        else -> false
                    }
                } ?: false

            // Until setData runs, itemCount still counts the rows from before.
            setData(getMockData(question))

            val imageModel = question.originalQuestion.picture

            // Refresh the rows after the header; the last row only when its button state must change
            if (imageModel == null) {
                // With no picture the title is row 0, so the redraw starts at row 1. Row itemCount
                // - 1 is the last row, which is left alone here.
                for (i in 1 until (itemCount - 1)) {
                    notifyItemChanged(i)
                }

                if (shouldDisable) notifyItemChanged(itemCount - 1)
            } else {
                // A picture adds one row at the top, so the image and title rows (0 and 1) are
                // skipped. The header check uses originalQuestion.picture, but getMockData adds
                // the image from mixedQuestion.picture.
                for (i in 2 until (itemCount - 1)) {
                    notifyItemChanged(i)
                }

                if (shouldDisable) notifyItemChanged(itemCount - 1)
            }


        }

    }

    /**
     * Adds or removes one answer index in userChoice, then tells the host and updates the button
     * label.
     */
    fun clickOnChoiceAnswer(data: DataModel) {
        val question = currentQuestion ?: return
        // Row text has the form "N. answer", built in getMockData. Taking everything after the
        // first space gets back the answer, so "2. Paris" gives "Paris", which is then looked up
        // in answer_choice.
        val answerText: String? = (data as? DataModel.QuestionAnswerChoice)?.let { choice ->
            choice.answerChoice.substring(choice.answerChoice.indexOf(" ") + 1)
                .also { it.trim() }
        }
        answerText?.apply {
            // Once the question is answered, clicks change nothing, but the host is still told
            // below.
            if (!question.isAnswered) {
                val index = question.mixedQuestion.answer_choice.indexOf(this)
                if (index != -1) {
                    question.userChoice =
                        mutableSetOf<Int>().let { answers ->
                            question.userChoice?.let {
                                answers.addAll(it)
                                // Clicking an index that is already chosen removes it again.
                                if (it.indexOf(index) != -1) {
                                    answers.apply { remove(index) }
                                } else {
                                    // With one right answer, a new click replaces the choice: {1}
                                    // followed by a click on 3 gives {3}. With several right
                                    // answers it is added, giving {1, 3}.
                                    if (question.mixedQuestion.right_answers.size == 1) {
                                        mutableSetOf<Int>().apply { add(index) }
                                    } else {
                                        answers.apply { add(index) }
                                    }
                                }
                            }
                                ?: if (question.mixedQuestion.right_answers.size == 1) {
                                    answers.apply { add(index) }
                                } else {
                                    answers.apply { add(index) }
                                }
                        }
                }
            }
        }

        fragmentInterfacer?.let {
            it.clickOnChoiceAnswer(question)
            changeButtonState()
        }
    }

    /**
     * Says whether a row is currently chosen; returns false when there is no choice.
     */
    fun getUserChoice(question: AppQuestion, index: Int): Boolean {
        return question.userChoice?.contains(index) ?: false
    }

    /**
     * The order of the checks matters. FINISH comes first whenever allAnswered is set, then NEXT
     * for an answered question. After that, only a non-empty choice gives ANSWER, while a null or
     * empty choice gives NEXT.
     */
    fun getButtonState(question: AppQuestion): ButtonState {
        if (question.allAnswered) {
            return ButtonState.FINISH
        } else {
            if (question.isAnswered) return ButtonState.NEXT
            question.userChoice?.let {
                return if (it.isEmpty()) ButtonState.NEXT
                else ButtonState.ANSWER
            }
            return ButtonState.NEXT
        }
    }

    /**
     * Row order is: optional image, title, optional description, a multi-answer hint when there is
     * more than one right answer, one row per answer choice, then an empty closing row.
     * reloadTable relies on this order.
     */
    private fun getMockData(question: AppQuestion): MutableList<DataModel> {
        val list = mutableListOf<DataModel>()

        question.mixedQuestion.picture?.let {
            list.add(DataModel.QuestionImage(it))
        }

        list.add(DataModel.QuestionTitle(question.mixedQuestion.title))

        question.mixedQuestion.description?.let {
            list.add(DataModel.QuestionDescription(it))
        }

        if (question.mixedQuestion.right_answers.size > 1) {
            list.add(DataModel.QuestionDescription("(несколько вариантов ответа)"))
        }

        // Answer rows are numbered from 1, so index 0 "Paris" becomes "1. Paris". The text is
        // parsed back in clickOnChoiceAnswer.
        list.addAll(question.mixedQuestion.answer_choice.mapIndexedNotNull { i, answer ->
            if (question.isAnswered) {
                // If the question is answered but userAnswers is null, let gives null and
                // mapIndexedNotNull drops that row.
                question.userAnswers?.let {
                    if (it.contains(i)) {
                        if (question.mixedQuestion.right_answers.contains(i))
                            DataModel.QuestionExplanation(
                                "${i + 1}. $answer",
                                true,
                                QuestionAnswerState.RIGHT_ANSWER
                            )
                        else DataModel.QuestionExplanation(
                            "${i + 1}. $answer",
                            true,
                            QuestionAnswerState.WRONG_ANSWER
                        )
                    } else {
                        // Right answers the user missed are shown as RIGHT_ANSWER explanations.
                        // Wrong choices they did not pick stay plain choice rows, marked with true
                        // as the third argument.
                        if (question.mixedQuestion.right_answers.contains(i)) DataModel.QuestionExplanation(
                            "${i + 1}. $answer",
                            getUserChoice(question, i),
                            QuestionAnswerState.RIGHT_ANSWER
                        ) else DataModel.QuestionAnswerChoice(
                            "${i + 1}. $answer",
                            getUserChoice(
                                question,
                                i
                            ),
                            true
                        )
                    }
                }
            } else {
                // Before answering, every choice is a plain row showing whether it is currently
                // chosen.
                DataModel.QuestionAnswerChoice(
                    "${i + 1}. $answer",
                    getUserChoice(question, i),
                    false
                )
            }

        })


        // Closing row after the answers; reloadTable treats the last position separately from the
        // rows before it.
        list.add(DataModel.EmptyCell(""))

        return list
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Does the same thing as the comment button in onStart, reached from the menu.
            R.id.action_comment -> {
                currentQuestion?.also { data ->
                    data.mixedQuestion.comment?.let {
                        activity?.apply {
                            val dialog = BottomSheetDialog(this)
                            val sheetView = this@QuestionPageFragment.layoutInflater.inflate(R.layout.bottom_sheet_dialog, null)
                            val dismissButton = sheetView.findViewById<Button>(R.id.idBtnDismiss)
                            sheetView.findViewById<TextView>(R.id.commentTextView).text = it
                            dismissButton.setOnClickListener {
                                dialog.dismiss()
                            }
                            dialog.setCancelable(false)
                            dialog.setContentView(sheetView)
                            dialog.setCanceledOnTouchOutside(true)
                            dialog.show()
                        }
                    }
                }
            }
            R.id.action_fav -> {
                currentQuestion?.also { data ->
                    activity?.apply {
                        if (Storage.checkFav(data, this)) {
                            // Changes the menu icon here, whereas the like button in onStart
                            // changes its own image.
                            item.setIcon(R.drawable.ic_heart_empty)
                            Storage.removeFromFavourites(data, this)
                        } else {
                            item.setIcon(R.drawable.ic_heart_full)
                            currentQuestion?.let { Storage.addToFavourites(it, this) }
                        }
                    }
                }

            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Both handled items, and any other item that is not passed on, report the event as
        // consumed.
        return true
    }

    private fun getTitle(): String {
        var title = ""

        currentQuestion?.apply {
            // Passes an empty category key when categoryKey is null. With no question, the title
            // is empty.
            title = Storage.getTitle(this.originalQuestion, this.categoryKey ?: "")
        }

        return title
    }

    companion object {
        fun newInstance(question: AppQuestion): QuestionPageFragment {
            // The question goes into a Bundle under "question", the key that onCreateView reads.
            // That Bundle is then merged into the fragment's arguments, which are created first if
            // they are missing.
            val fragment = Bundle().run {
                putParcelable("question", question)
                QuestionPageFragment().apply {
                    if (arguments == null) arguments = Bundle()
                    (arguments as Bundle).putAll(this@run)
                }
            }
            return fragment
        }
    }
}

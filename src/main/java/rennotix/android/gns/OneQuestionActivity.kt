/*
 * Shows one Question from the intent extras as a read-only list: an optional image, the title,
 * then every answer choice, with right answers drawn as RIGHT_ANSWER explanations and the rest as
 * unanswered choices. onCreate builds the list with getMockData, wraps the question in an
 * AppQuestion and stores it in currentQuestion. The menu callbacks read currentQuestion to show
 * the comment sheet and to toggle the question in Storage favourites. getTitle numbers the
 * question by where it sits in its category's first section.
 */
package rennotix.android.gns

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog

class OneQuestionActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate only; the adapter's own callback reads it back, so it must be set
     * before that callback can run.
     */
    lateinit var questionAdapter: QuestionRecyclerAdapter
    /**
     * Stays null until onCreate builds it; while null, the favourite action changes nothing and
     * the comment action shows nothing.
     */
    var currentQuestion: AppQuestion? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_one_question)
        val question: Question = intent.extras?.get("QUESTION") as Question
        if (question != null) {
            // Whenever the adapter invokes this lambda, the list is rebuilt from the unchanged
            // question and fully redrawn, so anything the rows showed in between is discarded.
            questionAdapter = QuestionRecyclerAdapter {

                questionAdapter.setData(getMockData(question))
                questionAdapter.notifyDataSetChanged()

            }

            questionAdapter.setData(getMockData(question))
            findViewById<RecyclerView>(R.id.one_question_recycler_view).run {
                layoutManager = LinearLayoutManager(context)
                hasFixedSize()
                adapter = questionAdapter
            }
            // The stored copy drops categoryKey, and the same copy is passed twice; the category
            // travels separately as AppQuestion's categoryKey.
            val questionCopy = question.copy(categoryKey = null)
            currentQuestion =
                AppQuestion(originalQuestion = questionCopy, questionCopy, categoryKey = question.categoryKey)
            title = getTitle(question)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_test, menu)
        val commentItem = menu?.findItem(R.id.action_comment)
        // The comment item is shown only when the question has a non-null comment; otherwise the
        // elvis branch hides it.
        currentQuestion?.originalQuestion?.comment?.let {
            commentItem?.setVisible(true)
        } ?: commentItem?.setVisible(false)
        val itemFav = menu?.findItem(R.id.action_fav)
        currentQuestion?.let {
            // The heart icon mirrors the favourite state Storage reports each time the menu is
            // built.
            if (Storage.checkFav(it, this)) itemFav?.setIcon(R.drawable.ic_heart_full)
            else itemFav?.setIcon(R.drawable.ic_heart_empty)
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_comment -> {
                currentQuestion?.originalQuestion?.comment?.let {
                    val bottomSheetDialog = BottomSheetDialog(this)
                    val view = layoutInflater.inflate(R.layout.bottom_sheet_dialog, null)
                    val closeButton: Button = view.findViewById(R.id.idBtnDismiss)
                    val comment: TextView = view.findViewById(R.id.commentTextView)
                    comment.text = it

                    closeButton.setOnClickListener {
                        bottomSheetDialog.dismiss()
                    }
                    // With cancelling off, back presses and outside taps leave the sheet open;
                    // only the dismiss button closes it.
                    bottomSheetDialog.setCancelable(false)
                    bottomSheetDialog.setContentView(view)
                    bottomSheetDialog.show()
                }

                true
            }
            R.id.action_fav -> {
                currentQuestion?.let {
                    // Acts as a toggle: a favourite question is removed and gets the empty heart,
                    // any other is added and gets the full heart. The icon changes before Storage
                    // is updated.
                    if (Storage.checkFav(it, this)) {
                        item.setIcon(R.drawable.ic_heart_empty)
                        currentQuestion?.let { currentQuestion ->
                            Storage.removeFromFavourites(
                                currentQuestion,
                                this
                            )
                        }
                    } else {
                        item.setIcon(R.drawable.ic_heart_full)
                        currentQuestion?.let { currentQuestion ->
                            Storage.addToFavourites(
                                currentQuestion,
                                this
                            )
                        }
                    }
                }

                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    private fun getTitle(question: Question): String {
        // Kept as the title when no category holds the question or when the numbering checks below
        // fail.
        var numberOfQuestion = "Упс "
        // Every category is searched and the variable is overwritten on each match, so if several
        // categories hold the id, the last one decides the title.
        Storage.categories.forEach {
            val questionsIndex =
                it.questions.indexOfFirst { questCompare -> questCompare.id == question.id }
            if (questionsIndex != -1) {
                // The number is the position within the category's first section, shown 1-based:
                // index 4 gives "Вопрос #5". A first section without the question leaves the title.
                val firstGroupIndex = Storage
                    .getAllQuestion(it.sections_keys[0])
                    .indexOfFirst { groupQuestion -> groupQuestion.id == question.id }


                // Numbering also needs app info from Storage whose first group has a section keyed
                // like the category's first section. Any missing piece keeps the previous title.
                Storage.getInfo(this@OneQuestionActivity)?.let { appInfo ->
                    appInfo.groups[0].sections.find { section -> it.sections_keys[0] == section.key }
                        ?.takeIf { firstGroupIndex != -1 }
                        ?.let {
                            numberOfQuestion = "Вопрос" + " #${firstGroupIndex + 1}"
                        }

                }
            }
        }
        return numberOfQuestion
    }

    private fun getMockData(question: Question): List<DataModel> {
        val mockData = mutableListOf<DataModel>()
        question.picture?.let {
            mockData.add(DataModel.QuestionImage(imageName = it))
        }
        mockData.add(DataModel.QuestionTitle(title = question.title))

        // The list has one row per choice, in order. Example: with choices A, B, C and
        // right_answers [1], it gives choice "1. A", RIGHT_ANSWER explanation "2. B" and choice
        // "3. C".
        for (index in 0 until question.answer_choice.count()) {
            // right_answers holds zero-based indices into answer_choice.
            if (question.right_answers.contains(index)) {
                mockData.add(
                    DataModel.QuestionExplanation(
                        "${index + 1}. ${question.answer_choice[index]}",
                        isUserChoice = false,
                        questionAnswerState = QuestionAnswerState.RIGHT_ANSWER
                    )
                )
            } else {
                mockData.add(
                    DataModel.QuestionAnswerChoice(
                        "${index + 1}. ${question.answer_choice[index]}",
                        isUserChoice = false,
                        isAnswered = false
                    )
                )
            }
        }
        return mockData
    }
}

/*
 * Defines a closed set of row kinds for showing a question: title, image, answer choice,
 * explanation, bottom controls, description and an empty placeholder. A `when` over DataModel can
 * cover every case without an else branch.
 */
package rennotix.android.gns

sealed class DataModel{
    data class QuestionTitle(val title: String): DataModel()
    data class QuestionImage(val imageName: String): DataModel()
    data class QuestionAnswerChoice(val answerChoice: String, val isUserChoice: Boolean, val isAnswered: Boolean): DataModel()
    /**
     * Unlike QuestionAnswerChoice, which uses a plain isAnswered flag, the explanation carries a
     * nullable QuestionAnswerState.
     */
    data class QuestionExplanation(val answerChoice: String, val isUserChoice: Boolean,  val questionAnswerState: QuestionAnswerState?): DataModel()
    data class QuestionBottomView(val buttonState: ButtonState): DataModel()
    data class QuestionDescription(val description: String): DataModel()
    data class EmptyCell(val title: String): DataModel()
}

/*
 * Callbacks for a bottom view click, which carries its ButtonState, and for choosing an answer;
 * both receive the AppQuestion concerned.
 */
package rennotix.android.gns

interface QuestionFragmentInterfacer {
    fun clickOnBottomView(question: AppQuestion, buttonState: ButtonState)

    fun clickOnChoiceAnswer(question: AppQuestion)
}

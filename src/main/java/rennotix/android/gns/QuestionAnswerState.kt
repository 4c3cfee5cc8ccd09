/*
 * Marks an answer row as right or wrong; OneQuestionActivity uses only RIGHT_ANSWER.
 */
package rennotix.android.gns

enum class QuestionAnswerState {
    RIGHT_ANSWER,
    WRONG_ANSWER
}

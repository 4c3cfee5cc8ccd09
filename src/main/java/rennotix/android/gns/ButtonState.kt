/*
 * Enumerates the three button states NEXT, ANSWER and FINISH.
 */
package rennotix.android.gns

enum class ButtonState {
   NEXT, ANSWER, FINISH
}

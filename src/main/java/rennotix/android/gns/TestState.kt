/*
 * Names seven test states, from TEST_CATEGORY through WORK_ON_MISTAKES.
 */
package rennotix.android.gns

enum class TestState {
    TEST_CATEGORY,
    TEST_CHUNK,
    EXAM,
    MARATHON,
    FAVOURITES,
    START_AGAIN,
    WORK_ON_MISTAKES
}

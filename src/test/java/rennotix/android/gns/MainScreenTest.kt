/*
 * Drives the app's main list, test screens, section screen, favourites, progress reset, drawer
 * switches, answer mixing, question pictures and ads through Robolectric, asserting on visible
 * texts and on what Storage reports afterwards. A test that needs questions calls installBase
 * first. It then either taps a row on the main list and builds, via startTest, the activity the
 * main screen started, or it builds TestActivity directly from an intent carrying TEST_STATE plus
 * a SECTION_KEY or CATEGORY_KEY extra. Host.settle follows clicks and launches before any
 * assertion, and counts such as 4 law questions, 11 in all and 10 per exam come from the installed
 * sample base.
 */
package rennotix.android.gns

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.yandex.mobile.ads.banner.BannerAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class MainScreenTest : AppTest() {
    /**
     * The main screen's section list; tests read its row texts or tap its rows through this.
     */
    private fun list(main: MainActivity): RecyclerView = main.findViewById(R.id.fragment_main_section_table)

    /**
     * Builds the activity that the given one launched last and casts it, so it throws if nothing
     * was started or if the launch was not a TestActivity.
     */
    private fun startTest(from: android.app.Activity): TestActivity = Host.startNext(from)!!.get() as TestActivity

    /**
     * Intent for a test over the whole "gns" section; the caller picks the mode, such as EXAM,
     * MARATHON or FAVOURITES.
     */
    private fun testIntent(state: TestState) = Intent(app, TestActivity::class.java)
        .putExtra("TEST_STATE", state).putExtra("SECTION_KEY", "gns")

    /**
     * Opens a category test directly by category key, skipping the main list, and settles before
     * returning so callers can read the question page at once.
     */
    private fun categoryTest(key: String): TestActivity = Robolectric.buildActivity(TestActivity::class.java, Intent(app, TestActivity::class.java)
        .putExtra("TEST_STATE", TestState.TEST_CATEGORY).putExtra("CATEGORY_KEY", key)).setup().get().also { Host.settle() }

    @Test
    fun startShowsMainListWithDownloadRowAndTelegramSheet() {
        // No installBase here, so the list shows progress of zero out of zero and the row asking
        // to download the base, and the latest dialog is the sheet with the Telegram button.
        val main = startMain()
        assertEquals(listOf("Общий прогресс", "0/0", "0%", "Необходимо загрузить базу вопросов"), rowTexts(list(main)).take(4))
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Перейти в Telegram"))
    }

    @Test
    fun categoryTestShowsRightAndWrongAndResult() {
        installBase()
        val main = startMain()
        // Tapping the law category row makes the main screen start the test that startTest then
        // builds.
        tapRow(list(main), "Законодательство")
        val test = startTest(main)
        assertEquals(4, test.appQuestions.size)
        // Answers the first question wrongly; the page then shows the wrong-answer text and the
        // next button.
        answer(test, false)
        assertEquals(false, test.appQuestions[0].isCorrectAnswered)
        assertTrue(Host.texts(page(test).requireView()).contains("Вы ответили неверно"))
        assertEquals("Далее", nextButton(page(test)).text)
        // finishTest is given one mistake in total, so 3 of 4 answers are right and the stored
        // percent for "law" is 3*100/4 = 75.
        val result = finishTest(test, 1)
        assertEquals("Тест завершен\nПравильных ответов: 3/4", result)
        assertEquals(75, Storage.getPercent("law", app))
        // The work-on-mistakes button restarts the same activity in WORK_ON_MISTAKES mode, holding
        // only the one question answered wrongly.
        test.findViewById<android.widget.Button>(R.id.workOnMistakeButton).performClick()
        Host.settle()
        assertEquals(1, test.appQuestions.size)
        assertEquals(TestState.WORK_ON_MISTAKES, test.testState)
    }

    @Test
    fun multipleAnswerQuestionNeedsEveryRightChoice() {
        installBase()
        // QUESTION_NUMBER 3 opens the category at its fourth question (index 3), the one with more
        // than one right answer.
        val test = Robolectric.buildActivity(TestActivity::class.java, Intent(app, TestActivity::class.java)
            .putExtra("TEST_STATE", TestState.TEST_CATEGORY).putExtra("CATEGORY_KEY", "law")
            .putExtra("QUESTION_NUMBER", 3)).setup().get()
        Host.settle()
        // Only the first choice is tapped, so a right choice is missing and after pressing next
        // the answer counts as wrong.
        tapRow(page(test).requireView().findViewById(R.id.questionRecycler), "1. ")
        nextButton(page(test)).performClick()
        Host.settle()
        assertEquals(false, test.appQuestions[3].isCorrectAnswered)
    }

    @Test
    fun examPassesWithOneMistakeAndFailsWithTwo() {
        installBase()
        // An exam over the "gns" section draws 10 questions; one mistake still passes and two
        // fail, each run on a fresh activity.
        val passed = Robolectric.buildActivity(TestActivity::class.java, testIntent(TestState.EXAM)).setup().get()
        assertEquals(10, passed.appQuestions.size)
        assertTrue(finishTest(passed, 1).startsWith("Экзамен сдан успешно"))
        val failed = Robolectric.buildActivity(TestActivity::class.java, testIntent(TestState.EXAM)).setup().get()
        assertTrue(finishTest(failed, 2).startsWith("Экзамен не сдан"))
    }

    @Test
    fun marathonFromMainListTakesAllWhenFewerThanFifty() {
        installBase()
        val main = startMain()
        // The sample base holds 11 questions in all, fewer than fifty, so the marathon takes every
        // one.
        tapRow(list(main), "Марафон")
        val test = startTest(main)
        assertEquals(TestState.MARATHON, test.testState)
        assertEquals(11, test.appQuestions.size)
    }

    @Test
    fun sectionScreenStartsExamOfItsSection() {
        installBase()
        val main = startMain()
        // The main fragment is the first child of the navigation host fragment; clickOnSection is
        // called on it directly with a row model for the "safety" section.
        val fragment = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments[0] as MainFragment
        fragment.clickOnSection(SectionDataModel.SectionRowItemProgressOnlyTitle("Безопасное обращение", "safety", null, 0))
        Host.settle()
        assertEquals("Безопасное обращение", main.title)
        val list = main.findViewById<RecyclerView>(R.id.fragment_section_table)
        // Keeping every other text leaves one title per row: exam, marathon and the section's
        // category.
        assertEquals(listOf("Экзамен", "Марафон", "Обращение с оружием"), rowTexts(list).filterIndexed { i, _ -> i % 2 == 0 })
        tapRow(list, "Экзамен")
        val exam = startTest(main)
        assertEquals(TestState.EXAM, exam.testState)
        // The section exam draws only that section's questions, ids "12" and "13".
        assertEquals(setOf("12", "13"), exam.appQuestions.map { it.originalQuestion.id }.toSet())
        // The category's row bound to one with no picture shows none.
        val row = list.getChildAt(2)
        assertNotNull(row.findViewById<android.widget.ImageView>(R.id.image_view).drawable)
        // A separate adapter is used only to rebind the existing holder; its click callback
        // ignores both arguments.
        val rebind = SectionRecyclerAdapter { _, _ -> }
        rebind.setData(listOf(SectionDataModel.SectionRowItemProgressImage("Новая", "1 вопрос", null, "new", null, 0)))
        rebind.onBindViewHolder(list.getChildViewHolder(row) as SectionRecyclerAdapter.SectionAdapterViewHolder, 0)
        assertNull(row.findViewById<android.widget.ImageView>(R.id.image_view).drawable)
    }

    @Test
    fun favouriteHeartAddsRowAndFavouritesTest() {
        installBase()
        val test = categoryTest("weapon")
        // The heart on the first weapon question saves it as a favourite; a new main screen then
        // shows the favourites row, and its test holds only that question, id "5".
        page(test).requireView().findViewById<android.widget.ImageButton>(R.id.like_button).performClick()
        assertTrue(Storage.checkFav(test.appQuestions[0], app))
        val main = startMain()
        tapRow(list(main), "Избранное")
        val favourites = startTest(main)
        assertEquals(listOf("5"), favourites.appQuestions.map { it.originalQuestion.id })
        // A second tap on the same heart removes the favourite.
        page(test).requireView().findViewById<android.widget.ImageButton>(R.id.like_button).performClick()
        assertFalse(Storage.checkFav(test.appQuestions[0], app))
        // Favourites whose questions are gone: an empty test that outlives its delayed scroll and a state save.
        app.getSharedPreferences("fav", 0).edit().putStringSet("law", setOf("99")).commit()
        val empty = Robolectric.buildActivity(TestActivity::class.java, testIntent(TestState.FAVOURITES)).setup()
        Host.settle()
        empty.saveInstanceState(android.os.Bundle())
        assertEquals(0, empty.get().appQuestions.size)
    }

    @Test
    fun progressCountsRightAnswersAndDrawerResetClearsIt() {
        installBase()
        val test = categoryTest("medicine")
        // One right answer in medicine raises overall progress to 1 of 11, shown as 9% (100/11 is
        // about 9.1).
        answer(test, true)
        val main = startMain()
        assertEquals(listOf("Общий прогресс", "1/11", "9%"), rowTexts(list(main)).take(3))
        assertEquals(33, Storage.getPercent("medicine", app))
        // The drawer's reset item asks for confirmation; -1 is the dialog's positive button, and
        // after it the "gns" section reads 0 of 11 both in Storage and on the list.
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.reset_progress, 0)
        Host.settle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(-1).performClick()
        Host.settle()
        assertEquals(Pair(0, 11), Storage.getPercentSection("gns", app))
        assertEquals("0/11", rowTexts(list(main))[1])
    }

    @Test
    fun resetProgressActivityResetsSelectedSection() {
        installBase()
        // Marks the first "safety" question completed so there is progress to reset.
        val question = Storage.categories.first { it.key == "safety" }.questions[0]
        Storage.addToCompleted(AppQuestion(question, question, categoryKey = "safety"), app)
        val reset = Robolectric.buildActivity(ResetProgressActivity::class.java).setup().get()
        Host.settle()
        // After the section row is selected, the button's label is checked, and its confirmation
        // is accepted with the positive button (-1).
        tapRow(reset.findViewById(R.id.reset_progress_table), "Безопасное обращение")
        assertEquals("Cбросить прогресс", reset.findViewById<TextView>(R.id.reset_progress_button).text)
        reset.findViewById<TextView>(R.id.reset_progress_button).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(-1).performClick()
        Host.settle()
        assertEquals(0, Storage.getPercent("safety", app))
    }

    @Test
    fun drawerSwitchesAndVersionLine() {
        installBase()
        val main = startMain()
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        // The drawer's version item shows the installed base version, 1 for the sample base.
        assertEquals("Версия 1", menu.findItem(R.id.app_version).title)
        (menu.findItem(R.id.mix_answer).actionView as Switch).performClick()
        assertTrue(Storage.getMixAnswer(app))
        (menu.findItem(R.id.nav_scroll).actionView as Switch).performClick()
        assertFalse(Storage.getAutoScrollValue(app))
    }

    @Test
    fun mixingKeepsTheRightAnswersRight() {
        installBase()
        Storage.setMixAnswer(app, true)
        val question = Storage.categories.first { it.key == "law" }.questions[3]
        // Mixing is random, so the check runs ten times: the set of choices stays the same, and
        // the texts at the right-answer indices match the original right texts after reordering.
        repeat(10) {
            val mixed = Storage.getMixedQuestion(question, app)
            assertEquals(question.answer_choice.toSet(), mixed.answer_choice.toSet())
            assertEquals(question.right_answers.map { question.answer_choice[it] }.toSet(), mixed.right_answers.map { mixed.answer_choice[it] }.toSet())
        }
        // With mixing off the question comes back equal to the input.
        Storage.setMixAnswer(app, false)
        assertEquals(question, Storage.getMixedQuestion(question, app))
    }

    @Test
    fun pictureAndCommentShow() {
        installBase()
        val test = categoryTest("weapon")
        val recycler = page(test).requireView().findViewById<RecyclerView>(R.id.questionRecycler)
        // The first row of the weapon question's list is its picture.
        assertNotNull((recycler.getChildAt(0) as android.widget.ImageView).drawable)
        // The same holder bound to another question shows that question's picture, downloaded or bundled.
        val other = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.MAGENTA) }
        // A 48x48 magenta PNG written under the app's files, so a magenta centre pixel (24, 24)
        // proves the downloaded file was decoded.
        java.io.File(app.filesDir, "images/other.png").outputStream().use { other.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val holder = recycler.getChildViewHolder(recycler.getChildAt(0)) as QuestionRecyclerAdapter.QuestionAdapterViewHolder
        val rebind = QuestionRecyclerAdapter {}
        // Binds a single picture row with the given file name into the same holder and returns the
        // bitmap it ends up showing.
        fun shown(name: String): Bitmap {
            rebind.setData(listOf(DataModel.QuestionImage(name)))
            rebind.onBindViewHolder(holder, 0)
            return ((holder.itemView as android.widget.ImageView).drawable as BitmapDrawable).bitmap
        }
        assertEquals(Color.MAGENTA, shown("other.png").getPixel(24, 24))
        // "ic_law.png" was never written to files, yet the shown bitmap equals the bundled ic_law
        // drawable.
        assertTrue(shown("ic_law.png").sameAs(BitmapFactory.decodeResource(app.resources, R.drawable.ic_law)))
        val law = categoryTest("law")
        // The comment button on the law question opens a dialog holding the question's comment
        // text.
        page(law).requireView().findViewById<android.widget.ImageButton>(R.id.comment_button).performClick()
        Host.settle()
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Общий возраст — 18 лет."))
    }

    @Test
    fun adsOnlyWithoutFullAccess() {
        installBase()
        val test = Robolectric.buildActivity(TestActivity::class.java, testIntent(TestState.MARATHON)).setup().get()
        Host.settle()
        // Without full access the marathon's banner holds the ad text.
        assertEquals(listOf("Реклама"), Host.texts(test.findViewById<BannerAdView>(R.id.ad_view)))
        // Answers nine questions right; from the second round on, next is pressed first, and only
        // if the current question is answered, to move to a new page.
        repeat(9) { index ->
            if (index > 0 && page(test).currentQuestion!!.isAnswered) nextButton(page(test)).performClick()
            Host.settle()
            answer(test, true)
        }
        // After those nine answers the latest dialog holds an ad and a close button.
        assertEquals(listOf("Реклама", "Закрыть"), Host.texts(ShadowDialog.getLatestDialog().window!!.decorView))
        Storage.setFullAccessPurchased(app, true)
        // Counted before the paid run, so any dialog it opens would change the total.
        val dialogs = ShadowDialog.getShownDialogs().size
        val paid = Robolectric.buildActivity(TestActivity::class.java, testIntent(TestState.MARATHON)).setup().get()
        Host.settle()
        // With full access the banner shows no text, and finishing the marathon opens no extra
        // dialog.
        assertEquals(listOf<String>(), Host.texts(paid.findViewById<BannerAdView>(R.id.ad_view)))
        assertTrue(finishTest(paid, 0).startsWith("Марафон завершен"))
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        val law = categoryTest("law")
        val view = page(law).requireView()
        // bottom_view has zero height here while the like, comment and next buttons have height; a
        // right answer is still recorded and the test finishes normally.
        assertEquals(0, view.findViewById<android.view.View>(R.id.bottom_view).height)
        assertTrue(listOf(R.id.like_button, R.id.comment_button, R.id.next_button).all { view.findViewById<android.view.View>(it).height > 0 })
        answer(law, true)
        assertEquals(true, law.appQuestions[0].isCorrectAnswered)
        assertTrue(finishTest(law, 0).startsWith("Тест завершен"))
    }
}

package rennotix.android.gns

import android.app.Application
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import questionserver.QuestionServer
import java.io.File
import java.nio.file.Path

/**
 * What the tests share: a clean Storage, the sample base in the app's files or behind the server
 * stand-in, and a person's taps.
 */
@RunWith(RobolectricTestRunner::class)
// Tall enough that a question with its picture fits on the screen.
@Config(qualifiers = "w360dp-h1200dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    val app: Application get() = org.robolectric.RuntimeEnvironment.getApplication()
    var server: HttpServer? = null

    @Before
    fun cleanStorage() {
        Storage.resetInfo()
        Storage.categories = listOf()
        Storage.setNeedToReset(null)
        TestStorage.clearAll()
    }

    @After
    fun stopServer() {
        server?.stop(0)
    }

    /** The sample base, as a download leaves it in the app's files. */
    fun installBase() {
        File("stubs/server/data/1").copyRecursively(app.filesDir, overwrite = true)
        Storage.resetInfo()
        Storage.getCategories(app)
    }

    /** The server stand-in on a free port of this machine, with the app pointed at it. */
    fun startServer(data: Path = Path.of("stubs/server/data")) {
        server = QuestionServer.start(data, 0)
        app.getSharedPreferences("settings", 0).edit()
            .putString("server_url", "http://127.0.0.1:${server!!.address.port}/").commit()
    }

    private var mainController: ActivityController<MainActivity>? = null

    fun startMain(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { mainController = it }.get().also { Host.settle() }

    /** Back on the main list from another screen, as Android stops and restarts it. */
    fun backToMain() {
        mainController!!.pause().stop().restart().start().resume()
        Host.settle()
    }

    fun rowTexts(list: RecyclerView): List<String> = Host.texts(list)

    /** Taps the row of the list whose texts start with the given text. */
    fun tapRow(list: RecyclerView, text: String) {
        Host.settle()
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { row -> Host.texts(row).any { it.startsWith(text) } }
        row.performClick()
        Host.settle()
    }

    fun page(test: TestActivity): QuestionPageFragment {
        val current = test.appQuestions[test.findViewById<ViewPager>(R.id.viewPager).currentItem]
        return test.supportFragmentManager.fragments.filterIsInstance<QuestionPageFragment>()
            .first { it.view != null && it.currentQuestion?.originalQuestion == current.originalQuestion }
    }

    fun nextButton(page: QuestionPageFragment): Button =
        listOf(R.id.next_button, R.id.next_button_full).map { page.requireView().findViewById<Button>(it) }.first { it.visibility == View.VISIBLE }

    /** Chooses the right answers, or one wrong answer, of the current question and taps "Ответить". */
    fun answer(test: TestActivity, right: Boolean) {
        val question = page(test).currentQuestion!!.mixedQuestion
        val choices = if (right) question.right_answers else listOf(question.answer_choice.indices.first { it !in question.right_answers })
        choices.forEach { tapRow(page(test).requireView().findViewById(R.id.questionRecycler), "${it + 1}. ") }
        nextButton(page(test)).performClick()
        Host.settle()
    }

    /** Answers the open questions, wrongly until `wrong` are wrong, taps "Закончить"; the result text. */
    fun finishTest(test: TestActivity, wrong: Int): String {
        while (test.appQuestions.any { !it.isAnswered }) {
            if (page(test).currentQuestion!!.isAnswered) {
                nextButton(page(test)).performClick()
                Host.settle()
            }
            answer(test, test.appQuestions.count { it.isCorrectAnswered == false } >= wrong)
        }
        nextButton(page(test)).performClick()
        Host.settle()
        return test.findViewById<android.widget.TextView>(R.id.resultTextView).text.toString()
    }
}

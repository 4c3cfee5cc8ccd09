/*
 * Tests question search: the search tab on the main screen filters the installed base as the query
 * changes, lists matches under their category headers and opens a chosen match in
 * OneQuestionActivity. SearchFragment.search is also called directly with Storage.categories to
 * check trimming, case and blank queries. Favourites are toggled from the single-question screen
 * through its menu item.
 */
package rennotix.android.gns

import android.content.Intent
import android.os.Parcelable
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

class SearchTest : AppTest() {
    @Test
    fun searchListsMatchesUnderTheirCategoriesAndOpensOne() {
        installBase()
        val main = startMain()
        // Switches the bottom navigation to the search tab.
        main.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.searchFragment
        Host.settle()
        val search = main.findViewById<SearchView>(R.id.searchView)
        val list = main.findViewById<RecyclerView>(R.id.fragment_search_table)
        // A partial word matches; each category title is followed by its matching questions, law
        // before weapon.
        search.setQuery("оружи", false)
        Host.settle()
        assertEquals(listOf("Законодательство", "С какого возраста можно получить лицензию на гладкоствольное оружие?", "Какой документ разрешает хранение оружия?", "Где разрешено носить оружие?",
            "Устройство оружия", "Как проверить, разряжено ли оружие?"), rowTexts(list))
        // A query matching nothing empties the list.
        search.setQuery("подводная лодка", false)
        Host.settle()
        assertEquals(listOf<String>(), rowTexts(list))
        search.setQuery("разряжено", false)
        tapRow(list, "Как проверить")
        // Tapping the result opens the question screen, titled with its number and listing the
        // question, its choices and the right-answer mark under the right choice.
        val one = Host.startNext(main)!!.get() as OneQuestionActivity
        assertEquals("Вопрос #8", one.title)
        val texts = Host.texts(one.findViewById(R.id.one_question_recycler_view))
        assertEquals(listOf("Как проверить, разряжено ли оружие?", "1. Нажать на спуск", "Правильный ответ",
            "2. Осмотреть патронник", "3. Потрясти оружие"), texts)
        // RoboMenuItem carries the favourite action id; the first call adds the question, so the
        // main list shows the favourites row, and the second call removes it.
        one.onOptionsItemSelected(RoboMenuItem(R.id.action_fav))
        assertTrue(Storage.checkFav(one.currentQuestion!!, app))
        backToMain()
        main.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.mainFragment
        Host.settle()
        assertTrue(rowTexts(main.findViewById(R.id.fragment_main_section_table)).contains("Избранное"))
        one.onOptionsItemSelected(RoboMenuItem(R.id.action_fav))
        assertFalse(Storage.checkFav(one.currentQuestion!!, app))
        // A category whose first section does not hold it gives no number, not "#0".
        Storage.categories = Storage.categories.map { if (it.key == "weapon") it.copy(sections_keys = listOf("safety", "gns")) else it }
        // Rebuilds the question screen from the question passed as a Parcelable extra, now with
        // weapon's sections reordered.
        val moved = Robolectric.buildActivity(OneQuestionActivity::class.java, Intent(app, OneQuestionActivity::class.java)
            .putExtra("QUESTION", one.currentQuestion!!.originalQuestion as Parcelable)).setup().get()
        // The title keeps its prefix with an empty number, and getTitle returns "" for that
        // category.
        assertEquals("Упс ", moved.title)
        assertEquals("", Storage.getTitle(one.currentQuestion!!.originalQuestion, "weapon"))
    }

    @Test
    fun matchingIgnoresCaseAndBlankText() {
        installBase()
        // The query is trimmed and matched regardless of case, finding question "2" under the law
        // header.
        assertEquals(listOf("Законодательство", "2"), SearchFragment.search("  ДОКУМЕНТ ", Storage.categories).map {
            when (it) {
                is SearchModel.SearchHeader -> it.title
                is SearchModel.SearchQuestion -> it.question.id
            }
        })
        // A query of only spaces returns an empty list, not every question.
        assertEquals(listOf<SearchModel>(), SearchFragment.search("   ", Storage.categories))
        // Index 1 is the first question after the first header, and its categoryKey names the
        // category it came from.
        assertEquals("weapon", (SearchFragment.search("калибр", Storage.categories)[1] as SearchModel.SearchQuestion).question.categoryKey)
    }
}

/*
 * Shows one section as a list of rows. It finds the section by scanning Storage info for the
 * navigation argument's key. It then builds rows (exam, marathon, optional favourites, then one
 * progress row per category) and hands them to a SectionRecyclerAdapter. The lookup runs in
 * onCreate and again in onCreateView, and the adapter and list are only set up when that lookup
 * found a section. onStart rebuilds every row each time the fragment starts, so the per-category
 * percent is read from Storage again. Row taps start TestActivity with a TestState and either the
 * section key or a category key.
 */
package rennotix.android.gns

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Bundle key used only by newInstance when it stores the section key.
 */
private const val SECTION_KEY = ""

class SectionFragment : Fragment() {

    /**
     * Set by getSection; stays null when no section in Storage info matches the key, and then no
     * adapter or list is set up.
     */
    var section: Section? = null

    private var sectionKey: String? = null
    private val args: SectionFragmentArgs by navArgs()

    /**
     * Created in onCreateView only when section is non-null; onStart skips the refresh while it is
     * still null.
     */
    var sectionAdapter: SectionRecyclerAdapter? = null

    override fun onStart() {
        super.onStart()
        // Looks for the bottom navigation view inside this fragment's own layout and selects the
        // main item only if it is found there.
        view?.findViewById<BottomNavigationView>(R.id.bottom_nav_view)?.selectedItemId = R.id.mainFragment

        activity?.baseContext?.let {
            val info = Storage.getInfo(it)
            if(info != null) {
                // Replaces all rows and redraws the whole list, so percentages from
                // Storage.getPercent are read fresh on every start.
                this.sectionAdapter?.let{ sectionAdapter ->
                    section?.let { section ->
                        sectionAdapter.setData(getMockData(section))
                        sectionAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sectionKey = args.sectionKey
        // Runs before the view exists so section is already known when onCreateView builds the
        // list; onCreateView repeats the same lookup.
        getSection(args.sectionKey)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_section, container, false)

        val actionBar: ActionBar? = (activity as AppCompatActivity?)?.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setHomeAsUpIndicator(R.drawable.ic_android_arrow_back)

        setHasOptionsMenu(true)
        activity?.setTitle("Секция")

        println("SectionFragment ${section?.title}")

        getSection(args.sectionKey)

        this.section?.let {

            // Routes taps by row subtype: plain rows go to the exam, marathon and favourites
            // launcher, progress rows go to the category test launcher.
            sectionAdapter = SectionRecyclerAdapter { dataClass, i ->
                if(dataClass is SectionDataModel.SectionRowItem){
                    clickOnSectionRowItem(dataClass, i)
                } else if (dataClass is SectionDataModel.SectionRowItemProgressImage){
                    clickOnSectionRowItemProgressImage(dataClass)
                }
            }

            sectionAdapter?.setData(getMockData(it))

            view.findViewById<RecyclerView>(R.id.fragment_section_table).also {
                it.layoutManager = LinearLayoutManager(it.context)
                it.hasFixedSize()
                it.adapter = sectionAdapter
            }
            // Replaces the fixed title set above with the section title; with no section the fixed
            // title remains.
            activity?.title = it.title
        }
        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every selected menu item, not only the up arrow, pops the navigation back stack before
        // the default handling runs.
        findNavController().popBackStack()
        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmStatic
        fun newInstance(sectionKey: String) =
            SectionFragment().apply {
                arguments = Bundle().apply {
                    putString(SECTION_KEY, sectionKey)
                }
            }
    }

    /**
     * Scans every group's sections without stopping early, so when two sections share a key the
     * last one wins; with no info or no match, section keeps its previous value.
     */
    fun getSection(sectionKey: String) {
        activity?.baseContext?.let {
            val info = Storage.getInfo(it)
            if(info != null){
                for(group in info.groups){
                    for (section in group.sections){
                        if(section.key == sectionKey)
                            this.section = section
                    }
                }
            } else {
                Storage.getInfo(it)
            }
        }
    }

    /**
     * Returns an empty list when the fragment has no context. Category keys with no matching
     * category in Storage.getCategories produce no row.
     */
    private fun getMockData(section: Section) : MutableList<SectionDataModel> {
        val data = mutableListOf<SectionDataModel>()
        this.context?.let { context ->
            data.add(SectionDataModel.SectionRowItem(SectionRowItemType.EXAM, "Экзамен", "20 случайных вопросов. Более 2 ошибки — экзамен не сдан", "ic_specialimage_0"))
            data.add(SectionDataModel.SectionRowItem(SectionRowItemType.MARATHON, "Марафон", "50 случайных вопросов в случайном порядке", "ic_specialimage_1"))

            if(canOpenFavourites()){
                data.add(SectionDataModel.SectionRowItem(SectionRowItemType.FAVOURITES, "Избранное", "Вопросы, которые вы добавили в избранное в этом блоке", "ic_specialimage_2"))
            }

            for(categoryKey in section.categories_keys) {
                val category = Storage.getCategories().firstOrNull{ it.key == categoryKey}
                category?.let{

                    var questions = ""
                    // 11..14 take the genitive plural like 5..9
                    when(if (it.questions.size % 100 in 11..14) 0 else it.questions.size % 10){
                        1 -> {
                            questions = "${it.questions.size} вопрос"
                        }
                        2, 3, 4 -> {
                            questions = "${it.questions.size} вопроса"
                        }
                        else -> {
                            questions = "${it.questions.size} вопросов"
                        }
                    }

                    data.add(SectionDataModel.SectionRowItemProgressImage(
                        it.title,
                        questions,
                        null,
                        category.key,
                        "ic_${it.icon_name}",
                        Storage.getPercent(category.key, context)))
                }
            }
        }

        return data
    }

    /**
     * TestStorage is cleared even when no category matches the row's key, in which case nothing is
     * launched.
     */
    private fun clickOnSectionRowItemProgressImage(dataClass: SectionDataModel){
        (dataClass as? SectionDataModel.SectionRowItemProgressImage)?.let { row ->
            TestStorage.clearAll()

            Storage.getCategories().firstOrNull{it.key == row.categoryKey}?.let { category ->
                val intent = Intent(this.context, TestActivity::class.java).apply{
                    putExtra("CATEGORY_KEY", category.key)
                    putExtra("TEST_STATE", TestState.TEST_CATEGORY)
                }
                startActivity(intent)
            }
        }
    }

    private fun clickOnSectionRowItem(dataClass: SectionDataModel, i: Int){
        this.context?.let { context ->
            (dataClass as? SectionDataModel.SectionRowItem)?.let {
                // Each of the three row types starts TestActivity with its own TestState plus the
                // current section key, which is null when section is unset; any other type does
                // nothing.
                when(it.type){
                    SectionRowItemType.EXAM -> {
                        val intent = Intent(context, TestActivity::class.java).apply{
                            putExtra("TEST_STATE", TestState.EXAM)
                            putExtra("SECTION_KEY", section?.key)
                        }
                        startActivity(intent)

                    }
                    SectionRowItemType.MARATHON -> {
                        val intent = Intent(context, TestActivity::class.java).apply{
                            putExtra("TEST_STATE", TestState.MARATHON)
                            putExtra("SECTION_KEY", section?.key)
                        }
                        startActivity(intent)
                    }
                    SectionRowItemType.FAVOURITES -> {
                        val intent = Intent(context, TestActivity::class.java).apply{
                            putExtra("TEST_STATE", TestState.FAVOURITES)
                            putExtra("SECTION_KEY", section?.key)
                        }
                        startActivity(intent)
                    }
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * True when at least one category linked to this section has a non-empty string set under its
     * key in the fav preferences; false with no activity, no section or no linked category.
     */
    fun canOpenFavourites() : Boolean{
        var canOpenFavourites = false
        this.activity?.baseContext?.let { context ->
            section?.let { section ->
                val categories = Storage.getCategories().filter { it.sections_keys.contains(section.key) }
                for(category in categories){
                    var sp: SharedPreferences = context.getSharedPreferences("fav", Context.MODE_PRIVATE)
                    var categoryMutableList: MutableSet<String>? = mutableSetOf()
                    // The empty set is passed as the default, so a category with no stored set
                    // counts as having no favourites.
                    categoryMutableList = sp.getStringSet(category.key, categoryMutableList)
                    if(categoryMutableList != null && categoryMutableList.size > 0)
                        canOpenFavourites = true
                }
            }
        }
        return canOpenFavourites
    }
}

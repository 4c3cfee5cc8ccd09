/*
 * Drives the app's home screen: it turns stored question data into a list of rows (an overall
 * progress header, download or payment prompts, exam, marathon and favourites entries, and one row
 * per category of the current section) and fills a navigation drawer with settings and actions.
 * Data goes from Storage.getInfo through getMockData into sectionAdapter.setData, followed by
 * notifyDataSetChanged, and that same path is rerun on start, after resets and after update
 * actions. Row clicks are sent by row subtype to TestActivity, other activities or section
 * navigation. The cached section field and the Storage reset flag are the shared state: resetCheck
 * clears the cache, and getSection refills it on the next rebuild.
 */
package rennotix.android.gns

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import rennotix.android.gns.SectionDataModel.SectionRowItem
import rennotix.android.gns.SectionDataModel.SectionRowItemProgressImage
import rennotix.android.gns.SectionDataModel.SectionRowItemProgressOnlyTitle

/**
 * Fragment that owns the home list, the drawer and their click handling; it reads and writes app
 * state only through Storage, TestStorage and shared preferences.
 */
class MainFragment : Fragment() {

    /**
     * Set only in onCreateView when info loads; if it stays null, every later refresh goes through
     * safe calls and does nothing.
     */
    var sectionAdapter: SectionRecyclerAdapter? = null

    /**
     * Guards against running two update-check threads at once; it is cleared from the background
     * thread and read on the main thread, hence Volatile.
     */
    @Volatile
    private var checkOnlineUpdates = false
    /**
     * True only for the duration of the synchronous resetOnlineUpdates call; while it is set, a
     * second confirm shows a wait message instead.
     */
    private var resetUpdates = false
    /**
     * The one snackbar shown by makeSnack; each new message dismisses the previous one, and a
     * found update dismisses it before the update screen opens.
     */
    private var updateSnackbar: Snackbar? = null
    /**
     * Cached result of getSection; null means the next getSection call scans the groups again.
     */
    private var section: Section? = null
    /**
     * Created in installDrawer, so reading it before onCreateView throws.
     */
    lateinit var toggle: ActionBarDrawerToggle

    /**
     * Rebuilds the rows on every start, so progress changed in other activities shows when the
     * user returns.
     */
    override fun onStart() {
        super.onStart()
        // A pending reset flag hands off to resetCheck; if the flag is false rather than null,
        // resetCheck does nothing and this start skips the refresh.
        if (Storage.getNeedToReset() != null)
            resetCheck()
        else {
            val context = activity?.baseContext ?: return
            val info = Storage.getInfo(context) ?: return
            sectionAdapter?.setData(getMockData(info))
            sectionAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Acts only when the flag is true: it clears stored info, drops the cached section, reloads
     * info and categories, then updates the version title and rows.
     */
    private fun resetCheck() {
        val context = activity?.baseContext ?: return
        if (Storage.getNeedToReset() == true) {
            Storage.resetInfo()
            section = null
            val info = Storage.getInfo(context) ?: return
            // The flag goes back to null only if the drawer view is found here; otherwise it stays
            // set and is retried on the next start or section click.
            view?.findViewById<NavigationView>(R.id.nav_view)?.let {
                it.menu.findItem(R.id.app_version).title = "Версия ${info.version}"
                // Called before getMockData rebuilds the rows, since those rows are built from
                // Storage.categories.
                Storage.getCategories(context)
                sectionAdapter?.setData(getMockData(info))
                sectionAdapter?.notifyDataSetChanged()
                Storage.setNeedToReset(null)
            }
        }
    }

    /**
     * If info cannot be loaded, the list gets no adapter, but the action bar and drawer are still
     * set up.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreate(savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_main, container, false)
        setHasOptionsMenu(true)
        activity?.setTitle("Экзамен на оружие")
        activity?.baseContext?.let { context ->
            Storage.getInfo(context)?.let { info ->
                Storage.getCategories(context)
                // The second callback argument is ignored; rows of any other subtype, such as the
                // progress header, do nothing on click.
                val sectionAdapter = SectionRecyclerAdapter { dataClass, _ ->
                    when(dataClass)
                    {
                        is SectionRowItemProgressOnlyTitle -> clickOnSection(dataClass)
                        is SectionRowItem -> clickOnOtherRow(dataClass)
                        is SectionRowItemProgressImage -> clickOnSectionRowItemProgressImage(dataClass)
                        else -> {}
                    }
                }
                // Kept in the field so that onStart, resets and drawer actions refresh this same
                // adapter.
                this.sectionAdapter = sectionAdapter
                sectionAdapter.setData(getMockData(info))
                view.findViewById<RecyclerView>(R.id.fragment_main_section_table).apply {
                    layoutManager = LinearLayoutManager(this.context)
                    hasFixedSize()
                    adapter = sectionAdapter
                }
            }
        }
        (activity as AppCompatActivity?)?.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_burger)
        }
        installDrawer(view)
        return view
    }

     /**
      * Wires the drawer toggle, the two setting switches, the version title and the item listener;
      * the switch states are read from Storage only here.
      */
     fun installDrawer(view: View) {
         val drawerLayout = view.findViewById<DrawerLayout>(R.id.drawerLayout)
         val navView = view.findViewById<NavigationView>(R.id.nav_view)
         toggle = ActionBarDrawerToggle(activity, drawerLayout, R.string.open, R.string.close)
         drawerLayout.addDrawerListener(toggle)
         toggle.syncState()
         // Disabled so the version line only shows text and cannot be selected.
         navView.menu.findItem(R.id.app_version).isEnabled = false
         // Without an activity context this returns early, leaving the switches, title and item
         // listener unset.
         val context = activity?.baseContext ?: return
         (navView.menu.findItem(R.id.nav_scroll).actionView as Switch).let { scrollSwitch ->
             scrollSwitch.isChecked = Storage.getAutoScrollValue(context)
             // The switch has already flipped itself by the time the click fires, so isChecked is
             // the new value to store.
             scrollSwitch.setOnClickListener {
                 Storage.setAutoScroll(context, scrollSwitch.isChecked)
             }
         }
         (navView.menu.findItem(R.id.mix_answer).actionView as Switch).let { mixSwitch ->
             mixSwitch.isChecked = Storage.getMixAnswer(context)
             mixSwitch.setOnClickListener {
                 Storage.setMixAnswer(context, mixSwitch.isChecked)
             }
         }
         Storage.getInfo(context)?.let {
             navView.menu.findItem(R.id.app_version).title = "Версия ${it.version}"
         }
         // Checked only once when the drawer is built, so a purchase hides this entry only after
         // the view is created again.
         navView.menu.findItem(R.id.activation_code).isVisible = !Storage.isFullAccessPurchased(context = context)
         // Always returns true, so every selection, including unlisted ids, counts as handled.
         navView.setNavigationItemSelectedListener {
             when (it.itemId) {
                 R.id.nav_telegram -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel")))
                 R.id.nav_rate -> rateApp()
                 R.id.nav_contact -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse( "https://support.example/contacts?platform=android")))
                 R.id.reset_progress -> showResetProgressView(ResetType.RESET_PROGRESS)
                 R.id.reset_favourites -> showResetProgressView(ResetType.RESET_FAVOURITES)
                 R.id.activation_code -> startActivity(Intent(context, PaymentActivity::class.java))
                 // Selecting the row rather than the switch flips the switch by hand and then
                 // stores it, so the display and the stored value stay the same.
                 R.id.mix_answer -> {
                     val mixSwitch = navView.menu.findItem(R.id.mix_answer).actionView as Switch
                     mixSwitch.isChecked = !mixSwitch.isChecked
                     Storage.setMixAnswer(context, mixSwitch.isChecked)
                 }
                 R.id.nav_scroll -> {
                     val scrollSwitch = navView.menu.findItem(R.id.nav_scroll).actionView as Switch
                     scrollSwitch.isChecked = !scrollSwitch.isChecked
                     Storage.setAutoScroll(context, scrollSwitch.isChecked)
                 }
                 R.id.disclaimer -> startActivity(Intent(activity, InformationActivity::class.java))
                 // With no categories loaded there is no question base yet, so this opens the
                 // download screen (online only); otherwise it checks for updates in the
                 // background.
                 R.id.update_online -> {
                     if (Storage.categories.isEmpty()) {
                         if (Storage.isOnline(context))
                             startActivity(Intent(activity, RuStoreActivity::class.java))
                         else
                             makeSnack("Пожалуйста, проверьте интернет-соединение")
                     }
                     else {
                         // The flag is set on the main thread before the thread starts, so
                         // repeated taps during a check only show the wait message.
                         if (!checkOnlineUpdates) {
                             checkOnlineUpdates = true
                             val checkOnlineUpdatesThread = Thread {
                                 // Runs on the background thread: it records the check date, and
                                 // checkVersions(context, false) returning true opens the update
                                 // screen; the flag is cleared in both branches.
                                 Storage.addCheckDate(context)
                                 if (Storage.checkVersions(context, false)) {
                                     startActivity(Intent(activity, UpdateActivity::class.java))
                                     checkOnlineUpdates = false
                                     updateSnackbar?.dismiss()
                                 }
                                 else {
                                     checkOnlineUpdates = false
                                     makeSnack("У вас установлена актуальная база вопросов!")
                                 }
                             }
                             checkOnlineUpdatesThread.start()
                             makeSnack("Проверяем обновления, пожалуйста, подождите")
                         }
                         else {
                             makeSnack("Проверяем обновления, пожалуйста, подождите")
                         }
                     }
                 }
                 // Asks for confirmation, then on confirm removes online updates on the main
                 // thread and reloads the version title, categories and rows.
                 R.id.reset_update -> {
                     val builder = AlertDialog.Builder(activity)
                         .setTitle("Вы уверены?")
                         .setMessage("Нажмите на кнопку \"сбросить\", чтобы удалить все онлайн-обновления")
                         .setPositiveButton("Сбросить") { _, _ ->
                             if (!resetUpdates) {
                                 resetUpdates = true
                                 Storage.resetOnlineUpdates(context)
                                 resetUpdates = false
                                 Storage.getInfo(context)?.let { info ->
                                     navView.menu.findItem(R.id.app_version).title = "Версия ${info.version}"
                                     // If the activity is gone by now, this leaves the button
                                     // handler without refreshing the rows or showing the success
                                     // message.
                                     Storage.getCategories(activity?.baseContext ?: return@setPositiveButton)
                                     sectionAdapter?.setData(getMockData(info))
                                     sectionAdapter?.notifyDataSetChanged()
                                     makeSnack("Обновления были успешно сброшены")
                                 }
                             }
                             else
                                 makeSnack("Сбрасываем обновления, пожалуйста, подождите")
                         }
                         .setNegativeButton("Закрыть", null)
                     builder.show()
                 }
             }
             return@setNavigationItemSelectedListener true
         }
     }

    /**
     * Opens the store page for this app's own package; if no app can handle the market URI, a
     * snackbar reports it instead of crashing.
     */
    fun rateApp() {
        val appPackageName = activity?.packageName ?: return
        val uri = Uri.parse("market://details?id=$appPackageName")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(goToMarket)
        }
        catch (e: ActivityNotFoundException) {
            makeSnack("Приложение не найдено в Google Play")
        }
    }

    /**
     * Maps the reset type to a preferences file ("completed" for progress, "fav" for favourites)
     * and to Russian wording for the dialog.
     */
    @SuppressLint("CommitPrefEdits")
    private fun showResetProgressView(resetType: ResetType) {
        val context = this.context ?: return
        var key = ""
        var titleName = ""
        var messageName = ""
        if (resetType == ResetType.RESET_PROGRESS) {
            titleName = "прогресса"
            key = "completed"
            messageName = "прогресс"
        }
        else if (resetType == ResetType.RESET_FAVOURITES) {
            titleName = "избранного"
            key = "fav"
            messageName = "избранное"
        }
        val builder = androidx.appcompat.app.AlertDialog.Builder(context, R.style.AlertDialogTheme)
        builder.setTitle("Сброс $titleName")
        builder.setIcon(R.drawable.ic_warning)
        builder.setMessage("Вы уверены, что хотите сбросить $messageName?")
        // On confirm, writes an empty set under every category key of every section in every
        // group, then rebuilds the rows.
        builder.setPositiveButton("Сбросить") { _, _ ->
            Storage.getInfo(context)?.let { info ->
                info.groups.forEach { group ->
                    group.sections.forEach { section ->
                        section.categories_keys.forEach { cat ->
                            context.getSharedPreferences(key, Context.MODE_PRIVATE).edit().apply {
                                putStringSet(cat, HashSet())
                            }.apply()
                        }
                    }
                }
                sectionAdapter?.setData(getMockData(info))
                sectionAdapter?.notifyDataSetChanged()
            }
        }
        builder.setNegativeButton("Закрыть") { _, _ -> builder.setCancelable(true) }
        builder.create()
        builder.show()
    }

    /**
     * Can be called from any thread because the snackbar work is posted to the UI thread; a call
     * from the main thread runs at once.
     */
    private fun makeSnack(text: String) {
        updateSnackbar?.dismiss()
        val activity = activity ?: return
        activity.runOnUiThread {
            val view: View = activity.findViewById(android.R.id.content) ?: return@runOnUiThread
            // Indefinite length, so the message stays until the close action, a newer message or
            // an update dismisses it.
            updateSnackbar = Snackbar.make(view, text, Snackbar.LENGTH_INDEFINITE).also { snackbar ->
                snackbar.setAction("Закрыть") {}
            }
            (updateSnackbar?.view?.findViewById<View>(com.google.android.material.R.id.snackbar_text) as TextView).maxLines = 15
            updateSnackbar?.show()
        }
    }

    /**
     * Opens or closes the drawer from the start side on a home press, and still returns the
     * superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val drawerLayout = view?.findViewById<DrawerLayout>(R.id.drawerLayout)
        if (drawerLayout != null && item.itemId == android.R.id.home) {
            if (drawerLayout.isDrawerOpen(Gravity.START))
                drawerLayout.closeDrawer(Gravity.START)
            else
                drawerLayout.openDrawer(Gravity.START)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Exam, marathon and favourites open TestActivity with a TestState and the cached section key;
     * download needs a network connection, and payment opens the purchase screen.
     */
    private fun clickOnOtherRow(dataClass: SectionDataModel?) {
        val context = context ?: return
        (dataClass as? SectionRowItem)?.let {
            when (it.type) {
                SectionRowItemType.MARATHON -> {
                    val intent = Intent(context, TestActivity::class.java)
                    intent.putExtra("TEST_STATE", TestState.MARATHON)
                    // Reads the field directly, which getMockData fills through getSection while
                    // building these rows.
                    intent.putExtra("SECTION_KEY", section?.key)
                    startActivity(intent)
                }
                SectionRowItemType.FAVOURITES -> {
                    val intent = Intent(context, TestActivity::class.java)
                    intent.putExtra("TEST_STATE", TestState.FAVOURITES)
                    intent.putExtra("SECTION_KEY", section?.key)
                    startActivity(intent)
                }
                SectionRowItemType.EXAM -> {
                    val intent = Intent(context, TestActivity::class.java)
                    intent.putExtra("TEST_STATE", TestState.EXAM)
                    intent.putExtra("SECTION_KEY", section?.key)
                    startActivity(intent)
                }
                SectionRowItemType.DOWNLOAD -> {
                    if (Storage.isOnline(context))
                        startActivity(Intent(context, RuStoreActivity::class.java))
                    else
                        makeSnack("Пожалуйста, проверьте интернет-соединение")
                }
                SectionRowItemType.PAYMENT -> {
                    startActivity(Intent(context, PaymentActivity::class.java))
                }
                else -> {}
            }
        }
    }

    /**
     * TestStorage is cleared before the lookup, so it is emptied even when no category with that
     * key exists and nothing opens.
     */
    private fun clickOnSectionRowItemProgressImage(dataClass: SectionDataModel?) {
        (dataClass as? SectionRowItemProgressImage)?.let { category ->
            TestStorage.clearAll()
            Storage.categories.firstOrNull { it.key == category.categoryKey }?.let {
                val intent = Intent(context, TestActivity::class.java)
                intent.putExtra("CATEGORY_KEY", it.key)
                intent.putExtra("TEST_STATE", TestState.TEST_CATEGORY)
                startActivity(intent)
            }
        }
    }

    /**
     * Handles a pending reset first so the next screen sees fresh data; a row without a section
     * key does not navigate.
     */
    fun clickOnSection(dataClass: SectionDataModel) {
        resetCheck()
        val item = dataClass as? SectionRowItemProgressOnlyTitle ?: return
        val result = item.sectionKey ?: return
        findNavController().navigate(MainFragmentDirections.actionMainFragmentToSectionFragment(result))
    }

    /**
     * Row order: header, download prompt (the list ends there if there are no categories), payment
     * prompt, exam, marathon, favourites if any, then the categories; with no application it
     * returns an empty list.
     */
    internal fun getMockData(info: Info): MutableList<SectionDataModel> {
        val array = mutableListOf<SectionDataModel>()
        val application = activity?.application ?: return array
        // The header always uses the first section of the first group, even if it is archived,
        // while the category rows use getSection.
        info.groups.firstOrNull()?.sections?.firstOrNull()?.key?.let { key ->
            val pair = Storage.getPercentSection(key, application.baseContext)
            val progressCur = pair.first
            val progressMax = pair.second
            // Float division, for example 30 of 120 gives 0.25, so the header shows 25, "30/120"
            // and "25%"; 0 of 0 gives NaN, which toInt turns into 0.
            val percent = progressCur.toFloat() / progressMax
            array.add(SectionDataModel.SectionProgressHeader("Общий прогресс", (percent * 100).toInt(), "$progressCur/$progressMax", "${(percent * 100).toInt()}%"))
        }
        if (Storage.categories.isEmpty()) {
            array.add(SectionDataModel.SectionRowItem(SectionRowItemType.DOWNLOAD, "Необходимо загрузить базу вопросов", "Для работы приложения нужно загрузить базу вопросов. Пожалуйста, подключитесь к интернету и нажмите сюда", "ic_warning"))
            return array
        }
        // The payment prompt appears once the first-questions count reaches countPromoQuestions
        // and full access is not bought.
        if (Storage.getFirstQuestionsCount(application) >= Storage.countPromoQuestions && !Storage.isFullAccessPurchased(context = application)) {
            array.add(SectionDataModel.SectionRowItem(SectionRowItemType.PAYMENT, "Отключение рекламы", "Вы можете отключить всю рекламу в приложении всего за 99₽. Нажмите сюда, чтобы узнать подробности", "ic_warning"))
        }
        array.add(SectionDataModel.SectionRowItem(SectionRowItemType.EXAM, "Экзамен", "10 случайных вопросов. Более 1 ошибки — экзамен не сдан", "ic_specialimage_0"))
        array.add(SectionDataModel.SectionRowItem(SectionRowItemType.MARATHON, "Марафон", "50 случайных вопросов в случайном порядке", "ic_specialimage_1"))
        if (canOpenFavourites())
            array.add(SectionDataModel.SectionRowItem(SectionRowItemType.FAVOURITES, "Избранное", "Вопросы, которые вы добавили в избранное", "ic_specialimage_2"))
        (activity?.baseContext ?: return array).let { ctx ->
            (getSection() ?: return array).let { section ->
                section.categories_keys.forEach { categoryKey ->
                    Storage.categories.firstOrNull { it.key == categoryKey }?.let { category ->
                        // Russian plural form of "question" for the count
                        val description = when {
                            // The teen case is tested first, so 11, 12 and 111 give "вопросов", 21
                            // gives "вопрос", 3 and 22 give "вопроса", and 5 and 20 give
                            // "вопросов".
                            category.questions.size % 100 in 11..14 -> "${category.questions.size} вопросов"
                            category.questions.size % 10 == 1 -> "${category.questions.size} вопрос"
                            category.questions.size % 10 in 2..4 -> "${category.questions.size} вопроса"
                            else -> "${category.questions.size} вопросов"
                        }
                        // No subtitle; the icon resource name is the category's icon name with an
                        // "ic_" prefix, and the progress comes from Storage.getPercent.
                        array.add(SectionDataModel.SectionRowItemProgressImage(category.title, description, null, category.key, "ic_" + category.icon_name, Storage.getPercent(category.key, ctx)))
                    }
                }
            }
        }
        return array
    }

    /**
     * Returns the cached section, or else caches and returns the first non-archived section in
     * group order; if none exists it returns null and scans again next time.
     */
    fun getSection(): Section? {
        return section ?: run { (activity?.baseContext ?: return section).let { context ->
            Storage.getInfo(context)?.groups?.forEach { group ->
                group.sections.forEach {
                    if (!it.is_archived) {
                        section = it
                        return section
                    }
                }
            }
        }
            return section
        }
    }


    /**
     * True once any category that lists the current section in sections_keys has a non-empty
     * favourites set under its key in the "fav" preferences.
     */
    fun canOpenFavourites(): Boolean {
        (activity?.baseContext ?: return false).let { context ->
            (getSection() ?: return false).let { section ->
                Storage.categories.filter { it.sections_keys.contains(section.key) }.forEach {
                    val fav = context.getSharedPreferences("fav", Context.MODE_PRIVATE).getStringSet(it.key, HashSet()) ?: return@forEach
                    if (fav.size > 0)
                        return true
                }
            }
        }
        return false
    }
}

/*
 * Shows a selectable list of non-archived sections and, after confirmation, clears their stored
 * completed categories. selectedSections holds the chosen section keys and can also hold an "all"
 * marker. Each click handler edits it, refreshes the button through checkButton, then rebuilds the
 * rows with getMockData for ResetRecyclerAdapter. The confirm dialog walks the Storage info groups
 * and sections and writes an empty set into the "completed" preferences for each category of a
 * selected section.
 */
package rennotix.android.gns

import android.content.Context
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ResetProgressActivity : AppCompatActivity() {
    var resetAdapter: ResetRecyclerAdapter? = null
    /**
     * Chosen section keys, plus the marker "all" when every active section is chosen; getMockData
     * reads it to switch rows on.
     */
    var selectedSections: MutableList<String> = arrayListOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_progress)
        setTitle("Сброс прогресса")
        Storage.getInfo(this).let {
            if (it != null) {
                // Routes clicks by row type; the trailing ResetCellEmpty row falls to else and
                // does nothing.
                resetAdapter = ResetRecyclerAdapter { resetCellDataModel: ResetCellDataModel, position: Int ->
                    when(resetCellDataModel){
                        is ResetCellDataModel.ResetCell -> onListItemClick(resetCellDataModel)
                        is ResetCellDataModel.ResetCellAll -> onAllItemClick()
                        else -> {}
                    }
                }
                // No notify call is needed here, because the adapter is attached to the
                // RecyclerView only after its data is set.
                resetAdapter?.setData(getMockData(it))


                findViewById<RecyclerView?>(R.id.reset_progress_table)?.apply {
                    layoutManager = LinearLayoutManager(context)
                    setHasFixedSize(true)
                    adapter = resetAdapter
                }
            }
        }

        findViewById<Button>(R.id.reset_progress_button).setOnClickListener {
            if(selectedSections.isNotEmpty()){
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Сброс прогресса")
                builder.setIcon(R.drawable.ic_warning)
                builder.setMessage("Вы уверены, что хотите сбросить прогресс?")
                builder.setPositiveButton("Сбросить") { dialog, which ->
                    Storage.getInfo(this)?.let {
                        // Only selected keys equal to a section key lead to writes, so the "all"
                        // marker alone clears nothing.
                        it.groups.forEach {
                            it.sections.forEach {
                                selectedSections.forEach {selectedKey ->
                                    if(it.key == selectedKey){
                                        it.categories_keys.forEach {categoryKey ->
                                            getApplication().getSharedPreferences("completed", Context.MODE_PRIVATE).edit().also {
                                                it.putStringSet(categoryKey, hashSetOf<String>())
                                                it.apply()
                                            }
                                        }

                                    }
                                }
                            }
                        }
                        // Clearing the selection and rebuilding the rows turns every switch off
                        // and brings back the button prompt.
                        selectedSections = arrayListOf()
                        resetAdapter?.setData(getMockData(it))
                        resetAdapter?.notifyDataSetChanged()
                        checkButton()
                    }
                }

                builder.setNegativeButton("Назад") { dialog, whichButton ->
                    builder.setCancelable(true)
                }

                builder.create()
                builder.show()
            }
        }
    }

    /**
     * Called after every selection change so the button label and clickability follow
     * selectedSections.
     */
    fun checkButton(){
        findViewById<Button?>(R.id.reset_progress_button)?.apply {
            if(selectedSections.isEmpty()){
                text = "Выберите блоки для сброса прогресса"
                isClickable = false
            }else{
                text = "Cбросить прогресс"
                isClickable = true
            }
        }

    }

    /**
     * Starts true, so it also holds when there is no stored info or no active section. Example:
     * active A and C, archived B; selection [A, C] gives true, [A] gives false.
     */
    private fun isAllSelected(): Boolean{
        var allSelected = true
        Storage.getInfo(this)?.let {
            it.groups.forEach {
                it.sections.forEach {
                    if(!it.is_archived){
                        if(!selectedSections.contains(it.key)){
                            allSelected = false
                        }
                    }
                }
            }
        }
        return allSelected
    }

    /**
     * If "all" is present everything is deselected; otherwise every non-archived key plus "all" is
     * selected.
     */
    private fun onAllItemClick(){
        Storage.getInfo(this)?.let {
            if(selectedSections.contains("all")){
                selectedSections = arrayListOf()
                checkButton()
                resetAdapter?.setData(getMockData(it))
                resetAdapter?.notifyDataSetChanged()
            }else{
                selectedSections = arrayListOf()
                it.groups.forEach {
                    it.sections.forEach {
                        if(!it.is_archived){
                            selectedSections.add(it.key)
                        }
                    }
                }
                selectedSections.add("all")
                checkButton()
                resetAdapter?.setData(getMockData(it))
                resetAdapter?.notifyDataSetChanged()
            }


        }
    }

    /**
     * After each toggle the "all" marker is kept in line with isAllSelected. Example: active A and
     * C; clicking A then C leaves [A, C, all]; clicking C again leaves [A].
     */
    private fun onListItemClick(item: ResetCellDataModel){
        if(item is ResetCellDataModel.ResetCell){
            if(selectedSections.contains(item.sectionKey)){
                selectedSections.remove(item.sectionKey)
            }else{
                selectedSections.add(item.sectionKey)
            }
            checkButton()
            Storage.getInfo(this)?.let {
                if(isAllSelected()){
                    selectedSections.add("all")
                }else if(selectedSections.contains("all")){
                    selectedSections.remove("all")
                }
                resetAdapter?.setData(getMockData(it))
                resetAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Builds a select-all row, then one row per non-archived section in group order, then a blank
     * row; with two active sections that is four items. setStroke is read from selectedSections at
     * call time, so the list must be rebuilt after each change.
     */
    fun getMockData(info: Info): List<ResetCellDataModel>{
        val list: MutableList<ResetCellDataModel> = arrayListOf()
        list.add(
            ResetCellDataModel.ResetCellAll(
                title = "Выбрать все блоки",
                setStroke = selectedSections.contains("all")
            )
        )
        info.groups.forEach {
            it.sections.forEach {
                if(!it.is_archived){
                    list.add(
                        ResetCellDataModel.ResetCell(
                            title = it.title,
                            sectionKey = it.key,
                            setStroke = selectedSections.contains(it.key)
                        )
                    )
                }
            }
        }
        list.add(
            ResetCellDataModel.ResetCellEmpty(
                title = ""
            )
        )
        return list
    }
}

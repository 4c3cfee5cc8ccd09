/*
 * Builds the search screen. Each change of the query text, and each submit, runs search over the
 * categories already loaded into Storage and replaces the list's data. The rows are a header for
 * each matching category, followed by its matching questions.
 */
package rennotix.android.gns

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import rennotix.android.gns.databinding.FragmentSearchBinding

/**
 * Lists the questions of the loaded categories whose title contains the typed text, under a
 * header per category; a tap opens the question.
 */
class SearchFragment : Fragment() {
    /**
     * The adapter is a field of the fragment, so it outlives the fragment's views. Taps on headers
     * do nothing, and a tapped question is passed to OneQuestionActivity as a Parcelable extra
     * named QUESTION.
     */
    private val searchAdapter = SearchRecyclerAdapter { item ->
        if (item is SearchModel.SearchQuestion) {
            startActivity(Intent(context, OneQuestionActivity::class.java).putExtra("QUESTION", item.question as Parcelable))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSearchBinding.inflate(inflater, container, false)
        activity?.title = "Поиск"
        binding.fragmentSearchTable.layoutManager = LinearLayoutManager(context)
        binding.fragmentSearchTable.adapter = searchAdapter
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean = onQueryTextChange(query)

            override fun onQueryTextChange(newText: String?): Boolean {
                // Reads Storage.categories as it is at that moment, so categories that are not
                // loaded yet are not searched. The whole list is redrawn on each change.
                searchAdapter.setData(search(newText ?: "", Storage.categories))
                searchAdapter.notifyDataSetChanged()
                return true
            }
        })
        return binding.root
    }

    companion object {
        /**
         * Case-insensitive match of the trimmed text in question titles; blank text matches none.
         */
        fun search(text: String, categories: List<Category>): List<SearchModel> {
            // Example: the query " fire " trims to "fire". A category with the titles "Fire drill"
            // and "Water" gives its header and the Fire drill question, and a category with no
            // match adds no rows at all.
            val query = text.trim()
            if (query.isEmpty()) return listOf()
            return categories.flatMap { category ->
                val found = category.questions.filter { it.title.contains(query, ignoreCase = true) }
                if (found.isEmpty()) listOf()
                else listOf(SearchModel.SearchHeader(category.title)) + found.map { SearchModel.SearchQuestion(it) }
            }
        }
    }
}

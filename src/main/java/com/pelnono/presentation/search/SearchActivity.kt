/*
 * Runs the search screen, where a SearchView drives SearchSuggestionsViewModel. Each edit
 * refreshes suggestions, and each submit emits a results event, saves the query to history and
 * calls onQueryConfirmed. A fresh start adds SearchFragment unless an exploration definition came
 * in. onNewIntent later either submits a system search query or only prefills the app's own query
 * extra.
 */
package com.pelnono.presentation.search

import android.app.Activity
import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import app.badge.inject
import app.common.presentation.R
import e.a.a.m.base.BaseToolbarActivity
import app.search.onQueryConfirmed
import app.search.saveConfirmedQueryToHistory
import androidx.lifecycle.ViewModelLazy
import app.search.SearchEvent
import app.search.SearchFragment
import app.search.SearchSuggestionsViewModel
import com.pelnono.presentation.model.ExplorationDefinition
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

class SearchActivity : BaseToolbarActivity(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Built on first access from viewModelFactory, so nothing may read it before inject() has run;
     * the listeners only read it later.
     */
    private val viewModel: SearchSuggestionsViewModel by ViewModelLazy(SearchSuggestionsViewModel::class, { viewModelStore }, { viewModelFactory })

    lateinit var searchView: SearchView

    override fun getLayoutId(): Int = R.layout.activity_search

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injecting before super.onCreate sets the injected fields before the base class and any
        // restored fragments run.
        inject()
        super.onCreate(savedInstanceState)

        val searchManager = getSystemService(SEARCH_SERVICE) as SearchManager
        searchView = findViewById<SearchView>(R.id.search_view).apply {
            // Assumes current activity is the searchable activity
            setSearchableInfo(searchManager.getSearchableInfo(componentName))
            // OR-ing keeps the options already set and only adds the no-extract flag, which stops
            // the keyboard from opening a full-screen editor in landscape.
            var imeOptions = this.imeOptions
            imeOptions = imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
            this.imeOptions = imeOptions
        }

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            // A confirmed query opens its results and is saved to the history.
            override fun onQueryTextSubmit(query: String): Boolean {
                // The results event is set first and synchronously, and the two coroutines after
                // it run on their own, so results do not wait for the history write.
                viewModel.singleEvents.setValue(SearchEvent.ShowSearchResults(query = query))
                viewModel.launch(Dispatchers.Default) { saveConfirmedQueryToHistory(viewModel, query) }
                viewModel.launch { onQueryConfirmed(viewModel, query) }
                // Returning true marks the submit as handled, so SearchView does not fire its own
                // search intent.
                return true
            }

            // Fires on every edit, including the empty string after clearing, so the suggestions
            // follow the typed text.
            override fun onQueryTextChange(newText: String): Boolean {
                viewModel.submitNewQuery(newText)
                return true
            }
        })

        // Add the search fragment unless restoring or opened with an exploration definition
        if (savedInstanceState == null &&
                intent.extras?.getParcelable<ExplorationDefinition>("com.pelnono.presentation.extra:exploration_definition") == null
        ) {
            // Add query if there is one
            intent.extras?.getString("com.pelnono.presentation.extra:query")?.let { query ->
                searchView.setQuery(query, false)
            }
            // On restore the fragment manager brings back the earlier fragment, so adding only on
            // a fresh start keeps one copy in the container.
            supportFragmentManager.beginTransaction()
                    .add(R.id.activity_search_content, SearchFragment())
                    .commit()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // A non-empty SearchManager.QUERY is submitted. Null or "" falls through to the app's
        // query extra, which is shown and sent for suggestions without being submitted.
        val newQuery = intent.extras?.getString(SearchManager.QUERY)
        if (!newQuery.isNullOrEmpty()) {
            // setQuery will trigger OnQueryTextListener.onQueryTextSubmit
            searchView.setQuery(newQuery,true)
        }
        else {
            intent.extras?.getString("com.pelnono.presentation.extra:query")?.let { query ->
                searchView.setQuery(query, false)
                viewModel.submitNewQuery(query)
            }
        }
    }

    companion object {

        /**
         * With definition null no extra is added, so onCreate adds SearchFragment; CLEAR_TOP
         * removes activities above an existing SearchActivity in the task.
         */
        fun start(activity: Activity, definition: ExplorationDefinition? = null) {
            val intent = Intent(activity, SearchActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            definition?.let { intent.putExtra("com.pelnono.presentation.extra:exploration_definition", it) }
            activity.startActivity(intent)
        }
    }
}

/*
 * Shows the search history as a list and turns view-model output into UI actions. After injection
 * it builds a delegate-based adapter whose click callbacks go straight to the activity-scoped view
 * model. It then observes two streams: state, whose items are submitted to the adapter, and
 * events, which either route to a destination or invalidate the options menu. The clear-all menu
 * item is visible only when the current state is clearable, and selecting it asks the view model
 * to clear the history.
 */
package app.search.history

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.R
import app.image.ImageModelBinder
import app.list.adapter.DelegatingListAdapter
import app.list.adapter.delegate.DelegateManagerImpl
import app.list.adapter.delegate.EmptyViewDelegate
import app.ui.model.item.EmptyViewItem.ContentItem
import app.ui.model.item.EmptyViewItem.ErrorItem
import app.ui.model.item.EmptyViewItem.LoadingItem
import app.ui.model.item.EmptyViewItem.NoContentItem
import app.ui.model.item.ModelItem
import com.pelnono.presentation.base.fragment.RecyclerViewFragment
import app.badge.inject
import pepper.navigation.DestinationRouter
import app.search.model.section.SectionItemDisplayModel
import app.search.adapter.section.SectionItemDelegate
import com.bumptech.glide.Glide
import javax.inject.Inject

class SearchHistoryFragment : RecyclerViewFragment() {

    @Inject
    lateinit var imageModelLoaderFactory: ImageModelBinder.Factory

    @Inject
    lateinit var adapterFactory: DelegatingListAdapter.AdapterBuilder<ModelItem>

    @Inject
    lateinit var emptyViewAdapterDelegateFactory: EmptyViewDelegate.EmptyViewDelegateFactory

    @Inject
    lateinit var searchSuggestionSectionItemAdapterDelegateFactory: SectionItemDelegate.SectionItemDelegateFactory

    @Inject
    lateinit var destinationUtilsBridge: DestinationRouter

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity's view model store, so the same instance is shared within that
     * activity and outlives this fragment's view. The factory lambda reads the injected field, so
     * the view model must not be touched before inject() runs.
     */
    private val viewModel: SearchHistoryViewModel by createViewModelLazy(
        SearchHistoryViewModel::class,
        { requireActivity().viewModelStore },
        { viewModelFactory }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the framework does not call onCreateOptionsMenu or onPrepareOptionsMenu for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Runs first because the delegate setup below reads viewModel, and its lazy creation needs
        // viewModelFactory to be set.
        inject()
        super.onActivityCreated(savedInstanceState)

        val imageRequestManager = Glide.with(this)
        // Each delegate gets its own loader, and both loaders are built on the same Glide request
        // manager tied to this fragment.
        val imageModelLoader = imageModelLoaderFactory.create(imageRequestManager)
        val sectionItemDelegate = searchSuggestionSectionItemAdapterDelegateFactory.create(
            imageModelLoader,
            viewModel::onSectionItemClicked,
            viewModel::onItemDeleteButtonClicked
        )
        val emptyViewDelegate = emptyViewAdapterDelegateFactory.create(
            imageModelLoaderFactory.create(imageRequestManager)
        )

        // Picks a delegate by item class. All four empty-view item kinds share one delegate,
        // history entries use the section delegate, and an item of any other class has no entry
        // here.
        val delegateManager = DelegateManagerImpl(
            mapOf(
                LoadingItem::class to emptyViewDelegate,
                NoContentItem::class to emptyViewDelegate,
                ErrorItem::class to emptyViewDelegate,
                ContentItem::class to emptyViewDelegate,
                SectionItemDisplayModel::class to sectionItemDelegate
            )
        )
        val adapter = adapterFactory.build(delegateManager)
        recyclerView.adapter = adapter
        restoreScrollPosition()

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed.
        viewModel.eventsLiveData.observe(viewLifecycleOwner, Observer { event ->
            when (event) {
                is SearchHistoryEvent.OpenDestination -> {
                    destinationUtilsBridge.route(
                        requireContext(),
                        false,
                        false,
                        event.destination,
                        "search_suggestions",
                        "search_suggestion_item"
                    )
                }
                SearchHistoryEvent.ClearHistory -> {
                    // Makes the framework call onPrepareOptionsMenu again, which re-reads the
                    // latest state to show or hide clear all.
                    requireActivity().invalidateOptionsMenu()
                }
            }
        })

        viewModel.stateLiveData.observe(viewLifecycleOwner, Observer { state ->
            adapter.submitList(state.items)
        })

        // Called on every onActivityCreated. Because the view model is activity-scoped, a
        // recreated fragment starts a new load on the existing instance.
        viewModel.loadSearchHistory()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on the first display.
        viewModel.logSearchHistoryScreenView(requireActivity())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.fragment_search_history_clear_all -> {
                viewModel.onClearAllActionButtonClicked()
                // Returning true marks the item as handled; any other item falls through as false.
                true
            }
            else -> false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_search_history, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // If no state has been set, the item keeps the visibility it was inflated with.
        viewModel.stateLiveData.value?.let { state ->
            menu.findItem(R.id.fragment_search_history_clear_all)?.isVisible = state.isClearable
        }
    }
}

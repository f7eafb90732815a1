/*
 * Shows search suggestions in a RecyclerView. Injected delegate factories build a delegating
 * adapter that picks a renderer by item class. The activity-scoped SearchSuggestionsViewModel
 * supplies the list items through viewState and one-shot SearchEvent values through singleEvents.
 * The fragment turns those events into opening a URL, routing to a destination, launching the
 * history screen or focusing the search field. All setup runs in onActivityCreated after
 * injection. ScrollToTopObserver scrolls the list back to the top on every adapter change, and
 * onDestroyView unregisters it.
 */
package app.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageModelBinder
import pepper.navigation.DestinationRouter
import pepper.navigation.UrlOpener
import app.search.decoration.SuggestionsSectionDecoration
import app.search.adapter.section.SectionHeaderDelegate
import app.search.adapter.section.SectionItemDelegate
import app.search.model.section.SectionDisplayModel
import app.search.model.section.SectionItemDisplayModel
import app.list.adapter.DelegatingListAdapter
import app.list.adapter.delegate.DelegateManagerImpl
import app.list.adapter.delegate.EmptyViewDelegate
import app.ui.model.item.EmptyViewItem
import app.ui.model.item.ModelItem
import com.pelnono.presentation.base.fragment.RecyclerViewFragment
import com.bumptech.glide.Glide
import com.pelnono.presentation.search.SearchActivity
import com.pelnono.presentation.search.history.SearchHistoryActivity
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class SearchFragment : RecyclerViewFragment() {

    @Inject
    lateinit var imageModelLoaderFactory: ImageModelBinder.Factory

    @Inject
    lateinit var adapterFactory: DelegatingListAdapter.AdapterBuilder<ModelItem>

    @Inject
    lateinit var emptyViewAdapterDelegateFactory: EmptyViewDelegate.EmptyViewDelegateFactory

    @Inject
    lateinit var searchSuggestionSectionAdapterDelegateFactory: SectionHeaderDelegate.SectionHeaderDelegateFactory

    @Inject
    lateinit var searchSuggestionSectionItemAdapterDelegateFactory: SectionItemDelegate.SectionItemDelegateFactory

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var searchBridge: UrlOpener

    @Inject
    lateinit var destinationUtilsBridge: DestinationRouter

    /**
     * Assigned in onActivityCreated and read in onDestroyView to detach it from the adapter.
     */
    lateinit var scrollToTopAdapterDataObserver: ScrollToTopObserver

    /**
     * Scoped to the host activity through activityViewModels, so it outlives this fragment's view.
     * It is built by viewModelFactory, so the first access must come after injection.
     */
    val viewModel: SearchSuggestionsViewModel by activityViewModels { viewModelFactory }

    override fun onDestroyView() {
        // Unregisters before the view is torn down, so an adapter that is still referenced stops
        // scrolling a RecyclerView from a destroyed view.
        recyclerView.adapter?.unregisterAdapterDataObserver(scrollToTopAdapterDataObserver)
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Must run before super and before any use of viewModel, because every @Inject field is
        // lateinit and would throw if read uninjected.
        AndroidSupportInjection.inject(this)

        super.onActivityCreated(savedInstanceState)
        val requestManager = Glide.with(this)

        // A single empty-view delegate serves all four EmptyViewItem states in the map below.
        val footerAdapterDelegate = emptyViewAdapterDelegateFactory.create(imageModelLoaderFactory.create(requestManager))

        // Clicks on the header's button go to the view model's history handler.
        val suggestionsHeaderAdapterDelegate = searchSuggestionSectionAdapterDelegateFactory.newInstance(
            viewModel::onHistoryButtonClicked
        )

        val suggestionItemBinder = imageModelLoaderFactory.create(requestManager)

        // Item clicks go to onSectionItemClicked. The third factory argument is passed as null.
        val suggestionsItemAdapterDelegate =
            searchSuggestionSectionItemAdapterDelegateFactory.create(suggestionItemBinder, viewModel::onSectionItemClicked, null)

        // Observed with viewLifecycleOwner, so events are handled only while the view exists. Each
        // branch calls requireActivity or requireContext, which throw if the fragment is detached.
        viewModel.singleEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is SearchEvent.ShowSearchResults -> requireActivity().let { activity ->
                    searchBridge.openUrl(activity, event.query)
                }
                is SearchEvent.OpenDestination -> requireContext().let { context ->
                    destinationUtilsBridge.route(
                        context,
                        false,
                        false,
                        event.destination,
                        "search_suggestions",
                        "search_suggestion_item"
                    )
                }
                is SearchEvent.OpenHistory -> requireActivity().let { activity ->
                    activity.startActivity(
                        Intent(activity, SearchHistoryActivity::class.java)
                    )
                }
                is SearchEvent.FocusSearch -> {
                    (requireActivity() as? SearchActivity)?.searchView?.requestFocus()
                }
            }

        }

        // Maps each item class the view state can contain to the delegate that renders it.
        val adapter = adapterFactory
            .build(
                DelegateManagerImpl(
                    mapOf(
                        EmptyViewItem.NoContentItem::class to footerAdapterDelegate,
                        EmptyViewItem.ErrorItem::class to footerAdapterDelegate,
                        EmptyViewItem.LoadingItem::class to footerAdapterDelegate,
                        EmptyViewItem.ContentItem::class to footerAdapterDelegate,
                        SectionDisplayModel::class to suggestionsHeaderAdapterDelegate,
                        SectionItemDisplayModel::class to suggestionsItemAdapterDelegate
                    )
                )
            )

        // Registered before the adapter is attached, so the first submitted list already scrolls
        // to the top.
        scrollToTopAdapterDataObserver = ScrollToTopObserver(recyclerView)
        adapter.registerAdapterDataObserver(scrollToTopAdapterDataObserver)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(SuggestionsSectionDecoration(requireContext()))
        restoreScrollPosition()

        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            adapter.submitList(viewState.items)
        }

        // A null bundle means a fresh start, so focus is requested only then and not again after
        // recreation.
        if (savedInstanceState == null) {
            viewModel.requestSearchFocus()
        }

        // Runs on every onActivityCreated, including after recreation, and always submits an empty
        // query.
        viewModel.submitNewQuery("")

        // Hides the keyboard as soon as the user starts dragging the list
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    imm.hideSoftInputFromWindow(recyclerView.windowToken, 0)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first one, and passes the current activity to the
        // view model.
        viewModel.launch(requireActivity())
    }

    /**
     * Any data change (a full change, update, insert, removal or move) resets the list to position
     * 0, so a new suggestion list is shown from its start.
     */
    class ScrollToTopObserver(val recyclerView: RecyclerView) : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            scrollToTop()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            scrollToTop()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            scrollToTop()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            scrollToTop()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            scrollToTop()
        }

        fun scrollToTop() {
            // Does nothing while the RecyclerView has no layout manager.
            recyclerView.layoutManager?.scrollToPosition(0)
        }
    }
}

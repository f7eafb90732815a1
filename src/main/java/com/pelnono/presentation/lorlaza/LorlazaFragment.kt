/*
 * Shows a paged, bottom-anchored list of messages that is driven entirely by an activity-scoped
 * LorlazaViewModel. Dependencies are injected in onAttach, and onActivityCreated wires the
 * observers. Those observers handle view state, which redraws the options menu, and one-off
 * events, which show a popover or confirmation dialog or queue a callback. A third observer turns
 * command URLs into browser intents. Paged lists are submitted to a delegating adapter. A
 * PendingActionsObserver registered on that adapter holds callbacks queued by events and runs each
 * one once, on the next item-range change.
 */
package com.pelnono.presentation.lorlaza

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import app.badge.inject
import app.core.main.R
import app.display.model.DisplayCommand
import app.display.model.ImageRes
import app.display.model.ImageUrl
import app.display.model.PopoverDisplayModel
import app.image.ImageModelBinder
import app.list.adapter.DelegatingPagedListAdapter
import app.list.adapter.delegate.DelegateManagerImpl
import app.list.adapter.delegate.EmptyViewDelegate
import app.lorlaza.LorlazaViewModel
import app.lorlaza.MenuItem2
import app.lorlaza.list.message.LorlazaMessageDelegate
import app.message.model.MessageDisplayModel
import app.messages.MessagesRepository
import app.popover.AutoDismissPopover
import app.ui.confirm.ConfirmationDialogFragment
import app.ui.model.item.EmptyViewItem
import app.ui.model.item.ModelItem
import com.bumptech.glide.Glide
import com.pelnono.presentation.base.fragment.RecyclerViewFragment
import javax.inject.Inject

class LorlazaFragment : RecyclerViewFragment(), ConfirmationDialogFragment.ConfirmationDialogListener {

    /**
     * These fields are filled by inject() in onAttach, before onActivityCreated reads them.
     */
    @Inject lateinit var repository: MessagesRepository
    @Inject lateinit var imageModelLoaderFactory: ImageModelBinder.Factory
    @Inject lateinit var emptyViewAdapterDelegateFactory: EmptyViewDelegate.EmptyViewDelegateFactory
    @Inject lateinit var messageAdapterDelegateFactory: LorlazaMessageDelegate.DatePrinterHolder
    @Inject lateinit var adapterFactory: DelegatingPagedListAdapter.PagedAdapterBuilder<ModelItem>
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel : LorlazaViewModel
    /**
     * Created and registered in onActivityCreated, then unregistered in onDestroyView.
     */
    private lateinit var recyclerItemChangeListenerExecutor : PendingActionsObserver

    override fun onDestroyView() {
        // Detaches the queued-callback observer from the adapter of the view being torn down; a
        // missing adapter is skipped.
        recyclerView.adapter?.unregisterAdapterDataObserver(recyclerItemChangeListenerExecutor)
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {

            R.id.fragment_lorlaza_toggle_subscription_state -> {
                // The view model answers through viewState, whose observer invalidates the menu so
                // onPrepareOptionsMenu redraws this item.
                viewModel.toggleSubscriptionState()
                true
            }

            else -> false
        }
    }

    override fun onConfirm(id: Int) {
        // Every confirmation refreshes, whatever its id.
        viewModel.refresh()
    }

    override fun onAttach(context: Context) {
        inject()
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The themed inflater makes the layout resolve attributes from R.style.Theme_Pepper
        // instead of the activity theme.
        return inflater.cloneInContext(ContextThemeWrapper(requireContext(), R.style.Theme_Pepper))
                .inflate(R.layout.fragment_lorlaza, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called.
        setHasOptionsMenu(true)

        // Scoped to the activity, so the view model outlives this fragment's view.
        val viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(LorlazaViewModel::class.java)

        viewModel.viewState.observe(viewLifecycleOwner, Observer {
            activity?.invalidateOptionsMenu()
        })

        viewModel.events.observe(viewLifecycleOwner, Observer {
            when (it) {
                is DisplayCommand.PopoverDisplayCommand -> showMessage(this, it.content)
                is DisplayCommand.DisplayConfirmationDialogCommand -> showConfirmationDialog(this, it.type)
                is DisplayCommand.NoOpDisplayCommand -> recyclerItemChangeListenerExecutor.callbacks += ItemChangeObserver(this)
            }
        })

        viewModel.commands.observe(viewLifecycleOwner, Observer { openUrl(this, it.url) })

        this.viewModel = viewModel
        // Must follow super.onActivityCreated, which creates layoutManager; with reverseLayout,
        // position 0 sits at the bottom.
        layoutManager.reverseLayout = true

        val requestManager = Glide.with(this)

        val imageModelLoader = imageModelLoaderFactory.create(requestManager)
        val emptyViewAdapterDelegate = emptyViewAdapterDelegateFactory.create(imageModelLoader)
        // Message rows share the fragment's Glide request manager and send URL clicks to the view
        // model.
        val messageAdapterDelegate = LorlazaMessageDelegate(requestManager,
                messageAdapterDelegateFactory.datePrinter,
                viewModel::onMessageUrlClick)

        // setup the adapter
        val adapter = this.adapterFactory.build(DelegateManagerImpl(mapOf(
                EmptyViewItem::class to emptyViewAdapterDelegate,
                EmptyViewItem.ErrorItem::class to emptyViewAdapterDelegate,
                EmptyViewItem.ContentItem::class to emptyViewAdapterDelegate,
                EmptyViewItem.LoadingItem::class to emptyViewAdapterDelegate,
                MessageDisplayModel::class to messageAdapterDelegate)),
                true)

        // register listener for item changes
        recyclerItemChangeListenerExecutor = PendingActionsObserver()
        // Registered before the adapter is attached and before any list is submitted, so no change
        // notification is missed.
        adapter.registerAdapterDataObserver(recyclerItemChangeListenerExecutor)
        recyclerView.adapter = adapter
        
        // Each PagedList the view model emits replaces the adapter's current list.
        viewModel.mediator.observe(viewLifecycleOwner, PagedListObserver(adapter))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_lorlaza, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {

        menu.findItem(R.id.menu_refresh)?.run {
            // With no view state yet, null differs from HIDDEN, so the refresh item stays visible.
            isVisible = viewModel.viewState.value?.visibility != MenuItem2.MenuItemVisibility.HIDDEN
        }

        menu.findItem(R.id.fragment_lorlaza_toggle_subscription_state)?.run {

            // Until the first view state arrives, the toggle item keeps its inflated look.
            viewModel.viewState.value?.let {viewState ->

                if (viewState.iconRes != 0) {
                    setIcon(viewState.iconRes)
                } else {
                    setIcon(null)
                }

                if (viewState.actionViewRes != 0) {
                    setActionView(viewState.actionViewRes)
                } else {
                    actionView = null
                }

                // A zero title id keeps whatever title the item already shows.
                if (viewState.titleRes != 0) {
                    setTitle(viewState.titleRes)
                }

                // HIDDEN hides the item, ENABLED shows and enables it, and any other visibility
                // shows it disabled.
                isVisible = viewState.visibility != MenuItem2.MenuItemVisibility.HIDDEN
                isEnabled = viewState.visibility == MenuItem2.MenuItemVisibility.ENABLED
            }
        }
    }

    private class PagedListObserver<T : ModelItem>(private val adapter: DelegatingPagedListAdapter<T>) : Observer<PagedList<T>> {
        override fun onChanged(pagedList: PagedList<T>?) {
            adapter.submitList(pagedList)
        }
    }

    /**
     * Only range-change notifications run the queued callbacks, not inserts, removals or moves,
     * and the list is cleared afterwards so each callback runs at most once.
     */
    private class PendingActionsObserver : RecyclerView.AdapterDataObserver() {

        val callbacks : MutableList<() -> Unit> = mutableListOf()

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            callbacks.forEach {it.invoke()}
            callbacks.clear()
        }
    }

    companion object {

        private fun LorlazaFragment.showConfirmationDialog(fragment: LorlazaFragment, messageRes: Int) {
            // Shown in the child fragment manager, so the dialog's confirmation reaches this
            // fragment's onConfirm.
            ConfirmationDialogFragment.newInstance(messageRes).show(fragment.childFragmentManager, "ConfirmationDialogFragment")
        }

        private fun LorlazaFragment.openUrl(fragment: LorlazaFragment, urlString: String) {

            val context = fragment.requireContext()

            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlString))
            // This is the Browser.EXTRA_APPLICATION_ID key, which lets a browser reuse one tab for
            // this app.
            intent.putExtra("com.android.browser.application_id", context.packageName)

            // Starts the intent only if some activity resolves it, which avoids
            // ActivityNotFoundException.
            if (context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()) {
                context.startActivity(intent)
            }
        }

        private fun LorlazaFragment.showMessage(fragment: LorlazaFragment, messageContent: PopoverDisplayModel) {

            // Returns silently when the fragment is detached.
            val context = fragment.context ?: return
            val activity = fragment.activity ?: return

            // The popover is placed in the activity's content frame.
            val contentView = activity.findViewById<ViewGroup>(android.R.id.content) ?: return

            val anchorView = fragment.view

            // The popover slides in from the top and slides out to the top.
            val popover = AutoDismissPopover(fragment.layoutInflater,
                    AnimationUtils.loadAnimation(context, R.anim.popover_slide_in_top),
                    AnimationUtils.loadAnimation(context, R.anim.popover_slide_out_top))

            val text = messageContent.message.resolve(contentView.context).toString()

            val title = messageContent.title.resolve(contentView.context).toString()

            // The label is a color resource id, not a color value.
            val bgColor = ContextCompat.getColor(contentView.context, messageContent.labelResId)

            // now determine which view
            when (val image = messageContent.icon) {
                is ImageRes -> {
                    val customView = popover.createPopoverWithImage(contentView, image.resId, title,
                            text, bgColor, Gravity.TOP)
                    popover.setupDismissBehavior(contentView, customView)
                }
                is ImageUrl -> {
                    // The URL variant builds a popover without an image.
                    val customLayout = popover.createPopover(contentView, title, text, bgColor, Gravity.TOP)
                    val imageView = customLayout.findViewById<ImageView>(R.id.multi_purpose_card_image)

                    // the image itself is not loaded into imageView
                    if (!image.url.isNullOrEmpty()) {
                    } else {
                    }
                    popover.setupDismissBehavior(contentView, customLayout)
                }
            }
        }
    }

}

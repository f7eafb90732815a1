package com.pelnono.presentation.lorlaza

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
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
import app.core.common.util.di.Injection
import app.core.main.R
import app.core.main.base.adapter.PagedAsyncAdapter
import app.core.main.base.adapter.delegate.AdapterDelegates
import app.core.main.base.adapter.delegate.EmptyViewAdapterDelegate
import app.core.main.base.adapter.item.EmptyViewItem
import app.core.main.base.adapter.item.SubscriptionItem
import app.core.main.dealbot.DealbotRepository
import app.core.main.dealbot.DealbotViewModel
import app.core.main.dealbot.ItemChangeObserver
import app.core.main.dealbot.ViewState
import app.core.main.dealbot.message.adapter.MessageAdapterDelegate
import app.core.main.dealbot.message.item.MessageItem
import app.core.main.event.DealbotEvent
import app.core.main.event.FormattedText
import app.core.main.event.MessageContent
import app.core.main.event.PlainText
import app.core.main.event.ResourceImage
import app.core.main.event.ResourceText
import app.core.main.event.UrlImage
import app.core.main.image.ImageModelLoader
import app.core.popover.Popover
import com.bumptech.glide.Glide
import app.ui.confirm.ConfirmationDialogFragment
import com.pelnono.presentation.base.fragment.RecyclerViewFragment
import javax.inject.Inject

class LorlazaFragment : RecyclerViewFragment(), ConfirmationDialogFragment.ConfirmationDialogListener {

    @Inject lateinit var repository: DealbotRepository
    @Inject lateinit var imageModelLoaderFactory: ImageModelLoader.Factory
    @Inject lateinit var emptyViewAdapterDelegateFactory: EmptyViewAdapterDelegate.Factory
    @Inject lateinit var messageAdapterDelegateFactory: MessageAdapterDelegate.MessageAdapterDelegateFactory
    @Inject lateinit var adapterFactory: PagedAsyncAdapter.AdapterFactory<SubscriptionItem>
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel : DealbotViewModel
    /**
     * Created in onActivityCreated, so onDestroyView needs that to have run first or this lateinit
     * access throws.
     */
    private lateinit var recyclerItemChangeListenerExecutor : PendingActionsObserver

    override fun onDestroyView() {
        // The observer is attached to an adapter made for one view; it is detached here so a
        // recreated view starts with a fresh observer and empty callback list.
        recyclerView.adapter?.unregisterAdapterDataObserver(recyclerItemChangeListenerExecutor)
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {

            R.id.fragment_lorlaza_toggle_subscription_state -> {
                viewModel.toggleSubscriptionState()
                true
            }

            else -> false
        }
    }

    override fun onConfirm(id: Int) {
        viewModel.refresh()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that the injected fields are set before any
        // later lifecycle step reads them.
        Injection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflating through a themed clone applies Theme_Pepper to this layout whatever theme the
        // host activity uses.
        return inflater.cloneInContext(ContextThemeWrapper(requireContext(), R.style.Theme_Pepper))
                .inflate(R.layout.fragment_lorlaza, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setHasOptionsMenu(true)

        // Scoped to the activity, so the view model and its state outlive this fragment's view and
        // are shared with other fragments of the same activity.
        val viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(DealbotViewModel::class.java)

        viewModel.viewState.observe(viewLifecycleOwner, Observer {
            // Each view state change rebuilds the menu, and onPrepareOptionsMenu reads the latest
            // state to update it.
            activity?.invalidateOptionsMenu()
        })

        viewModel.events.observe(viewLifecycleOwner, Observer {
            when (it) {
                is DealbotEvent.ShowMessage -> showMessage(this, it.content)
                is DealbotEvent.ShowConfirmation -> showConfirmationDialog(this, it.messageRes)
                is DealbotEvent.ObserveItemChanges -> recyclerItemChangeListenerExecutor.callbacks += ItemChangeObserver(this)
            }
        })

        viewModel.urlClicks.observe(viewLifecycleOwner, Observer { openUrl(this, it.url) })

        this.viewModel = viewModel
        // Must come after super.onActivityCreated, which creates layoutManager.
        layoutManager.a(true)

        val requestManager = Glide.with(this)

        val imageModelLoader = imageModelLoaderFactory.create(requestManager)
        val emptyViewAdapterDelegate = emptyViewAdapterDelegateFactory.create(imageModelLoader)
        val messageAdapterDelegate = MessageAdapterDelegate(requestManager,
                messageAdapterDelegateFactory.formatter,
                viewModel::onMessageUrlClick)

        // setup the adapter
        val adapter = this.adapterFactory.createAdapter(AdapterDelegates(mapOf(
                EmptyViewItem.Placeholder::class to emptyViewAdapterDelegate,
                EmptyViewItem.Error::class to emptyViewAdapterDelegate,
                EmptyViewItem.Empty::class to emptyViewAdapterDelegate,
                EmptyViewItem.Loading::class to emptyViewAdapterDelegate,
                MessageItem::class to messageAdapterDelegate)),
                true)

        // register listener for item changes
        recyclerItemChangeListenerExecutor = PendingActionsObserver()
        // Registered before the adapter is attached and before the paged list is observed, so
        // changes from the first submitted list already reach pending callbacks.
        adapter.registerAdapterDataObserver(recyclerItemChangeListenerExecutor)
        recyclerView.adapter = adapter
        
        viewModel.pagedList.observe(viewLifecycleOwner, PagedListObserver(adapter))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_lorlaza, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {

        menu.findItem(R.id.menu_refresh)?.run {
            // With no view state yet, value is null, which is not HIDDEN, so refresh stays
            // visible.
            isVisible = viewModel.viewState.value?.state != ViewState.ItemState.HIDDEN
        }

        menu.findItem(R.id.fragment_lorlaza_toggle_subscription_state)?.run {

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

                // A title of 0 keeps whatever title the menu already had.
                if (viewState.titleRes != 0) {
                    setTitle(viewState.titleRes)
                }

                isVisible = viewState.state != ViewState.ItemState.HIDDEN
                isEnabled = viewState.state == ViewState.ItemState.ENABLED
            }
        }
    }

    private class PagedListObserver<T>(private val adapter: PagedAsyncAdapter<T>) : Observer<PagedList<T>> {
        override fun onChanged(pagedList: PagedList<T>?) {
            adapter.submitList(pagedList)
        }
    }

    private class PendingActionsObserver : RecyclerView.AdapterDataObserver() {

        val callbacks : MutableList<() -> Unit> = mutableListOf()

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            // Callbacks run once, on the first change event that carries a payload, and are then
            // dropped; later changes do not fire them again.
            callbacks.forEach {it.invoke()}
            callbacks.clear()
        }
    }

    companion object {

        private fun LorlazaFragment.showConfirmationDialog(fragment: LorlazaFragment, messageRes: Int) {
            ConfirmationDialogFragment.newInstance(messageRes).show(fragment.childFragmentManager, "ConfirmationDialogFragment")
        }

        private fun LorlazaFragment.openUrl(fragment: LorlazaFragment, urlString: String) {

            val context = fragment.requireContext()

            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlString))
            // Marks the browser application id as this app's package, so a browser can reuse one
            // tab for links from it.
            intent.putExtra("com.android.browser.application_id", context.packageName)

            // The intent is started only if some activity can handle it, avoiding
            // ActivityNotFoundException; otherwise the click does nothing.
            if (context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()) {
                context.startActivity(intent)
            }
        }

        private fun LorlazaFragment.showMessage(fragment: LorlazaFragment, messageContent: MessageContent) {

            // A detached fragment has no context or activity, and the message is then dropped
            // silently.
            val context = fragment.context ?: return
            val activity = fragment.activity ?: return

            val contentView = activity.findViewById<ViewGroup>(android.R.id.content) ?: return

            val anchorView = fragment.view

            val popover = Popover(anchorView,
                    AnimationUtils.loadAnimation(context, R.anim.popover_slide_in_top),
                    AnimationUtils.loadAnimation(context, R.anim.popover_slide_out_top))

            val text = when (messageContent.text) {
                is PlainText -> messageContent.text.text
                is ResourceText -> contentView.context.getString(messageContent.text.resId)
                is FormattedText -> contentView.context.getString(messageContent.text.resId, messageContent.text.formatArgs)
            }

            val title = when (messageContent.title) {
                is PlainText -> messageContent.title.text
                is ResourceText -> contentView.context.getString(messageContent.title.resId)
                is FormattedText -> contentView.context.getString(messageContent.title.resId, messageContent.title.formatArgs)
            }

            // messageContent.color is treated as a color resource id, not as a color value.
            val bgColor = ContextCompat.getColor(contentView.context, messageContent.color)

            // now determine which view
            when (messageContent.image) {
                is ResourceImage -> {
                    val customView = popover.createCardWithIcon(contentView, messageContent.image.resId, title,
                            text, bgColor, Gravity.TOP)
                    popover.show(contentView, customView)
                }
                is UrlImage -> {
                    val customLayout = popover.createCard(contentView, title, text, bgColor, Gravity.TOP)
                    val imageView = customLayout.findViewById<ImageView>(R.id.multi_purpose_card_image)

                    // the image itself is not loaded into imageView
                    if (!TextUtils.isEmpty(messageContent.image.url)) {
                    } else {
                    }
                    popover.show(contentView, customLayout)
                }
            }
        }
    }

}

package app.list.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.list.adapter.delegate.AdapterDelegate
import app.list.adapter.delegate.DelegateManager
import app.ui.model.item.ModelItem
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import kotlin.reflect.KClass

/**
 * A paged list adapter that uses [AdapterDelegate]s under the hood.
 */
class DelegatingPagedListAdapter<DisplayModelT : ModelItem> private constructor(
    private val delegatesHolder: DelegateManager<DisplayModelT>,
    itemCallback: DiffUtil.ItemCallback<DisplayModelT>,
    hasStableIds: Boolean,
) : PagedListAdapter<DisplayModelT, RecyclerView.ViewHolder>(itemCallback), DelegateManager<DisplayModelT> {

  init {
    super.setHasStableIds(hasStableIds)
  }

  // Creates the view holder through the delegate registered for the view type.
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return getDelegate(viewType)
        ?.createViewHolder(parent)
        ?: throwMissingDelegate(viewType)
  }

  // Stable id of the item at the position.
  override fun getItemId(position: Int): Long {
    // A paged list with placeholders can return null here, and that throws; placeholders must stay
    // disabled.
    return getItem(position)
        ?.id
        ?: throwMissingItem(position)
  }

  // View type of the item at the position, resolved from its class.
  override fun getItemViewType(position: Int): Int {
    val displayModel = getItem(position)
    return if (displayModel != null) {
      // An item class with no registered view type is treated like a missing item and throws.
      viewTypeFor(displayModel::class) ?: throwMissingItem(position)
    } else {
      throwMissingItem(position)
    }
  }

  // Lets the holder's delegate bind payloads when the holder still points at an item.
  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    val itemCount = getItemCount()
    // Holders whose position lies outside the current list get no payload binding.
    val displayModel = if (holder.adapterPosition < 0 || itemCount <= holder.adapterPosition) {
      null
    } else {
      getItem(holder.adapterPosition)
    }
    displayModel?.let { item ->
      getDelegate(holder.itemViewType)
          ?.also { delegate ->
            delegate.bindPayloads(holder, item)
          }
          ?: throwMissingDelegate(holder.itemViewType)
    }
  }

  // Binds the item at the position through the holder's delegate.
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Binding needs a loaded item; a null placeholder slot at this position throws.
    val displayModel = getItem(position) ?: throwMissingItem(position)

    getDelegate(holder.itemViewType)
        ?.bindViewHolder(holder, displayModel)
        ?: throwMissingDelegate(holder.itemViewType)
  }

  override fun viewTypeFor(item: KClass<out DisplayModelT>): Int? {
    return delegatesHolder.viewTypeFor(item)
  }

  override fun getDelegate(viewType: Int): AdapterDelegate<RecyclerView.ViewHolder, DisplayModelT>? {
    return delegatesHolder.getDelegate(viewType)
  }

  private fun throwMissingDelegate(viewType: Int): Nothing {
    error("Could not find an adapter delegate for $viewType!")
  }

  private fun throwMissingItem(position: Int): Nothing {
    error(
        "Tried to access item at position $position but found `null`! Make sure " +
            "placeholders are disabled in your `PagedList.Config`.",
    )
  }

  /** Helper class that simplifies the creation of the adapter */
  class PagedAdapterBuilder<DisplayModelT : ModelItem>(
      private val itemCallback: DiffUtil.ItemCallback<DisplayModelT>,
  ) {

    /**
     * Unlike the non-paged builder, hasStableIds has no default here and must be passed
     * explicitly.
     */
    fun build(delegatesHolder: DelegateManager<DisplayModelT>, hasStableIds: Boolean)
        : DelegatingPagedListAdapter<DisplayModelT> =
        DelegatingPagedListAdapter(
            delegatesHolder = delegatesHolder,
            itemCallback = itemCallback,
            hasStableIds = hasStableIds,
        )
  }
}

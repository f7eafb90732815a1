package app.list.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.list.adapter.delegate.AdapterDelegate
import app.list.adapter.delegate.DelegateManager
import app.ui.model.item.ModelItem
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import kotlin.reflect.KClass

/**
 * A list adapter that uses [AdapterDelegate]s internally.
 *
 * @param itemCallback Define how the contents of two items should be compared.
 * @param hasStableIds Optimization flag which tells the underlying adapter to map items using a
 *   fixed id.
 */
class DelegatingListAdapter<ItemT : ModelItem> private constructor(
    private val delegatesHolder: DelegateManager<ItemT>,
    itemCallback: DiffUtil.ItemCallback<ItemT>,
    hasStableIds: Boolean,
) : ListAdapter<ItemT, RecyclerView.ViewHolder>(itemCallback), DelegateManager<ItemT> {

  init {
    // Stable ids have to be set here, at construction, before any observer is attached.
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
    // With stable ids on, every item needs a non-null id; a null item at this position throws.
    return currentList[position]?.id ?: throwMissingItem(position)
  }

  // View type of the item at the position, resolved from its class.
  override fun getItemViewType(position: Int): Int {
    val displayModel = currentList[position]
    return if (displayModel != null) {
      // An item class without a registered view type throws instead of falling back to a default.
      viewTypeFor(displayModel::class) ?: throwMissingItem(position)
    } else {
      throwMissingItem(position)
    }
  }

  // Lets the holder's delegate bind payloads when the holder still points at an item.
  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    val itemCount = getItemCount()
    // The adapter position may be negative or past the end once the item is gone; then payload
    // binding is skipped.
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
    // A missing item or an unregistered view type throws, so every shown item type needs a
    // delegate.
    val displayModel = currentList[position] ?: throwMissingItem(position)

    getDelegate(holder.itemViewType)
        ?.bindViewHolder(holder, displayModel)
        ?: throwMissingDelegate(holder.itemViewType)
  }

  override fun viewTypeFor(item: KClass<out ItemT>): Int? {
    return delegatesHolder.viewTypeFor(item)
  }

  override fun getDelegate(viewType: Int): AdapterDelegate<RecyclerView.ViewHolder, ItemT>? {
    return delegatesHolder.getDelegate(viewType)
  }

  private fun throwMissingDelegate(viewType: Int): Nothing {
    error("No `AdapterDelegate` found for view type $viewType!")
  }

  private fun throwMissingItem(position: Int): Nothing {
    error("Tried to access item at position $position but found `null`!")
  }

  /** Helper class that simplifies the creation of the adapter */
  class AdapterBuilder<ItemT : ModelItem>(
      private val itemCallback: DiffUtil.ItemCallback<ItemT>,
  ) {

    /**
     * @param hasStableIds Optimization flag which tells the underlying adapter to map items using a
     *   fixed id.
     */
    fun build(delegatesHolder: DelegateManager<ItemT>, hasStableIds: Boolean = true): DelegatingListAdapter<ItemT> =
        DelegatingListAdapter(
            delegatesHolder = delegatesHolder,
            itemCallback = itemCallback,
            hasStableIds = hasStableIds,
        )
  }
}

package app.list.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.list.adapter.delegate.AdapterDelegate
import app.list.adapter.delegate.DelegateManager
import app.ui.model.item.ModelItem
import j.x.d.q_2
import j.x.d.x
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
    itemCallback: q_2.d<ItemT>,
    hasStableIds: Boolean,
) : x<ItemT, RecyclerView.z>(itemCallback), DelegateManager<ItemT> {

  init {
    // Stable ids have to be set here, at construction, before any observer is attached.
    super.a(hasStableIds)
  }

  // Creates the view holder through the delegate registered for the view type.
  override fun a(parent: ViewGroup, viewType: Int): RecyclerView.z {
    return getDelegate(viewType)
        ?.createViewHolder(parent)
        ?: throwMissingDelegate(viewType)
  }

  // Stable id of the item at the position.
  override fun b(position: Int): Long {
    // With stable ids on, every item needs a non-null id; a null item at this position throws.
    return c.f[position]?.id ?: throwMissingItem(position)
  }

  // View type of the item at the position, resolved from its class.
  override fun c(position: Int): Int {
    val displayModel = c.f[position]
    return if (displayModel != null) {
      // An item class without a registered view type throws instead of falling back to a default.
      viewTypeFor(displayModel::class) ?: throwMissingItem(position)
    } else {
      throwMissingItem(position)
    }
  }

  // Lets the holder's delegate bind payloads when the holder still points at an item.
  override fun c(holder: RecyclerView.z) {
    val itemCount = a()
    // The adapter position may be negative or past the end once the item is gone; then payload
    // binding is skipped.
    val displayModel = if (holder.d() < 0 || itemCount <= holder.d()) {
      null
    } else {
      e(holder.d())
    }
    displayModel?.let { item ->
      getDelegate(holder.k)
          ?.also { delegate ->
            delegate.bindPayloads(holder, item)
          }
          ?: throwMissingDelegate(holder.k)
    }
  }

  // Binds the item at the position through the holder's delegate.
  override fun a(holder: RecyclerView.z, position: Int) {
    // A missing item or an unregistered view type throws, so every shown item type needs a
    // delegate.
    val displayModel = c.f[position] ?: throwMissingItem(position)

    getDelegate(holder.k)
        ?.bindViewHolder(holder, displayModel)
        ?: throwMissingDelegate(holder.k)
  }

  override fun viewTypeFor(item: KClass<out ItemT>): Int? {
    return delegatesHolder.viewTypeFor(item)
  }

  override fun getDelegate(viewType: Int): AdapterDelegate<RecyclerView.z, ItemT>? {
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
      private val itemCallback: q_2.d<ItemT>,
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

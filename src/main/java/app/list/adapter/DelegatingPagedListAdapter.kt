package app.list.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.list.adapter.delegate.AdapterDelegate
import app.list.adapter.delegate.DelegateManager
import app.ui.model.item.ModelItem
import j.u.k_2
import j.x.d.q_2
import kotlin.reflect.KClass

/**
 * A paged list adapter that uses [AdapterDelegate]s under the hood.
 */
class DelegatingPagedListAdapter<DisplayModelT : ModelItem> private constructor(
    private val delegatesHolder: DelegateManager<DisplayModelT>,
    itemCallback: q_2.d<DisplayModelT>,
    hasStableIds: Boolean,
) : k_2<DisplayModelT, RecyclerView.z>(itemCallback), DelegateManager<DisplayModelT> {

  init {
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
    // A paged list with placeholders can return null here, and that throws; placeholders must stay
    // disabled.
    return e(position)
        ?.id
        ?: throwMissingItem(position)
  }

  // View type of the item at the position, resolved from its class.
  override fun c(position: Int): Int {
    val displayModel = e(position)
    return if (displayModel != null) {
      // An item class with no registered view type is treated like a missing item and throws.
      viewTypeFor(displayModel::class) ?: throwMissingItem(position)
    } else {
      throwMissingItem(position)
    }
  }

  // Lets the holder's delegate bind payloads when the holder still points at an item.
  override fun c(holder: RecyclerView.z) {
    val itemCount = a()
    // Holders whose position lies outside the current list get no payload binding.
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
    // Binding needs a loaded item; a null placeholder slot at this position throws.
    val displayModel = e(position) ?: throwMissingItem(position)

    getDelegate(holder.k)
        ?.bindViewHolder(holder, displayModel)
        ?: throwMissingDelegate(holder.k)
  }

  override fun viewTypeFor(item: KClass<out DisplayModelT>): Int? {
    return delegatesHolder.viewTypeFor(item)
  }

  override fun getDelegate(viewType: Int): AdapterDelegate<RecyclerView.z, DisplayModelT>? {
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
      private val itemCallback: q_2.d<DisplayModelT>,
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

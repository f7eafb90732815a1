/*
 * Turns a map from item class to delegate into two lookups, view type to delegate and item class
 * to view type. An adapter resolves an item's class to a view type, then that view type to the
 * delegate that creates and binds its rows.
 */
package app.list.adapter.delegate

import androidx.collection.ArrayMap
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView
import app.list.adapter.model.AdapterItem
import kotlin.reflect.KClass

class DelegateManagerImpl<DisplayModelT : AdapterItem>(
    delegates: Map<KClass<out DisplayModelT>,
    AdapterDelegate<out RecyclerView.ViewHolder, out DisplayModelT>>
) :
    DelegateManager<DisplayModelT> {

    /**
     * Keyed by each delegate's viewType; put overwrites, so if two delegates share a viewType, the
     * one met later in the map's iteration order wins.
     */
    private val delegatesByViewType = SparseArrayCompat<AdapterDelegate<RecyclerView.ViewHolder, DisplayModelT>>(delegates.size)

    private val viewTypesByItemClass = ArrayMap<KClass<out DisplayModelT>, Int>(delegates.size)


    init {
        delegates.forEach {
            delegatesByViewType.put(
                it.value.viewType,
                it.value as AdapterDelegate<RecyclerView.ViewHolder, DisplayModelT>
            )
        }

        delegates.forEach {
            // Several item classes can map to the same delegate and thus share one view type.
            viewTypesByItemClass[it.key] = it.value.viewType
        }
    }

    override fun getDelegate(viewType: Int): AdapterDelegate<RecyclerView.ViewHolder, DisplayModelT>? {
        // Returns null for an unregistered viewType; the adapters then throw.
        return delegatesByViewType.get(viewType)
    }

    override fun viewTypeFor(item: KClass<out DisplayModelT>): Int? {
        // Lookup is by exact KClass equality, so a subclass of a registered class gets null.
        return viewTypesByItemClass.get(item)
    }
}

package app.list.adapter.delegate

import androidx.recyclerview.widget.RecyclerView
import app.list.adapter.model.AdapterItem
import kotlin.reflect.KClass

/**
 * Maps view types to delegates and item classes to view types.
 */
interface DelegateManager<DisplayModelT : AdapterItem> {
    /**
     * Returns null when no delegate is registered for the view type.
     */
    fun getDelegate(viewType: Int): AdapterDelegate<RecyclerView.ViewHolder, DisplayModelT>?

    /**
     * Returns null when no delegate is registered for the class.
     */
    fun viewTypeFor(item: KClass<out DisplayModelT>): Int?
}

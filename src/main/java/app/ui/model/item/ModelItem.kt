package app.ui.model.item

import app.list.adapter.model.AdapterItem

/**
 * An adapter item with a stable id that can tell whether another item shows the same content.
 */
interface ModelItem : AdapterItem {
    /**
     * Says which item this is across list updates.
     */
    val id: Long

    /**
     * Compares content. Two items with one id may still differ here.
     */
    fun isEqualTo(other: Any?): Boolean
}

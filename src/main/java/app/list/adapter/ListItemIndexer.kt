/*
 * Gives each distinct item (compared by equals) an id equal to its first-insertion index.
 */
package app.list.adapter

class ListItemIndexer<T> : ItemIndexer<T> {

    val items = ArrayList<T>()

    override fun idFor(item: T): Long {
        val index = items.indexOf(item)
        return if (index > -1) {
            index.toLong()
        } else {
            items.add(item)
            items.size.toLong() - 1
        }
    }
}

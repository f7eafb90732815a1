package app.list.adapter

import app.ui.model.item.ModelItem
import androidx.recyclerview.widget.DiffUtil

/**
 * Defines a common way of calculating the diff between different display models.
 *
 * For display models this is specifying if two items are the same, is relatively straight forward,
 * as we can just compare the ids attached.
 */
class ListItemDiffCallback : DiffUtil.ItemCallback<ModelItem>() {

  override fun areContentsTheSame(oldItem: ModelItem, newItem: ModelItem): Boolean {
    return oldItem.isEqualTo(newItem)
  }

  /**
   * Items count as the same when their ids match or when they are equal as values.
   */
  override fun areItemsTheSame(oldItem: ModelItem, newItem: ModelItem): Boolean {
    return oldItem.id == newItem.id || oldItem == newItem
  }
}

/*
 * Inflates and binds one suggestion item row: an image, a title and an optional delete button.
 * During binding, the item's DataHolder is stored as the root view's tag, and both click listeners
 * read it back from there. That is how one listener per holder serves every item the holder is
 * recycled for. Instances are built through the nested factory, since the constructor is private.
 */
package app.search.adapter.section

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageBinder
import app.list.adapter.delegate.AdapterDelegate
import app.resource.LayoutResources
import app.resource.ViewIds
import app.search.model.section.SectionItemDisplayModel

class SectionItemDelegate private constructor(
    private val imageLoader: ImageBinder,
    val onClicked: (SectionItemDisplayModel.DataHolder) -> Unit,
    val onDeleteClicked: ((SectionItemDisplayModel.DataHolder) -> Unit)? = null
) : AdapterDelegate<SectionItemDelegate.SectionItemHolder, SectionItemDisplayModel> {

    class SectionItemDelegateFactory {
        fun create(
            imageLoader: ImageBinder,
            onClicked: (SectionItemDisplayModel.DataHolder) -> Unit,
            onDeleteClicked: ((SectionItemDisplayModel.DataHolder) -> Unit)?
        ): SectionItemDelegate {
            return SectionItemDelegate(
                imageLoader = imageLoader,
                onClicked = onClicked,
                onDeleteClicked = onDeleteClicked
            )
        }
    }

    override val viewType = ViewIds.adapter_delegate_view_type_search_suggestion_section_item

    override fun createViewHolder(parent: ViewGroup): SectionItemHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(
                LayoutResources.item_search_suggestions_section_item,
                parent,
                false
            )

        // The row click listener is attached once, at creation, and looks up the delegate's
        // onClicked only when a click happens.
        view.setOnClickListener(SectionItemViewClickListener(this))

        return SectionItemHolder(view).apply {
            // When no delete callback was given, the delete button gets no listener, though
            // bindViewHolder can still show it.
            onDeleteClicked?.let {
                deleteButton.setOnClickListener(
                    SectionItemClickListener(
                        it,
                        this
                    )
                )
            }
        }
    }

    override fun bindViewHolder(
        holder: SectionItemHolder,
        displayModel: SectionItemDisplayModel
    ) {
        holder.imageView.visibility = View.VISIBLE
        imageLoader.bind(
            imageModel = displayModel.image,
            imageView = holder.imageView
        )

        holder.titleView.text = displayModel.title

        // Stored here so the click listeners, created once per holder, see the data of whichever
        // item is currently bound.
        holder.itemView.tag = displayModel.dataHolder

        // The enabled state is only written when the button will be shown; a hidden button keeps
        // its previous enabled value.
        holder.deleteButton.apply {
            if (!displayModel.showDeleteButton) {
                return@apply
            }

            isEnabled = displayModel.deleteButtonEnabled
        }

        // Example: showDeleteButton false gives GONE, so the row lays out without the button.
        holder.deleteButton.visibility = when (displayModel.showDeleteButton) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }

    override fun bindPayloads(
        holder: SectionItemHolder,
        displayModel: SectionItemDisplayModel?
    ) {
    }

    class SectionItemHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view
            .findViewById(ViewIds.item_search_suggestions_section_item_image)

        val titleView: TextView = view
            .findViewById(ViewIds.item_search_suggestions_section_item_text)

        val deleteButton: View = view
            .findViewById(ViewIds.item_search_suggestions_section_item_delete_button)
    }
}

/*
 * Renders EmptyViewItem rows, such as the loading, empty-content and error placeholders, from the
 * item_empty_view layout. The holder looks up its four child views once. Binding loads the image
 * through ImageBinder, sets the title and shows or hides the subtitle and action button depending
 * on whether the model provides them. The delegate is registered under a fixed resource-id view
 * type.
 */
package app.list.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.image.ImageBinder
import app.ui.model.item.EmptyViewItem

class EmptyViewDelegate(private val imageModelLoader: ImageBinder) :
    AdapterDelegate<EmptyViewDelegate.EmptyViewHolder, EmptyViewItem> {

    /**
     * Child views are looked up once per holder, so the inflated layout must contain all four ids.
     */
    open class EmptyViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val image: ImageView = rootView.findViewById(R.id.item_empty_view_image)
        val titleView: TextView = rootView.findViewById(R.id.item_empty_view_text_title)
        val subtitleView: TextView = rootView.findViewById(R.id.item_empty_view_text_subtitle)
        val actionButton: Button = rootView.findViewById(R.id.item_empty_view_button_action)
    }

    class EmptyViewDelegateFactory {
        fun create(imageModelLoader: ImageBinder) = EmptyViewDelegate(imageModelLoader)
    }

    /**
     * An id resource serves as the view type, which DelegateManagerImpl uses as the key for this
     * delegate.
     */
    override val viewType: Int = R.id.adapter_delegate_view_type_empty

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // layout params.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_empty_view, parent, false)

        return EmptyViewHolder(view)
    }

    /**
     * Holders are recycled across items, so visibility is set explicitly in both branches; a row
     * without a subtitle must not keep one shown from an earlier bind.
     */
    override fun bindViewHolder(holder: EmptyViewHolder, displayModel: EmptyViewItem) {
        imageModelLoader.bind(displayModel.image, holder.image)
        val context = holder.rootView.context

        holder.titleView.text = displayModel.title.resolve(context)

        displayModel.subtitle?.let {
            holder.subtitleView.visibility = View.VISIBLE
            holder.subtitleView.text = it.resolve(context)
        } ?: run {
            // GONE rather than INVISIBLE, so the missing subtitle takes no space.
            holder.subtitleView.visibility = View.GONE
        }

        displayModel.action?.let {
            holder.actionButton.visibility = View.VISIBLE
            // A new listener replaces the old one on each bind, so the button calls the current
            // item's callback.
            holder.actionButton.setOnClickListener(EmptyViewClickListener(it))
            holder.actionButton.text = it.text.resolve(context)
        } ?: run {
            holder.actionButton.visibility = View.GONE
        }
    }

    override fun bindPayloads(holder: EmptyViewHolder, displayModel: EmptyViewItem?) {

    }
}

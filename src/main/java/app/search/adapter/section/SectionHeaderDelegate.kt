/*
 * Inflates and binds the section header row in a list built from adapter delegates.
 * createViewHolder inflates the layout and wires the history button to onClicked once per holder.
 * bindViewHolder then fills the title and shows or hides that button for each SectionDisplayModel.
 * The holder looks up its two child views once, so binding does no view lookups.
 */
package app.search.adapter.section

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.list.adapter.delegate.AdapterDelegate
import app.resource.LayoutResources
import app.resource.ViewIds
import app.search.model.section.SectionDisplayModel

class SectionHeaderDelegate(
    val onClicked: () -> Unit
) : AdapterDelegate<SectionHeaderDelegate.HeaderHolder, SectionDisplayModel> {

    class SectionHeaderDelegateFactory {
        fun newInstance(onClicked: () -> Unit) = SectionHeaderDelegate(onClicked)
    }

    /**
     * viewType comes from the companion constant, so other code can match rows to this delegate by
     * the same id.
     */
    override val viewType = VIEW_TYPE

    override fun createViewHolder(parent: ViewGroup): HeaderHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(
                LayoutResources.item_search_suggestions_section,
                parent,
                false
            )

        return HeaderHolder(view).apply {
            viewHistoryButton.setOnClickListener(HeaderClickListener(this@SectionHeaderDelegate))
        }
    }

    override fun bindViewHolder(holder: HeaderHolder, displayModel: SectionDisplayModel) {
        holder.titleView.text = displayModel.title

        // GONE rather than INVISIBLE, so a section without history leaves no space for the button.
        holder.viewHistoryButton.visibility = when (displayModel.showHistoryButton) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }

    override fun bindPayloads(holder: HeaderHolder, displayModel: SectionDisplayModel?) {
    }

    class HeaderHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(ViewIds.item_search_suggestions_section_title)
        val viewHistoryButton: Button = view.findViewById(ViewIds.item_search_suggestions_section_view_history)
    }

    companion object {
        val VIEW_TYPE = ViewIds.adapter_delegate_view_type_search_suggestion_section
    }
}

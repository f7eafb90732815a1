/*
 * Contract for one kind of RecyclerView row: viewType identifies it, createViewHolder inflates a
 * holder, and the bind methods fill that holder from a display model.
 */
package app.list.adapter.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.list.adapter.model.AdapterItem

interface AdapterDelegate<ViewHolderT : RecyclerView.ViewHolder, DisplayModelT : AdapterItem> {
    val viewType: Int

    fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    fun bindViewHolder(viewHolder: ViewHolderT, displayModel: DisplayModelT)

    fun bindPayloads(holder: ViewHolderT, displayModel: DisplayModelT?)
}

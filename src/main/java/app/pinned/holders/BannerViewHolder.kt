/*
 * Holds one banner row's views and the per-row data that onBindViewHolder writes and the click
 * listeners read.
 */
package app.pinned.holders

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.destinations.DestinationRecord
import com.preisjaeger.R

class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val foregroundImage: ImageView = view.findViewById(R.id.row_list_banner_foreground)
    val backgroundImage: ImageView = view.findViewById(R.id.row_list_banner_background)
    val hideButton: View = view.findViewById(R.id.row_list_banner_hide)
    var analyticsIdentifier: String? = null
    var bannersHash: String? = null
    /**
     * Each holder keeps one DestinationRecord, which is rebound for every row it shows.
     */
    val analyticsTracker = DestinationRecord()
}

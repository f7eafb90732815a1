/*
 * Shows banner rows from a Cursor in a RecyclerView. onCreateViewHolder inflates a row and wires
 * its click and hide listeners once. onBindViewHolder moves the cursor to the row and copies the
 * hash, analytics identifier, hide flag, destination and images into the holder; the listeners
 * read these back through the view tag at click time. Images load through BannerHolderManager's
 * RequestManager, with a tablet URL used when preferTablet is set and that URL is present.
 * getPinnedPosition reads each row's pinned position from the same cursor.
 */
package app.delegates

import android.database.Cursor
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.deals.threads.adapters.BannerHolderManager
import app.pinned.holders.BannerViewHolder
import app.pinned.threads.base.CursorThreadAdapter
import com.preisjaeger.R

class BannerListAdapter(
    cursor: Cursor,
    private val bannerHolderManager: BannerHolderManager
) : CursorThreadAdapter<RecyclerView.ViewHolder>(cursor) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = bannerHolderManager.layoutInflater
            .inflate(R.layout.row_list_banner, parent, false)
        return prepare(BannerViewHolder(itemView))
    }

    private fun prepare(viewHolder: BannerViewHolder): BannerViewHolder {
        // The listeners read the holder back from the clicked view's tag
        viewHolder.itemView.setTag(viewHolder)
        viewHolder.itemView.setOnClickListener { view ->
            val holder = view.tag as BannerViewHolder
            // With a null listener the click does nothing.
            bannerHolderManager.listener?.onBannerAction(
                holder.analyticsTracker,
                holder.bannersHash,
                holder.analyticsIdentifier
            )
        }
        viewHolder.hideButton.setTag(viewHolder)
        viewHolder.hideButton.setOnClickListener { view ->
            val holder = view.tag as BannerViewHolder
            bannerHolderManager.listener?.onBannerDismiss(holder.bannersHash, holder.analyticsIdentifier)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        holder as BannerViewHolder
        cursor?.apply {
            // If the cursor cannot reach position i, the holder keeps whatever the previous bind
            // left in it.
            if (this.moveToPosition(i)) {
                holder.bannersHash = this.getString(this.getColumnIndex("banners_hash"))
                holder.analyticsIdentifier = this.getString(this.getColumnIndex("list_banners_analytics_identifier"))
                val canBeHidden =
                    if (1 == this.getInt(this.getColumnIndex("list_banners_can_be_hidden"))) java.lang.Boolean.TRUE else java.lang.Boolean.FALSE
                holder.hideButton.visibility = if (canBeHidden!!) View.VISIBLE else View.GONE

                // The tracker is rebound from this row with its destination hash, and the click
                // listener hands it on as the banner's destination.
                holder.analyticsTracker.bindCursor(this, this.getString(this.getColumnIndex("banners_destination_hash")))

                val tabletUrl = this.getString(this.getColumnIndex("banners_background_image_tablet_url"))
                val smartphoneUrl = this.getString(this.getColumnIndex("banners_background_image_smartphone_url"))
                var imageUrl =
                    if (bannerHolderManager.preferTablet && tabletUrl != null) tabletUrl else smartphoneUrl
                val color = this.getInt(this.getColumnIndex("banners_background_color"))
                val backgroundView = holder.backgroundImage
                // When no image URL is available, the background shows the row's colour instead.
                if (imageUrl == null) {
                    backgroundView.setBackgroundColor(color)
                } else {
                    bannerHolderManager.requestManager
                        .load(imageUrl)
                        .into(backgroundView)
                }
                val tabletForegroundUrl = this.getString(this.getColumnIndex("banners_foreground_image_tablet_url"))
                val smartphoneForegroundUrl = this.getString(this.getColumnIndex("banners_foreground_image_smartphone_url"))
                // The foreground URL is picked the same way but has no colour fallback, and the
                // result is passed to load even when it is null.
                imageUrl =
                    if (bannerHolderManager.preferTablet && tabletForegroundUrl != null) tabletForegroundUrl else smartphoneForegroundUrl
                bannerHolderManager.requestManager
                    .load(imageUrl)
                    .into(holder.foregroundImage)
            }
        }
    }

    override fun getPinnedPosition(position: Int): Int {
        // Returns -1 when the adapter has no cursor.
        return cursor?.run {
            this.moveToPosition(position)
            this.getInt(this.getColumnIndex("list_banners_position"))
        } ?: -1
    }

    /**
     * Every row shares one view type, so isPinnedViewType holds for every item.
     */
    override fun getItemViewType(pos: Int): Int {
        return R.id.view_type_regular_list_banner
    }

    override fun isPinnedViewType(viewType: Int): Boolean {
        return viewType == R.id.view_type_regular_list_banner
    }

    override fun getItemCount(): Int {
        return -1
    }

}

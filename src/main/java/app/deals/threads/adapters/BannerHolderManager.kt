/*
 * Holds what banner rows need: an inflater, a Glide RequestManager for images, whether tablet
 * image URLs win, and an optional listener for a banner's action and dismiss clicks.
 */
package app.deals.threads.adapters

import android.view.LayoutInflater
import app.destinations.DestinationRecord
import com.bumptech.glide.RequestManager

class BannerHolderManager(
    val layoutInflater: LayoutInflater,
    val requestManager: RequestManager,
    val preferTablet: Boolean,
    val listener: BannerActionListener?
) {
    interface BannerActionListener {
        fun onBannerAction(
            destination: DestinationRecord,
            bannersHash: String?,
            analyticsIdentifier: String?
        )

        fun onBannerDismiss(bannersHash: String?, analyticsIdentifier: String?)
    }
}

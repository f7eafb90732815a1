package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import com.pelnono.apps.android.widget.UserTypeBanner;


/**
 * Holds a banner click listener and the account used with it; no binding logic lives here.
 */
public class UserBannerBinder {
	public final BannerClickCallback listener;
	public final ImageRequestManager account;

	public UserBannerBinder(BannerClickCallback listener, ImageRequestManager account) {
		this.listener = listener;
		this.account = account;
	}

	public interface BannerClickCallback extends UserTypeBanner.RightmostButtonListener {
	}
}

package app.deals.threads.adapters;

import com.pelnono.apps.android.widget.UserTypeBanner;

import app.component.k_2;

/**
 * Holds a banner click listener and the account used with it; no binding logic lives here.
 */
public class UserBannerBinder {
	public final BannerClickCallback listener;
	public final k_2 account;

	public UserBannerBinder(BannerClickCallback listener, k_2 account) {
		this.listener = listener;
		this.account = account;
	}

	public interface BannerClickCallback extends UserTypeBanner.RightmostButtonListener {
	}
}

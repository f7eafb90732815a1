/*
 * Fetches a social-network link and then shows a Messenger-styled prompt whose button copies the
 * link and opens it. On start, a(Bundle) restores the link from saved state or, if it is still
 * empty, starts the configuration loader. handleLoadFinished stores the returned link in uri and
 * shows the content. showContent and hideContent also report visibility to the host activity,
 * which must implement ContentVisibilityListener. The Messenger subclass in this package adds only
 * its tracking parameters.
 */
package com.pelnono.apps.android.app.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import com.pelnono.apps.android.app.fragment.base.BundleAsyncTaskFragment;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import j.i.f.a;

import internal.deals.app.core.data.api.base.LoaderResult;
import internal.deals.app.core.data.api.loader.GetSocialNetworkConfigLoader;
import internal.deals.app.core.data.api.loader.configuration.ConfigurationLoader;
import internal.deals.app.core.ui.activity.callback.ContentVisibilityListener;
import internal.deals.app.core.util.AnalyticsTracker;
import internal.deals.app.core.util.ErrorHandler;
import androidx.loader.app.LoaderManager;

public abstract class SubscribeToSocialNetworkAlertsFragmentBase extends BundleAsyncTaskFragment {

	/**
	 * Link from the configuration, saved under state:uri; whether it is empty decides if the
	 * loader has to run.
	 */
	public String uri;

	public View contentView;
	public TextView descriptionText;
	public Button actionButton;
	public TextView titleText;
	public ImageView iconImage;

	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Every subclass gets this layout unless it overrides this method.
		return inflater.inflate(R.layout.fragment_subscribe_to_messenger_alerts, container, false);
	}

	@Override
	public LoaderResult createLoader(int i, Bundle args) {
		if (i == R.id.loader_get_configuration_social_network) {
			return new GetSocialNetworkConfigLoader(a(), args);
		}
		super.createLoader(i, args);
		throw null;
	}

	@Override
	public void d(Bundle bundle) {
		bundle.putBoolean("state:is_empty_view_shown", F());
		bundle.putString("state:uri", uri);
	}

	@Override
	public int[] getLoaderIds(int i) {
		int[] ids = new int[i + 1];
		ids[i] = R.id.loader_get_configuration_social_network;
		return ids;
	}

	/**
	 * Before the view changes, the host is cast to ContentVisibilityListener and told the content
	 * is visible; a host without that interface throws ClassCastException.
	 */
	@Override
	public void showContent() {
		((ContentVisibilityListener) y()).onContentVisibilityChanged(true);
		contentView.setVisibility(View.VISIBLE);
		super.showContent();
	}

	/**
	 * Fills the icon, title, description and button with Messenger resources and then shows the
	 * content. It runs both when a saved uri exists and after the loader succeeds.
	 */
	public final void showMessengerContent() {
		this.iconImage.setImageResource(R.drawable.ic_messenger);
		this.titleText.setText(this.d(R.string.subscribe_to_messenger_alerts_title));
		this.descriptionText.setText(this.d(R.string.subscribe_to_messenger_alerts_description));
		this.actionButton.setText(this.d(R.string.subscribe_to_messenger_alerts_button));
		Context context = this.a();
		this.titleText.setTextColor(a.a(context, R.color.subscribe_to_messenger_alerts_title_text));
		this.descriptionText.setTextColor(context.getColor(R.color.subscribe_to_messenger_alerts_description_text));

		this.showContent();
	}

	@Override
	public void a(View view, Bundle savedInstanceState) {
		super.a(view, savedInstanceState);

		this.contentView = view.findViewById(R.id.content);
		this.iconImage = contentView.findViewById(R.id.subscribe_to_social_network_alerts_icon);
		this.titleText = contentView.findViewById(R.id.subscribe_to_social_network_alerts_title);
		this.descriptionText = contentView.findViewById(R.id.subscribe_to_social_network_alerts_description);
		this.actionButton = contentView.findViewById(R.id.subscribe_to_social_network_alerts_button);
		actionButton.setOnClickListener(view1 -> {

			Context context = this.a();
			AnalyticsTracker.logEvent(a(), "whatsnew_messenger_page", null);

			// copy the link, then open it; without an app to handle it, open the Messenger store page
			ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			// When the clipboard service is null nothing happens at all: no copy, no toast, no
			// activity start.
			if (myClipboard != null) {
				Pair<CharSequence, CharSequence> clip = new Pair<>(d(R.string.clipboard_messenger_link), uri);
				ClipData myClip = ClipData.newPlainText(clip.first, clip.second);
				myClipboard.setPrimaryClip(myClip);

				Toast.makeText(context, R.string.toast_link_to_clipboard, Toast.LENGTH_LONG).show();

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
				// With MATCH_DEFAULT_ONLY, only activities that accept a default VIEW intent for
				// the link are counted.
				List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
				if (activities.isEmpty()) {
					intent.setData(Uri.parse("market://details?id=com.facebook.orca"));
				}
				context.startActivity(intent);
			}
		});

	}

	/**
	 * Mirror of showContent: the host is told the content is hidden before the view is hidden.
	 */
	@Override
	public void hideContent() {
		((ContentVisibilityListener) y()).onContentVisibilityChanged(false);
		contentView.setVisibility(View.GONE);
		super.hideContent();
	}

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);

		// Saved state restores uri; on a new instance it stays null, so the loader runs.
		if (savedInstanceState != null) {
			uri = savedInstanceState.getString("state:uri");
		}

		if (TextUtils.isEmpty(uri)) {
			// The configuration loader is started with null args, since it takes no input here.
			LoaderManager.getInstance(this).initLoader(R.id.loader_get_configuration_social_network, null, loaderCallbacks);
		} else {
			showMessengerContent();
		}
	}

	@Override
	public void handleLoadFinished(int loaderId, LoaderResult data, int responseStatus, Bundle responseData) {
		if (loaderId == R.id.loader_get_configuration_social_network) {
			ConfigurationLoader config = (ConfigurationLoader) data;
			switch (responseStatus) {
				case 1:
					// Status 1 stores the link so the button and later saves use it.
					uri = responseData.getString("arg:uri");
					showMessengerContent();
					return;
				case 0:
				case 4:
				case 5:
				case 6:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
					ErrorHandler.handleError(this, responseStatus, responseData, P());
					return;
				case 2:
					// Status 2 shows a could-not-fetch empty view; statuses not listed are ignored
					// and leave the current view as it is.
					emptyView.setType(EmptyView.Type.ERROR_COULD_NOT_FETCH_DATA);
					return;
				default:
					return;
			}
		} else {
			super.handleLoadFinished(loaderId, data, responseStatus, responseData);
			throw null;
		}
	}

	@Override
	public void handleLoaderReset(int loaderId, LoaderResult data) {
		if (loaderId == R.id.loader_get_configuration_social_network) {
			
		} else {
			super.handleLoaderReset(loaderId, data);
			throw null;
		}
	}

}

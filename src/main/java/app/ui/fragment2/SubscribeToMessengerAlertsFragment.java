/*
 * Shows a messenger-alerts page whose button copies a link to the clipboard and then opens it. The
 * link is fetched by a BaseTask loader unless saved state already holds it. A successful fetch
 * stores the link, fills the views and shows the content, while refresh2 hides the content again.
 * The host activity has to be a ChangeableBackgroundActivity, because refresh2 and showContent
 * cast it to switch its background on and off.
 */
package app.ui.fragment2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import androidx.core.content.ContextCompat;

import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import app.task.action.FetchUriAction;
import app.sync.tasks2.ArgsTask;
import app.task.base.BaseTask;
import app.activity.base.ChangeableBackgroundActivity;
import app.content.editor.LoaderContentFragment;
import app.badge.AnalyticsLogger;
import app.badge.ErrorDisplay;
import androidx.loader.app.LoaderManager;

public abstract class SubscribeToMessengerAlertsFragment
		extends LoaderContentFragment {

	public View contentView;
	public ImageView iconView;
	public TextView  titleView,
	                 descriptionView;
	public Button    messengerButton;

	/**
	 * The fetched link; null or empty means it still has to be fetched, and it is saved so a
	 * restore can skip the fetch.
	 */
	public String uri;

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			this.uri = savedInstanceState.getString("state:uri");
		}
		// Empty on a fresh start or when no link had arrived before saving; initLoader reuses a
		// loader with this id that already exists instead of starting a new one.
		if (TextUtils.isEmpty(this.uri)) {
			LoaderManager.getInstance(this).initLoader(R.id.loader_get_configuration_social_network, null, this.loaderCallbacks);
		} else {
			// Safe to fill the views here because onViewCreated, which finds them, runs before
			// onActivityCreated.
			populateViews();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_subscribe_to_messenger_alerts, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		this.contentView     = view.findViewById(R.id.content);
		this.iconView        = this.contentView.findViewById(R.id.subscribe_to_social_network_alerts_icon);
		this.titleView       = this.contentView.findViewById(R.id.subscribe_to_social_network_alerts_title);
		this.descriptionView = this.contentView.findViewById(R.id.subscribe_to_social_network_alerts_description);
		this.messengerButton = this.contentView.findViewById(R.id.subscribe_to_social_network_alerts_button);

		this.messengerButton.setOnClickListener(v -> {
			Context context = getContext();
			AnalyticsLogger.logEvent(getContext(), "whatsnew_messenger_page", null);
			// Without a clipboard service the click does nothing at all, not even opening the
			// link.
			ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			if (clipboard != null) {
				Pair<String, String> clip = new Pair<>(this.getString(R.string.clipboard_messenger_link), this.uri);
				clipboard.setPrimaryClip(ClipData.newPlainText(clip.first, clip.second));
				Toast.makeText(context, R.string.toast_link_to_clipboard, Toast.LENGTH_LONG).show();
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.uri));
				// fall back to the store page when no app can open the link
				if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
					intent.setData(Uri.parse("market://details?id=com.facebook.orca"));
				}
				context.startActivity(intent);
			}
		});
	}

	@Override
	public int[] createLoaderIds(int last)
	{
		// One slot longer than last, with the configuration loader id in the new last slot; the
		// other slots keep Java's default 0.
		int[] loaderIds = new int[last + 1];
		loaderIds[last] = R.id.loader_get_configuration_social_network;
		return loaderIds;
	}

	@Override
	public BaseTask createLoader(int loaderId, Bundle args)
	{
		switch (loaderId) {
			case R.id.loader_get_configuration_social_network:
				return new FetchUriAction(getContext(), args);
		}
		return super.createLoader(loaderId, args);
	}

	@Override
	public void onLoadFinished(int loaderId, BaseTask task, int result, Bundle resultData)
	{
		switch (loaderId) {
			case R.id.loader_get_configuration_social_network: {
				ArgsTask argsTask = (ArgsTask) task;
				// Result 1 stores the link from resultData and fills the views, the listed error
				// codes are shown on this fragment through ErrorDisplay, and any code not listed
				// is ignored.
				switch (result) {
					case 1:
						this.uri = resultData.getString("arg:uri");
						populateViews();
						// falls through
					case 2: {
						emptyView.setType(EmptyView.Type.ERROR_COULD_NOT_FETCH_DATA);
						break;
					}
					case 0:
					case 4:
					case 5:
					case 6:
					case 8:
					case 9:
					case 10:
					case 11:
					case 12: {
						ErrorDisplay.showErrorOnFragment(this, result, resultData, this.getSecondaryDefinition());
						break;
					}
				}
				break;
			}
			default: {
				super.onLoadFinished(loaderId, task, result, resultData);
			}
		}
	}

	@Override
	public void onLoaderReset(int loaderId, BaseTask task)
	{
		switch (loaderId) {
			case R.id.loader_get_configuration_social_network: {
				// Nothing to release, since the fetched link is kept in uri rather than in the
				// task.
				break;
			}
			default: {
				super.onLoaderReset(loaderId, task);
			}
		}
	}

	/**
	 * Turns the host's background off and hides the content before the superclass refresh runs.
	 */
	@Override
	public void refresh2()
	{
		((ChangeableBackgroundActivity) getActivity()).setBackgroundActive(false);
		this.contentView.setVisibility(View.GONE);
		super.refresh2();
	}

	/**
	 * Reverses refresh2: background back on and content visible before the superclass shows it.
	 */
	@Override
	public void showContent()
	{
		((ChangeableBackgroundActivity) getActivity()).setBackgroundActive(true);
		this.contentView.setVisibility(View.VISIBLE);
		super.showContent();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// Saves the empty-state flag and the link; with the link saved, onActivityCreated fills
		// the views without fetching again.
		outState.putBoolean("state:is_empty_view_shown", this.isEmptyStateVisible());
		outState.putString("state:uri", this.uri);
	}

	public final void populateViews() {
		// Sets the fixed icon, texts and colours, then shows the content; it reads resources and
		// getContext(), so it is only called while the views exist.
		this.iconView.setImageResource(R.drawable.ic_messenger);
		this.titleView.setText(this.getString(R.string.subscribe_to_messenger_alerts_title));
		this.descriptionView.setText(this.getString(R.string.subscribe_to_messenger_alerts_description));
		this.messengerButton.setText(this.getString(R.string.subscribe_to_messenger_alerts_button));

		Context context = getContext();
		this.titleView.setTextColor(ContextCompat.getColor(context, R.color.subscribe_to_messenger_alerts_title_text));
		this.descriptionView.setTextColor(context.getColor(R.color.subscribe_to_messenger_alerts_description_text));

		this.showContent();
	}

}

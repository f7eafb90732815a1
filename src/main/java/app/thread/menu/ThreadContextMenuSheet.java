/*
 * Shows a bottom-sheet context menu for a compact deal thread. newInstance copies values from a
 * thread header holder into the fragment arguments and shows the sheet under TAG, unless the
 * fragment manager has already saved its state. onCreate prepares the text colours and a relative
 * date formatter with one-letter durations. populateMenu then uses them, together with the
 * GroupMenuInfo it receives, to build a header with avatar, name, icon, date and title. Tapping
 * the avatar or the header starts another screen and then removes the sheet by its tag, and the
 * same menu info decides which save-for-later item is offered.
 */
package app.thread.menu;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnono.apps.android.api.exception.FragmentManagerStateSavedException;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.di.factory.AppUtils;
import app.exploration.model.JsonPayload;
import app.image.target.TextViewDrawableTarget;
import app.pinned.holders.ExpandableViewHolder;
import app.pinned.holders.ThreadHeaderBaseHolder;
import app.thread.comment.BaseThreadActivity;
import app.thread.image.transform.ColorFilterTransformation;
import app.ui.menu.ContextMenuImpl;
import app.ui.menu.ContextMenuInfoImpl;
import app.ui.menu.GroupMenuInfo;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import time.format.TimeFormatter;
import time.format.builder.FormatterBuilder;
import time.format.style.OneLetterRelativeFormatter;

public class ThreadContextMenuSheet extends ContextMenuBottomSheet {

	private static final String ARGS_SAVED = "arg:thread_saved";
	private static final String ARGS_URI = "arg:thread_uri";
	private static final String ARGS_ORDER_TIME = "arg:order";
	private static final String ARGS_IS_EXPIRED = "arg:is_expired";
	private static final String ARGS_USER_ID = "arg:user_id";
	private static final String ARGS_THREAD_TYPE = "arg:thread_type";
	private static final String ARGS_THREAD_TITLE = "arg:thread_title";
	private static final String ARGS_USER_TYPE_ICON = "arg:user_type_icon_url";
	private static final String ARGS_USERTYPE_BANNER = "arg:has_profile_user_type_banner";
	private static final String ARGS_AVATAR = "arg:avatar";
	private static final String ARGS_USERNAME = "arg:username";
	private static final String ARGS_ID = "arg:itemId";
	private static final String ARGS_OCULAR = "arg:ocular_context";
	private static final String ARGS_IS_DEAL = "arg:is_deal";
	private static final String TAG = "ThreadContextMenuBottom";

	/**
	 * Built in onCreate and used by populateMenu, so populateMenu relies on onCreate having run
	 * first; dateBuilder is the buffer the formatter writes into.
	 */
	public TimeFormatter threadDateFormatter;
	public StringBuilder dateBuilder;
	/**
	 * Resolved once in onCreate: textColor is used for normal headers and expiredTextColor for
	 * headers whose menu info has joined set.
	 */
	public int textColor, expiredTextColor;

	public static ThreadContextMenuSheet newInstance(final FragmentManager fragmentManager,
	                                                 final JsonPayload ocularContext,
	                                                 final ThreadHeaderBaseHolder holder) {

		// Showing a dialog fragment after the state is saved would fail, so the error is reported
		// and null is returned; callers must handle a null sheet.
		if (fragmentManager.isStateSaved()) {
			AppUtils.reportError(new FragmentManagerStateSavedException());
			return null;
		}
		final ThreadContextMenuSheet sheet = new ThreadContextMenuSheet();
		// A capacity of 14 matches the thirteen entries always written plus the saved flag, which
		// is written only for an ExpandableViewHolder.
		final Bundle args = new Bundle(14);
		args.putBoolean(ARGS_IS_DEAL, true);
		args.putSerializable(ARGS_OCULAR, ocularContext);
		args.putLong(ARGS_ID, holder.threadId);
		args.putString(ARGS_USERNAME, holder.slug);
		args.putString(ARGS_AVATAR, holder.groupName);
		args.putBoolean(ARGS_USERTYPE_BANNER, holder.isSticky);
		args.putString(ARGS_USER_TYPE_ICON, holder.shareUrl);
		args.putString(ARGS_THREAD_TITLE, holder.headerTitle);
		args.putLong(ARGS_THREAD_TYPE, holder.rank);
		args.putLong(ARGS_USER_ID, holder.lastActivity);
		args.putBoolean(ARGS_IS_EXPIRED, holder.expired);
		args.putLong(ARGS_ORDER_TIME, holder.lastSeen);
		args.putString(ARGS_URI, holder.authorName);

		// Only expandable holders carry isCollapsed; for any other holder ARGS_SAVED is absent
		// from the arguments.
		if (holder instanceof ExpandableViewHolder) {
			args.putBoolean(ARGS_SAVED, ((ExpandableViewHolder) holder).isCollapsed);
		}
		sheet.setArguments(args);
		// The sheet is shown under TAG so that the click handlers in populateMenu can find it
		// again and remove it.
		sheet.show(fragmentManager, TAG);
		return sheet;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dateBuilder = new StringBuilder();
		final Context context = getContext();

		textColor = ContextCompat.getColor(context, R.color.thread_detail_context_menu_text);
		expiredTextColor = context.getColor(R.color.thread_detail_context_menu_text_expired);
		Resources resources = getResources();
		// The relative builder takes Resources for its strings; setting OneLetterRelativeFormatter
		// before build() makes the built formatter use that duration style.
		final FormatterBuilder.RelativeBuilder dateFormatterBuilder = new FormatterBuilder.RelativeBuilder(resources);
		dateFormatterBuilder.durationStrategy = new OneLetterRelativeFormatter();
		threadDateFormatter = dateFormatterBuilder.build();
	}

	@Override
	public void populateMenu(final ContextMenuImpl menu, final ContextMenuInfoImpl menuInfo) {
		final MenuInflater menuInflater = getActivity().getMenuInflater();

		// Any other menu info type leaves the menu empty: nothing is inflated and no header is
		// set.
		if (menuInfo instanceof GroupMenuInfo) {
			final GroupMenuInfo info = (GroupMenuInfo) menuInfo;
			final Context context = getContext();

			menuInflater.inflate(R.menu.fragment_threads_context_menu_compact_deal, menu);

			// Inflated with a null parent because setHeaderView below makes it the menu's header
			// rather than a child of an existing layout.
			final View header = getLayoutInflater().inflate(R.layout.bottom_sheet_compact_thread_header, null, false);
			final ImageView userImage = header.findViewById(R.id.bottom_sheet_compact_thread_header_user_image);
			final TextView username = header.findViewById(R.id.bottom_sheet_compact_thread_header_username);
			final TextView orderDate = header.findViewById(R.id.bottom_sheet_compact_thread_header_order_date);
			final TextView threadTitle = header.findViewById(R.id.bottom_sheet_compact_thread_header_thread_title);

			userImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					UserProfileActivity.startWithBanner(getActivity(), info.parentId,
							info.flagged);

					// Removes the sheet by tag after starting the profile; if no fragment with TAG
					// is found, nothing is removed.
					FragmentManager fragmentManager = getFragmentManager();
					Fragment fragmentToDismiss =
							fragmentManager.findFragmentByTag(TAG);
					if (fragmentToDismiss != null) {
						FragmentTransaction ft = fragmentManager.beginTransaction();
						ft.remove(fragmentToDismiss);
						ft.commit();
					}
				}
			});

			header.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Opens the thread from the info's item and ids, then removes the sheet the
					// same way the avatar click does.
					BaseThreadActivity.launchThread(getActivity(), info.item, info.itemId, info.threadId);

					FragmentManager fragmentManager = getFragmentManager();
					Fragment fragmentToDismiss =
							fragmentManager.findFragmentByTag(TAG);
					if (fragmentToDismiss != null) {
						FragmentTransaction ft = fragmentManager.beginTransaction();
						ft.remove(fragmentToDismiss);
						ft.commit();
					}
				}
			});

			username.setText(info.title);

			final RequestManager requestManager = Glide.with(this);
			// A non-empty subtitle is loaded as an iconSize-square icon beside the username,
			// tinted with the expired or the normal colour depending on joined; otherwise any
			// compound drawable left on the view is cleared.
			if (!TextUtils.isEmpty(info.subtitle)) {
				final RequestOptions requestOptions = new RequestOptions().transform(new ColorFilterTransformation(context, R.color.thread_user_type_icon));
				final RequestOptions expiredRequestOptions = new RequestOptions().transform(new ColorFilterTransformation(context, R.color.thread_user_type_icon_expired));
				final int iconSize =
						context.getResources().getDimensionPixelSize(R.dimen.thread_user_type_icon_size);
				requestManager.load(info.subtitle)
						.apply(info.joined ? expiredRequestOptions : requestOptions)
						.into(new TextViewDrawableTarget(username, iconSize, iconSize));
			} else {
				username.setCompoundDrawablesRelative(null, null, null, null);
			}

			threadTitle.setText(info.shareTitle);
			menu.setHeaderView(header);

			// CENTER_INSIDE downsampling keeps the avatar within its target bounds, and the
			// placeholder shows until the image arrives.
			final RequestOptions requestOptions = new RequestOptions()
					.downsample(DownsampleStrategy.CENTER_INSIDE)
					.placeholder(R.drawable.placeholder_user_image_32dp);

			// The formatter writes the relative age of createdAt into dateBuilder; for joined
			// threads a divider and the expired label are appended after it, and all three text
			// views switch to expiredTextColor.
			threadDateFormatter.format(dateBuilder, info.createdAt);
			if (info.joined) {
				dateBuilder
						.append(getString(R.string.thread_date_divider))
						.append(getString(R.string.thread_expired));
				orderDate.setTextColor(expiredTextColor);
				username.setTextColor(expiredTextColor);
				threadTitle.setTextColor(expiredTextColor);
			} else {
				username.setTextColor(textColor);
				threadTitle.setTextColor(textColor);
				orderDate.setTextColor(textColor);
			}
			orderDate.setText(dateBuilder);
			// The avatar transformation depends on joined, so it is added only here, just before
			// the options are applied to the load of info.hidden into userImage.
			requestOptions.transform(CoroutineUtilsKt.createAvatarTransformation(context, info.joined));
			requestManager
					.load(info.hidden)
					.apply(requestOptions)
					.into(userImage);

			final MenuItem saveForLaterItem = menu.findItem(R.id.menu_save_for_later);
			final MenuItem removeFromSavedForLaterItem = menu.findItem(R.id.menu_remove_from_list);

			// Exactly one of three cases applies: threadId 4 hides and disables both items, locked
			// shows only the remove item, and otherwise only the save item shows. In every case
			// visibility and enabled state are set together.
			if (info.threadId == 4) {
				saveForLaterItem.setVisible(false);
				saveForLaterItem.setEnabled(false);
				removeFromSavedForLaterItem.setVisible(false);
				removeFromSavedForLaterItem.setEnabled(false);
			} else if (info.locked) {
				saveForLaterItem.setVisible(false);
				saveForLaterItem.setEnabled(false);
				removeFromSavedForLaterItem.setVisible(true);
				removeFromSavedForLaterItem.setEnabled(true);
			} else {
				saveForLaterItem.setVisible(true);
				saveForLaterItem.setEnabled(true);
				removeFromSavedForLaterItem.setVisible(false);
				removeFromSavedForLaterItem.setEnabled(false);
			}
		}
	}


}

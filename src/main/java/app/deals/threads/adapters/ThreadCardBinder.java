/*
 * Binds the user, status, follow and subscription parts of a thread card from a cursor and wires
 * the card's buttons to a typed listener. createHolder must run first: it has the subclass inflate
 * the holder, tags each clickable view with that holder and routes clicks to the listener.
 * bindView then reads the cursor's first row and loads images with request options built once in
 * the constructor. It hands subscription state to bindSubscription, which subclasses may override.
 * The time formatter writes into a shared StringBuilder that is read straight after each format
 * call.
 */
package app.deals.threads.adapters;

import androidx.core.content.ContextCompat;
import app.image.request.ImageRequestManager;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.image.target.TextViewDrawableTarget;
import app.pinned.holders.ThreadCardHolder;
import app.thread.image.transform.ColorFilterTransformation;
import app.util.ContentHelper;
import time.format.TimeFormatter;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;


// 将帖子的用户、状态和订阅信息绑定到卡片视图
public abstract class ThreadCardBinder<L extends ThreadCardBinder.ThreadCardListener, VH extends ThreadCardHolder> {

	/**
	 * Receives every click wired in createHolder, along with the holder recovered from the clicked
	 * view's tag.
	 */
	public final L listener;
	public final int subscribedColor;
	public final int subscribeEnabledColor;
	public final int subscribeDisabledColor;
	public final ImageRequestManager imageLoader;
	public final TimeFormatter timeFormatter;
	/**
	 * Shared buffer that the time formatter writes into; its text is only valid until the next
	 * format call.
	 */
	public final StringBuilder timeBuilder;

	public final SpannableStringBuilder titleBuilder;

	public final RequestOptions avatarOptions;
	public final RequestOptions badgeOptions;
	public final RequestOptions typeIconOptions;

	public ThreadCardBinder(Context context, L listener, SpannableStringBuilder titleBuilder, ImageRequestManager imageLoader, TimeFormatter timeFormatter, StringBuilder timeBuilder) {
		this.listener = listener;
		this.titleBuilder = titleBuilder;
		this.imageLoader = imageLoader;
		this.timeFormatter = timeFormatter;
		this.timeBuilder = timeBuilder;

		Resources resources = context.getResources();
		// Ring thickness in pixels for the avatar transformation, read from a dimension resource
		// so it follows screen density.
		int borderSize = resources.getDimensionPixelSize(R.dimen.image_ring_thickness_small);
		// Built once and reused for every avatar: the same placeholder drawable shows while
		// loading and on error, and CENTER_INSIDE downsampling decodes at a size that fits the
		// target without upscaling.
		this.avatarOptions = new RequestOptions()
				.transform(CoroutineUtilsKt.createRingTransformation(context, borderSize))
				.downsample(DownsampleStrategy.CENTER_INSIDE)
				.error(R.drawable.placeholder_user_image_40dp)
				.placeholder(R.drawable.placeholder_user_image_40dp);
		// The blank badge shows when loading fails and, as Glide's fallback, when the model is
		// null.
		this.badgeOptions = new RequestOptions()
				.error(R.drawable.ic_badge_blank_20dp)
				.fallback(R.drawable.ic_badge_blank_20dp);

		this.subscribedColor = ContextCompat.getColor(context, R.color.deal_thread_detail_subscribed);
		this.subscribeEnabledColor = context.getColor(R.color.deal_thread_detail_subscribe_enabled);
		this.subscribeDisabledColor = context.getColor(R.color.deal_thread_detail_subscribe_disabled);
		// Tints every user-type icon with one color resource before it is drawn beside the
		// username.
		this.typeIconOptions = new RequestOptions()
				.transform(new ColorFilterTransformation(context, R.color.thread_user_type_icon));
	}

	public VH createHolder(ViewGroup parent) {
		VH holder = inflateHolder(parent);
		// Each clickable view carries the holder as its tag, so its listener recovers the row from
		// the clicked view.
		holder.userImage.setTag(holder);
		holder.userImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onUserClick(v, (ThreadCardHolder) v.getTag());
			}
		});
		holder.followButton.setTag(holder);
		holder.followButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onFollowClick(v, (ThreadCardHolder) v.getTag());
			}
		});
		// A click on the share button is reported to the listener as onReplyClick.
		holder.shareButton.setTag(holder);
		holder.shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onReplyClick(v, (ThreadCardHolder) v.getTag());
			}
		});
		holder.subscribeButton.setTag(holder);
		holder.subscribeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onSubscribeClick(v, (ThreadCardHolder) v.getTag());
			}
		});
		// Starts disabled; bindSubscription enables it only when the row has a subscribed value.
		holder.subscribeButton.setEnabled(false);
		// A click on the go-to-last-comment button is reported to the listener as onMenuClick.
		holder.goToLastCommentButton.setTag(holder);
		holder.goToLastCommentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onMenuClick(v, (ThreadCardHolder) v.getTag());
			}
		});
		return holder;
	}

	public abstract VH inflateHolder(ViewGroup parent);

	/**
	 * Final, so subclasses cannot change the binding order; they change the subscription part by
	 * overriding bindSubscription.
	 */
	public final void bindView(VH holder, Cursor cursor, int position) {
		// Binds the cursor's first row whatever position is; with an empty cursor nothing is bound
		// and the holder keeps its previous content.
		if (cursor.moveToFirst()) {
			Context context = holder.itemView.getContext();

			// The users_id column is stored in the holder's timestamp field.
			holder.timestamp = cursor.getLong(cursor.getColumnIndex("users_id"));

			long userBannerFlag = cursor.getLong(cursor.getColumnIndex("users_has_profile_user_type_banner"));
			// Only exactly 1 counts as true; 0 or any other number gives false.
			holder.expanded = 1L == userBannerFlag;
			String username = cursor.getString(cursor.getColumnIndex("users_username"));
			String userIconUrl = cursor.getString(cursor.getColumnIndex("users_user_type_icon_url"));
			holder.userName.setText(username);
			// A non-empty URL loads a square icon, sized from the dimension resource, beside the
			// username; a null or empty one clears the compound drawables so a reused holder drops
			// the previous user's icon.
			if (!TextUtils.isEmpty(userIconUrl)) {
				Resources resources = context.getResources();
				int typeIconWidth = resources.getDimensionPixelSize(R.dimen.thread_detail_user_type_icon_size);
				int typeIconHeight = typeIconWidth;
				ImageRequestManager requestManager = imageLoader;
				RequestOptions options = typeIconOptions;
				requestManager.load(userIconUrl).apply(options).into(new TextViewDrawableTarget( holder.userName, typeIconWidth, typeIconHeight));
			} else {
				holder.userName.setCompoundDrawablesRelative(null, null, null, null);
			}

			String status = cursor.getString(cursor.getColumnIndex("threads_status"));
			// equals is called on the literal, so a null status counts as not moderated.
			boolean isModerated = "moderated".equals(status);

			int updateFlag = cursor.getInt(cursor.getColumnIndex("threads_display_update_pending"));
			boolean isUpdatePending = 1 == updateFlag;

			// Moderated wins over update pending: status moderated with a pending flag of 1 shows
			// only the moderated icon, text and color.
			if (isModerated) {
				holder.statusBackground.setVisibility(View.VISIBLE);
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusIcon.setImageResource(R.drawable.ic_moderated_16dp);
				holder.statusText.setText(R.string.thread_moderated);
				holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.deal_thread_detail_status_moderated));
			} else if (isUpdatePending) {
				holder.statusBackground.setVisibility(View.VISIBLE);
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusIcon.setImageResource(R.drawable.ic_moderation_16dp);
				holder.statusText.setText(R.string.thread_update_pending);
				holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.deal_thread_detail_status_update_pending));
			} else {
				holder.statusBackground.setVisibility(View.GONE);
				holder.statusIcon.setVisibility(View.GONE);
				holder.statusText.setVisibility(View.GONE);
			}

			long timestamp = cursor.getLong(cursor.getColumnIndex("threads_submitted"));
			// Fills the shared builder with the submission time; it is read for dateSubmitted
			// before anything formats into it again.
			timeFormatter.format(timeBuilder, timestamp);
			String origin = cursor.getString(cursor.getColumnIndex("threads_origin"));
			holder.dateSubmitted.setText(timeBuilder.toString());
			// A mobile origin puts the phone icon in the end slot of the date text; otherwise 0 is
			// passed for that slot, as for the other three.
			boolean mobile = CoroutineUtilsKt.isMobileOrigin(origin);
			CoroutineUtilsKt.setCompoundDrawablesRelative(context, holder.dateSubmitted, 0, 0,
					mobile ? R.drawable.ic_mobile_time_12dp : 0, 0);

			ContentHelper.readEntity(cursor, "users_icon_list_url", imageLoader)
					.apply(avatarOptions)
					.into(holder.userImage);

			String badgeIconUrl = cursor.getString(cursor.getColumnIndex("badges_uri_large_small"));
			// The badge is cleared explicitly when there is no URL, so a recycled holder does not
			// show another row's badge.
			if (!TextUtils.isEmpty(badgeIconUrl)) {
				ContentHelper.readEntity(cursor, "badges_uri_large_small", imageLoader)
						.apply(badgeOptions)
						.into(holder.bestBadge);
			} else {
				holder.bestBadge.setImageDrawable(null);
			}

			int usersFollowingFlag = cursor.getInt(cursor.getColumnIndex("users_followed"));
			// users_followed sets holder.shared, which then picks between the followed and
			// not-followed icons below.
			holder.shared = 1 == usersFollowingFlag;

			int usersFlags = cursor.getInt(cursor.getColumnIndex("users_flags"));
			boolean selectable = 1 == usersFlags;

			// When users_flags is exactly 1 the follow button is hidden and users_followable is
			// not read at all.
			if (selectable) {
				holder.followButton.setVisibility(View.GONE);
			} else {
				int usersFollowable = cursor.getInt(cursor.getColumnIndex("users_followable"));
				boolean followable = 1 == usersFollowable;
				int iconResId;
				int colorResId;
				// Example: followable 1 and followed 1 give the check icon in the followed color;
				// followable 0 gives the not-allowed icon and a disabled button, whatever the
				// followed value.
				if (followable) {
					if (holder.shared) {
						iconResId = R.drawable.ic_user_follow_check_24dp;
						colorResId = R.color.user_follow_followed;
					} else {
						iconResId = R.drawable.ic_user_follow_24dp;
						colorResId = R.color.user_follow_not_followed;
					}
				} else {
					iconResId = R.drawable.ic_user_follow_not_allowed_24dp;
					colorResId = R.color.user_follow_not_allowed;
				}
				Drawable icon = CoroutineUtilsKt.getDrawable(context, iconResId);
				// If the drawable cannot be loaded the button is hidden rather than shown without
				// an icon.
				if (icon != null) {
					CoroutineUtilsKt.tintDrawable(context, icon, colorResId,
							true);
					holder.followButton.setEnabled(followable);
					holder.followButton.setImageDrawable(icon);
					holder.followButton.setVisibility(View.VISIBLE);
				} else {
					holder.followButton.setVisibility(View.GONE);
				}
			}

			// Bind subscriptions
			bindSubscription(holder, cursor, position, selectable);

			String trackingUrl = cursor.getString(cursor.getColumnIndex("threads_tracking_pixel_url"));
			// The tracking pixel is requested on every call to bindView for the row.
			CoroutineUtilsKt.loadTrackingPixel(imageLoader, trackingUrl);
		}
	}

	public void bindSubscription(VH holder, Cursor cursor, int position, boolean selectable) {
		// Example: a null column disables the button with the disabled icon and color, 1 shows the
		// subscribed icon and text, and 0 shows the subscribe icon in the enabled color.
		boolean hasSubscription = !cursor.isNull(cursor.getColumnIndex("thread_metadata_subscribed"));
		if (hasSubscription) {
			boolean subscribed = 1 == cursor.getInt(cursor.getColumnIndex("thread_metadata_subscribed"));
			holder.subscribeButton.setImageResource(subscribed ? R.drawable.ic_deal_subscribed_24dp : R.drawable.ic_deal_subscribe_24dp);
			// Enabled here because createHolder disables it and an earlier bind of this holder may
			// have done so too.
			holder.subscribeButton.setEnabled(true);
			holder.subscribeText.setTextColor(subscribed ? subscribedColor : subscribeEnabledColor);
			holder.subscribeText.setText(subscribed ? R.string.thread_subscribed : R.string.thread_subscribe);
		} else {
			holder.subscribeButton.setImageResource(R.drawable.ic_deal_subscribe_disabled_24dp);
			holder.subscribeButton.setEnabled(false);
			holder.subscribeText.setText(R.string.thread_subscribe);
			holder.subscribeText.setTextColor(subscribeDisabledColor);
		}
	}

	/**
	 * Each callback receives the clicked view and the holder taken from that view's tag.
	 */
	public interface ThreadCardListener {
		void onUserClick(View view, ThreadCardHolder holder);

		void onSubscribeClick(View view, ThreadCardHolder holder);

		void onFollowClick(View view, ThreadCardHolder holder);

		void onReplyClick(View view, ThreadCardHolder holder);

		void onMenuClick(View view, ThreadCardHolder holder);
	}
}

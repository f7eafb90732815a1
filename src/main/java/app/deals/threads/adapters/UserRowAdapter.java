/*
 * Base binder for user rows. createViewHolder asks the subclass for a holder, tags the holder's
 * root view with it and forwards row clicks to the listener's onUserClick. If the cursor reaches
 * the row, bindView fills the holder's id and follow flag, the username with an optional type
 * icon, the join date, the avatar and an optional badge. Images load through the shared manager
 * using option sets built once in the constructor.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.image.target.TextViewDrawableTarget;
import app.pinned.holders.UserCardViewHolder;
import app.thread.image.transform.ColorFilterTransformation;
import ui.suggestion.adapter.TailCursorAdapter;
import app.util.ContentHelper;
import time.format.TimeFormatter;

public abstract class UserRowAdapter<L extends UserRowAdapter.UserRowClickCallback, VH extends UserCardViewHolder> {
	public final L listener;
	public final ImageRequestManager account;
	public final TimeFormatter joinedDateFormatter;
	public final StringBuilder builder;
	public final RequestOptions avatarOptions;
	public final RequestOptions badgeOptions;
	public final RequestOptions nameOptions;

	public UserRowAdapter(Context context, L listener, SpannableStringBuilder userTypeBuilder,
	                      ImageRequestManager account, TimeFormatter joinedDateFormatter,
	                      StringBuilder builder) {
		this.listener = listener;
		this.account = account;
		this.joinedDateFormatter = joinedDateFormatter;
		this.builder = builder;
		avatarOptions = RequestOptions.circleCropTransform()
				.error(R.drawable.placeholder_user_image_40dp)
				.placeholder(R.drawable.placeholder_user_image_40dp);
		badgeOptions = RequestOptions.circleCropTransform()
				.error(R.drawable.ic_badge_blank_20dp)
				.placeholder(R.drawable.ic_badge_blank_20dp);
		nameOptions = new RequestOptions()
				.transform(new ColorFilterTransformation(context, R.color.user_name));
	}

	public void bindView(Cursor cursor, VH holder, int position) {
		// If the cursor cannot reach position, for example past the last row, nothing is bound and
		// the holder keeps its previous content.
		if (cursor.moveToPosition(position)) {
			Context context = holder.itemView.getContext();
			holder.userId = cursor.getLong(cursor.getColumnIndex("users_id"));
			holder.isFollowedByMe = 1 == cursor.getInt(cursor.getColumnIndex("users_has_profile_user_type_banner"));
			String userName = cursor.getString(cursor.getColumnIndex("users_username"));
			String userTypeIconUrl = cursor.getString(cursor.getColumnIndex("users_user_type_icon_url"));
			holder.userNameText.setText(userName);
			// When an icon URL is present, the image is loaded as a square compound drawable on
			// the username, sized from a dimension resource. When it is absent, compound drawables
			// are cleared so a reused holder drops any earlier icon.
			if (!TextUtils.isEmpty(userTypeIconUrl)) {
				int iconSize = context.getResources().getDimensionPixelSize(R.dimen.row_user_user_type_icon_size);
				account.load(userTypeIconUrl).apply(nameOptions).into(new TextViewDrawableTarget(holder.userNameText, iconSize, iconSize));
			} else {
				holder.userNameText.setCompoundDrawablesRelative(null, null, null, null);
			}
			// The join date is formatted into the shared builder, and the builder's text is then
			// inserted into the user_date_joined string.
			ContentHelper.appendLongToBuilder(cursor, "users_joined", joinedDateFormatter, builder);
			holder.userDateJoinedText.setText(context.getString(R.string.user_date_joined, builder.toString()));
			ContentHelper.readEntity(cursor, "users_icon_list_url", account).apply(avatarOptions).into(holder.userImage);
			String badgeUrl = cursor.getString(cursor.getColumnIndex("badges_uri_large_small"));
			// A null or empty badge URL clears the image, so a reused holder shows no earlier
			// badge.
			if (!TextUtils.isEmpty(badgeUrl)) {
				account.load(badgeUrl).apply(badgeOptions).into(holder.userBadgeImage);
			} else {
				holder.userBadgeImage.setImageDrawable(null);
			}
		}
	}

	public abstract VH newViewHolder(ViewGroup parent);

	public VH createViewHolder(ViewGroup parent) {
		VH holder = newViewHolder(parent);
		// The click handler below reads this tag back and casts it to UserCardViewHolder.
		holder.itemView.setTag(holder);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View row) {
				listener.onUserClick(row, (UserCardViewHolder) row.getTag());
			}
		});
		return holder;
	}

	public interface UserRowClickCallback extends TailCursorAdapter.TailListener, ListRowConfig.ListRowListener {
		void onUserClick(View row, UserCardViewHolder holder);
	}
}

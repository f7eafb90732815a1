package app.deals.threads.adapters;

import android.content.Context;
import android.view.View;

import com.preisjaeger.R;

import app.pinned.holders.UserViewHolder;
import app.thread.image.transform.ColorFilterTransformation;
import ui.suggestion.adapter.TailCursorAdapter;
import com.bumptech.glide.RequestManager;
import e.c.a.s.g;

/**
 * Keeps the listener, account and image request options for user avatars and name icons, built
 * once per instance.
 */
public class UserImageOptions {
	public final UserClickCallback listener;
	public final RequestManager account;
	public final g largeAvatarOptions;
	public final g smallAvatarOptions;
	public final g nameOptions;
	public final int avatarSize;

	public UserImageOptions(Context context, UserClickCallback listener, RequestManager account,
	                              int avatarSize) {
		this.listener = listener;
		this.account = account;
		this.avatarSize = avatarSize;
		// Large and small avatars use matching placeholder sizes for both loading and error
		// states.
		largeAvatarOptions = g.n()
				.c(R.drawable.placeholder_user_image_40dp)
				.b(R.drawable.placeholder_user_image_40dp);
		smallAvatarOptions = g.n()
				.c(R.drawable.placeholder_user_image_24dp)
				.b(R.drawable.placeholder_user_image_24dp);
		// Name icons are tinted with the user_name colour through a colour filter transformation.
		nameOptions = new g()
				.a(new ColorFilterTransformation(context, R.color.user_name), true);
	}

	public interface UserClickCallback extends TailCursorAdapter.TailListener {
		void onUserClick(View row, UserViewHolder viewHolder);
	}
}

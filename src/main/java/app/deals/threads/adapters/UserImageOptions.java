/*
 * Shared image settings for user rows: a listener, an image manager, a mode value and three Glide
 * option sets built once in the constructor. Two of the sets are circle-cropped avatars in a large
 * and a small size; the third is tinted with the user_name color.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.view.View;

import com.preisjaeger.R;

import app.pinned.holders.UserViewHolder;
import app.thread.image.transform.ColorFilterTransformation;
import ui.suggestion.adapter.TailCursorAdapter;

public class UserImageOptions {
	public final UserClickCallback listener;
	public final ImageRequestManager account;
	public final RequestOptions largeAvatarOptions;
	public final RequestOptions smallAvatarOptions;
	public final RequestOptions nameOptions;
	public final int mode;

	public UserImageOptions(Context context, UserClickCallback listener, ImageRequestManager account,
	                              int mode) {
		this.listener = listener;
		this.account = account;
		this.mode = mode;
		// One drawable serves both as the placeholder while loading and as the error image on
		// failure. The small set follows the same pattern at 24dp.
		largeAvatarOptions = RequestOptions.circleCropTransform()
				.error(R.drawable.placeholder_user_image_40dp)
				.placeholder(R.drawable.placeholder_user_image_40dp);
		smallAvatarOptions = RequestOptions.circleCropTransform()
				.error(R.drawable.placeholder_user_image_24dp)
				.placeholder(R.drawable.placeholder_user_image_24dp);
		nameOptions = new RequestOptions()
				.transform(new ColorFilterTransformation(context, R.color.user_name));
	}

	public interface UserClickCallback extends TailCursorAdapter.TailListener {
		void onUserClick(View row, UserViewHolder viewHolder);
	}
}

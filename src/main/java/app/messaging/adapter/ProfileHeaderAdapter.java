/*
 * Wraps another adapter and puts one profile header row at position 0, passing every other
 * position to the wrapped adapter shifted down by one. When loggedIn is set, the header shows
 * userName and userImageUrl loaded with Glide; otherwise it shows log-in text and a placeholder
 * image. A click calls the edit profile or log-in callback of HeaderActionListener, depending on
 * loggedIn at the moment of the click. These three public fields are set by callers, and the
 * header's text and image change only when position 0 is rebound.
 */
package app.messaging.adapter;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;

public class ProfileHeaderAdapter extends RecyclerView.Adapter {
    public final RecyclerView.Adapter wrappedAdapter;
    public final LayoutInflater inflater;
    public final HeaderActionListener headerActionListener;
    public final RequestOptions imageOptions;
    /**
     * Read both at bind time and at click time.
     */
    public boolean   loggedIn;
    public String    userName;
    public String    userImageUrl;

    public ProfileHeaderAdapter(Context context, RecyclerView.Adapter wrappedAdapter, HeaderActionListener headerActionListener) {
        loggedIn = false;
        this.wrappedAdapter = wrappedAdapter;
        inflater = LayoutInflater.from(context);
        this.headerActionListener = headerActionListener;
        loggedIn = false;
        // Applies the user image transformation, downsamples with CENTER_INSIDE, and uses the same
        // 64dp placeholder while loading and on error.
        imageOptions = RequestOptions.bitmapTransform(
                CoroutineUtilsKt.userImageTransformation(context))
                .downsample(DownsampleStrategy.CENTER_INSIDE)
                .error(R.drawable.placeholder_user_image_64dp)
                .placeholder(R.drawable.placeholder_user_image_64dp);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header.
        return wrappedAdapter.getItemCount()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            // -1 marks the header, so the wrapped adapter must not use -1 as a view type, or
            // onCreateViewHolder would build a header for it.
            return -1; }

        // The wrapped adapter sees its own positions: position 1 here is its position 0.
        return wrappedAdapter.getItemViewType(position - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1) {

            View view = inflater.inflate(R.layout.row_main_pref_header, parent, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the flag when the click happens, so routing follows the current state
                    // even before a rebind.
                    if (ProfileHeaderAdapter.this.loggedIn) {
                        ProfileHeaderAdapter.this.headerActionListener.onEditProfileClick();
                    } else {
                       ProfileHeaderAdapter.this.headerActionListener.onLogInClick(); }
                }
            });
            return new MainPrefHeaderViewHolder(view);
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            MainPrefHeaderViewHolder viewHolder = (MainPrefHeaderViewHolder) holder;

            if (loggedIn) {
                viewHolder.userNameText.setText(this.userName);
                // The image request is tied to the row view's context.
                com.bumptech.glide.Glide.with(holder.itemView.getContext())
                        .load(this.userImageUrl)
                        .apply(this.imageOptions)
                        .into(viewHolder.userImage);

                viewHolder.instructionsText.setText(R.string.settings_edit_your_profile);
            } else {
                // When logged out, the placeholder is set directly with no Glide request.
                viewHolder.userImage.setImageResource(R.drawable.placeholder_user_image_64dp);
                viewHolder.userNameText.setText(R.string.settings_log_in);
                viewHolder.instructionsText.setText(R.string.settings_log_in_details);
            }
        } else {
            // Same one-row shift as getItemViewType.
            this.wrappedAdapter.onBindViewHolder(holder, position - 1); }
    }

    public interface HeaderActionListener {
        void onEditProfileClick();
        void onLogInClick();
    }

    /**
     * Looks up its three views once, when the holder is created.
     */
    public static class MainPrefHeaderViewHolder
            extends RecyclerView.ViewHolder {
        public ImageView userImage;
        public TextView  userNameText;
        public TextView  instructionsText;

        public MainPrefHeaderViewHolder(View v) {
            super(v);
            userImage = ((ImageView) v.findViewById(R.id.main_pref_header_user_image));
            userNameText = ((TextView) v.findViewById(R.id.main_pref_header_user_name));
            instructionsText = ((TextView) v.findViewById(R.id.main_pref_header_instructions));
        }
    }
}

/*
 * Bundles the shared resources for binding conversation rows: a click listener, an image loader, a
 * time formatter with a reusable string builder, read and unread background colors, and image
 * request options for avatars and names. Everything is resolved once in the constructor so rows
 * only read these fields when binding.
 */
package app.deals.threads.adapters;

import androidx.core.content.ContextCompat;
import app.image.request.ImageRequestManager;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.view.View;

import com.preisjaeger.R;

import app.pinned.holders.ConversationViewHolder;
import app.thread.image.transform.ColorFilterTransformation;
import time.format.TimeFormatter;

public class ConversationRowStyle {

    public final TimeFormatter timeFormatter;

    public final StringBuilder builder;

    public final RequestOptions avatarOptions;

    public final RequestOptions nameOptions;

    public final ImageRequestManager imageRequestManager;

    public final ConversationClickListener listener;

    public final int readBackgroundColor;

    public final int unreadBackgroundColor;

    public ConversationRowStyle(Context context,
                                ConversationClickListener listener,
                                ImageRequestManager imageRequestManager,
                                TimeFormatter timeFormatter, StringBuilder builder) {
        this.listener = listener;

        this.imageRequestManager = imageRequestManager;

        this.timeFormatter = timeFormatter;
        this.builder = builder;

        // The read color goes through ContextCompat and the unread color through Context; both
        // resolve a color resource to an ARGB int.
        this.readBackgroundColor = ContextCompat.getColor(context, R.color.conversations_item_background_read);
        this.unreadBackgroundColor = context.getColor(R.color.conversations_item_background_unread);

        // Avatars are circle-cropped, with a 40dp placeholder shown while loading and on error.
        this.avatarOptions = RequestOptions.circleCropTransform()
                .error(R.drawable.placeholder_user_image_40dp)
                .placeholder(R.drawable.placeholder_user_image_40dp);

        // Images loaded with these options are tinted with the conversation text color.
        this.nameOptions = new RequestOptions()
                .transform(new ColorFilterTransformation(context, R.color.conversation_text));
    }

    /**
     * A conversation row reports clicks on the row itself and on its user separately.
     */
    public interface ConversationClickListener {

        void onConversationClick(View v, ConversationViewHolder vh);

        void onUserClick(View v, ConversationViewHolder vh);

    }

}

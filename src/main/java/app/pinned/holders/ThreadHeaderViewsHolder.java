/*
 * ThreadInfoHolder extended with the poster's name and image, a save-for-later button and a
 * comment-count button.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.preisjaeger.R;

public class ThreadHeaderViewsHolder extends ThreadInfoHolder {
    public final TextView username;
    public final ImageView userImage;
    public final ImageButton saveForLaterButton;
    public final Button commentCountButton;

    public ThreadHeaderViewsHolder(View itemView) {
        super(itemView);

        username = (TextView) itemView.findViewById(R.id.thread_username);
        userImage = (ImageView) itemView.findViewById(R.id.thread_user_image);
        // Save-for-later is cast to ImageButton while the comment count is a Button, so the layout
        // must use matching view types or the casts throw ClassCastException.
        saveForLaterButton = (ImageButton) itemView.findViewById(R.id.thread_save_for_later);
        commentCountButton = (Button) itemView.findViewById(R.id.thread_comment_count);
    }
}

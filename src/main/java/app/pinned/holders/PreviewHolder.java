/*
 * Abstract ThreadPreviewBase that adds image and title views, startTime and endTime (both starting
 * at -1) and a visited flag that starts false.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.preisjaeger.R;

public abstract class PreviewHolder extends ThreadPreviewBase {
    public final ImageView image;
    public final TextView title;

    public long startTime = -1L;
    public long endTime = -1L;
    public boolean visited = false;

    public PreviewHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.pepper_activity_thread_preview_image);
        title = (TextView) itemView.findViewById(R.id.pepper_activity_thread_preview_title);
    }
}

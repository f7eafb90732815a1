/*
 * ThreadInfoHolder plus the more-options button, found by id when the holder is created.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.ImageButton;

import com.preisjaeger.R;

public class ThreadOptionsHolder extends ThreadInfoHolder {
    public final ImageButton moreButton;

    public ThreadOptionsHolder(View itemView) {
        super(itemView);

        moreButton = (ImageButton) itemView.findViewById(R.id.thread_more_options);
    }
}

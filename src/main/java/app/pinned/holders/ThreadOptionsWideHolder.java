/*
 * ThreadMetaViewHolder plus the more-options button, looked up under the same id that
 * ThreadOptionsHolder uses.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.ImageButton;

import com.preisjaeger.R;

public class ThreadOptionsWideHolder extends ThreadMetaViewHolder {
    public final ImageButton moreButton;

    public ThreadOptionsWideHolder(View itemView) {
        super(itemView);

        moreButton = (ImageButton) itemView.findViewById(R.id.thread_more_options);
    }
}

/*
 * Tag row holder that adds a progress bar and the row's keyword string, which stays null until
 * binding code sets it.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.ProgressBar;

import com.preisjaeger.R;

public class KeywordTagViewHolder extends TagThreadViewHolder {

    public final ProgressBar progressBar;
    public String keyword;

    public KeywordTagViewHolder(View itemView) {
        super(itemView);
        progressBar = itemView.findViewById(R.id.keyword_tag_progress_bar);
    }
}

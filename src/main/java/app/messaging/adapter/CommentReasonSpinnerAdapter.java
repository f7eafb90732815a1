/*
 * Report-reason spinner adapter for comments: it hands the comment reason title and description
 * arrays to the shared base adapter and gives each spinner position a fixed numeric id.
 */
package app.messaging.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;

import com.preisjaeger.R;

public class CommentReasonSpinnerAdapter extends ReasonSpinnerAdapter {

    public CommentReasonSpinnerAdapter(Resources resources, LayoutInflater inflater) {
        super(resources, inflater);
    }

    @Override
    public String[] getTitles(Resources resources) {
        return resources.getStringArray(R.array.report_comment_reason_titles);
    }

    @Override
    public String[] getDescriptions(Resources resources) {
        return resources.getStringArray(R.array.report_comment_reason_descriptions);
    }

    @Override
    public long getItemId(int position) {
        // Position 0 is the hint row. It shares the default id with any position past 2.
        switch (position) {
            case 0:
            default:
                return 57345L;
            case 1:
                return 57348L;
            case 2:
                return 57347L;
        }
    }
}

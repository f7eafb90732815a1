/*
 * Report-reason spinner adapter for threads: it hands the thread reason titles and descriptions to
 * the shared base and maps each spinner position to a fixed id.
 */
package app.messaging.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;

import com.preisjaeger.R;

public class ThreadReasonSpinnerAdapter extends ReasonSpinnerAdapter {

    public ThreadReasonSpinnerAdapter(Resources resources, LayoutInflater inflater) {
        super(resources, inflater);
    }

    @Override
    public String[] getTitles(Resources resources) {
        return resources.getStringArray(R.array.report_thread_reason_titles);
    }

    @Override
    public String[] getDescriptions(Resources resources) {
        return resources.getStringArray(R.array.report_thread_reason_descriptions);
    }

    @Override
    public long getItemId(int position) {
        // The hint at 0 and any position past 3 share the default id, while positions 1 to 3 each
        // get their own.
        switch (position) {
            case 0:
            default:
                return 57345L;
            case 1:
                return 57348L;
            case 2:
                return 57346L;
            case 3:
                return 57347L;
        }
    }
}

/*
 * Base for report-reason spinners. Row 0 is a hint, and rows 1 onward show a title and description
 * taken from the arrays a subclass returns. The closed and drop-down views use the same item
 * layout.
 */
package app.messaging.adapter;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.preisjaeger.R;

import ui.suggestion.adapter.InflaterAdapter;

public abstract class ReasonSpinnerAdapter extends InflaterAdapter {

    public final String[] descriptions;
    public final String[] titles;

    public ReasonSpinnerAdapter(Resources resources, LayoutInflater inflater) {
        super(inflater);

        // These abstract calls run inside this constructor, before any subclass field initializer,
        // so implementations may rely only on the resources argument.
        titles = getTitles(resources);
        descriptions = getDescriptions(resources);
    }

    @Override
    public int getLayoutId() {
        return R.layout.report_content_reasons_spinner_item;
    }

    @Override
    public int getCount() {
        // One extra row for the hint; with 3 titles there are 4 rows, positions 0 to 3.
        return titles.length + 1;
    }

    @Override
    public Object getItem(int position) {
        // The hint row has no item, so callers must handle null at position 0.
        return position == 0 ? null : titles[position - 1];
    }

    @Override
    public void bindView(View view, int position, boolean isTouched) {
        TextView title = view.findViewById(R.id.title);
        TextView description = view.findViewById(R.id.description);

        Context context = view.getContext();

        if (position == 0) {
            title.setText(R.string.report_content_text_hint_initial);
            // isTouched picks the hint color; otherwise the hint is colored like a normal title.
            title.setTextColor(ContextCompat.getColorStateList(context, isTouched ? R.color.report_thread_reasons_hint_text : R.color.report_thread_reasons_title_text));
            description.setVisibility(View.GONE);
        } else {
            title.setText(this.titles[position - 1]);
            // Descriptions are read with the same index as titles, so that array needs at least as
            // many entries.
            description.setText(this.descriptions[position - 1]);
            title.setTextColor(ContextCompat.getColor(context, R.color.report_thread_reasons_title_text));
            description.setTextColor(context.getColor(R.color.report_thread_reasons_description_text));
            description.setVisibility(View.VISIBLE);
        }
    }

    public abstract String[] getDescriptions(Resources resources);

    @Override
    public int getDropDownLayoutId() {
        return R.layout.report_content_reasons_spinner_item;
    }

    public abstract String[] getTitles(Resources resources);
}

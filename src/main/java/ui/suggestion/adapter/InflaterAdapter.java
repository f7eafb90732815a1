/*
 * BaseAdapter that inflates the main or drop-down layout only when no view is being recycled, then
 * lets the subclass bind the view with a flag saying which of the two it is. Row 0 is reported
 * disabled and every other row enabled.
 */
package ui.suggestion.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class InflaterAdapter extends BaseAdapter {

    public final LayoutInflater inflater;

    public InflaterAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
        }
        bindView(convertView, position, false);
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only the first row is disabled, and areAllItemsEnabled returns false to match, because
        // list views consult isEnabled only when that method returns false.
        return position != 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(getDropDownLayoutId(), parent, false);
        }
        bindView(convertView, position, true);
        return convertView;
    }

    public abstract int getLayoutId();

    public abstract int getDropDownLayoutId();

    public abstract void bindView(View view, int position, boolean dropDown);

}

/*
 * Binds group rows in a picker and shows a check image only on the row whose group matches the
 * groupId given at construction.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.pinned.holders.GroupPickerViewHolder;
import app.pinned.holders.GroupViewHolder;
import app.util.ContentHelper;

public class PickableGroupAdapter extends AbstractItemBinder {
  public final long groupId;

  public PickableGroupAdapter(Context context, PickableGroupListener listener, ImageRequestManager imageLoader,
      long groupId) {
    super(context, listener, imageLoader);

    this.groupId = groupId;
  }

  @Override public void bindExtras(Context context, Cursor cursor, GroupViewHolder holder, int position) {
    // The cast holds because createViewHolder always builds a GroupPickerViewHolder.
    GroupPickerViewHolder pickerHolder = (GroupPickerViewHolder) holder;

    // INVISIBLE keeps the image's space, unlike GONE. For example, with groupId 5, only the holder
    // whose groupId is 5 shows the image, and every other row keeps an empty slot of the same
    // size.
    pickerHolder.groupPickedImage.setVisibility(pickerHolder.groupId == groupId ? View.VISIBLE : View.INVISIBLE);
  }

  @Override public GroupViewHolder createViewHolder(ViewGroup container) {
    View view = ContentHelper.inflateLayout(container, R.layout.row_pickable_group, container, false);

    return new GroupPickerViewHolder(view);
  }

  public interface PickableGroupListener extends ItemClickListener {
  }
}

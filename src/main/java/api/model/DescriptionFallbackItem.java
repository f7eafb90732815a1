/*
 * Gives any item with an empty title a localized placeholder title and the body "empty" before
 * passing it to the parent's appendItem.
 */
package api.model;

import android.content.Context;
import android.text.TextUtils;

import app.richtext.RichTextParser;
import app.di.factory.AppUtils;
import app.data.entity.ThreadNote;

import com.pelnono.apps.android.api.exception.ThreadWithoutDescriptionException;
import com.preisjaeger.R;

/**
 * Điền mô tả mặc định cho thread không có mô tả.
 */
public class DescriptionFallbackItem extends RichContentParser {

    public final Context context;

    public DescriptionFallbackItem(Context context,
                                   Bundle2 syncStore,
                                   int type) {
        super(syncStore, new RichTextParser(context), type);
        this.context = context;
    }

    @Override
    public void appendItem() {
        if (TextUtils.isEmpty(this.currentItem.title)) {
            this.currentItem.title = context.getString(R.string.content_no_description_available);
            final ThreadNote item = this.currentItem;
            item.body = "empty";
            // Runs after the placeholder is set; the report carries the item's id and priority and
            // is sent only when the id is still -1.
            if (item.id == -1L) {
                AppUtils.reportError(new ThreadWithoutDescriptionException(item.id, item.priority));
            }
        }
        super.appendItem();
    }

}

/*
 * Header activity that fills its header from a cursor row. An image URL column loads into the
 * header background and a text column becomes the title. The description is limited to two
 * ellipsized lines and forwards taps to onItemClick. Subclasses name both columns.
 */
package app.activity.base;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;

public abstract class CursorItemActivity extends HeaderActivity {
    public String itemText;

    public abstract String getImageUrlColumn();

    public abstract String getTextColumn();

    public abstract void onItemClick();

    public String readItemText(Cursor cursor) {
        // The text column named by the subclass must be present in the cursor's projection.
        return cursor.getString(cursor.getColumnIndex(getTextColumn()));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (!isFinishing()) {
            this.descriptionView.setMaxLines(2);
            this.descriptionView.setEllipsize(TextUtils.TruncateAt.END);
            this.descriptionView.setOnClickListener(new View.OnClickListener() {

                public final void onClick(View view) {
                    CursorItemActivity.this.onItemClick();
                }
            });
        }
    }


    @Override
    public final boolean bindCursor(Cursor cursor) {
        String string = cursor.getString(cursor.getColumnIndex(getImageUrlColumn()));
        // A null or empty URL clears the image instead of leaving the previous row's picture in
        // place.
        if (!TextUtils.isEmpty(string)) {
            Glide.with(this).load(string).into(this.headerBackgroundView);
        } else {
            this.headerBackgroundView.setImageBitmap(null);
        }
        return super.bindCursor(cursor);
    }

    @Override
    public final void bindExtras(Cursor cursor) {
        // The same string is kept in itemText and shown as the title.
        String readItemText = readItemText(cursor);
        this.itemText = readItemText;
        this.titleView.setText(readItemText);
    }
}

/*
 * Binds rows of subscribed keywords on top of TextRowBinder and adds trailing icons for the
 * temperature and instant-email columns. bindRow lets the superclass bind first, then picks icon
 * resources from the cursor and turns each one into a BitmapDrawable. It stacks those side by side
 * in a LayerDrawable placed at the end of the tag text. tagIds and tagDrawables are fields reused
 * by every bind and cleared at its start, so icons from one row do not carry into the next.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.pinned.holders.SubscribedKeywordViewHolder;
import app.pinned.holders.TagThreadViewHolder;
import app.ui.feed.rows.base.TextRowBinder;
import app.util.ContentHelper;

import java.util.ArrayList;
import java.util.List;

public class KeywordTagRow extends TextRowBinder {

    /**
     * Sized for the two icons a row can have at most.
     */
    public final ArrayList<Integer> tagIds = new ArrayList<>(2);
    public final List<Drawable> tagDrawables = new ArrayList<>(2);

    public KeywordTagRow(KeywordTagListener listener) {
        super(listener, true);
    }

    public KeywordTagRow(KeywordTagListener listener, boolean hasDivider) {
        super(listener, hasDivider);
    }

    @Override
    public TagThreadViewHolder inflateHolder(ViewGroup container) {
        View row = ContentHelper.inflateLayout(container, R.layout.item_keyword_tag_subscribed, container, false);

        // When the inherited flagged field is set, the tag text loses its left and right margins;
        // the params are set back on the view so the change takes effect.
        if (flagged) {
            View text = row.findViewById(R.id.tag_text);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) text.getLayoutParams();
            lp.leftMargin = 0;
            lp.rightMargin = 0;
            text.setLayoutParams(lp);
        }

        return new SubscribedKeywordViewHolder(row);
    }

    public void bindRow(SubscribedKeywordViewHolder holder, Cursor cursor, int position) {
        super.bindRow(holder, cursor, position);
        Context ctx = holder.itemView.getContext();

        final int count = cursor.getInt(cursor.getColumnIndex("subscribed_keywords_temperature"));
        final int flag = cursor.getInt(cursor.getColumnIndex("subscribed_keywords_instant_email"));
        final boolean hasFlag = (1 == flag);

        tagIds.clear();
        tagDrawables.clear();
        // Icons are added in a fixed order, temperature first and mail second, which is also their
        // first-to-last order in the stacked drawable.
        if(count > 0)
            tagIds.add(R.drawable.ic_tag_temperature_16dp);
        if(hasFlag)
            tagIds.add(R.drawable.ic_tag_mail_16dp);

        Drawable tagDrawable = null;
        if(tagIds.size() > 0) {
            for (Integer id : tagIds) {
                Drawable src = CoroutineUtilsKt.getDrawable(ctx, id);
                // A resource that fails to load is skipped, so the row shows only the icons that
                // did load.
                if(null != src) {
                    final int width = src.getIntrinsicWidth();
                    final int height = src.getIntrinsicHeight();
                    final Resources res = ctx.getResources();
                    Bitmap bitmap;
                    // A BitmapDrawable's bitmap is reused directly; any other drawable is drawn
                    // once at its intrinsic size onto a new ARGB_8888 bitmap, so every layer ends
                    // up as a bitmap with gravity START.
                    if (src instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) src).getBitmap();
                    } else {
                        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(bitmap);
                        src.setBounds(0, 0, c.getWidth(), c.getHeight());
                        src.draw(c);
                    }
                    BitmapDrawable drawable = new BitmapDrawable(res, bitmap);
                    drawable.setGravity(Gravity.START);
                    tagDrawables.add(drawable);
                }
            }
            Drawable[] tagDrawableArray = tagDrawables.toArray(new Drawable[tagDrawables.size()]);
            LayerDrawable layerDrawable = new LayerDrawable(tagDrawableArray);

            // Shift drawable location
            int layerCount = layerDrawable.getNumberOfLayers();
            for (int i=1; i < layerCount; i++) {
                int shift = 0;
                for (int j=0; j < i; j++) {
                    Drawable drawable = layerDrawable.getDrawable(j);
                    shift += drawable.getIntrinsicWidth();
                }
                layerDrawable.setLayerInset(i, shift, 0, 0, 0);
            }
            tagDrawable = layerDrawable;
        }
        // Passing null when no icon applies clears an end drawable that a recycled row may still
        // carry.
        holder.tagText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, tagDrawable,null);
    }

    @Override
    public String getTextColumn() {
        return "subscribed_keywords_label";
    }

    @Override
    public String getNameColumn() {
        return "subscribed_keywords_hash";
    }

    @Override
    public String getFlagColumn() {
        return "subscribed_keywords_instant_email";
    }

    @Override
    public String getCountColumn() {
        return "subscribed_keywords_temperature";
    }

    /**
     * The click handler reads the SubscribedKeywordViewHolder from the clicked view's tag and
     * needs listener to implement KeywordTagListener.
     */
    @Override
    public View.OnClickListener getClickListener() {
        return (view) -> {
            final SubscribedKeywordViewHolder holder = (SubscribedKeywordViewHolder) view.getTag();
            ((KeywordTagListener) listener).onKeywordClick(view, holder);
        };
    }

    public interface KeywordTagListener {
        void onKeywordClick(View view, SubscribedKeywordViewHolder holder);
    }
}

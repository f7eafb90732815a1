/*
 * Covers a bitmap with a filter color and centers a not-safe-for-work icon on it, modifying the
 * bitmap passed in. The constructor picks the icon size from the variant and the filter color from
 * the expired flag. transform paints the color over the whole bitmap, then draws the icon centered
 * within outWidth by outHeight. The disk cache key combines the filter color and the variant.
 */
package app.thread.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.preisjaeger.R;

import app.thread.DrawableUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class NsfwTransformation extends BitmapTransformation {

    public int filterColor;
    public Drawable nsfwIcon;
    private final int variant;

    public NsfwTransformation(Context context,
                              int variant,
                              boolean expired) {
        int resId;
        // Variant 1 uses the 28dp icon, 2 the 24dp icon and any other value the 34dp icon.
        switch (variant) {
            case 1:
                resId = R.drawable.ic_not_safe_for_work_white_28dp;
                break;
            case 2:
                resId = R.drawable.ic_not_safe_for_work_white_24dp;
                break;
            default:
                resId = R.drawable.ic_not_safe_for_work_white_34dp;
        }
        nsfwIcon = ContextCompat.getDrawable(context, resId);
        this.variant = variant;
        filterColor = context.getColor(expired ? R.color.deal_thread_detail_nsfw_expired_filter : R.color.deal_thread_detail_nsfw_filter);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        // A null input yields null without touching the icon.
        if (bitmap == null) {
            return null;
        }
        int color = filterColor;
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        // The paint uses the default fill style and source-over blending, so a translucent filter
        // color dims the image while an opaque one hides it.
        canvas.drawRect(0F, 0F, canvas.getWidth(), canvas.getHeight(), paint);

        canvas.setBitmap(null);

        nsfwIcon.mutate();

        int nsfwWidth = nsfwIcon.getIntrinsicWidth();
        int nsfwHeight = nsfwIcon.getIntrinsicHeight();

        // The icon is centered in the requested output size, not in the bitmap's own size. For a
        // 200x150 target and an 84x84 icon, the bounds are 58, 33, 142, 117.
        int nsfwBoundLeft = (outWidth - nsfwWidth) / 2;
        int nsfwBoundTop = (outHeight - nsfwHeight) / 2;
        int nsfwBoundRight = (outWidth + nsfwWidth) / 2;
        int nsfwBoundBottom = (outHeight + nsfwHeight) / 2;

        nsfwIcon.setBounds(nsfwBoundLeft, nsfwBoundTop, nsfwBoundRight, nsfwBoundBottom);
        DrawableUtils.drawOnBitmap(bitmap, new Drawable[]{nsfwIcon});

        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update("NsfwTransformation".getBytes());
        // Eight bytes: filterColor, then variant, four bytes each. The expired flag is covered
        // through filterColor, which it selects.
        messageDigest.update(ByteBuffer.allocate(8).putInt(filterColor).putInt(variant).array());
    }
}

/*
 * Draws a snowflake badge onto a bitmap near its top-left corner, as a Glide transformation that
 * ThreadImageCache uses for temperature level 2. The drawable is chosen once in the constructor
 * from the variant and the expired flag, together with the overlay paddings. transform sizes the
 * drawable to its intrinsic dimensions at those paddings and paints it directly onto the bitmap it
 * receives.
 */
package app.thread.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.preisjaeger.R;

import app.thread.DrawableUtils;

import java.security.MessageDigest;

public class DealSnowflakesTransformation extends BitmapTransformation {

    public final Drawable snowflakeDrawable;

    public final int paddingTop;
    public final int paddingLeft;

    private final String cacheKey;

    public DealSnowflakesTransformation(Context context,
                                        int variant,
                                        boolean expired) {
        int resId;
        // Variant 1 maps to the 24dp snowflake, 2 to the 20dp one and anything else to the 28dp
        // one; each has an expired counterpart chosen by expired.
        switch (variant) {
            case 1:
                resId = expired ? R.drawable.ic_snowflake_expired_with_bg_24dp : R.drawable.ic_snowflake_with_bg_24dp;
                break;
            case 2:
                resId = expired ? R.drawable.ic_snowflake_expired_with_bg_20dp : R.drawable.ic_snowflake_with_bg_20dp;
                break;
            default:
                resId = expired ? R.drawable.ic_snowflake_expired_with_bg_28dp : R.drawable.ic_snowflake_with_bg_28dp;
        }
        snowflakeDrawable = ContextCompat.getDrawable(context, resId);
        // Built from the same two inputs that select the drawable, e.g. variant 1 and not expired
        // give DealSnowflakesTransformation1false.
        cacheKey = "DealSnowflakesTransformation" + variant + expired;
        paddingTop = context.getResources().getDimensionPixelSize(R.dimen.snowflake_overlay_padding_top);
        paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.snowflake_overlay_padding_left);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Makes the drawable's state its own, so changes here do not reach other drawables created
        // from the same resource.
        snowflakeDrawable.mutate();
        // The badge's top-left corner sits at the padding offsets, and its size is the drawable's
        // intrinsic width and height.
        snowflakeDrawable.setBounds(paddingLeft, paddingTop, paddingLeft + snowflakeDrawable.getIntrinsicWidth(), paddingTop + snowflakeDrawable.getIntrinsicHeight());
        DrawableUtils.drawOnBitmap(toTransform, new Drawable[]{snowflakeDrawable});
        // Drawing happens in place on the input bitmap, which is returned unchanged in size.
        return toTransform;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(cacheKey.getBytes());
    }
}

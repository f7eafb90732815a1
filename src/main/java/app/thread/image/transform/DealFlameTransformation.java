/*
 * Stamps a flame badge onto the top-left area of a bitmap as a Glide transformation. The
 * constructor picks the badge drawable from the variant and the expired flag and reads the padding
 * offsets. transform places the drawable at those offsets at its intrinsic size and draws it onto
 * the incoming bitmap in place. ThreadImageCache adds it for temperature level 1.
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

public class DealFlameTransformation extends BitmapTransformation {

    public final Drawable flameDrawable;

    public final int paddingTop;
    public final int paddingLeft;

    private final String cacheKey;

    public DealFlameTransformation(Context context,
                                   int variant,
                                   boolean expired) {
        int resId;
        // Variant 1 selects the 24dp icons, 2 the 20dp icons and any other value the 28dp icons;
        // expired swaps in the expired version at the same size.
        switch (variant) {
            case 1:
                resId = expired ? R.drawable.ic_super_hot_expired_with_bg_24dp : R.drawable.ic_super_hot_with_bg_24dp;
                break;
            case 2:
                resId = expired ? R.drawable.ic_super_hot_expired_with_bg_20dp : R.drawable.ic_super_hot_with_bg_20dp;
                break;
            default:
                resId = expired ? R.drawable.ic_super_hot_expired_with_bg_28dp : R.drawable.ic_super_hot_with_bg_28dp;
        }
        flameDrawable = ContextCompat.getDrawable(context, resId);
        // Variant and expired are the only inputs that change the drawable, so they form the disk
        // cache key; for example, variant 2 and expired give DealFlameTransformation2true.
        cacheKey = "DealFlameTransformation" + variant + expired;
        paddingTop = context.getResources().getDimensionPixelSize(R.dimen.super_hot_overlay_padding_top);
        paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.super_hot_overlay_padding_left);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // mutate gives this drawable its own state instead of sharing it with other drawables
        // loaded from the same resource.
        flameDrawable.mutate();
        flameDrawable.setBounds(paddingLeft, paddingTop, paddingLeft + flameDrawable.getIntrinsicWidth(), paddingTop + flameDrawable.getIntrinsicHeight());
        DrawableUtils.drawOnBitmap(toTransform, new Drawable[]{flameDrawable});
        // The input bitmap itself is returned; no pooled bitmap is requested.
        return toTransform;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(cacheKey.getBytes());
    }
}

/*
 * Glide transformation that pads a bitmap into a white square with the source centred at its own
 * scale. The square's side is the longer source edge: a 200x100 image becomes 200x200, with 50
 * pixels of white above and below.
 */
package app.thread.image.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class BaseImageTransformation extends BitmapTransformation {

    @Override public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is a fixed string, so all instances share cached results; it has to change if
        // the output changes.
        messageDigest.update("SquareUpTransformation".getBytes());
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth,
        int outHeight) {
        final int width = toTransform.getWidth();
        final int height = toTransform.getHeight();

        int dimen = Math.max(width, height);
        // Integer division rounds the offset down: for 200x101, top is 49, leaving 49 rows above
        // and 50 below.
        int left = (dimen - width) / 2;
        int top = (dimen - height) / 2;

        Bitmap bitmap = pool.get(dimen, dimen, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        BitmapShader shader =
            new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // The shader is moved by the same offset, so source pixel (0,0) lands at (left, top),
        // exactly the rectangle drawn next.
        matrix.postTranslate(left, top);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);

        canvas.drawRect(left, top, width + left, height + top, paint);
        // DST_OVER paints white only behind what is already there: the padding and any transparent
        // source pixels turn white, and opaque pixels stay as they are.
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.DST_OVER);
        // Detaches the canvas from the bitmap before the bitmap is returned.
        canvas.setBitmap(null);
        return bitmap;
    }
}

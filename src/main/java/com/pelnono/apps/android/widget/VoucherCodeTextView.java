/*
 * Text view that draws a scissors icon at its top-left and a dashed, rounded outline around the
 * text. The outline starts just right of the icon and runs clockwise back to just left of it,
 * leaving the icon in the gap. Sizes, colours and both icon copies are resolved once in the
 * constructor. onDraw rebuilds the outline path on every draw from the canvas size, and the
 * expired flag picks the colour of both the outline and the icon.
 */
package com.pelnono.apps.android.widget;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.preisjaeger.R;

import androidx.appcompat.widget.AppCompatTextView;

import shared.app.core.base.util.DrawableUtils;

public class VoucherCodeTextView extends AppCompatTextView {
    public final int scissorsLeft;
    public final int scissorsRight;
    public final int scissorsTop;
    public final int scissorsHeight;
    public final int lineTop;
    public final int normalColor;
    public final int expiredColor;
    public final Paint paint;

    public boolean expired;

    public DashPathEffect dashEffect;
    public Path path = new Path();
    public RectF rect = new RectF();

    public int cornerRadius;

    public Drawable normalScissors;
    public Drawable expiredScissors;

    public VoucherCodeTextView(Context context) {
        this(context, null);
    }

    public VoucherCodeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public VoucherCodeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        final Resources resources = getResources();
        float lineLength = resources.getDimension(R.dimen.text_view_voucher_code_dash_size);
        float lineGap = resources.getDimension(R.dimen.text_view_voucher_code_space_size);
        float lineThickness = resources.getDimension(R.dimen.text_view_voucher_code_stroke_width);
        cornerRadius = resources.getDimensionPixelSize(R.dimen.text_view_voucher_corner_radius);

        normalColor = ContextCompat.getColor(context, R.color.text_view_voucher_code);
        expiredColor = context.getColor(R.color.text_view_voucher_code_expired);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineThickness);
        // The dash pattern alternates a drawn segment of lineLength with a gap of lineGap,
        // starting at phase 0.
        dashEffect = new DashPathEffect(new float[]{lineLength, lineGap}, 0);

        // Loaded twice so each copy carries its own colour filter, normal or expired.
        normalScissors = DrawableUtils.loadDrawable(context, R.drawable.ic_scissors_16dp);
        normalScissors.setColorFilter(normalColor, PorterDuff.Mode.SRC_IN);

        expiredScissors = DrawableUtils.loadDrawable(context, R.drawable.ic_scissors_16dp);
        expiredScissors.setColorFilter(expiredColor, PorterDuff.Mode.SRC_IN);

        lineTop = resources.getDimensionPixelSize(R.dimen.text_view_voucher_code_line_top);

        scissorsLeft = resources.getDimensionPixelSize(R.dimen.text_view_voucher_code_scissors_left);
        // Both icons share these bounds: left at the scissors offset, right at that offset plus
        // the icon's intrinsic width, top 0 and bottom at its intrinsic height.
        scissorsRight = scissorsLeft + normalScissors.getIntrinsicWidth();
        scissorsTop = 0;
        scissorsHeight = normalScissors.getIntrinsicHeight();

        normalScissors.setBounds(scissorsLeft, scissorsTop, scissorsRight, scissorsHeight);
        expiredScissors.setBounds(scissorsLeft, scissorsTop, scissorsRight, scissorsHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        (expired ? expiredScissors : normalScissors).draw(canvas);

        paint.setPathEffect(this.dashEffect);
        paint.setColor(expired ? expiredColor : normalColor);

        // The left, right and bottom edges are inset by the stroke width so the stroke stays
        // inside the canvas; the top edge is the fixed lineTop.
        int left = (int) paint.getStrokeWidth();
        int right = (int) (canvas.getWidth() - paint.getStrokeWidth());
        int bottom = (int) (canvas.getHeight() - paint.getStrokeWidth());

        // Dashed rounded outline that starts and ends at the scissors icon
        this.path.reset();
        this.path.moveTo(scissorsRight, lineTop);
        // Each straight side stops half a corner radius short of the corner, where the quarter arc
        // begins; each arc's oval is cornerRadius square, so the arc radius is cornerRadius / 2.
        // With right 300 and cornerRadius 16, the top line ends at x 292, and the arc rect spans
        // 284 to 300 and starts at 270 degrees, the point (292, lineTop).
        this.path.lineTo(right - cornerRadius / 2, lineTop);
        rect.top = lineTop;
        rect.left = right - cornerRadius;
        rect.bottom = lineTop + cornerRadius;
        rect.right = right;
        // forceMoveTo true starts each arc as a new contour; since it starts where the previous
        // line ended, the outline still appears continuous.
        this.path.arcTo(rect, 270, 90, true);
        this.path.lineTo(right, bottom - cornerRadius / 2);
        rect.top = bottom - cornerRadius;
        rect.left = right - cornerRadius;
        rect.bottom = bottom;
        rect.right = right;
        this.path.arcTo(rect, 0, 90, true);
        this.path.lineTo(left + cornerRadius / 2, bottom);
        rect.top = bottom - cornerRadius;
        rect.left = left;
        rect.bottom = bottom;
        rect.right = left + cornerRadius;
        this.path.arcTo(rect, 90, 90, true);
        this.path.lineTo(left, lineTop + cornerRadius / 2);
        rect.top = lineTop;
        rect.left = left;
        rect.bottom = lineTop + cornerRadius;
        rect.right = left + cornerRadius;
        this.path.arcTo(rect, 180, 90, true);
        // Ends at the icon's left edge, which leaves the icon's width of the top line undrawn.
        this.path.lineTo(scissorsLeft, lineTop);

        canvas.drawPath(this.path, paint);
    }

    /**
     * Only the flag is stored; the new colour appears at the next onDraw.
     */
    public void setExpired(final boolean expired) {
        this.expired = expired;
    }
}

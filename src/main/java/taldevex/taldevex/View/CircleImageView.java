/*
 * Clips ImageView's normal drawing to a circle. onSizeChanged builds a path that covers everything
 * outside the circle inscribed in the padded content box. onDraw draws the image into an offscreen
 * layer, erases that path with a clearing paint, then merges the layer back. The path is the only
 * state the two share, so it is empty until the first size change.
 */
package taldevex.taldevex.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Description: 圆形头像
 * An ImageView that shows its picture in the largest circle that fits inside its padding. The
 * picture is drawn as ImageView draws it (any drawable, scale type or Glide target), then
 * everything outside the circle is cleared, so the edge stays smooth.
 */
public class CircleImageView extends ImageView {
    private final Path outsidePath = new Path();
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // CLEAR sets every pixel it touches to fully transparent instead of painting a colour,
        // which is why onDraw works in its own layer.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // With inverse fill the circle path covers everything outside the circle, so drawing it
        // erases the corners and keeps the disc.
        outsidePath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int contentWidth = w - getPaddingLeft() - getPaddingRight();
        int contentHeight = h - getPaddingTop() - getPaddingBottom();
        outsidePath.reset();
        // The radius follows the shorter side: a 100×80 view with 10 padding all round has an
        // 80×60 box, centre (50, 40) and radius 30.
        outsidePath.addCircle(getPaddingLeft() + contentWidth / 2f, getPaddingTop() + contentHeight / 2f,
                Math.min(contentWidth, contentHeight) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clear acts only on this layer, so pixels under the view stay; restoreToCount
        // composites the circle back onto the canvas.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        canvas.drawPath(outsidePath, clearPaint);
        canvas.restoreToCount(layer);
    }
}

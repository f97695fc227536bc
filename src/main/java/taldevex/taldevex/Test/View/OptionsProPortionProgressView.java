/*
 * Draws a rounded bar inside the padding: first the full width as the track, then the left part
 * scaled by progress. setProgress clamps the value and requests a redraw, onMeasure asks for 8 dp
 * of height plus padding, and onDraw computes both rects from the current size.
 */
package taldevex.taldevex.Test.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Description: 选项选择人数比例的进度条
 * A flat bar showing which share (0 to 100) of the people who answered a question chose one
 * option: a grey track with the share filled in green from the left.
 */
public class OptionsProPortionProgressView extends View {
    /**
     * Multiplied by the display density in onMeasure; at density 2 this gives 16 px before
     * padding.
     */
    private static final int DEFAULT_HEIGHT_DP = 8;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw so onDraw allocates nothing: it is set to the track first, then its
     * right edge is cut for the fill.
     */
    private final RectF bar = new RectF();
    private int progress;

    public OptionsProPortionProgressView(Context context) {
        this(context, null);
    }

    public OptionsProPortionProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionsProPortionProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setColor(Color.parseColor("#70C605"));
    }

    /**
     * @param progress the share in percent; values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        // For example, 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (DEFAULT_HEIGHT_DP * getResources().getDisplayMetrics().density)
                + getPaddingTop() + getPaddingBottom();
        // Width follows the parent's spec. Height uses resolveSize, so an exact or at-most spec
        // can override or shrink the 8 dp default.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Skips drawing when the padding leaves no area to draw in.
        if (right <= left || bottom <= top) {
            return;
        }
        // A corner radius of half the height gives fully round ends.
        float corner = (bottom - top) / 2f;
        bar.set(left, top, right, bottom);
        canvas.drawRoundRect(bar, corner, corner, trackPaint);
        if (progress > 0) {
            // Dividing by 100f keeps the fraction: with 200 px of inner width and progress 30, the
            // fill ends 60 px past left.
            bar.right = left + (right - left) * progress / 100f;
            canvas.drawRoundRect(bar, corner, corner, progressPaint);
        }
    }
}

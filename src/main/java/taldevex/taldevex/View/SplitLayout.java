/*
 * Lays out at most two children in a column with a fixed-height bar between them, split by
 * topShare. onMeasure turns topShare into exact child heights. onLayout stacks the children using
 * those measured heights. dispatchDraw paints the bar and grip in the gap after the children have
 * drawn. Touches are taken only when they start on the bar. Each move then rewrites topShare and
 * requests layout, so measure, layout and draw all run again. Children after the second are never
 * measured or laid out.
 */
package taldevex.taldevex.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Description: 上下分屏布局(材料题)
 * Splits its height between two children with a bar between them: the first child on top (the
 * material of a comprehensive question), the second below (its sub-questions). Dragging the bar
 * moves the split; each part keeps at least MIN_PART of the height. The layout should have an
 * exact height (match_parent or a size); each child scrolls its own content.
 */
public class SplitLayout extends ViewGroup {
    private static final float MIN_PART = 0.15f;
    private static final int BAR_DP = 16;

    private final int barHeight;
    private final Paint barPaint = new Paint();
    private final Paint gripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF grip = new RectF();
    /**
     * The top child's share of the height left after the bar.
     */
    private float topShare = 0.5f;
    private boolean dragging;

    public SplitLayout(Context context) {
        this(context, null);
    }

    public SplitLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplitLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts to pixels, rounding to the nearest whole pixel through the + 0.5f.
        barHeight = (int) (BAR_DP * density + 0.5f);
        barPaint.setColor(Color.parseColor("#EEEEEE"));
        gripPaint.setColor(Color.parseColor("#BBBBBB"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // Inside something that scrolls: take the screen's height.
            height = getResources().getDisplayMetrics().heightPixels;
        }
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        // This is the height left for the children after padding and the bar, and it never goes
        // below zero. E.g. 1000px high, no padding, a 32px bar and topShare 0.5 give space 968,
        // top 484 and bottom 484. The bottom child gets space - topHeight, so the truncation in
        // the cast never loses a pixel.
        int space = Math.max(0, height - getPaddingTop() - getPaddingBottom() - barHeight);
        int topHeight = (int) (space * topShare);
        View top = getChildAt(0);
        View bottom = getChildAt(1);
        if (top != null) {
            top.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(topHeight, MeasureSpec.EXACTLY));
        }
        if (bottom != null) {
            bottom.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(space - topHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int y = getPaddingTop();
        View top = getChildAt(0);
        View bottom = getChildAt(1);
        if (top != null) {
            top.layout(left, y, left + top.getMeasuredWidth(), y + top.getMeasuredHeight());
            y += top.getMeasuredHeight();
        }
        y += barHeight;
        if (bottom != null) {
            bottom.layout(left, y, left + bottom.getMeasuredWidth(), y + bottom.getMeasuredHeight());
        }
    }

    /**
     * The top edge of the bar.
     */
    private int barTop() {
        View top = getChildAt(0);
        // This is taken from the top child's measured height, so it matches where onLayout placed
        // the gap. With no first child the bar sits at the top padding.
        return getPaddingTop() + (top == null ? 0 : top.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int barTop = barTop();
        canvas.drawRect(getPaddingLeft(), barTop, getWidth() - getPaddingRight(), barTop + barHeight, barPaint);
        // The grip is a pill three bar heights wide and a quarter bar height tall. It is centred
        // on the full width, not the padded width.
        float gripHalfWidth = barHeight * 1.5f;
        float gripHalfHeight = barHeight / 8f;
        float cx = getWidth() / 2f;
        float cy = barTop + barHeight / 2f;
        grip.set(cx - gripHalfWidth, cy - gripHalfHeight, cx + gripHalfWidth, cy + gripHalfHeight);
        canvas.drawRoundRect(grip, gripHalfHeight, gripHalfHeight, gripPaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int barTop = barTop();
            // The choice is made once, on ACTION_DOWN, and held for the rest of the gesture.
            // Returning true takes the gesture from the children, which then receive
            // ACTION_CANCEL.
            dragging = ev.getY() >= barTop && ev.getY() <= barTop + barHeight;
            if (dragging && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN reaches here directly only when no child took it, and the gesture is
                // kept only if it began on the bar.
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    int space = getHeight() - getPaddingTop() - getPaddingBottom() - barHeight;
                    if (space > 0) {
                        // The finger is treated as the bar's centre. E.g. y 300, no padding, a
                        // 32px bar and space 968 give 284 / 968 ≈ 0.29, which is then clamped to
                        // 0.15..0.85.
                        float share = (ev.getY() - getPaddingTop() - barHeight / 2f) / space;
                        topShare = Math.max(MIN_PART, Math.min(1 - MIN_PART, share));
                        // requestLayout runs onMeasure again, and that applies the new topShare;
                        // invalidate redraws the bar at its new place.
                        requestLayout();
                        invalidate();
                    }
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                dragging = false;
                return wasDragging;
        }
        return dragging;
    }
}

/*
 * Draws a grey full circle, a green arc for currentStep/stepMax clamped to 0..100 percent, and
 * that percentage with a label in the centre. Both setters only store the value and call
 * invalidate, so every change ends in onDraw, which works out the geometry again from the current
 * size and padding on each frame.
 */
package taldevex.taldevex.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Description: 答题结果的环形进度(正确率)
 * A ring that fills clockwise from the top as currentStep goes from 0 to stepMax, with the share
 * reached written in its middle as a percentage ("正确率" under it). The results page animates
 * currentStep up to the accuracy.
 */
public class ResultsStepView extends View {
    private static final int RING_DP = 8;
    private static final int DEFAULT_SIZE_DP = 120;

    private final float density;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int stepMax = 100;
    private int currentStep;

    public ResultsStepView(Context context) {
        this(context, null);
    }

    public ResultsStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResultsStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        float ringWidth = RING_DP * density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setColor(Color.parseColor("#E5E5E5"));
        stepPaint.setStyle(Paint.Style.STROKE);
        stepPaint.setStrokeWidth(ringWidth);
        stepPaint.setStrokeCap(Paint.Cap.ROUND);
        stepPaint.setColor(Color.parseColor("#70C605"));
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setColor(Color.parseColor("#333333"));
        numberPaint.setFakeBoldText(true);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(Color.parseColor("#999999"));
    }

    public void setStepMax(int stepMax) {
        this.stepMax = stepMax;
        invalidate();
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the 120dp default only when the spec allows it, and an EXACTLY spec
        // wins, so the view need not be square; onDraw then uses the shorter side. Padding is not
        // added here, so it shrinks the ring.
        int size = (int) (DEFAULT_SIZE_DP * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float ringWidth = ringPaint.getStrokeWidth();
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The stroke is centred on the path, so the ring width is taken off the diameter; e.g. a
        // 300px square with a 24px stroke gives radius (300 - 24) / 2 = 138, which keeps the whole
        // stroke inside the content box.
        float radius = (Math.min(contentWidth, contentHeight) - ringWidth) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, 0, 360, false, ringPaint);

        // Integer division floors the value, e.g. currentStep 7 of stepMax 9 gives 700 / 9 = 77.
        // Values outside 0..stepMax are clamped, and a stepMax of 0 or less shows 0 instead of
        // dividing by zero.
        int percent = stepMax > 0 ? Math.max(0, Math.min(100, currentStep * 100 / stepMax)) : 0;
        if (percent > 0) {
            // Starts at -90 degrees, the top, and sweeps 3.6 degrees per percent clockwise; e.g.
            // 77% sweeps 277.2 degrees.
            canvas.drawArc(oval, -90, 360f * percent / 100f, false, stepPaint);
        }

        numberPaint.setTextSize(radius * 0.5f);
        labelPaint.setTextSize(radius * 0.22f);
        // Text sizes follow the radius. The number's baseline sits on the centre line, so the
        // number rises above it, and the label's baseline is 1.6 label heights lower.
        canvas.drawText(percent + "%", cx, cy, numberPaint);
        canvas.drawText("正确率", cx, cy + labelPaint.getTextSize() * 1.6f, labelPaint);
    }
}

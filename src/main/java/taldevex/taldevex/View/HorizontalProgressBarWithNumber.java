/*
 * Replaces ProgressBar's drawing with its own. onMeasure makes the view as tall as the taller of a
 * text line and the bar. onDraw places the amount text at the point the progress ratio reaches
 * across the padded width. It draws the reached bar to the left of the text and the unreached bar
 * to the right, each kept a gap away from it. SetSumMoney only changes the text, which onDraw
 * rebuilds on every draw.
 */
package taldevex.taldevex.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import java.math.BigDecimal;

/**
 * Description: 砍价进度条(带金额)
 * A horizontal progress bar of how far a price has been bargained down: the part reached in red,
 * the rest in grey, and at the reached end the amount bargained so far ("已砍X元", set with
 * SetSumMoney). Progress is in percent of the way from the original to the lowest price.
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {
    /**
     * Sizes in dp and sp; they become pixels with the display density when used.
     */
    private static final int BAR_DP = 4;
    private static final int TEXT_SP = 11;
    private static final int TEXT_GAP_DP = 4;

    private final float density;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private double sumMoney;

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Drawing reads getProgress and getMax, which stand for a fraction only when the bar is
        // determinate.
        setIndeterminate(false);
        density = context.getResources().getDisplayMetrics().density;
        reachedPaint.setColor(Color.parseColor("#F25A4A"));
        unreachedPaint.setColor(Color.parseColor("#E5E5E5"));
        textPaint.setColor(Color.parseColor("#F25A4A"));
        // sp uses scaledDensity, so the text follows the user's font size setting.
        textPaint.setTextSize(TEXT_SP * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * The amount bargained so far, written at the reached end of the bar.
     */
    public void SetSumMoney(double sumMoney) {
        this.sumMoney = sumMoney;
        requestLayout();
        invalidate();
    }

    private String text() {
        // stripTrailingZeros with toPlainString drops needless decimals without scientific
        // notation: 12.50 gives "12.5" and 20.0 gives "20" rather than "2E+1".
        return "已砍" + BigDecimal.valueOf(sumMoney).stripTrailingZeros().toPlainString() + "元";
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Example: a 15 px text line and a 4 dp bar at density 3 (12 px) give a height of 15 plus
        // the vertical paddings.
        int height = (int) Math.ceil(Math.max(metrics.descent - metrics.ascent, BAR_DP * density))
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float width = right - left;
        // With no room between the paddings nothing is drawn.
        if (width <= 0) {
            return;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float halfBar = BAR_DP * density / 2f;
        float gap = TEXT_GAP_DP * density;
        String text = text();
        float textWidth = textPaint.measureText(text);

        // The ratio is clamped to 0..1, and a max of 0 gives 0 instead of dividing by zero.
        float ratio = getMax() > 0 ? Math.max(0f, Math.min(1f, getProgress() / (float) getMax())) : 0f;
        // The text sits at the reached end but always inside the bar's width.
        float textLeft = Math.min(left + width * ratio, right - textWidth);
        // Example: width 300, text 60 wide, ratio 0.9: the reached end at 270 is pulled back to
        // 240. At ratio 0 the text starts at the left edge and no reached bar is drawn. Text wider
        // than the bar is pinned to the left.
        textLeft = Math.max(left, textLeft);

        // Each bar is drawn only if some length is left between it and the text's gap.
        if (textLeft - gap > left) {
            bar.set(left, centerY - halfBar, textLeft - gap, centerY + halfBar);
            canvas.drawRoundRect(bar, halfBar, halfBar, reachedPaint);
        }
        float textRight = textLeft + textWidth;
        if (textRight + gap < right) {
            bar.set(textRight + gap, centerY - halfBar, right, centerY + halfBar);
            canvas.drawRoundRect(bar, halfBar, halfBar, unreachedPaint);
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // ascent is negative, so subtracting the mean of ascent and descent puts the middle of the
        // glyphs on the bar's centre line.
        canvas.drawText(text, textLeft, centerY - (metrics.ascent + metrics.descent) / 2f, textPaint);
    }
}

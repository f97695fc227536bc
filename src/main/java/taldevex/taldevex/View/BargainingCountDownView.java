/*
 * Builds its children in code: three dark, rounded boxes with colons between them. A Runnable on a
 * main-looper Handler removes one second per run and posts itself again a second later. The
 * running flag and the removal of pending runs keep only one chain alive. setCountDown only
 * updates the text, and counting begins with start().
 */
package taldevex.taldevex.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Description: 砍价活动倒计时
 * Shows the time left of a bargaining activity as hours : minutes : seconds in three boxes and,
 * once started, counts it down every second. Each second is reported to the OnTimeChangeListener,
 * and the end once, when the time reaches zero. The countdown stops when the view leaves the
 * window (its dialog is closed).
 */
public class BargainingCountDownView extends LinearLayout {
    private final TextView tvHour;
    private final TextView tvMinute;
    private final TextView tvSecond;
    /**
     * Bound to the main looper, so ticks run on the UI thread whichever thread created the view.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Time left in whole seconds. setCountDown clamps it at 0, and ticking stops when it reaches
     * 0.
     */
    private long secondsLeft;
    /**
     * Cleared when the count reaches 0 or the view detaches. A tick that runs after it is cleared
     * does nothing.
     */
    private boolean running;
    private OnTimeChangeListener onTimeChangeListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Catches a run that was already queued when the countdown was stopped.
            if (!running) {
                return;
            }
            // The first decrement comes one second after start. From 3 s the boxes show 02, 01 and
            // then 00, and onTimeFinish follows the onTimeChange for 00 in the same run.
            secondsLeft--;
            showTime();
            if (onTimeChangeListener != null) {
                onTimeChangeListener.onTimeChange(hour(), minute(), second());
            }
            if (secondsLeft <= 0) {
                running = false;
                if (onTimeChangeListener != null) {
                    onTimeChangeListener.onTimeFinish();
                }
            } else {
                // Each run posts the next one, so the queue does the timing. A busy main thread
                // stretches the countdown instead of skipping seconds.
                handler.postDelayed(this, 1000);
            }
        }
    };

    public interface OnTimeChangeListener {
        /**
         * One second has passed; the time left is hour:minute:second.
         */
        void onTimeChange(int hour, int minute, int second);

        /**
         * The time has run out.
         */
        void onTimeFinish();
    }

    public BargainingCountDownView(Context context) {
        this(context, null);
    }

    public BargainingCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The order of adding sets the layout: hour box, colon, minute box, colon, second box.
        tvHour = addBox(context);
        addColon(context);
        tvMinute = addBox(context);
        addColon(context);
        tvSecond = addBox(context);
        // Shows 00:00:00 until a time is set.
        showTime();
    }

    private TextView addBox(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView box = new TextView(context);
        box.setTextColor(Color.WHITE);
        box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        box.setGravity(Gravity.CENTER);
        // Padding and corner radius are given in dp, so at density 2 the 4 dp side padding is 8
        // px.
        int padH = (int) (4 * density);
        int padV = (int) (2 * density);
        box.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#333333"));
        background.setCornerRadius(3 * density);
        box.setBackground(background);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return box;
    }

    private void addColon(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView colon = new TextView(context);
        colon.setText(":");
        colon.setTextColor(Color.parseColor("#333333"));
        colon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int pad = (int) (3 * density);
        colon.setPadding(pad, 0, pad, 0);
        addView(colon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sets the time left; shown at once, counted down after start().
     */
    public void setCountDown(int hour, int minute, int second) {
        // The parts are summed as given, so out-of-range values still work: 0 h 90 min 0 s becomes
        // 5400 s and shows 01:30:00. A negative total becomes 0.
        secondsLeft = Math.max(0, hour * 3600L + minute * 60L + second);
        showTime();
    }

    public void setOnTimeChangeListener(OnTimeChangeListener onTimeChangeListener) {
        this.onTimeChangeListener = onTimeChangeListener;
    }

    /**
     * Starts counting down from the time set; nothing happens when no time is left.
     */
    public void start() {
        // Removing first means calling start twice does not make it tick twice as fast.
        handler.removeCallbacks(tick);
        // With nothing left, running stays false and onTimeFinish is never called.
        running = secondsLeft > 0;
        if (running) {
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the chain so no callback reaches the listener once the view is gone. The countdown
        // does not resume on reattach, so start must be called again.
        running = false;
        handler.removeCallbacks(tick);
    }

    private int hour() {
        return (int) (secondsLeft / 3600);
    }

    private int minute() {
        // 3725 s gives 3725 % 3600 = 125 and 125 / 60 = 2 minutes, with hour 1 and second 5, so
        // the boxes show 01:02:05.
        return (int) (secondsLeft % 3600 / 60);
    }

    private int second() {
        return (int) (secondsLeft % 60);
    }

    private void showTime() {
        // %02d pads to at least two digits, so hours above 99 still show all their digits.
        tvHour.setText(String.format(Locale.CHINA, "%02d", hour()));
        tvMinute.setText(String.format(Locale.CHINA, "%02d", minute()));
        tvSecond.setText(String.format(Locale.CHINA, "%02d", second()));
    }
}

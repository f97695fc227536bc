/*
 * Implements a two-state toggle drawn in onDraw from the padding box: the track is rebuilt on
 * every frame, and the knob rests at knobMinX or knobMaxX unless a drag is in progress.
 * onTouchEvent uses the system touch slop to tell taps from drags. A tap falls through to View's
 * click handling, which ends in performClick and flips the state. A drag cancels that pending
 * click and picks the state on release. Both user paths go through setOpenByUser, the only place
 * the listener is called.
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
import android.view.ViewConfiguration;

/**
 * Description: 滑动开关
 * An on/off switch: a round knob on a track, green and on the right when open, grey and on the
 * left when closed. A tap turns it over; the knob can also be dragged, and the switch takes the
 * side it is let go on. Each change made by the user is reported to the SlideListener with the
 * switch itself; changeOpenState sets the state from code without reporting it.
 */
public class SlideSwitchButton extends View {
    private static final int WIDTH_DP = 50;
    private static final int HEIGHT_DP = 28;
    private static final int KNOB_MARGIN_DP = 2;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final float density;
    /**
     * How far in pixels a finger must move sideways before the touch counts as a drag rather than
     * a tap.
     */
    private final int touchSlop;
    private boolean isOpen;
    private SlideListener slideListener;

    private float downX;
    private boolean dragging;
    /**
     * While dragging, where the knob's centre stands; otherwise unused.
     */
    private float dragKnobX;

    public interface SlideListener {
        void openState(boolean isOpen, View view);
    }

    public SlideSwitchButton(Context context) {
        this(context, null);
    }

    public SlideSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        knobPaint.setColor(Color.WHITE);
        // Being clickable lets View.onTouchEvent turn a down/up pair into performClick.
        setClickable(true);
    }

    /**
     * Sets the state without telling the listener.
     */
    public void changeOpenState(boolean isOpen) {
        this.isOpen = isOpen;
        invalidate();
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    /**
     * A click (tap or performClick) turns the switch over and reports it.
     */
    @Override
    public boolean performClick() {
        setOpenByUser(!isOpen);
        return super.performClick();
    }

    private void setOpenByUser(boolean open) {
        isOpen = open;
        invalidate();
        if (slideListener != null) {
            slideListener.openState(isOpen, this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default is 50x28dp plus padding. An exact spec overrides it, and the track then
        // stretches to the size given.
        setMeasuredDimension(resolveSize((int) (WIDTH_DP * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (HEIGHT_DP * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private float knobRadius() {
        // Keeps the knob KNOB_MARGIN_DP inside the track's top and bottom; e.g. a 56px-high track
        // at density 2 gives 28 - 4 = 24px.
        return track.height() / 2f - KNOB_MARGIN_DP * density;
    }

    private float knobMinX() {
        // Each knob rest point is half a track height in from its end, which is the centre of that
        // rounded end.
        return track.left + track.height() / 2f;
    }

    private float knobMaxX() {
        return track.right - track.height() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // knobMinX, knobMaxX and knobRadius all read this rectangle, so they reflect the size at
        // the last draw.
        track.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (track.width() <= 0 || track.height() <= 0) {
            return;
        }
        float knobX;
        if (dragging) {
            knobX = dragKnobX;
        } else {
            knobX = isOpen ? knobMaxX() : knobMinX();
        }
        // While dragging, the colour follows which side of the midpoint the knob is on. This is
        // the same test the release uses, so the colour shows the state a release would give.
        boolean showOpen = dragging ? knobX > (knobMinX() + knobMaxX()) / 2f : isOpen;
        trackPaint.setColor(Color.parseColor(showOpen ? "#70C605" : "#D9D9D9"));
        float corner = track.height() / 2f;
        canvas.drawRoundRect(track, corner, corner, trackPaint);
        canvas.drawCircle(knobX, track.centerY(), knobRadius(), knobPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel past the slop starts a drag. Once it starts, the parent
                // is told not to intercept, so a scrolling container cannot take the gesture away.
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // Cancels the pending tap; the drag decides the state instead.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    float start = isOpen ? knobMaxX() : knobMinX();
                    // The knob moves by the finger's offset from its resting end and is clamped to
                    // the track; e.g. closed with knobMinX 14, a finger 30px to the right puts it
                    // at 44.
                    dragKnobX = Math.max(knobMinX(), Math.min(knobMaxX(), start + event.getX() - downX));
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    boolean open = dragKnobX > (knobMinX() + knobMaxX()) / 2f;
                    // A drag that ends in ACTION_CANCEL, or on the side it started from, only
                    // redraws at the old state and does not notify the listener.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && open != isOpen) {
                        setOpenByUser(open);
                    } else {
                        invalidate();
                    }
                    return true;
                }
                break;
        }
        // Everything not consumed above, taps included, goes to View's own handling.
        return super.onTouchEvent(event);
    }
}

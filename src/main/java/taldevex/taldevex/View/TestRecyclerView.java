/*
 * Sorts vertical from horizontal gestures in dispatchTouchEvent, before the RecyclerView's own
 * handling. On ACTION_DOWN it records the start point and forbids ancestors to intercept. Each
 * move compares total vertical and horizontal travel from that point, and once vertical travel is
 * larger it lifts the ban so the enclosing scroller can intercept. The ban is also lifted on up or
 * cancel.
 */
package taldevex.taldevex.View;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * Description: 试题详情中横向滑动的RecyclerView
 * A sideways list (the latest participants of a paper) inside a vertically scrolling page. While a
 * finger moves mostly sideways the list keeps the gesture; once it moves mostly up or down the
 * page is allowed to take it over.
 */
public class TestRecyclerView extends RecyclerView {
    private float downX;
    private float downY;

    public TestRecyclerView(Context context) {
        super(context);
    }

    public TestRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TestRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        if (parent != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Equal travel keeps the ban. Once lifted, the ban is not set again until the
                    // next ACTION_DOWN, even if the finger turns sideways.
                    if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}

/*
 * Shares gestures with its scrolling parents by calling requestDisallowInterceptTouchEvent before
 * ViewPager handles each event. Because the call passes up through every ancestor, the
 * pull-to-refresh container and the scroll view are both held back.
 */
package taldevex.taldevex.View;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * Description: 首页中可横向滑动的ViewPager
 * A ViewPager inside the home page's vertical (pull to refresh) scroll view. While a finger moves
 * mostly sideways the pager keeps the gesture and pages; once it moves mostly up or down the
 * scroll view is allowed to take it over.
 */
public class HorizontalScrollViewPager extends ViewPager {
    private float downX;
    private float downY;

    public HorizontalScrollViewPager(Context context) {
        super(context);
    }

    public HorizontalScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        if (parent != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    // Blocking interception on down keeps the parents from taking the gesture
                    // before its direction is known.
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Compares the total travel since the down event, not the last step. Once
                    // vertical wins the parents are released for the rest of the gesture; a later
                    // sideways move does not block them again.
                    if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Releases the block at the end of the gesture, so the next gesture starts
                    // with the parents free.
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}

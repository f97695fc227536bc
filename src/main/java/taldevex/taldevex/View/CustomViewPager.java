/*
 * A ViewPager with a flag that, when false, makes it neither intercept nor handle touches, so only
 * code can change its page.
 */
package taldevex.taldevex.View;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Description: 可禁止手势滑动的ViewPager
 * A ViewPager whose swiping can be switched off (setCanScroll(false)): the pages then change only
 * through setCurrentItem, as in the pass-through exam where a page turns after its question is
 * answered.
 */
public class CustomViewPager extends ViewPager {
    private boolean canScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so with scrolling off ViewPager never sees the events and
        // children still receive them; setCurrentItem is not affected.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}

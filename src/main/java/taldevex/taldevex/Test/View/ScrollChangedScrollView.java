/*
 * Each scroll change restarts one delayed check on the view's message queue, so the check runs
 * only after a quiet spell. The check then asks whether the view can still scroll down. Nothing is
 * posted while no listener is set, and detaching drops any pending check.
 */
package taldevex.taldevex.Test.View;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * Description: 可监听滑动的ScrollView
 * A NestedScrollView that reports every change of its scroll position to a ScrollViewListener,
 * and the stop of a scroll once the position has stayed the same for STOP_DELAY ms (a fling
 * included), with whether it stopped at the end of the content.
 */
public class ScrollChangedScrollView extends NestedScrollView {
    private static final long STOP_DELAY = 100;

    private ScrollViewListener scrollViewListener;

    /**
     * Runs on the view's queue. canScrollVertically(1) is false when no further downward scroll is
     * possible, and that is reported as the bottom.
     */
    private final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            if (scrollViewListener != null) {
                scrollViewListener.onScrollStop(!canScrollVertically(1));
            }
        }
    };

    public interface ScrollViewListener {
        void onScrollChanged(NestedScrollView v, int x, int y, int oldx, int oldy);

        /**
         * @param isBottom true when the scroll stopped at the end of the content.
         */
        void onScrollStop(boolean isBottom);
    }

    public ScrollChangedScrollView(Context context) {
        super(context);
    }

    public ScrollChangedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollChangedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
            // Removing before posting keeps one pending check at most. With changes every 16 ms,
            // the check fires 100 ms after the last change, not after the first.
            removeCallbacks(stopCheck);
            postDelayed(stopCheck, STOP_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending check, so the listener gets no stop report after the view has left the
        // window.
        removeCallbacks(stopCheck);
        super.onDetachedFromWindow();
    }
}

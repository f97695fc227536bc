/*
 * A vertical ScrollView that steps back from horizontal drags. While a finger moves, it adds up
 * how far the touch has travelled on each axis. On any move where the horizontal total is larger,
 * it declines to intercept and leaves the gesture to its children instead of starting its own
 * scroll. The totals restart at every down event.
 */
package taldevex.taldevex.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * Description: 自定义ScrollView  用于解决ViewPager横向滑动中的ScrollView流畅度
 */
public class MyScrollView extends ScrollView {
    View.OnTouchListener mGestureListener;
    private GestureDetector mGestureDetector;
    private boolean scrollAble=false;
    //X轴滑动的距离
    private float xDistance;
    //Y轴滑动的距离
    private float yDistance;
    //最后移动的X轴坐标
    private float xLast;
    //最后移动的Y轴坐标
    private float yLast;
    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(new MyGesture());
        setFadingEdgeLength(0);
    }
    /**
     * Picks an axis once per gesture. onDown rearms isFirst, and the first onScroll after it
     * compares the step sizes: a first step of (2, 9) gives mode 1 with scrolling allowed, and (9,
     * 2) gives mode 2. An exact tie leaves both values as they were.
     */
    private class MyGesture extends GestureDetector.SimpleOnGestureListener{
        private boolean isFirst = true;
        private int MODE;

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (isFirst) {
                isFirst = false;
                if (Math.abs(distanceX)<Math.abs(distanceY)) {
                    MODE = 1;
                    scrollAble =true;
                }else if (Math.abs(distanceX)>Math.abs(distanceY)){
                    MODE = 2;
                    scrollAble=false;
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            isFirst = true;
            return super.onDown(e);
        }
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //重置
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                // Each move adds its absolute step, so back-and-forth travel counts. For example,
                // moving to (10, 3) and then to (4, 6) gives x 16 and y 6, which still counts as
                // horizontal.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                if (xDistance > yDistance) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}

// Stands in for the pull-to-refresh library's PullToRefreshLayout
// (com.example.mypulltorefreshlibrary): a container around a scrolling view. Dragging down while
// the content is at its top, or up while it is at its bottom, by more than a threshold calls
// onRefresh or onLoadMore; refreshFinish / loadmoreFinish end that state. The content follows the
// finger (half the drag) and springs back on release; there is no header or footer art.
package com.example.mypulltorefreshlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

public class PullToRefreshLayout extends RelativeLayout {
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    private static final int INIT = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    /** Drag (in dp) past which releasing refreshes or loads more. */
    private static final int THRESHOLD_DP = 60;

    private OnRefreshListener mListener;
    private int state = INIT;
    private float downY;
    private boolean pulling;
    private boolean pullingDown;
    /** The drag so far: > 0 down, < 0 up. */
    private float pullDistance;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** Ends a refresh, or a load-more that the app ends this way too; refreshResult is SUCCEED or FAIL. */
    public void refreshFinish(int refreshResult) {
        if (state == REFRESHING || state == LOADING) {
            state = INIT;
        }
    }

    /** Ends a load-more; loadmoreResult is SUCCEED, FAIL, or another code (the app's 2: no more data). */
    public void loadmoreFinish(int loadmoreResult) {
        if (state == LOADING) {
            state = INIT;
        }
    }

    /** The scrolling child: the first PullableListView or PullableScrollView, else the first child. */
    protected View getPullableView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof PullableListView || child instanceof PullableScrollView) {
                return child;
            }
        }
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getPullableView();
        if (content == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float moved = ev.getY() - downY;
                if (pulling) {
                    // follow the finger, never past the start into the other direction
                    pullDistance = pullingDown ? Math.max(0, moved) : Math.min(0, moved);
                    content.setTranslationY(pullDistance / 2);
                    return true;
                }
                // a pull starts once the finger has left the tap area at an edge of the content
                if (state == INIT && Math.abs(moved) >= ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && !content.canScrollVertically(moved > 0 ? -1 : 1)) {
                    pulling = true;
                    pullingDown = moved > 0;
                    pullDistance = moved;
                    content.setTranslationY(pullDistance / 2);
                    cancelChildren(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    release(content, ev.getActionMasked() == MotionEvent.ACTION_UP);
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void cancelChildren(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void release(View content, boolean up) {
        float threshold = THRESHOLD_DP * getResources().getDisplayMetrics().density;
        float distance = pullDistance;
        pullDistance = 0;
        content.setTranslationY(0);
        if (!up || mListener == null) {
            return;
        }
        if (distance >= threshold) {
            state = REFRESHING;
            mListener.onRefresh(this);
        } else if (distance <= -threshold) {
            state = LOADING;
            mListener.onLoadMore(this);
        }
    }
}

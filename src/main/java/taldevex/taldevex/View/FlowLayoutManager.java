/*
 * Places every adapter item at once in onLayoutChildren, wrapping rows the same way FlowLayout
 * does, and records the height of the content. Scrolling never adds or recycles views; it only
 * shifts the attached children. verticalOffset is kept between 0 and totalHeight minus the view
 * height, both while scrolling and after a relayout.
 */
package taldevex.taldevex.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Description: RecyclerView的流式布局
 * Lays the items of a RecyclerView out left to right in rows, starting a new row when the next
 * item does not fit in the width (the answer card's question numbers). All items are laid out;
 * when the rows are taller than the RecyclerView, it scrolls them vertically.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    /**
     * How far the rows are scrolled up.
     */
    private int verticalOffset;
    /**
     * The height of all rows, with the paddings.
     */
    private int totalHeight;

    /**
     * @param autoMeasure true when the RecyclerView wraps its content (a card inside a list row or
     *                    a scroll view): it then takes the height of the rows.
     */
    public FlowLayoutManager(Context context, boolean autoMeasure) {
        // With auto-measure on, RecyclerView measures itself through a layout pass and takes the
        // children's bounds as its wrap-content size.
        setAutoMeasureEnabled(autoMeasure);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Each pass starts from scrap, so getViewForPosition can hand back the same views and all
        // positions are laid out afresh.
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        if (itemCount == 0) {
            // An empty adapter resets the scroll, so the next fill starts at the top.
            verticalOffset = 0;
            totalHeight = 0;
            return;
        }
        int maxRight = getWidth() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < itemCount; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            // No used space is passed, so each item is measured against the full width; item
            // decoration insets are included in the decorated sizes read next.
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int childWidth = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int childHeight = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // Same wrap rule as FlowLayout: an item wider than the row still takes a row of its
            // own.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // Subtracting the offset keeps the current scroll position across relayouts, for
            // example after an item changes.
            layoutDecoratedWithMargins(child, left, top - verticalOffset,
                    left + childWidth, top + childHeight - verticalOffset);
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // top is the top of the last row, so this adds that row's height and the bottom padding.
        totalHeight = top + lineHeight + getPaddingBottom();

        // Fewer or shorter items than before: keep the last row at the bottom edge.
        int maxOffset = Math.max(0, totalHeight - getHeight());
        if (verticalOffset > maxOffset) {
            // Example: offset 300, new totalHeight 900 and height 800 give a limit of 100; the
            // children move down by 200 and the offset becomes 100.
            offsetChildrenVertical(verticalOffset - maxOffset);
            verticalOffset = maxOffset;
        }
    }

    /**
     * Only rows taller than the RecyclerView scroll; otherwise drags go on to the list or scroll
     * view around it.
     */
    @Override
    public boolean canScrollVertically() {
        return totalHeight > getHeight();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        int maxOffset = Math.max(0, totalHeight - getHeight());
        int travel = dy;
        // Example: offset 50 and dy -80 give a travel of -50, stopping at the top. Returning less
        // than dy tells RecyclerView the rest of the scroll was not used.
        if (verticalOffset + dy < 0) {
            travel = -verticalOffset;
        } else if (verticalOffset + dy > maxOffset) {
            travel = maxOffset - verticalOffset;
        }
        verticalOffset += travel;
        // Content moves opposite to the scroll: scrolling down by 30 shifts the children up by 30.
        offsetChildrenVertical(-travel);
        return travel;
    }
}

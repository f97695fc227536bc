/*
 * Lets ViewPager measure normally, then finds the view of currentPage. It measures that page at
 * the pager's content width with no height limit, then measures the pager again at exactly the
 * page's height plus padding. findPage maps a position to a child by its left edge once pages are
 * laid out, and falls back to child order. When no page is found, the pager keeps the size from
 * the first pass.
 */
package taldevex.taldevex.View;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Description: 高度随当前页变化的ViewPager
 * A ViewPager inside a scroll view, as tall as its current page (ViewPager itself cannot wrap its
 * content). The page shown is told through reMeasureCurrentPage when it changes; a page that
 * grows or shrinks later (its data arrives) measures the pager again by itself.
 */
public class MyViewPage extends ViewPager {
    private int currentPage;

    public MyViewPage(Context context) {
        super(context);
    }

    public MyViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the height of the page at position from now on.
     */
    public void reMeasureCurrentPage(int position) {
        currentPage = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass also creates the pages (ViewPager populates while measuring).
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View page = findPage(currentPage);
        if (page != null) {
            // The page gets the width of a MATCH_PARENT child inside the padding, so its text
            // wraps as it will when shown.
            int pageWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight(), LayoutParams.MATCH_PARENT);
            // An UNSPECIFIED height lets the page report its full content height.
            page.measure(pageWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = page.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            // The second pass with an EXACTLY height makes ViewPager measure its pages and itself
            // with the current page's height.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    /**
     * The view of the page at position. Once laid out, the pager places page n at n page widths
     * from its left edge; before the first layout the pages stand in the order they were
     * created, which for the first page shown (0, with all pages kept) is their position order.
     */
    private View findPage(int position) {
        int pageWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int index = 0;
        View byIndex = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Decor views are children but not pages, so they are skipped both in the edge check
            // and in the index count.
            if (((LayoutParams) child.getLayoutParams()).isDecor) {
                continue;
            }
            if (pageWidth > 0 && child.getWidth() > 0
                    && child.getLeft() == getPaddingLeft() + position * (pageWidth + getPageMargin())) {
                return child;
            }
            // Kept only as a fallback; a child at the computed left edge returns first.
            if (index == position) {
                byIndex = child;
            }
            index++;
        }
        return byIndex;
    }
}

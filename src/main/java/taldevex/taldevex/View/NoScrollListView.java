/*
 * Measures a ListView with an AT_MOST height bound far larger than any screen, so the list reports
 * the summed height of all its rows and an enclosing scroll view does the scrolling. The width
 * spec passes through unchanged, and the constructors only forward to ListView.
 */
package taldevex.taldevex.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Description: 不滚动的ListView, 用于ScrollView中
 * A ListView as tall as all its rows, for lists placed inside a scroll view: the scroll view
 * scrolls, the list itself never does.
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a spec holds makes ListView measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

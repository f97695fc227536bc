/*
 * Measures against an AT_MOST height so large that the list reports the full height of all its
 * visible rows.
 */
package taldevex.taldevex.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * Description: 不滚动的ExpandableListView, 用于ScrollView中（课程目录）
 * An ExpandableListView as tall as all its rows, like NoScrollListView: inside the course page's
 * scroll view the scroll view scrolls, the list itself never does.
 */
public class NoScrollExpandableListView extends ExpandableListView {

    public NoScrollExpandableListView(Context context) {
        super(context);
    }

    public NoScrollExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so the size is shifted right by 2 to
        // fit the remaining bits. Integer.MAX_VALUE itself would spill into the mode. Under
        // AT_MOST, ListView's measuring adds up its rows up to this limit.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

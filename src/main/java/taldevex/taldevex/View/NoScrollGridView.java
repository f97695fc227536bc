/*
 * Measures a GridView with an AT_MOST height bound far larger than any screen, so the grid reports
 * the full height of all its rows instead of one screen's worth. The width spec passes through
 * unchanged, and the constructors only forward to GridView.
 */
package taldevex.taldevex.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Description: 不滚动的GridView, 用于ScrollView中
 * A GridView as tall as all its rows, for grids placed inside a scroll view: the scroll view
 * scrolls, the grid itself never does.
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a spec holds makes GridView measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

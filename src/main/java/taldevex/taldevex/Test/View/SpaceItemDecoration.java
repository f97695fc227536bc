/*
 * Converts the space from dp to pixels once, when the decoration is built. Every item then gets
 * the same inset on all four sides, whatever its position.
 */
package taldevex.taldevex.Test.View;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description: 题号之间的间距
 * Puts the same space around every item of a RecyclerView (the question numbers of an answer
 * card), so neighbouring items stand twice that space apart.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * The space on each side of an item, in dp.
     */
    private static final int SPACE_DP = 5;
    private final int space;

    public SpaceItemDecoration(Context context) {
        // Rounds to the nearest pixel. At density 2.75, 5 dp is 13.75, plus 0.5 gives 14 px.
        space = (int) (SPACE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}

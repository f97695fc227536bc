// Stands in for flowlayout's TagFlowLayout (com.zhy.view.flowlayout): a FlowLayout whose children
// are the TagAdapter's views. A tap selects a tag (one at a time: selecting another unselects the
// previous one) or unselects the selected one, and tells the adapter (onSelected / unSelected).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    private int selectedPosition = -1;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        onChanged();
    }

    /** Builds the tags again from the adapter, none selected. */
    @SuppressWarnings("unchecked")
    public void onChanged() {
        removeAllViews();
        selectedPosition = -1;
        if (mTagAdapter == null) {
            return;
        }
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tag = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tap(position);
                }
            });
            addView(tag);
        }
    }

    /**
     * At most one tag is selected here, whereas the library reads a max_select attribute that
     * defaults to no limit, and also reports taps to OnTagClickListener and OnSelectListener.
     */
    private void tap(int position) {
        if (position == selectedPosition) {
            selectedPosition = -1;
            mTagAdapter.unSelected(position, getChildAt(position));
            return;
        }
        if (selectedPosition != -1) {
            mTagAdapter.unSelected(selectedPosition, getChildAt(selectedPosition));
        }
        selectedPosition = position;
        mTagAdapter.onSelected(position, getChildAt(position));
    }
}

// Stands in for the pull-to-refresh library's PullableListView
// (com.example.mypulltorefreshlibrary): a plain ListView that PullToRefreshLayout pulls when it is
// scrolled to its top or bottom.
package com.example.mypulltorefreshlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullableListView extends ListView {

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

// Stands in for the pull-to-refresh library's PullableScrollView
// (com.example.mypulltorefreshlibrary): a plain ScrollView that PullToRefreshLayout pulls when it is
// scrolled to its top or bottom.
package com.example.mypulltorefreshlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullableScrollView extends ScrollView {

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

// Stands in for the pull-to-refresh library's CommentsPullableListView
// (com.example.mypulltorefreshlibrary): the pullable list the course comments page uses.
package com.example.mypulltorefreshlibrary;

import android.content.Context;
import android.util.AttributeSet;

public class CommentsPullableListView extends PullableListView {

    public CommentsPullableListView(Context context) {
        super(context);
    }

    public CommentsPullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentsPullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

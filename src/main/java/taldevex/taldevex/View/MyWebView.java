/*
 * A WebView whose onTouchEvent always returns false, so touches it would handle go on to its
 * parent.
 */
package taldevex.taldevex.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * Description: 选项内容的WebView
 * Shows the html text of an answer option inside the option's row. It takes no touches: a tap
 * on the text goes to the row, which selects the option.
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super is never called, so the WebView itself never scrolls, zooms or follows a link from
        // a touch. Returning false on the down event also stops the rest of that gesture from
        // reaching it.
        return false;
    }
}

/*
 * Behaves exactly as a RelativeLayout: the three constructors only forward to it and nothing is
 * overridden, so the type mainly gives the bar a name in layouts and code.
 */
package taldevex.taldevex.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Description: 标题栏
 * The bar at the top of a page. Each page's layout puts its own back button, title and action
 * icons inside it (iv_back, tv_center, iv_share, ...) and binds them itself; the pages only show,
 * hide or click the bar as a whole.
 */
public class TitleBar extends RelativeLayout {

    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

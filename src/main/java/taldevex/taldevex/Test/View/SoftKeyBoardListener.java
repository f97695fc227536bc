/*
 * A global-layout callback on the decor view compares the visible frame height with the last
 * height it accepted. The first layout only records that baseline. Changes within the threshold
 * are ignored and leave the baseline where it was, so a later change is measured against the last
 * accepted height, not the previous layout.
 */
package taldevex.taldevex.Test.View;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Description: 软键盘弹出/收起监听
 * Watches the part of an activity's window left visible: when it shrinks by more than
 * KEYBOARD_MIN_DP the soft keyboard has come up, when it grows back by as much the keyboard has
 * gone. The listener gets the keyboard's height in pixels. The activity's window must resize or
 * pan for the keyboard (windowSoftInputMode adjustResize or adjustPan).
 */
public class SoftKeyBoardListener {
    private static final int KEYBOARD_MIN_DP = 100;

    private final View rootView;
    private final int minHeight;
    private final Rect visible = new Rect();
    /**
     * The visible height last seen; 0 before the first layout.
     */
    private int visibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        // Threshold in pixels. At density 3.0, 100 dp becomes 300 px, so a drop in visible height
        // from 1800 to 1000 (800 px) counts as the keyboard showing.
        minHeight = (int) (KEYBOARD_MIN_DP * activity.getResources().getDisplayMetrics().density);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootView.getWindowVisibleDisplayFrame(visible);
                int height = visible.height();
                // Zero means no baseline yet, so the first layout records the height and reports
                // nothing.
                if (visibleHeight == 0) {
                    visibleHeight = height;
                    return;
                }
                // Positive when the visible area shrank (keyboard up), negative when it grew back.
                // The baseline moves only when the threshold is passed in either direction.
                int change = visibleHeight - height;
                if (change > minHeight) {
                    visibleHeight = height;
                    if (listener != null) {
                        listener.keyBoardShow(change);
                    }
                } else if (-change > minHeight) {
                    visibleHeight = height;
                    if (listener != null) {
                        listener.keyBoardHide(-change);
                    }
                }
            }
        });
    }

    /**
     * Starts watching the activity's window for the soft keyboard.
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The instance stays reachable only through the layout callback registered in the
        // constructor. That callback fires later on the main thread, so the listener is assigned
        // by the time it is first needed.
        new SoftKeyBoardListener(activity).listener = listener;
    }
}

/*
 * Configures a popup before it is shown. The transparent background, outside touch and focus
 * together let a tap outside close it. When darkening is asked for, the activity window is dimmed
 * at once and restored when the popup is dismissed.
 */
package taldevex.taldevex.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.PopupWindow;

//弹窗设置：点击外部关闭，darken 为 true 时弹窗显示期间背景变暗
public class PopupWindowUtils {

    public void popupWindow(final Context context, PopupWindow popupWindow, boolean darken) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Dimming needs an Activity window. With any other context the popup is still configured,
        // but nothing is dimmed. The dimming happens here, before the popup is shown.
        if (darken && context instanceof Activity) {
            setBackgroundAlpha((Activity) context, 0.5f);
            // Restores full opacity on dismiss. This replaces any dismiss listener set earlier on
            // the popup.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha((Activity) context, 1f);
                }
            });
        }
    }

    private void setBackgroundAlpha(Activity activity, float alpha) {
        // Changes the alpha of the whole activity window, so the page behind the popup shows at
        // half opacity.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}

package taldevex.taldevex.soket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import taldevex.taldevex.Activity.MePage.LoginPageActivity;
import taldevex.taldevex.MyAppliction;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.SPCacheUtils;

/**
 * Description: 退出广播
 */
public class OfflineReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        // Not cancelable, so the user must choose one of the two buttons.
        // The receiver's context is not an Activity, so its dialog needs a window type of its own.
        // From Android 8 an app may not add a toast window itself, and an overlay only with the
        // user's leave to draw over other apps; without that leave the dialog goes on the open screen.
        Activity screen = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !Settings.canDrawOverlays(context) ? MyAppliction.topActivity : null;
        AlertDialog.Builder builder=new AlertDialog.Builder(screen != null ? screen : context);
        builder.setCancelable(false);
        final AlertDialog alterDialog = builder.create();
        // The window type has to be set before show() adds the window.
        if (screen == null) {
            alterDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_TOAST);
        }
        alterDialog.show();
        Window window = alterDialog.getWindow();
        // Setting the content after show() replaces the layout the dialog installs while showing,
        // so this order matters.
        window.setContentView(R.layout.login_socket);
        Button cancelButton = (Button) window.findViewById(R.id.bt_socket_cancel);
        Button  determineButton = (Button) window.findViewById(R.id.bt_socket_determine);
        TextView tv_prompt = (TextView) window.findViewById(R.id.tv_prompt);
        tv_prompt.setText("您的账号在另一台移动设备上登录，密码可能泄露建议修改");
        // Removing the default background leaves only the layout's own background visible.
        window.setBackgroundDrawable(null);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.select_anim);  //添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 9f;
        window.setAttributes(lp);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alterDialog.dismiss();
                // Ends the whole process, not just the dialog.
                System.exit(0);
            }
        });
        determineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                alterDialog.dismiss();
                // The id is cleared first so the cached entry is stored as "0".
                Constants.ID = 0;
                SPCacheUtils.putString(context, "http://www.taldevex.com/webapp/login?&account=&password=ID",String.valueOf(Constants.ID));
                i.setClass(context, LoginPageActivity.class);
                // Required to start an activity from a context that is not an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });
    }
}

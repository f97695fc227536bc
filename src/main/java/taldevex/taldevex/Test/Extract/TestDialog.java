/*
 * Shows the time-up dialog for a timed test: the chained setters supply the Dialog, the Context
 * and a type string, and Countdown lays the dialog out full width at its content height and shows
 * it. Its submit button calls CountodownEnd on the hosting activity. All three setters must run
 * before Countdown, and the context must be a PractiseActivity when type is "practise" or an
 * AnswerActivity when it is "answer".
 */
package taldevex.taldevex.Test.Extract;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import taldevex.taldevex.R;
import taldevex.taldevex.Test.Activity.AnswerActivity;
import taldevex.taldevex.Test.Activity.PractiseActivity;

//本类只适用于精测页面和答案页面
public class TestDialog {
    private Dialog dialog;
    private Context context;
    private TextView tvJiaoJuan;
    private String type;

    /**
     * Each setter returns this, so a caller can chain setDialog, setContext and setType before
     * Countdown.
     */
    public TestDialog setDialog(Dialog dialog) {
        this.dialog = dialog;
        return this;
    }

    public TestDialog setContext(Context context) {
        this.context = context;
        return this;
    }

    public TestDialog setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * 时间到了的提示框
     */
    public void Countdown() {
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.test_dialog_countdown, null);
        dialog.setContentView(inflate);
        tvJiaoJuan = (TextView) inflate.findViewById(R.id.tv_jiao_juan);
        // Neither the back key nor an outside touch closes the dialog, so the submit button is the
        // only way out offered here.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.select_anim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = d.widthPixels;
        // Measuring with zero (unspecified) specs gives the layout's natural height, which becomes
        // the window height.
        inflate.measure(0, 0);
        lp.height = inflate.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        // For any other type the window is configured but never shown, while the click listener
        // below is still attached.
        if (TextUtils.equals(type, "practise")) {
            // Showing a dialog for an activity that is finishing can fail with a window token
            // error, so the dialog is not shown and only a log line is written.
            if (((Activity) context).isFinishing()) {
                Log.e("TAG", "practiseactivity有问题啊。。。。。。。。。。。testDialog页面。。。。。。。。");
                return;
            }
            dialog.show();
        } else if (TextUtils.equals(type, "answer")) {
            if (((Activity) context).isFinishing()) {
                Log.e("TAG", "answeractivity有问题啊。。。。。。。。testDialog页面。。。。。。。。。。。");
                return;
            }
            dialog.show();
        }
        tvJiaoJuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(type, "practise")) {
                    //精测页面时间到了，交卷
                    ((PractiseActivity) context).CountodownEnd();
                } else if (TextUtils.equals(type, "answer")) {
                    //答案页面时间到了，交卷
                    ((AnswerActivity) context).CountodownEnd();
                }
            }
        });
    }
}

/*
 * Builds its untitled layout in onCreate at 85% of the screen width. Only the button or the back
 * key can close it. The event is posted from onStop, so each close sends exactly one event,
 * whichever way the dialog was closed.
 */
package taldevex.taldevex.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import org.greenrobot.eventbus.EventBus;

import taldevex.taldevex.R;
import taldevex.taldevex.Utils.EventBus.MessageEvent;

/**
 * Description: 答题引导
 * Shown when a paper or a practice opens: how to move between questions and hand the paper in.
 * Closing it ("开始答题" or back) posts MessageEvent "start_to_answer", on which the answering page
 * starts its timer.
 */
public class AnswerGuideDialog extends Dialog {

    public AnswerGuideDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_answer_guide);
        // Taps outside do not close it. The back key still does, because cancelling is left
        // enabled.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            // On a screen 1080 px wide, the dialog is 918 px wide. The height follows the content.
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.bt_start_answer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Runs each time the dialog is closed, whichever way.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Posting here and not in the click handler also covers the back key, since both dismiss
        // and cancel end in onStop.
        EventBus.getDefault().post(new MessageEvent("start_to_answer", ""));
    }
}

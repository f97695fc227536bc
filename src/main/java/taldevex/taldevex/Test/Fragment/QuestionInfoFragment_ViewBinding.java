/*
 * Binds QuestionInfoFragment's WebView, linear container, SplitLayout and frame layout to their
 * ids in the given layout. Each lookup fails with an exception naming the field if the view is
 * missing or has another type. unbind clears those fields and the stored target, and a second call
 * throws IllegalStateException because the target is already null. No click listeners are
 * attached.
 */
package taldevex.taldevex.Test.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import taldevex.taldevex.R;
import taldevex.taldevex.View.SplitLayout;

public class QuestionInfoFragment_ViewBinding<T extends QuestionInfoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public QuestionInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.wvQstContent = Utils.findRequiredViewAsType(source, R.id.wv_qst_content, "field 'wvQstContent'", WebView.class);
    target.llQstContainer = Utils.findRequiredViewAsType(source, R.id.ll_qst_container, "field 'llQstContainer'", LinearLayout.class);
    target.slQuestion = Utils.findRequiredViewAsType(source, R.id.sl_question, "field 'slQuestion'", SplitLayout.class);
    target.flQuestion = Utils.findRequiredViewAsType(source, R.id.fl_question, "field 'flQuestion'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvQstContent = null;
    target.llQstContainer = null;
    target.slQuestion = null;
    target.flQuestion = null;
  }
}

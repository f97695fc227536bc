/*
 * Attaches and detaches TestIntroduceFragment's two view fields. The constructor looks up each
 * view by ID in the inflated layout and casts it to the field's type, failing if a view is
 * missing. unbind clears both fields and the target reference so the views can be released. A
 * second call to unbind throws IllegalStateException because the target is already null.
 */
package taldevex.taldevex.Test.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import taldevex.taldevex.R;
import taldevex.taldevex.View.NoScrollListView;

public class TestIntroduceFragment_ViewBinding<T extends TestIntroduceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TestIntroduceFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvIntroduceTest = Utils.findRequiredViewAsType(source, R.id.tv_introduce_test, "field 'tvIntroduceTest'", TextView.class);
    target.lvRecommendTest = Utils.findRequiredViewAsType(source, R.id.lv_recommend_test, "field 'lvRecommendTest'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIntroduceTest = null;
    target.lvRecommendTest = null;

    this.target = null;
  }
}

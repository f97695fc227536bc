/*
 * Binds the six text views of a test-list row into a TestFragmentAdapter.ViewHolder and clears
 * them again in unbind. Each view is found by id under the row root and cast to TextView; a
 * missing id fails at bind time. After unbind has nulled the target, a repeated call throws
 * IllegalStateException.
 */
package taldevex.taldevex.Test.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import taldevex.taldevex.R;

public class TestFragmentAdapter$ViewHolder_ViewBinding<T extends TestFragmentAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TestFragmentAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Despite its iv prefix, this field is a TextView; it is bound to tv_bargaining_test and is
    // only shown or hidden by the adapter.
    target.ivBargainingTest = Utils.findRequiredViewAsType(source, R.id.tv_bargaining_test, "field 'ivBargainingTest'", TextView.class);
    target.tvTitleTest = Utils.findRequiredViewAsType(source, R.id.tv_title_test, "field 'tvTitleTest'", TextView.class);
    target.tvNumberTest = Utils.findRequiredViewAsType(source, R.id.tv_number_test, "field 'tvNumberTest'", TextView.class);
    target.tvAllTopic = Utils.findRequiredViewAsType(source, R.id.tv_all_topic, "field 'tvAllTopic'", TextView.class);
    target.tvAllPeople = Utils.findRequiredViewAsType(source, R.id.tv_all_people, "field 'tvAllPeople'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBargainingTest = null;
    target.tvTitleTest = null;
    target.tvNumberTest = null;
    target.tvAllTopic = null;
    target.tvAllPeople = null;
    target.tvMoney = null;

    this.target = null;
  }
}

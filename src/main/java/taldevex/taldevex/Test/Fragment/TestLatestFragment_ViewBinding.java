/*
 * Attaches and detaches TestLatestFragment's RecyclerView and list view fields. The constructor
 * finds each view by ID in the inflated layout, checks its type and fails if it is missing. unbind
 * nulls both fields and drops the target. Calling unbind a second time throws
 * IllegalStateException, so the fragment must unbind exactly once per bind.
 */
package taldevex.taldevex.Test.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import taldevex.taldevex.R;
import taldevex.taldevex.View.NoScrollListView;
import taldevex.taldevex.View.TestRecyclerView;

public class TestLatestFragment_ViewBinding<T extends TestLatestFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TestLatestFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerviewTest = Utils.findRequiredViewAsType(source, R.id.recyclerview_test, "field 'recyclerviewTest'", TestRecyclerView.class);
    target.lvRecommendTest = Utils.findRequiredViewAsType(source, R.id.lv_recommend_test, "field 'lvRecommendTest'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerviewTest = null;
    target.lvRecommendTest = null;

    this.target = null;
  }
}

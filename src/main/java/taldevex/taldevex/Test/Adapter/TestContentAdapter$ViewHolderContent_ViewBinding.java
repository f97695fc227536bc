/*
 * Binds the five views of a paper row into a TestContentAdapter.ViewHolderContent and nulls them
 * in unbind. Each view is looked up by id under the row root and cast to its field's type; a
 * missing id or a wrong type fails at bind time. Once unbind has cleared the target, a second call
 * throws IllegalStateException.
 */
package taldevex.taldevex.Test.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import taldevex.taldevex.R;

public class TestContentAdapter$ViewHolderContent_ViewBinding<T extends TestContentAdapter.ViewHolderContent> implements Unbinder {
  protected T target;

  @UiThread
  public TestContentAdapter$ViewHolderContent_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitleTestContent = Utils.findRequiredViewAsType(source, R.id.tv_title_test_content, "field 'tvTitleTestContent'", TextView.class);
    target.tvContentTestType = Utils.findRequiredViewAsType(source, R.id.tv_content_test_type, "field 'tvContentTestType'", TextView.class);
    target.tvContentTestNumber = Utils.findRequiredViewAsType(source, R.id.tv_content_test_number, "field 'tvContentTestNumber'", TextView.class);
    // This LinearLayout is the row's tap target; the adapter attaches its click listener here, not
    // to the whole row view.
    target.llTestContentApdater = Utils.findRequiredViewAsType(source, R.id.ll_test_content_apdater, "field 'llTestContentApdater'", LinearLayout.class);
    target.tvContentTestTopic = Utils.findRequiredViewAsType(source, R.id.tv_content_test_topic, "field 'tvContentTestTopic'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitleTestContent = null;
    target.tvContentTestType = null;
    target.tvContentTestNumber = null;
    target.llTestContentApdater = null;
    target.tvContentTestTopic = null;

    this.target = null;
  }
}

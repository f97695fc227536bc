/*
 * Looks up the six row views of a wrong-question list item by id, casts each to its declared type
 * and assigns it to the matching ViewHolder field. unbind later clears those fields and the stored
 * target. A second call to unbind finds target already null and throws IllegalStateException.
 */
package taldevex.taldevex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import taldevex.taldevex.R;

public class TestErrorTopicActivity$TestErrorAdapter$ViewHolder_ViewBinding<T extends TestErrorTopicActivity.TestErrorAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TestErrorTopicActivity$TestErrorAdapter$ViewHolder_ViewBinding(T target, View source) {
    // Kept so that unbind can null out the same holder's fields later.
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source, and the quoted field
    // description appears in that error message.
    target.testName = Utils.findRequiredViewAsType(source, R.id.test_name, "field 'testName'", TextView.class);
    target.testNumber = Utils.findRequiredViewAsType(source, R.id.test_number, "field 'testNumber'", TextView.class);
    target.testAllErrorTopic = Utils.findRequiredViewAsType(source, R.id.test_all_error_topic, "field 'testAllErrorTopic'", TextView.class);
    target.testRandomErrorTopic = Utils.findRequiredViewAsType(source, R.id.test_random_error_topic, "field 'testRandomErrorTopic'", TextView.class);
    target.testAllErrorOrder = Utils.findRequiredViewAsType(source, R.id.test_all_error_order, "field 'testAllErrorOrder'", TextView.class);
    target.ivGuanbi = Utils.findRequiredViewAsType(source, R.id.iv_guanbi, "field 'ivGuanbi'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this guard lets the bindings be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.testName = null;
    target.testNumber = null;
    target.testAllErrorTopic = null;
    target.testRandomErrorTopic = null;
    target.testAllErrorOrder = null;
    target.ivGuanbi = null;

    this.target = null;
  }
}

/*
 * Fills the avatar, name, time and content views of a CommentsHolder from one comment row and
 * clears them in unbind. The avatar view must be a CircleImageView in the layout. Each lookup
 * throws when the holder is constructed if its id is missing or its view has another type. unbind
 * nulls all four fields and then the target, and throws if called again.
 */
package taldevex.taldevex.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import taldevex.taldevex.R;
import taldevex.taldevex.View.CircleImageView;

public class CourseCommetsAdapter$CommentsHolder_ViewBinding<T extends CourseCommetsAdapter.CommentsHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CourseCommetsAdapter$CommentsHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text only names the field in the error thrown when the lookup fails.
    target.ivCommentsHead = Utils.findRequiredViewAsType(source, R.id.iv_comments_head, "field 'ivCommentsHead'", CircleImageView.class);
    target.tvCommentsName = Utils.findRequiredViewAsType(source, R.id.tv_comments_name, "field 'tvCommentsName'", TextView.class);
    target.tvCommentsTime = Utils.findRequiredViewAsType(source, R.id.tv_comments_time, "field 'tvCommentsTime'", TextView.class);
    target.tvCommentsContent = Utils.findRequiredViewAsType(source, R.id.tv_comments_content, "field 'tvCommentsContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCommentsHead = null;
    target.tvCommentsName = null;
    target.tvCommentsTime = null;
    target.tvCommentsContent = null;

    this.target = null;
  }
}

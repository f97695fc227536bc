/*
 * Finds the comment list and its pull-to-refresh layout by id in an inflated view and stores them
 * in a CourseCommentsFragment's fields, which CourseCommentsFragment relies on from initView
 * onward; unbind nulls them.
 */
package taldevex.taldevex.Fragment.Course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.CommentsPullableListView;
import com.example.mypulltorefreshlibrary.PullToRefreshLayout;

import taldevex.taldevex.R;

public class CourseCommentsFragment_ViewBinding<T extends CourseCommentsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseCommentsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a CommentsPullableListView, so the layout must
    // contain this custom list.
    target.lvCourserComments = Utils.findRequiredViewAsType(source, R.id.lv_courser_comments, "field 'lvCourserComments'", CommentsPullableListView.class);
    target.commentsRefresh = Utils.findRequiredViewAsType(source, R.id.comments_refresh, "field 'commentsRefresh'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time reaches this throw, because target is nulled at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvCourserComments = null;
    target.commentsRefresh = null;

    this.target = null;
  }
}

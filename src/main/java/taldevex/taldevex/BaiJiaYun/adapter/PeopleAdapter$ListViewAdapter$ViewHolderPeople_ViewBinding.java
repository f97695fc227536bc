/*
 * Connects a PeopleAdapter.ListViewAdapter.ViewHolderPeople to the avatar, name and two label
 * views of one online-user row. The constructor looks up each view by id and assigns it to the
 * holder. unbind nulls those fields and then the target, so it may run only once.
 */
package taldevex.taldevex.BaiJiaYun.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import taldevex.taldevex.R;
import taldevex.taldevex.View.CircleImageView;

public class PeopleAdapter$ListViewAdapter$ViewHolderPeople_ViewBinding<T extends PeopleAdapter.ListViewAdapter.ViewHolderPeople> implements Unbinder {
  protected T target;

  @UiThread
  public PeopleAdapter$ListViewAdapter$ViewHolderPeople_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is of the wrong
    // type.
    target.imageviewPeople = Utils.findRequiredViewAsType(source, R.id.imageview_people, "field 'imageviewPeople'", CircleImageView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
    target.textTeacher = Utils.findRequiredViewAsType(source, R.id.text_teacher, "field 'textTeacher'", TextView.class);
    target.textStudent = Utils.findRequiredViewAsType(source, R.id.text_student, "field 'textStudent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageviewPeople = null;
    target.tvItemName = null;
    target.textTeacher = null;
    target.textStudent = null;

    this.target = null;
  }
}

/*
 * Connects a LiveCommentsAdapter.CommentHolder to the six views of one comment row. The
 * constructor looks each view up by id in the row's root view and stores it in the holder's field,
 * and unbind clears those fields. The binding can be unbound only once, because a second unbind
 * finds no target and throws.
 */
package taldevex.taldevex.BaiJiaYun.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import taldevex.taldevex.R;

public class LiveCommentsAdapter$CommentHolder_ViewBinding<T extends LiveCommentsAdapter.CommentHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LiveCommentsAdapter$CommentHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view is not of
    // the given class; the quoted field name is used in that error message.
    target.tvImageBjyName = Utils.findRequiredViewAsType(source, R.id.tv_image_bjy_name, "field 'tvImageBjyName'", TextView.class);
    target.imageBuy = Utils.findRequiredViewAsType(source, R.id.image_buy, "field 'imageBuy'", ImageView.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'llImage'", LinearLayout.class);
    target.tvNameBjyName = Utils.findRequiredViewAsType(source, R.id.tv_name_bjy_name, "field 'tvNameBjyName'", TextView.class);
    target.tvContestBjy = Utils.findRequiredViewAsType(source, R.id.tv_contest_bjy, "field 'tvContestBjy'", TextView.class);
    target.llText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'llText'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a repeated call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvImageBjyName = null;
    target.imageBuy = null;
    target.llImage = null;
    target.tvNameBjyName = null;
    target.tvContestBjy = null;
    target.llText = null;

    this.target = null;
  }
}

/*
 * Binds SearchActivity's search field, text views, list, FlowLayout and container layouts from
 * source. Only the delete-all image button is wired for clicks, and it forwards the tapped view to
 * onViewClicked. Every other view, including the back image and the search rows, gets a field but
 * no listener from this class. unbind nulls all twelve fields, detaches the one listener and may
 * run only once.
 */
package taldevex.taldevex.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import taldevex.taldevex.R;
import taldevex.taldevex.View.FlowLayout;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * The only stored view, since it is the only one with a listener to remove in unbind.
   */
  private View ivAllDeletView;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Used only for the delete-all button, whose lookup needs the raw view before it is cast and
    // given a listener.
    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvSearchClick = Utils.findRequiredViewAsType(source, R.id.tv_Search_click, "field 'tvSearchClick'", TextView.class);
    target.llRecommendCourse = Utils.findRequiredViewAsType(source, R.id.ll_recommend_course, "field 'llRecommendCourse'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTextSearch = Utils.findRequiredViewAsType(source, R.id.tv_text_search, "field 'tvTextSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_all_delet, "field 'ivAllDelet' and method 'onViewClicked'");
    // Cast to ImageButton, so the layout's iv_all_delet must be that type or a subclass, or
    // binding throws.
    target.ivAllDelet = Utils.castView(view, R.id.iv_all_delet, "field 'ivAllDelet'", ImageButton.class);
    ivAllDeletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the tapped view, so onViewClicked can check its id even though only this one
        // view routes there.
        target.onViewClicked(p0);
      }
    });
    target.lvSearch = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lvSearch'", ListView.class);
    target.llFlowlayout = Utils.findRequiredViewAsType(source, R.id.ll_flowlayout, "field 'llFlowlayout'", FlowLayout.class);
    // Ids and field names are used exactly as spelled; the description string names the field, so
    // a missing view's exception points to it.
    target.rlSrarchEdittext = Utils.findRequiredViewAsType(source, R.id.rl_srarch_edittext, "field 'rlSrarchEdittext'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rlSearchClick = Utils.findRequiredViewAsType(source, R.id.rl_search_click, "field 'rlSearchClick'", RelativeLayout.class);
    target.tvNoTextSearch = Utils.findRequiredViewAsType(source, R.id.tv_no_text_search, "field 'tvNoTextSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.tvSearchClick = null;
    target.llRecommendCourse = null;
    target.ivBack = null;
    target.tvTextSearch = null;
    target.ivAllDelet = null;
    target.lvSearch = null;
    target.llFlowlayout = null;
    target.rlSrarchEdittext = null;
    target.llContent = null;
    target.rlSearchClick = null;
    target.tvNoTextSearch = null;

    // Removing the listener stops this button from calling into the activity after unbinding.
    ivAllDeletView.setOnClickListener(null);
    ivAllDeletView = null;

    this.target = null;
  }
}

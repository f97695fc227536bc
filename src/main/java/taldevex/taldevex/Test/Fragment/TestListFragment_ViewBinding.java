/*
 * Binds the test-list screen's views into a TestListFragment with ButterKnife. The filter menu,
 * list and refresh layout are fetched first as typed fields. Next, back, search, prompt and news
 * are found, cast and wired to target.onViewClicked through debouncing listeners, and tvCenter is
 * bound last. unbind undoes all of this in the same order and leaves target null, so the binding
 * cannot be reused.
 */
package taldevex.taldevex.Test.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import taldevex.taldevex.R;
import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import taldevex.taldevex.View.ListPopuScreenMenuView;

public class TestListFragment_ViewBinding<T extends TestListFragment> implements Unbinder {
  protected T target;

  private View ivBackViewRef;

  private View ivMainSrarchViewRef;

  private View tvPromptViewRef;

  /**
   * Each ViewRef holds the view whose listener unbind must clear. It is kept apart from the
   * target's field because that field is nulled earlier.
   */
  private View ivNewsViewRef;

  @UiThread
  public TestListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If any id here is missing from source, the constructor throws partway through, and the
    // fields already assigned on target stay set.
    target.testMenuView = Utils.findRequiredViewAsType(source, R.id.test_menu_view, "field 'testMenuView'", ListPopuScreenMenuView.class);
    target.lvTestRefresh = Utils.findRequiredViewAsType(source, R.id.lv_test_refresh, "field 'lvTestRefresh'", PullableListView.class);
    target.testRefreshView = Utils.findRequiredViewAsType(source, R.id.test_refresh_view, "field 'testRefreshView'", PullToRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackViewRef = view;
    // The listener captures the final target, so clicks keep reaching it until unbind removes the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_srarch, "field 'ivMainSrarch' and method 'onViewClicked'");
    target.ivMainSrarch = Utils.castView(view, R.id.iv_main_srarch, "field 'ivMainSrarch'", ImageView.class);
    ivMainSrarchViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The prompt text view shares onViewClicked with the image buttons, so that method receives
    // all four and must tell them apart.
    view = Utils.findRequiredView(source, R.id.tv_prompt, "field 'tvPrompt' and method 'onViewClicked'");
    target.tvPrompt = Utils.castView(view, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    tvPromptViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_news, "field 'ivNews' and method 'onViewClicked'");
    target.ivNews = Utils.castView(view, R.id.iv_news, "field 'ivNews'", ImageView.class);
    ivNewsViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Ensures unbind runs at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.testMenuView = null;
    target.lvTestRefresh = null;
    target.testRefreshView = null;
    target.ivBack = null;
    target.ivMainSrarch = null;
    target.tvPrompt = null;
    target.ivNews = null;
    target.tvCenter = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the fragment reachable.
    ivBackViewRef.setOnClickListener(null);
    ivBackViewRef = null;
    ivMainSrarchViewRef.setOnClickListener(null);
    ivMainSrarchViewRef = null;
    tvPromptViewRef.setOnClickListener(null);
    tvPromptViewRef = null;
    ivNewsViewRef.setOnClickListener(null);
    ivNewsViewRef = null;

    this.target = null;
  }
}

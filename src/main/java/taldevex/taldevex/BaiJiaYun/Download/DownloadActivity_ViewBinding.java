/*
 * Binds the download screen's title bar, tab bar and pager into the target DownloadActivity.
 * Clicks on the back arrow and on both right-hand title texts go to target.onViewClicked, which
 * receives the clicked view. The constructor needs the inflated layout and the UI thread, and
 * unbind reverses every step once.
 */
package taldevex.taldevex.BaiJiaYun.Download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import taldevex.taldevex.R;

public class DownloadActivity_ViewBinding<T extends DownloadActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  private View tvRightView;

  private View tvRightTwoView;

  @UiThread
  public DownloadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException with the quoted description if the id is
    // missing or, through castView, if the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_two, "field 'tvRightTwo' and method 'onViewClicked'");
    target.tvRightTwo = Utils.castView(view, R.id.tv_right_two, "field 'tvRightTwo'", TextView.class);
    tvRightTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // downloadViewpage and downloadTablayout get no listener here, so nothing in this binding
    // links the tabs to the pager.
    target.downloadViewpage = Utils.findRequiredViewAsType(source, R.id.download_viewpage, "field 'downloadViewpage'", ViewPager.class);
    target.downloadTablayout = Utils.findRequiredViewAsType(source, R.id.download_tablayout, "field 'downloadTablayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled last, so a second call reaches this check and throws instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvRightTwo = null;
    target.downloadViewpage = null;
    target.downloadTablayout = null;

    // Listeners are cleared before the stored views are dropped; each anonymous listener holds the
    // target, so a view kept alive elsewhere would otherwise keep the activity alive too.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvRightTwoView.setOnClickListener(null);
    tvRightTwoView = null;

    this.target = null;
  }
}

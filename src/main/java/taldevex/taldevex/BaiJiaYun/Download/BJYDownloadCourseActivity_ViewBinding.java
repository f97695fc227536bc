/*
 * Binds the course-download screen's views into fields of the target activity. Clicks on the back
 * arrow, the select-all check box and the llChoiceDownload layout all go to the target's single
 * onViewClicked method. The constructor must run on the UI thread with the inflated layout as
 * source. unbind must be called exactly once to drop every view reference and listener.
 */
package taldevex.taldevex.BaiJiaYun.Download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import taldevex.taldevex.R;

/**
 * The type parameter lets one binding serve subclasses of BJYDownloadCourseActivity; target is
 * protected so a subclass binding can reach it.
 */
public class BJYDownloadCourseActivity_ViewBinding<T extends BJYDownloadCourseActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listeners; the other bound views get no listener and
   * need no such field.
   */
  private View ivBackView;

  private View idCbSelectAllView;

  private View llChoiceDownloadView;

  @UiThread
  public BJYDownloadCourseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field, when the id is absent from
    // source; castView does the same when the view has another type. A layout change therefore
    // fails at binding time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks until the main
    // thread's next pass, so a double tap reaches onViewClicked once; all these listeners share
    // that gate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_cb_select_all, "field 'idCbSelectAll' and method 'onViewClicked'");
    target.idCbSelectAll = Utils.castView(view, R.id.id_cb_select_all, "field 'idCbSelectAll'", CheckBox.class);
    idCbSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.expandable = Utils.findRequiredViewAsType(source, R.id.expandable, "field 'expandable'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.ll_Choice_Download, "field 'llChoiceDownload' and method 'onViewClicked'");
    target.llChoiceDownload = Utils.castView(view, R.id.ll_Choice_Download, "field 'llChoiceDownload'", LinearLayout.class);
    llChoiceDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAllDownload = Utils.findRequiredViewAsType(source, R.id.ll_All_Download, "field 'llAllDownload'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because target was nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvDownload = null;
    target.idCbSelectAll = null;
    target.expandable = null;
    target.llChoiceDownload = null;
    target.llAllDownload = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    idCbSelectAllView.setOnClickListener(null);
    idCbSelectAllView = null;
    llChoiceDownloadView.setOnClickListener(null);
    llChoiceDownloadView = null;

    this.target = null;
  }
}

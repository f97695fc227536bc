/*
 * Binds CourseDetailsActivity's layout into its fields. Each view is looked up by id in the source
 * tree and cast to the field's type, including a custom pager, a TabLayout and a BJPlayerView.
 * Only the buy button and the information button get click listeners, both funnelling into
 * target.onViewClicked, and only those two views are remembered here so unbind can detach them.
 * unbind reverses the construction by nulling every field and listener, and it may be called only
 * once.
 */
package taldevex.taldevex.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baijiahulian.player.BJPlayerView;

import taldevex.taldevex.R;
import taldevex.taldevex.View.MyViewPage;

public class CourseDetailsActivity_ViewBinding<T extends CourseDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Held solely to clear its listener in unbind; the activity also keeps this view as btCourseBuy,
   * but that field is nulled first.
   */
  private View btCourseBuyView;

  /**
   * The information button has no field on the activity, so this reference is the only way unbind
   * can reach it.
   */
  private View ibInformationView;

  /**
   * Requires every listed id to exist in source with the declared type; a missing or mistyped view
   * makes the lookup throw while the activity is still being set up.
   */
  @UiThread
  public CourseDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.playAllLayout = Utils.findRequiredViewAsType(source, R.id.playAllLayout, "field 'playAllLayout'", RelativeLayout.class);
    target.playVideostart = Utils.findRequiredViewAsType(source, R.id.playVideostart, "field 'playVideostart'", ImageView.class);
    target.viewpageFragment = Utils.findRequiredViewAsType(source, R.id.viewpage_fragment, "field 'viewpageFragment'", MyViewPage.class);
    target.courseTablayout = Utils.findRequiredViewAsType(source, R.id.course_tablayout, "field 'courseTablayout'", TabLayout.class);
    target.tvCourse111 = Utils.findRequiredViewAsType(source, R.id.tv_course_111, "field 'tvCourse111'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    target.tvCourseSourPrice = Utils.findRequiredViewAsType(source, R.id.tv_course_sour_price, "field 'tvCourseSourPrice'", TextView.class);
    // The buy button is both injected as a field and wired for clicks, so findRequiredView is
    // followed by castView to reuse the one view for both.
    view = Utils.findRequiredView(source, R.id.bt_course_buy, "field 'btCourseBuy' and method 'onViewClicked'");
    target.btCourseBuy = Utils.castView(view, R.id.bt_course_buy, "field 'btCourseBuy'", Button.class);
    btCourseBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBottomCourse = Utils.findRequiredViewAsType(source, R.id.rl_bottom_course, "field 'rlBottomCourse'", RelativeLayout.class);
    // ivBack is bound here only as a field with no click listener, so in this binder a tap on it
    // does not reach onViewClicked.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    target.ivCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCourseData = Utils.findRequiredViewAsType(source, R.id.tv_course_data, "field 'tvCourseData'", TextView.class);
    target.tvPurchase = Utils.findRequiredViewAsType(source, R.id.tv_purchase, "field 'tvPurchase'", TextView.class);
    target.layerImage = Utils.findRequiredViewAsType(source, R.id.layerImage, "field 'layerImage'", ImageView.class);
    target.scrollviewCourse = Utils.findRequiredViewAsType(source, R.id.scrollview_course, "field 'scrollviewCourse'", ScrollView.class);
    // The field name rlCourseComment1 differs from the id rl_course_comment; renaming either side
    // must keep this pairing.
    target.rlCourseComment1 = Utils.findRequiredViewAsType(source, R.id.rl_course_comment, "field 'rlCourseComment1'", RelativeLayout.class);
    target.etComments = Utils.findRequiredViewAsType(source, R.id.et_comments, "field 'etComments'", EditText.class);
    target.btComments = Utils.findRequiredViewAsType(source, R.id.bt_comments, "field 'btComments'", Button.class);
    target.llBargaining = Utils.findRequiredViewAsType(source, R.id.ll_bargaining, "field 'llBargaining'", LinearLayout.class);
    // The player widget is looked up like any other view, so the layout must declare
    // R.id.BaiJiavideoView as a BJPlayerView or binding fails.
    target.BaiJiavideoView = Utils.findRequiredViewAsType(source, R.id.BaiJiavideoView, "field 'BaiJiavideoView'", BJPlayerView.class);
    target.tvFloorPrice = Utils.findRequiredViewAsType(source, R.id.tv_floor_price, "field 'tvFloorPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    // Click-only binding: the message names just the method because nothing is stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.ib_information, "method 'onViewClicked'");
    ibInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared; throwing makes a repeated unbind fail
    // loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseImage = null;
    target.playAllLayout = null;
    target.playVideostart = null;
    target.viewpageFragment = null;
    target.courseTablayout = null;
    target.tvCourse111 = null;
    target.tvCoursePrice = null;
    target.tvCourseSourPrice = null;
    target.btCourseBuy = null;
    target.rlBottomCourse = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivShare = null;
    target.ivDownload = null;
    target.ivCollection = null;
    target.tvCourseTitle = null;
    target.tvCourseData = null;
    target.tvPurchase = null;
    target.layerImage = null;
    target.scrollviewCourse = null;
    target.rlCourseComment1 = null;
    target.etComments = null;
    target.btComments = null;
    target.llBargaining = null;
    target.BaiJiavideoView = null;
    target.tvFloorPrice = null;
    target.tvOriginalPrice = null;

    // Listeners are detached through the stored views because the target's fields are already null
    // at this point.
    btCourseBuyView.setOnClickListener(null);
    btCourseBuyView = null;
    ibInformationView.setOnClickListener(null);
    ibInformationView = null;

    // Nulling target last lets the check above catch any later call.
    this.target = null;
  }
}

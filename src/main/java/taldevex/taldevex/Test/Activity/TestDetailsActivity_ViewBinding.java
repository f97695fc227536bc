/*
 * Binds TestDetailsActivity's layout: each view found under a root view goes into the activity's
 * matching field, including a ScrollChangedScrollView body container and a TabLayout. Seven views
 * get listeners that all call the activity's onViewClicked, and this object keeps its own
 * reference to each of those seven. unbind reverses the work in a fixed order: activity fields
 * first, then listeners, then the target. It may run only once after construction; a second call
 * throws.
 */
package taldevex.taldevex.Test.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import taldevex.taldevex.R;
import taldevex.taldevex.Test.View.ScrollChangedScrollView;
import taldevex.taldevex.View.NoScrollListView;
import taldevex.taldevex.View.TestRecyclerView;

/**
 * T may be TestDetailsActivity or any subclass; the assignments below need those fields to be
 * visible from this package.
 */
public class TestDetailsActivity_ViewBinding<T extends TestDetailsActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled only as the last step of unbind, which treats null as
   * already cleared.
   */
  protected T target;

  /**
   * Holds the back view so its listener can still be detached once target.ivBack is null; the six
   * fields below follow the same pattern for the other clickable views.
   */
  private View view2131296802;

  private View view2131296812;

  private View view2131296898;

  private View view2131296711;

  private View view2131296418;

  private View view2131296421;

  private View view2131296420;

  /**
   * Run on the UI thread after source's layout is in place; each lookup is required, so a missing
   * id or mismatched class stops binding with an IllegalStateException and leaves earlier fields
   * assigned.
   */
  @UiThread
  public TestDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The text passed here only appears in the exception if the id is missing, and names the field
    // plus the click method relying on it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296802 = view;
    // DebouncingOnClickListener drops a click that comes in before the previous one has been
    // released, so rapid repeated taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One handler serves all seven clickable views; the clicked view passed in is what
        // distinguishes them. The captured target is the final constructor parameter, not
        // this.target.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collection, "field 'ivCollection' and method 'onViewClicked'");
    target.ivCollection = Utils.castView(view, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    view2131296812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view2131296898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler go through findRequiredViewAsType, which combines lookup and
    // type check and is not tracked for unbind.
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.testTitleContent = Utils.findRequiredViewAsType(source, R.id.test_title_content, "field 'testTitleContent'", TextView.class);
    target.tvExaminationType = Utils.findRequiredViewAsType(source, R.id.tv_examination_type, "field 'tvExaminationType'", TextView.class);
    target.tvExaminationDifficult = Utils.findRequiredViewAsType(source, R.id.tv_examination_difficult, "field 'tvExaminationDifficult'", TextView.class);
    target.tvTestDetailsContent = Utils.findRequiredViewAsType(source, R.id.tv_test_details_content, "field 'tvTestDetailsContent'", TextView.class);
    target.tvExaminationTime = Utils.findRequiredViewAsType(source, R.id.tv_examination_time, "field 'tvExaminationTime'", TextView.class);
    target.tvExaminationBuy = Utils.findRequiredViewAsType(source, R.id.tv_examination_buy, "field 'tvExaminationBuy'", TextView.class);
    target.tvExaminationNumber = Utils.findRequiredViewAsType(source, R.id.tv_examination_number, "field 'tvExaminationNumber'", TextView.class);
    target.tvExaminationTimushu = Utils.findRequiredViewAsType(source, R.id.tv_examination_timushu, "field 'tvExaminationTimushu'", TextView.class);
    target.tvExaminationName = Utils.findRequiredViewAsType(source, R.id.tv_examination_name, "field 'tvExaminationName'", TextView.class);
    // The info control must be an ImageButton; an ImageView under this id would fail the cast and
    // throw.
    view = Utils.findRequiredView(source, R.id.ib_information_test, "field 'ibInformationTest' and method 'onViewClicked'");
    target.ibInformationTest = Utils.castView(view, R.id.ib_information_test, "field 'ibInformationTest'", ImageButton.class);
    view2131296711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTestPrice = Utils.findRequiredViewAsType(source, R.id.tv_test_price, "field 'tvTestPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_test_buy, "field 'btTestBuy' and method 'onViewClicked'");
    target.btTestBuy = Utils.castView(view, R.id.bt_test_buy, "field 'btTestBuy'", Button.class);
    view2131296418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_test_random, "field 'btTestRandom' and method 'onViewClicked'");
    target.btTestRandom = Utils.castView(view, R.id.bt_test_random, "field 'btTestRandom'", Button.class);
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_test_last, "field 'btTestLast' and method 'onViewClicked'");
    target.btTestLast = Utils.castView(view, R.id.bt_test_last, "field 'btTestLast'", Button.class);
    view2131296420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvRecommendTest = Utils.findRequiredViewAsType(source, R.id.lv_recommend_test, "field 'lvRecommendTest'", NoScrollListView.class);
    target.recyclerviewTest = Utils.findRequiredViewAsType(source, R.id.recyclerview_test, "field 'recyclerviewTest'", TestRecyclerView.class);
    // Both of these ids bind as plain View with no class check, so any view type is accepted.
    target.viewRvTop = Utils.findRequiredView(source, R.id.view_rv_top, "field 'viewRvTop'");
    target.viewTestDetails = Utils.findRequiredView(source, R.id.view_test_details, "field 'viewTestDetails'");
    target.lvContentTest = Utils.findRequiredViewAsType(source, R.id.lv_content_test, "field 'lvContentTest'", NoScrollListView.class);
    // Must be a ScrollChangedScrollView or subclass; a standard ScrollView here would fail the
    // type check.
    target.anchorBodyContainer = Utils.findRequiredViewAsType(source, R.id.anchor_bodyContainer, "field 'anchorBodyContainer'", ScrollChangedScrollView.class);
    // The tabs bind to tabLayout, a different field and id from the courseTablayout used by the
    // other details binding.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tvTestRecommended = Utils.findRequiredViewAsType(source, R.id.tv_test_recommended, "field 'tvTestRecommended'", TextView.class);
    target.tvFloorPrice = Utils.findRequiredViewAsType(source, R.id.tv_floor_price, "field 'tvFloorPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.llBargaining = Utils.findRequiredViewAsType(source, R.id.ll_bargaining, "field 'llBargaining'", LinearLayout.class);
    target.tvIntroduceTest = Utils.findRequiredViewAsType(source, R.id.tv_introduce_test, "field 'tvIntroduceTest'", TextView.class);
  }

  /**
   * CallSuper means an override must still call this method, otherwise the activity fields and
   * listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind reaches this point because target was nulled at the end of the first call;
    // it throws here instead of failing on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the views be collected once nothing else refers to them; the
    // list matches the constructor's assignments.
    target.ivBack = null;
    target.ivCollection = null;
    target.ivShare = null;
    target.tvCenter = null;
    target.testTitleContent = null;
    target.tvExaminationType = null;
    target.tvExaminationDifficult = null;
    target.tvTestDetailsContent = null;
    target.tvExaminationTime = null;
    target.tvExaminationBuy = null;
    target.tvExaminationNumber = null;
    target.tvExaminationTimushu = null;
    target.tvExaminationName = null;
    target.ibInformationTest = null;
    target.tvTestPrice = null;
    target.btTestBuy = null;
    target.btTestRandom = null;
    target.btTestLast = null;
    target.lvRecommendTest = null;
    target.recyclerviewTest = null;
    target.viewRvTop = null;
    target.viewTestDetails = null;
    target.lvContentTest = null;
    target.anchorBodyContainer = null;
    target.tabLayout = null;
    target.tvTestRecommended = null;
    target.tvFloorPrice = null;
    target.tvOriginalPrice = null;
    target.llBargaining = null;
    target.tvIntroduceTest = null;

    // Detached through this object's own fields because the activity fields are already null; each
    // is cleared immediately after so no view reference remains here.
    view2131296802.setOnClickListener(null);
    view2131296802 = null;
    view2131296812.setOnClickListener(null);
    view2131296812 = null;
    view2131296898.setOnClickListener(null);
    view2131296898 = null;
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
    view2131296418.setOnClickListener(null);
    view2131296418 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
    view2131296420.setOnClickListener(null);
    view2131296420 = null;

    // Done last so the double-unbind guard only reports cleared once all earlier steps have
    // finished.
    this.target = null;
  }
}

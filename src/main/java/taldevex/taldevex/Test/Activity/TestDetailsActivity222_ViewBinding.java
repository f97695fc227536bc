/*
 * Finds the views of TestDetailsActivity222's layout under a root view, stores each in the
 * activity's matching field, and routes clicks on seven of them to the activity's single
 * onViewClicked method. The constructor does all binding at once and keeps its own references to
 * the seven clickable views. unbind later nulls every activity field, detaches those seven
 * listeners and clears the target. Binding must come first, and unbind may run only once.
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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import taldevex.taldevex.R;
import taldevex.taldevex.View.NoScrollListView;
import taldevex.taldevex.View.TestRecyclerView;

/**
 * T may be TestDetailsActivity222 or a subclass; every field assigned below must be visible from
 * this package or this will not compile.
 */
public class TestDetailsActivity222_ViewBinding<T extends TestDetailsActivity222> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to mean the bindings are already
   * cleared.
   */
  protected T target;

  /**
   * Keeps the back view reachable so unbind can remove its listener after target.ivBack is nulled;
   * the six fields below do the same for the other clickable views.
   */
  private View view2131296802;

  private View view2131296812;

  private View view2131296898;

  private View view2131296711;

  private View view2131296418;

  private View view2131296421;

  private View view2131296420;

  /**
   * Call on the UI thread once the layout under source exists: every lookup is required, so a
   * missing id or a wrong view class throws IllegalStateException, and fields assigned before the
   * failure stay set.
   */
  @UiThread
  public TestDetailsActivity222_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message, naming both the field and the
    // click method that depend on this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks the found view against ImageView and throws with the field name if the
    // layout holds another class, rather than failing later in the activity.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296802 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // released, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven clickable views share this handler, so the passed view is the only way the
        // activity can tell them apart; target here is the final parameter, not the field.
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
    // Views without a click handler use findRequiredViewAsType, which looks up and type-checks in
    // one call and keeps no reference in this class.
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
    target.courseTablayout = Utils.findRequiredViewAsType(source, R.id.course_tablayout, "field 'courseTablayout'", TabLayout.class);
    target.testScrollview = Utils.findRequiredViewAsType(source, R.id.test_scrollview, "field 'testScrollview'", ScrollView.class);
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
    target.tvTestSourPrice = Utils.findRequiredViewAsType(source, R.id.tv_test_sour_price, "field 'tvTestSourPrice'", TextView.class);
    target.tvFloorPrice = Utils.findRequiredViewAsType(source, R.id.tv_floor_price, "field 'tvFloorPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.llBargainingTest = Utils.findRequiredViewAsType(source, R.id.ll_bargaining_test, "field 'llBargainingTest'", LinearLayout.class);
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
    // Both lists must be NoScrollListView or a subclass; a plain ListView under these ids would
    // fail the type check.
    target.lvContentTest = Utils.findRequiredViewAsType(source, R.id.lv_content_test, "field 'lvContentTest'", NoScrollListView.class);
    target.lvRecommendTest = Utils.findRequiredViewAsType(source, R.id.lv_recommend_test, "field 'lvRecommendTest'", NoScrollListView.class);
    // Bound as a plain View with no cast, so any view class under this id is accepted.
    target.viewTestDetails = Utils.findRequiredView(source, R.id.view_test_details, "field 'viewTestDetails'");
    target.recyclerviewTest = Utils.findRequiredViewAsType(source, R.id.recyclerview_test, "field 'recyclerviewTest'", TestRecyclerView.class);
    target.tvIntroduceTest = Utils.findRequiredViewAsType(source, R.id.tv_introduce_test, "field 'tvIntroduceTest'", TextView.class);
  }

  /**
   * CallSuper obliges an overriding unbind to call this one, or the fields and listeners below
   * would stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached on a second call, because the last step nulls target; the guard gives a clear
    // message instead of a NullPointerException on the first assignment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
    target.courseTablayout = null;
    target.testScrollview = null;
    target.ibInformationTest = null;
    target.tvTestPrice = null;
    target.tvTestSourPrice = null;
    target.tvFloorPrice = null;
    target.tvOriginalPrice = null;
    target.llBargainingTest = null;
    target.btTestBuy = null;
    target.btTestRandom = null;
    target.btTestLast = null;
    target.lvContentTest = null;
    target.lvRecommendTest = null;
    target.viewTestDetails = null;
    target.recyclerviewTest = null;
    target.tvIntroduceTest = null;

    // Listeners come off through the held fields because the activity's fields were nulled above;
    // each field is nulled right after so this object stops referencing the view.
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

    // Cleared last, so the guard above only trips once every field and listener has been released.
    this.target = null;
  }
}

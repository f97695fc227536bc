package taldevex.taldevex.Fragment.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import taldevex.taldevex.R;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  protected T target;

  private View rlMeCollectionView;

  private View rlMeDistributionView;

  private View rlMeErrorView;

  private View btLoginView;

  private View ivNewsView;

  private View ivHeadView;

  private View rlMeCourseView;

  private View rlMeCouponsView;

  private View rlMeLiveView;

  private View rlMeDownbleView;

  private View rlMeVipView;

  private View rlMeCardView;

  private View rlMeOrderView;

  private View rlMeAccountView;

  private View rlMePersonalSetView;

  private View rlMeMessageView;

  private View rlMeSystemSetView;

  @UiThread
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.ivPrompt = Utils.findRequiredViewAsType(source, R.id.iv_prompt, "field 'ivPrompt'", ImageView.class);
    target.tvLever1 = Utils.findRequiredViewAsType(source, R.id.tv_lever_1, "field 'tvLever1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_me_order, "field 'rlMeOrder' and method 'onViewClicked'");
    target.rlMeOrder = Utils.castView(view, R.id.rl_me_order, "field 'rlMeOrder'", RelativeLayout.class);
    rlMeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_coupons, "field 'rlMeCoupons' and method 'onViewClicked'");
    target.rlMeCoupons = Utils.castView(view, R.id.rl_me_coupons, "field 'rlMeCoupons'", RelativeLayout.class);
    rlMeCouponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_vip, "field 'rlMeVip' and method 'onViewClicked'");
    target.rlMeVip = Utils.castView(view, R.id.rl_me_vip, "field 'rlMeVip'", RelativeLayout.class);
    rlMeVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_card, "field 'rlMeCard' and method 'onViewClicked'");
    target.rlMeCard = Utils.castView(view, R.id.rl_me_card, "field 'rlMeCard'", RelativeLayout.class);
    rlMeCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_course, "field 'rlMeCourse' and method 'onViewClicked'");
    target.rlMeCourse = Utils.castView(view, R.id.rl_me_course, "field 'rlMeCourse'", RelativeLayout.class);
    rlMeCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_live, "field 'rlMeLive' and method 'onViewClicked'");
    target.rlMeLive = Utils.castView(view, R.id.rl_me_live, "field 'rlMeLive'", RelativeLayout.class);
    rlMeLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMeDownload = Utils.findRequiredViewAsType(source, R.id.iv_me_download, "field 'ivMeDownload'", ImageView.class);
    target.tvMeName = Utils.findRequiredViewAsType(source, R.id.tv_me_name, "field 'tvMeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_news, "field 'ivNews' and method 'onViewClicked'");
    target.ivNews = Utils.castView(view, R.id.iv_news, "field 'ivNews'", ImageView.class);
    ivNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPromptMessage = Utils.findRequiredViewAsType(source, R.id.iv_prompt_message, "field 'ivPromptMessage'", ImageView.class);
    target.tvMePersonalCenter = Utils.findRequiredViewAsType(source, R.id.tv_me_personal_center, "field 'tvMePersonalCenter'", TextView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_me_collection, "method 'onViewClicked'");
    rlMeCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_distribution, "method 'onViewClicked'");
    rlMeDistributionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_error, "method 'onViewClicked'");
    rlMeErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_downble, "method 'onViewClicked'");
    rlMeDownbleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_account, "method 'onViewClicked'");
    rlMeAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_personal_set, "method 'onViewClicked'");
    rlMePersonalSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_message, "method 'onViewClicked'");
    rlMeMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_system_set, "method 'onViewClicked'");
    rlMeSystemSetView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCenter = null;
    target.ivPrompt = null;
    target.tvLever1 = null;
    target.rlMeOrder = null;
    target.rlMeCoupons = null;
    target.rlMeVip = null;
    target.rlMeCard = null;
    target.rlMeCourse = null;
    target.rlMeLive = null;
    target.ivMeDownload = null;
    target.tvMeName = null;
    target.ivHead = null;
    target.btLogin = null;
    target.ivNews = null;
    target.ivPromptMessage = null;
    target.tvMePersonalCenter = null;
    target.tvPrompt = null;

    rlMeCollectionView.setOnClickListener(null);
    rlMeCollectionView = null;
    rlMeDistributionView.setOnClickListener(null);
    rlMeDistributionView = null;
    rlMeErrorView.setOnClickListener(null);
    rlMeErrorView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    ivNewsView.setOnClickListener(null);
    ivNewsView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    rlMeCourseView.setOnClickListener(null);
    rlMeCourseView = null;
    rlMeCouponsView.setOnClickListener(null);
    rlMeCouponsView = null;
    rlMeLiveView.setOnClickListener(null);
    rlMeLiveView = null;
    rlMeDownbleView.setOnClickListener(null);
    rlMeDownbleView = null;
    rlMeVipView.setOnClickListener(null);
    rlMeVipView = null;
    rlMeCardView.setOnClickListener(null);
    rlMeCardView = null;
    rlMeOrderView.setOnClickListener(null);
    rlMeOrderView = null;
    rlMeAccountView.setOnClickListener(null);
    rlMeAccountView = null;
    rlMePersonalSetView.setOnClickListener(null);
    rlMePersonalSetView = null;
    rlMeMessageView.setOnClickListener(null);
    rlMeMessageView = null;
    rlMeSystemSetView.setOnClickListener(null);
    rlMeSystemSetView = null;

    this.target = null;
  }
}

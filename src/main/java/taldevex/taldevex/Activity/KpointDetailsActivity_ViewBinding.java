/*
 * Injects KpointDetailsActivity's views into its @BindView fields and routes taps on the back and
 * buy views to target.onViewClicked through debouncing listeners, matching the ids that method's
 * @OnClick lists. The two clickable views are kept here so unbind can detach their listeners after
 * clearing all thirteen fields. unbind may run only once, as onDestroy does.
 */
package taldevex.taldevex.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import taldevex.taldevex.R;
import taldevex.taldevex.View.NoScrollListView;

public class KpointDetailsActivity_ViewBinding<T extends KpointDetailsActivity> implements Unbinder {
    protected T target;

    /**
     * Same view as target.ivBack, kept because the target's field is nulled before the listener is
     * removed.
     */
    private View viewIvBack;

    /**
     * Same view as btCourseBuy; the activity changes its text and visibility, while this reference
     * serves only teardown.
     */
    private View viewBtCourseBuy;

    /**
     * Called with the activity's content view; every id below must exist with the declared type,
     * including the NoScrollListView, or the lookup throws during onCreate.
     */
    @UiThread
    public KpointDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // Rapid repeated taps on back or buy are dropped by the debouncing listener before
        // reaching onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
        target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
        target.tvCourseData = Utils.findRequiredViewAsType(source, R.id.tv_course_data, "field 'tvCourseData'", TextView.class);
        target.tvPurchase = Utils.findRequiredViewAsType(source, R.id.tv_purchase, "field 'tvPurchase'", TextView.class);
        target.lvPackageCourse = Utils.findRequiredViewAsType(source, R.id.lv_package_course, "field 'lvPackageCourse'", NoScrollListView.class);
        target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
        target.tvCourseSourPrice = Utils.findRequiredViewAsType(source, R.id.tv_course_sour_price, "field 'tvCourseSourPrice'", TextView.class);
        target.llBargaining = Utils.findRequiredViewAsType(source, R.id.ll_bargaining, "field 'llBargaining'", LinearLayout.class);
        target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
        target.tvFloorPrice = Utils.findRequiredViewAsType(source, R.id.tv_floor_price, "field 'tvFloorPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_course_buy, "field 'btCourseBuy' and method 'onViewClicked'");
        target.btCourseBuy = Utils.castView(view, R.id.bt_course_buy, "field 'btCourseBuy'", Button.class);
        viewBtCourseBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run; the exception stops the bindings from being
        // cleared twice without notice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvTitle = null;
        target.courseImage = null;
        target.tvCourseTitle = null;
        target.tvCourseData = null;
        target.tvPurchase = null;
        target.lvPackageCourse = null;
        target.tvCoursePrice = null;
        target.tvCourseSourPrice = null;
        target.llBargaining = null;
        target.tvOriginalPrice = null;
        target.tvFloorPrice = null;
        target.btCourseBuy = null;

        // Detaching the listeners keeps a late tap from calling onViewClicked on an activity whose
        // fields are now null.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewBtCourseBuy.setOnClickListener(null);
        viewBtCourseBuy = null;

        this.target = null;
    }
}

/*
 * Binds views from a PassThroughActivity layout onto the activity's fields and sends clicks on
 * three of them to its onViewClicked method. Unbinding later undoes all of this. The constructor
 * looks up each required view in the source hierarchy and casts it to the field's type. For the
 * clickable views, it also keeps the raw view in a private field so unbind can detach the
 * listener. unbind may run only once after binding; a second call throws.
 */
package taldevex.taldevex.Test.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import taldevex.taldevex.R;
import taldevex.taldevex.View.CustomViewPager;

public class PassThroughActivity_ViewBinding<T extends PassThroughActivity> implements Unbinder {
    protected T target;

    /**
     * These raw views are kept only so unbind can remove their click listeners. The target's typed
     * fields are cleared separately.
     */
    private View ivBackView;
    private View tvCollectionView;
    private View ivExitView;

    @UiThread
    public PassThroughActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the id is missing. The untyped view is
        // kept before casting so its listener can be attached now and removed later.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener drops clicks that come right after one it has already handled,
        // so a fast double tap calls onViewClicked once. All three views share the same handler,
        // so it must tell them apart by v's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTiming = Utils.findRequiredViewAsType(source, R.id.tv_timing, "field 'tvTiming'", TextView.class);
        target.tvQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_question_count, "field 'tvQuestionCount'", TextView.class);
        target.tvCurrentNum = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'tvCurrentNum'", TextView.class);
        target.tvPtNumber = Utils.findRequiredViewAsType(source, R.id.tv_pt_number, "field 'tvPtNumber'", TextView.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", CustomViewPager.class);
        view = Utils.findRequiredView(source, R.id.tv_collection, "field 'tvCollection' and method 'onViewClicked'");
        target.tvCollection = Utils.castView(view, R.id.tv_collection, "field 'tvCollection'", TextView.class);
        tvCollectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_exit, "field 'ivExit' and method 'onViewClicked'");
        target.ivExit = Utils.castView(view, R.id.iv_exit, "field 'ivExit'", ImageView.class);
        ivExitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvHolderName = Utils.findRequiredViewAsType(source, R.id.tv_holder_name, "field 'tvHolderName'", TextView.class);
        target.tvUserCount = Utils.findRequiredViewAsType(source, R.id.tv_user_count, "field 'tvUserCount'", TextView.class);
        target.tvCostTime = Utils.findRequiredViewAsType(source, R.id.tv_cost_time, "field 'tvCostTime'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A null target means unbind has already run, because its last step sets the field to
        // null.
        T target = this.target;
        if(target==null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.ivBack = null;
        target.tvTiming = null;
        target.tvQuestionCount = null;
        target.tvCurrentNum = null;
        target.tvPtNumber = null;
        target.vpContent = null;
        target.tvCollection = null;
        target.ivExit = null;
        target.tvHolderName = null;
        target.tvUserCount = null;
        target.tvCostTime = null;

        // Each anonymous listener captures target, so clearing the listeners stops these views
        // from keeping a reference to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvCollectionView.setOnClickListener(null);
        tvCollectionView = null;
        ivExitView.setOnClickListener(null);
        ivExitView = null;

        // Clearing target last marks this binder as spent, so any repeated unbind call throws.
        this.target = null;
    }
}

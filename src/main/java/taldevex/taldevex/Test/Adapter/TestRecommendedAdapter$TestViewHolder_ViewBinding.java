/*
 * Binds the eight widget fields of a TestRecommendedAdapter.TestViewHolder to views found under a
 * source view, and clears them again. The constructor looks up each id below the source, casts it
 * to the field's declared type and stores it straight into the holder. unbind nulls those same
 * fields and then drops its own reference to the holder, so each binding object can be unbound
 * once.
 */
package taldevex.taldevex.Test.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import taldevex.taldevex.R;

/**
 * The target is held only until unbind, which is what lets a second unbind be detected.
 */
public class TestRecommendedAdapter$TestViewHolder_ViewBinding<T extends TestRecommendedAdapter.TestViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public TestRecommendedAdapter$TestViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A required lookup throws when the id is absent or the view is not of the given class,
        // and the quoted field name appears in the message, so a layout that lacks any of these
        // eight views fails when the holder is built.
        target.tvTitleTest = Utils.findRequiredViewAsType(source, R.id.tv_title_test, "field 'tvTitleTest'", TextView.class);
        target.tvNumberTest = Utils.findRequiredViewAsType(source, R.id.tv_number_test, "field 'tvNumberTest'", TextView.class);
        target.tvAllTopic = Utils.findRequiredViewAsType(source, R.id.tv_all_topic, "field 'tvAllTopic'", TextView.class);
        target.tvAllPeople = Utils.findRequiredViewAsType(source, R.id.tv_all_people, "field 'tvAllPeople'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvNumber11 = Utils.findRequiredViewAsType(source, R.id.tv_number11, "field 'tvNumber11'", TextView.class);
        target.tvAll11 = Utils.findRequiredViewAsType(source, R.id.tv_all11, "field 'tvAll11'", TextView.class);
        target.rlRelativelayout = Utils.findRequiredViewAsType(source, R.id.rl_relativelayout, "field 'rlRelativelayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // After a first unbind the target is null, so calling unbind again throws here instead of
        // silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitleTest = null;
        target.tvNumberTest = null;
        target.tvAllTopic = null;
        target.tvAllPeople = null;
        target.tvMoney = null;
        target.tvNumber11 = null;
        target.tvAll11 = null;
        target.rlRelativelayout = null;

        // Clearing the target last means a repeat call stops at the check above.
        this.target = null;
    }
}

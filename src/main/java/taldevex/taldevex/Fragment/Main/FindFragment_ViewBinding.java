/*
 * Binds a FindFragment's views to its fields and wires two click handlers, then undoes it all on
 * unbind. The constructor finds each view by id inside the source view, casts it to the field's
 * type and stores it on the target. The iv_main_srarch and iv_news views also get a debouncing
 * click listener that forwards to target.onViewClicked, and are kept in fields so unbind can
 * detach those listeners. After construction, unbind can succeed only once, because it leaves
 * target null and a second call throws.
 */
package taldevex.taldevex.Fragment.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableScrollView;

import taldevex.taldevex.R;
import taldevex.taldevex.View.NoScrollGridView;

public class FindFragment_ViewBinding<T extends FindFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the iv_main_srarch view only so unbind can remove its click listener.
     */
    private View view2131296845;

    private View view2131296870;

    @UiThread
    public FindFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from source, so every listed view must
        // exist in the fragment's layout.
        view = Utils.findRequiredView(source, R.id.iv_main_srarch, "field 'ivMainSrarch' and method 'onViewClicked'");
        target.ivMainSrarch = Utils.castView(view, R.id.iv_main_srarch, "field 'ivMainSrarch'", ImageView.class);
        view2131296845 = view;
        // Both listeners call the same onViewClicked, so that method has to tell the search and
        // news views apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivSrarch = Utils.findRequiredViewAsType(source, R.id.iv_srarch, "field 'ivSrarch'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_news, "field 'ivNews' and method 'onViewClicked'");
        target.ivNews = Utils.castView(view, R.id.iv_news, "field 'ivNews'", ImageView.class);
        view2131296870 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
        target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RelativeLayout.class);
        target.gvRecommend = Utils.findRequiredViewAsType(source, R.id.gv_recommend, "field 'gvRecommend'", NoScrollGridView.class);
        target.gvHot = Utils.findRequiredViewAsType(source, R.id.gv_hot, "field 'gvHot'", NoScrollGridView.class);
        target.findPullSl = Utils.findRequiredViewAsType(source, R.id.find_pull_sl, "field 'findPullSl'", PullableScrollView.class);
        target.findPullRl = Utils.findRequiredViewAsType(source, R.id.find_pull_rl, "field 'findPullRl'", PullToRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivMainSrarch = null;
        target.ivSrarch = null;
        target.ivNews = null;
        target.tvCenter = null;
        target.headView = null;
        target.gvRecommend = null;
        target.gvHot = null;
        target.findPullSl = null;
        target.findPullRl = null;

        // The anonymous listeners hold target, so removing them stops the views from keeping the
        // fragment reachable.
        view2131296845.setOnClickListener(null);
        view2131296845 = null;
        view2131296870.setOnClickListener(null);
        view2131296870 = null;

        // Clearing target last is what arms the guard above for any later call.
        this.target = null;
    }
}

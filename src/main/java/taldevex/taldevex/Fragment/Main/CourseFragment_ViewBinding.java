package taldevex.taldevex.Fragment.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;

import taldevex.taldevex.R;
import taldevex.taldevex.View.ListPopuScreenMenuView;

public class CourseFragment_ViewBinding<T extends CourseFragment> implements Unbinder {
    protected T target;

    private View viewIvMainSrarch;

    @UiThread
    public CourseFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_main_srarch, "field 'ivMainSrarch' and method 'onViewClicked'");
        target.ivMainSrarch = Utils.castView(view, R.id.iv_main_srarch, "field 'ivMainSrarch'", ImageView.class);
        viewIvMainSrarch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
        target.courseMenuView = Utils.findRequiredViewAsType(source, R.id.course_menu_view, "field 'courseMenuView'", ListPopuScreenMenuView.class);
        target.courseRefreshView = Utils.findRequiredViewAsType(source, R.id.course_refresh_view, "field 'courseRefreshView'", PullToRefreshLayout.class);
        target.lvCourse = Utils.findRequiredViewAsType(source, R.id.lv_course, "field 'lvCourse'", PullableListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivMainSrarch = null;
        target.tvCenter = null;
        target.courseMenuView = null;
        target.courseRefreshView = null;
        target.lvCourse = null;

        viewIvMainSrarch.setOnClickListener(null);
        viewIvMainSrarch = null;

        this.target = null;
    }
}

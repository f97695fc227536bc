/*
 * Supplies a view inflated from the test content layout, with no bound fields, data loading or
 * click handlers of its own.
 */
package taldevex.taldevex.Test.Fragment;

import android.view.View;

import taldevex.taldevex.Base.BaseFragment;
import taldevex.taldevex.R;

public class TestContentFragment extends BaseFragment {
    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.test_content_fragmnet, null);
        return view;
    }

    @Override
    public void addOnClick() {

    }
}

/*
 * Gives simple screens a fixed start-up order and empty default hooks, so a subclass overrides
 * only what it needs.
 */
package taldevex.taldevex.Base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;

import taldevex.taldevex.R;

/**
 * Base of the plain screens. onCreate runs initView() then initData(); the subclass sets its own
 * layout and binds its views, either before super.onCreate or in initView / after super.onCreate.
 * Clicks passed to this listener close the screen from the back arrow (iv_back).
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    public void initView() {

    }

    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Other ids fall through; a subclass that overrides onClick must call super to keep the
        // back arrow working.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Empty by default, so item clicks do nothing unless a subclass overrides this.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}

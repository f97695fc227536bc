/*
 * Template for exam screens: subclasses supply the layout id and may override initData, and view
 * binding is tied to the activity's create and destroy.
 */
package taldevex.taldevex.Test.Base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the exam screens: onCreate sets the layout from getLayout(), binds the views, then runs
 * initData(). The binding is released in onDestroy.
 */
public abstract class BaseExamActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Bound after setContentView, so the views exist to be found; initData runs after, with
        // the view fields already filled.
        unbinder = ButterKnife.bind(this);
        initData();
    }

    public abstract int getLayout();

    public void initData() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if onCreate stopped before binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}

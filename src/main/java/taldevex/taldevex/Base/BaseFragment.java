/*
 * Runs a subclass's set-up through three hooks at fixed lifecycle points, so subclasses do not
 * override the fragment callbacks themselves.
 */
package taldevex.taldevex.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * Base of every fragment: mContext is the hosting activity; onCreateView returns initView() (the
 * subclass inflates and binds its layout there), then initData() and addOnClick() run once the
 * activity is created. Question pages keep their place in the paper in the public int fields,
 * which the hosting activities read.
 */
public abstract class BaseFragment extends Fragment implements AdapterView.OnItemClickListener {
    protected Context mContext;
    /**
     * These start at 0, and nothing in this class sets them.
     */
    public int position;
    public int questionnumber;
    public int questionsort;
    public int qstId;
    public int favoritesId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set once per onCreate, so mContext is null before the fragment is created.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater, container and saved state are not passed on, so initView must inflate by
        // its own means, for example with mContext; a null return leaves the fragment without a
        // view.
        return initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        addOnClick();
    }

    public abstract View initView();

    public void initData() {

    }

    public abstract void addOnClick();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}

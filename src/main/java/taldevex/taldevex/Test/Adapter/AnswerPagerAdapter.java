/*
 * Serves a caller-owned list of BaseFragment pages to a ViewPager by position.
 */
package taldevex.taldevex.Test.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

import taldevex.taldevex.Base.BaseFragment;

/**
 * The pages of an answer screen, one fragment per page in list order. A state adapter, so a new
 * adapter set on the same pager (the next pass-through level) shows its own fragments, not the
 * previous adapter's pages at the same positions.
 */
public class AnswerPagerAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> pagerList;

    public AnswerPagerAdapter(FragmentManager fm, List<BaseFragment> pagerList) {
        super(fm);
        this.pagerList = pagerList;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the list's own instance, not a new one; position must be below getCount().
        return pagerList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of a NullPointerException.
        return pagerList == null ? 0 : pagerList.size();
    }
}

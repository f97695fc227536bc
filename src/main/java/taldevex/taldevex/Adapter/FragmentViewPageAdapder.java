/*
 * Serves each page's fragment and tab title by position from two parallel lists passed in by the
 * caller.
 */
package taldevex.taldevex.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of the course details screen (介绍, 课时, 评论): one fragment per page, the tab titles from
 * the same positions of the title list. The screen builds new fragments with new arguments on every
 * reload (login, payment, bargain) and sets a new adapter; a state adapter removes the old pages
 * instead of reattaching them by tag, so the tabs show the reloaded course.
 */
public class FragmentViewPageAdapder extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList;
    /**
     * Must hold at least as many entries as fragmentList; getPageTitle reads the same position and
     * throws IndexOutOfBoundsException when a title is missing.
     */
    private List<String> titleList;

    public FragmentViewPageAdapder(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance already in the list rather than building one; the pager calls this
        // when it creates the page at position.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages.
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}

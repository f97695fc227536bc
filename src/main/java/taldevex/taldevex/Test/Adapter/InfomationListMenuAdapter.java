/*
 * Supplies a two-tab drop-down screening menu: tab 0 opens a subject list and tab 1 opens a fixed
 * list of sort orders. Tab and menu views are inflated once in the constructor into parallel
 * lists, and the menu base class asks for them by index. Each time a tab opens or the open tab is
 * swapped, setMenuData rebinds that tab's list adapter and click handlers. A click updates the
 * subject select flags, closes the menu and reports the choice to the registered ScreenLisenter,
 * with code 0 for subjects and 1 for sorting, while selectPosition carries the picked subject
 * across these rebinds.
 */
package taldevex.taldevex.Test.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import taldevex.taldevex.Adapter.MenuBaseAdapter;
import taldevex.taldevex.Adapter.ScreenCourseListViewAdapter;
import taldevex.taldevex.Entity.InformationEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.View.ListPopuScreenMenuView;

public class InfomationListMenuAdapter extends MenuBaseAdapter {
    /**
     * 9999 marks that no subject has been picked yet; otherwise it is the index in sonSubjectList
     * whose select flag is set.
     */
    int selectPosition = 9999;
    /**
     * Held by reference; clicks change the select flags of its entries in place.
     */
    private List<InformationEntity.EntityBean.SonSubjectListBean> sonSubjectList;
    private ArrayList<View> tabViews;
    private ArrayList<View> menuViews;
    private LayoutInflater mInflater;
    private View mCourseView;
    private View mSortView;
    private ListView mLvInfo;
    private Context mContext;
    private ListView mLvSort;
    private View tvAllInfo;
    private View tvOneInfo;
    private ArrayList<String> sortList;
    /**
     * May be null; every handler checks it before reporting.
     */
    private ScreenLisenter mLisenter;

    /**
     * Two tabs are created in order, so getCount is 2 and tab index i pairs with menu index i.
     * Both tab layouts must contain R.id.tv_tv, since the open, close and swap callbacks look it
     * up and recolor it.
     */
    private void addTabViews() {
        tabViews = new ArrayList<>();
        View view = View.inflate(mContext, R.layout.item_menu_info1, null);
        TextView tv_tv = (TextView) view.findViewById(R.id.tv_tv);
        tabViews.add(view);
        view = View.inflate(mContext, R.layout.item_menu_info2, null);
        tabViews.add(view);
    }

    public InfomationListMenuAdapter(Context context, List<InformationEntity.EntityBean.SonSubjectListBean> sonSubjectList) {
        this.mContext = context;
        this.sonSubjectList = sonSubjectList;
        // Both lists must be filled here, before the base class calls getCount, getTabView or
        // getMenuView.
        addTabViews();
        addMenuViews();
    }

    @Override
    public void overrideCloseMenu(View tabView) {
        TextView tv_tv = (TextView) tabView.findViewById(R.id.tv_tv);
        tv_tv.setTextColor(Utils.getColor(R.color.color_33));
    }


    @Override
    public void overrideExchangeLayout(View closeTabView, View openTabView, int closePosition, int openPosition) {
        TextView tv_close_tv = (TextView) closeTabView.findViewById(R.id.tv_tv);
        TextView tv_open_tv = (TextView) openTabView.findViewById(R.id.tv_tv);
        tv_close_tv.setTextColor(Utils.getColor(R.color.color_53));
        tv_open_tv.setTextColor(Utils.getColor(R.color.color_33));
        // Rebinds the list and click handlers for the tab at closePosition, with closeTabView as
        // the view the menu is later closed from.
        setMenuData(closeTabView, closePosition);
    }

    @Override
    public void overrideOpenMenu(View tabView, final int position) {
        TextView tv_tv = (TextView) tabView.findViewById(R.id.tv_tv);
        tv_tv.setTextColor(Utils.getColor(R.color.color_53));
        setMenuData(tabView, position);
    }


    /**
     * menuViews index 0 is the subject view with its "all" and "one" entries, index 1 is the sort
     * list; getMenuView returns them by the same index as the tabs.
     */
    private void addMenuViews() {
        menuViews = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
        mCourseView = View.inflate(mContext, R.layout.item_test_professional, null);
        tvAllInfo = mCourseView.findViewById(R.id.tv_all_test);
        tvOneInfo = mCourseView.findViewById(R.id.tv_one_test);
        mLvInfo = (ListView) mCourseView.findViewById(R.id.lv_test_professional);
        menuViews.add(mCourseView);
        mSortView = View.inflate(mContext, R.layout.item_course_sort, null);
        mLvSort = ((ListView) mSortView.findViewById(R.id.mLvSort));
        menuViews.add(mSortView);
    }

    /**
     * Runs on every open or swap, so the adapters and listeners built here replace the previous
     * ones each time; the handlers capture tabView so they can close the menu from it.
     */
    private void setMenuData(View tabView, int position) {

        if (position == 0) {
            // A new adapter is built on each open but shows the same list entries, so select flags
            // set by earlier clicks are kept.
            final ScreenCourseListViewAdapter mCourseGridView = new ScreenCourseListViewAdapter(mContext, sonSubjectList, "Infomatiton");
            mLvInfo.setAdapter(mCourseGridView);

            mLvInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int clickPostion, long id) {

                    // Example: with subject 2 selected, clicking row 5 clears 2, sets 5 and stores
                    // 5. With nothing picked yet, or the same row clicked again, the else branch
                    // only marks the clicked row.
                    if (selectPosition != 9999&&selectPosition!=clickPostion) {
                        sonSubjectList.get(selectPosition).setSelect(false);
                        sonSubjectList.get(clickPostion).setSelect(true);
                        selectPosition = clickPostion;
                        mCourseGridView.notifyDataSetChanged();
                    } else {
                        selectPosition = clickPostion;
                        sonSubjectList.get(clickPostion).setSelect(true);
                        mCourseGridView.notifyDataSetChanged();
                    }
                    closeScreenMenu(tabView);
                    if (mLisenter != null) {
                        // Reports the clicked subject's id as a string with code 0.
                        mLisenter.screen(String.valueOf(sonSubjectList.get(clickPostion).getSubjectId()), 0);
                    }
                }
            });
            tvAllInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the picked subject, if any, and sends the parent id of the first
                    // subject (position is the tab index, 0 here). The list must not be empty.
                    if (selectPosition != 9999) sonSubjectList.get(selectPosition).setSelect(false);
                    mCourseGridView.notifyDataSetChanged();
                    closeScreenMenu(tabView);
                    if (mLisenter != null) {
                        mLisenter.screen(String.valueOf(sonSubjectList.get(position).getParentId()), 0);
                    }
                }
            });
            tvOneInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the fixed text "tvOneTest" with code 0 instead of an id, and leaves
                    // the selection unchanged.
                    closeScreenMenu(tabView);
                    if (mLisenter != null) {
                        mLisenter.screen(String.valueOf("tvOneTest"), 0);
                    }
                }
            });

        }
        if (position == 1) {
            // Rebuilt on each open; mMenu3Adapter reads this field live, so its rows are the three
            // added here.
            sortList = new ArrayList<>();
            sortList.add("时间倒序");
            sortList.add("已推荐");
            sortList.add("未推荐");
            mLvSort.setAdapter(new mMenu3Adapter());
            mLvSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TextView tvText = (TextView) tabView.findViewById(R.id.tv_tv);
                    // The chosen sort label replaces the tab's text, and the same label is sent
                    // with code 1.
                    tvText.setText(sortList.get(position));
                    closeScreenMenu(tabView);
                    if (mLisenter != null) {
                        mLisenter.screen(sortList.get(position), 1);
                    }
                }
            });
        }


    }

    /**
     * Reads sortList live. It shows no rows until the sort tab has been set up once.
     */
    class mMenu3Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sortList == null ? 0 : sortList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position boxed, the same value as getItemId.
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewFreeHolder holder = null;
            if (convertView == null) {
                holder = new ViewFreeHolder();
                convertView = View.inflate(mContext, R.layout.item_text_bygone, null);
                holder.tv_course_professional = ((TextView) convertView.findViewById(R.id.tv_course_professional));
                convertView.setTag(holder);
            }
            // The holder is read back from the tag for both new and reused rows.
            holder = (ViewFreeHolder) convertView.getTag();
            holder.tv_course_professional.setText(sortList.get(position));
            return convertView;
        }

        class ViewFreeHolder {
            TextView tv_course_professional;
        }
    }

    @Override
    public int getCount() {
        return tabViews.size();
    }

    @Override
    public View getMenuView(int position, FrameLayout parentContainer, ListPopuScreenMenuView dropDownMenu) {
        // position must be 0 or 1, matching the two menu views built in addMenuViews.
        return menuViews.get(position);
    }

    @Override
    public View getTabView(int position, LinearLayout parentContainer, ListPopuScreenMenuView dropDownMenu) {
        return tabViews.get(position);
    }

    public void setOnScreenLisenter(ScreenLisenter mLisenter) {
        this.mLisenter = mLisenter;
    }

    public interface ScreenLisenter {
        void screen(String bean, int code);
    }
}

/*
 * Builds the three tabs and three drop-down panels of a screening menu for a test list, and
 * reports each choice through ScreenLisenter. Tab and panel views are created together by index: 0
 * is the subject list, 1 is the condition panel, and 2 is the sort list. The condition panel holds
 * sell-type tags, optional paper-type sub-tags and three price checkboxes. Panel listeners are
 * bound each time a menu opens, through setMenuData. Choices build up in sellType, typeID and
 * isFree until a panel reports them with screen(), passing the tab index as screenPosition.
 */
package taldevex.taldevex.Test.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import taldevex.taldevex.Adapter.MenuBaseAdapter;
import taldevex.taldevex.Adapter.ScreenCourseListViewAdapter;
import taldevex.taldevex.R;
import taldevex.taldevex.Test.Entity.TestListFragmentEntity;
import taldevex.taldevex.Utils.SPCacheUtils;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.View.ListPopuScreenMenuView;

/**
 * The constructor casts examSubjectList unchecked, so T must be SonSubjectListBean. The three
 * lists are kept by reference and later cleared and refilled in place, so callers must pass
 * mutable lists.
 */
public class TestScreenMenuBaseAdapter<T> extends MenuBaseAdapter implements View.OnClickListener {
    private Context mContext;
    private ArrayList<View> tabViews;//头部菜单
    private ArrayList<View> menuViews;//菜单展开，弹出的view
    private ArrayList<String> sortList;
    private View mCourseView;
    private View mCondition;
    private View mSortView;
    /**
     * Id of the chosen sell-type tag (element 0 of its pair), or "" when none is chosen; it is
     * passed along with every panel's report.
     */
    private String sellType = "";
    /**
     * Price filter recomputed from the checkboxes only when the confirm button is pressed: "true",
     * "false", "bargain" or "".
     */
    private String isFree = "";
    /**
     * Id of the chosen paper type; 0 means none, and any sell-type change or reset sets it back to
     * 0.
     */
    private int typeID = 0;
    /**
     * Set to "tagtype" once flSonType has been given an adapter; reset checks it before redrawing
     * that layout.
     */
    private String tagType = "";

    private ListView mLvSort;
    private ListView mLvTest;
    private TagFlowLayout flParentsType;
    private TagFlowLayout flSonType;
    private CheckBox cbTestCharge;
    private CheckBox cbTestFree;
    private CheckBox cbTestBargaining;
    private ImageView ivTestPackageGreen;
    private ImageView ivTestFreeGreen;
    private ImageView ivTestPackageGreenBargaining;
    private List<TestListFragmentEntity.EntityBean.SonSubjectListBean> examSubjectList;
    private TextView tvAllTest;
    private TextView tvOneTest;
    private List<List<String>> sellTypeList;
    private Button btTestReset;
    private Button btTestDetermine;
    private LayoutInflater mInflater;
    private List<TestListFragmentEntity.EntityBean.PaperTypeListBean> paperTypeList;


    private ScreenLisenter mLisenter;

    public TestScreenMenuBaseAdapter(Context mContext, List<T> examSubjectList, List<List<String>> sellTypeList, List<TestListFragmentEntity.EntityBean.PaperTypeListBean> paperTypeList) {
        this.mContext = mContext;
        this.examSubjectList = (List<TestListFragmentEntity.EntityBean.SonSubjectListBean>) examSubjectList;
        this.sellTypeList = sellTypeList;
        this.paperTypeList = paperTypeList;
        addTabViews();
        addMenuViews();
    }

    /**
     * Refills the held lists and rebuilds every tab and panel view, so views returned earlier by
     * getTabView or getMenuView are replaced. Setting selectPosition to 9999 forgets the old
     * subject row, because the new list may be shorter.
     */
    public void setTestScreenMenuBaseAdapter(List<T> examSubjectList, List<List<String>> sellTypeList, List<TestListFragmentEntity.EntityBean.PaperTypeListBean> paperTypeList) {
        this.examSubjectList.clear();
        this.sellTypeList.clear();
        this.paperTypeList.clear();
        this.examSubjectList.addAll((Collection<? extends TestListFragmentEntity.EntityBean.SonSubjectListBean>) examSubjectList);
        this.sellTypeList.addAll(sellTypeList);
        this.paperTypeList.addAll(paperTypeList);
        selectPosition = 9999;
        tagType = "";
        addTabViews();
        addMenuViews();

    }


    /**
     * The three tab views must stay in the same order as menuViews, because getCount takes its
     * size from this list while getMenuView indexes menuViews.
     */
    private void addTabViews() {
        tabViews = new ArrayList<>();

        View tab01 = View.inflate(mContext, R.layout.item_menu1, null);
        TextView tvTab = (TextView) tab01.findViewById(R.id.tv_tv);
        tabViews.add(tab01);
        View tab02 = View.inflate(mContext, R.layout.item_menu2, null);
        tabViews.add(tab02);
        View tab03 = View.inflate(mContext, R.layout.item_menu3, null);
        tabViews.add(tab03);

    }

    //初始化菜单点击弹出的内容
    private void addMenuViews() {
        menuViews = new ArrayList<>();
        // mInflater must be set before FlowLayoutsellTypeList, whose tag getView inflates with it.
        mInflater = LayoutInflater.from(mContext);

        mCourseView = View.inflate(mContext, R.layout.item_test_professional, null);
        tvAllTest = (TextView) mCourseView.findViewById(R.id.tv_all_test);
        tvOneTest = (TextView) mCourseView.findViewById(R.id.tv_one_test);
        mLvTest = (ListView) mCourseView.findViewById(R.id.lv_test_professional);
        menuViews.add(mCourseView);


        mCondition = View.inflate(mContext, R.layout.item_test_condition, null);
        flParentsType = (TagFlowLayout) mCondition.findViewById(R.id.fl_parents_type);
        flSonType = (TagFlowLayout) mCondition.findViewById(R.id.fl_son_type);
        cbTestCharge = (CheckBox) mCondition.findViewById(R.id.cb_test_charge);
        cbTestFree = (CheckBox) mCondition.findViewById(R.id.cb_test_free);
        cbTestBargaining = (CheckBox) mCondition.findViewById(R.id.cb_test_bargaining);
        ivTestPackageGreen = (ImageView) mCondition.findViewById(R.id.iv_test_package_green);
        ivTestFreeGreen = (ImageView) mCondition.findViewById(R.id.iv_test_free_green);
        ivTestPackageGreenBargaining = (ImageView) mCondition.findViewById(R.id.iv_test_package_green_bargaining);
        cbTestFree.setOnClickListener(this);
        cbTestCharge.setOnClickListener(this);
        cbTestBargaining.setOnClickListener(this);

        // Sell-type tags are bound whenever there is a list, even an empty one, so that reset can
        // redraw flParentsType.
        if (sellTypeList != null){
            FlowLayoutsellTypeList();
        }
        btTestReset = (Button) mCondition.findViewById(R.id.bt_test_reset);
        btTestDetermine = (Button) mCondition.findViewById(R.id.bt_test_determine);


        mSortView = View.inflate(mContext, R.layout.item_course_sort, null);
        mLvSort = (ListView) mSortView.findViewById(R.id.mLvSort);
        // The condition and sort panels are added after the sort view is inflated, which keeps
        // panel indexes 1 and 2 in step with the tabs.
        menuViews.add(mCondition);
        menuViews.add(mSortView);
    }

    /**
     * 筛选框
     */
    private void FlowLayoutsellTypeList() {

        // Each sellTypeList entry is a pair: element 0 is the id stored in sellType and element 1
        // is the label shown.
        flParentsType.setAdapter(new TagAdapter<List<String>>(sellTypeList) {
            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                for (int i = 0; i < sellTypeList.size(); i++) {
                    Log.i("TAG", "onSelected=" + sellTypeList.get(position).get(1));
                    if (TextUtils.equals(sellTypeList.get(position).get(1), "试卷")) {
                        flSonType.setVisibility(View.VISIBLE);
                        FlowLayoutPaperTypeList();

                    } else {
                        typeID = 0;
                        flSonType.setVisibility(View.GONE);
                        sellType = String.valueOf(sellTypeList.get(position).get(0));
                    }
                }

                sellType = sellTypeList.get(position).get(0);
                // The tv_fragment item is a FrameLayout whose child 0 is the label and child 1 is
                // the check icon. Both selection callbacks rely on that child order.
                FrameLayout layout = (FrameLayout) view;
                TextView tv = (TextView) layout.getChildAt(0);
                ImageView iv = (ImageView) layout.getChildAt(1);
                iv.setVisibility(View.VISIBLE);
                tv.setBackgroundResource(R.drawable.item_screen_bg_yes);
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_53));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                FrameLayout layout = (FrameLayout) view;
                TextView tv = (TextView) layout.getChildAt(0);
                ImageView iv = (ImageView) layout.getChildAt(1);
                iv.setVisibility(View.INVISIBLE);

                tv.setBackgroundResource(R.drawable.item_screen_select_bg_no);
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_66));

                for (int i = 0; i < sellTypeList.size(); i++) {
                    Log.i("TAG", "unSelected=" + sellTypeList.get(position).get(1));
                    if (TextUtils.equals(sellTypeList.get(position).get(1), "试卷")) {
                        flSonType.setVisibility(View.GONE);
                    } else {
                        flSonType.setVisibility(View.VISIBLE);
                        sellType = String.valueOf("");
                    }
                }

                typeID = 0;
                sellType = "";
            }


            @Override
            public View getView(FlowLayout parent, int position, List<String> item) {

                FrameLayout layout = (FrameLayout) mInflater.inflate(R.layout.tv_fragment, flParentsType, false);
                TextView tv = (TextView) layout.getChildAt(0);
                tv.setText(sellTypeList.get(position).get(1));
                tv.setBackgroundResource(R.drawable.item_screen_select_bg_no);
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_66));
                return layout;
            }
        });
    }


    /**
     * 试卷类型
     */
    private void FlowLayoutPaperTypeList() {

        // Flags that flSonType now has an adapter, so a reset may call its onChanged.
        tagType = "tagtype";
        flSonType.setAdapter(new TagAdapter<TestListFragmentEntity.EntityBean.PaperTypeListBean>(paperTypeList) {


            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                FrameLayout layout = (FrameLayout) view;
                TextView tv = (TextView) layout.getChildAt(0);
                ImageView iv = (ImageView) layout.getChildAt(1);
                iv.setVisibility(View.VISIBLE);
                tv.setBackgroundResource(R.drawable.item_screen_bg_yes);
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_53));
                // The paper type's id becomes typeID, which the condition panel reports as
                // typeMenuId.
                typeID = paperTypeList.get(position).getId();
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                FrameLayout layout = (FrameLayout) view;
                TextView tv = (TextView) layout.getChildAt(0);
                ImageView iv = (ImageView) layout.getChildAt(1);
                iv.setVisibility(View.INVISIBLE);

                tv.setBackgroundResource(R.drawable.item_screen_select_bg_no);
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_66));
                typeID = 0;
            }

            @Override
            public View getView(FlowLayout parent, int position, TestListFragmentEntity.EntityBean.PaperTypeListBean item) {
                FrameLayout layout = (FrameLayout) mInflater.inflate(R.layout.tv_fragment, flSonType, false);
                TextView tv = (TextView) layout.getChildAt(0);
                tv.setText(paperTypeList.get(position).getTitle());
                tv.setBackgroundResource(R.drawable.item_screen_select_bg_no);
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_66));
                return layout;
            }

        });
    }


    @Override
    public void overrideCloseMenu(View tabView) {
        TextView tv_tv = (TextView) tabView.findViewById(R.id.tv_tv);
        tv_tv.setTextColor(Utils.getColor(R.color.color_33));
    }

    @Override
    public void overrideExchangeLayout(View closeTabView, View openTabView, int closePosition, int openPosition) {
        TextView close_tv_tv = (TextView) closeTabView.findViewById(R.id.tv_tv);
        TextView open_tv_tv = (TextView) openTabView.findViewById(R.id.tv_tv);

        close_tv_tv.setTextColor(Utils.getColor(R.color.color_53));
        open_tv_tv.setTextColor(Utils.getColor(R.color.color_33));

        setMenuData(closeTabView, closePosition);
    }


    @Override
    public void overrideOpenMenu(View tabView, int position) {
        TextView tv_tv = (TextView) tabView.findViewById(R.id.tv_tv);
        tv_tv.setTextColor(Utils.getColor(R.color.color_53));
        setMenuData(tabView, position);
    }

    /**
     * selectPosition is the index of the subject row marked selected; 9999 means no row is marked.
     */
    boolean is = false;
    int selectPosition = 9999;

    /**
     * Binds the listeners of one panel; position is the tab index, 0 to 2. Every handler closes
     * the menu through tabView and reports through mLisenter.
     */
    private void setMenuData(final View tabView, final int position) {
        if (position == 0) {
            // A new adapter is made on each open. The row highlight survives because it is stored
            // in each bean's select flag, not in the adapter.
            final ScreenCourseListViewAdapter mCourseGridView = new ScreenCourseListViewAdapter(mContext, examSubjectList, "Test");
            mLvTest.setAdapter(mCourseGridView);
            mLvTest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int options, long id) {
                    // Only the previously marked row is unmarked. For example, with rows 3 and
                    // then 5 tapped: the first tap finds 9999 and marks 3, and the second unmarks
                    // 3, marks 5 and stores 5.
                    if (selectPosition != 9999 && selectPosition != options) {
                        examSubjectList.get(selectPosition).setSelect(false);
                        examSubjectList.get(options).setSelect(true);
                        selectPosition = options;
                        mCourseGridView.notifyDataSetChanged();
                    } else {
                        selectPosition = options;
                        examSubjectList.get(options).setSelect(true);
                        mCourseGridView.notifyDataSetChanged();
                    }
                    closeScreenMenu(tabView);
                    if (mLisenter != null) {
                        // Reports the tapped subject's id as the first argument, with
                        // screenPosition 0 and no paper type.
                        mLisenter.screen(String.valueOf(examSubjectList.get(options).getSubjectId()), sellType, 0, 0);
                    }
                }
            });

            tvAllTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unmarks the last chosen row, then reports the subject id cached under
                    // "subjectid" instead of a row's id.
                    if (selectPosition != 9999) examSubjectList.get(selectPosition).setSelect(false);
                    mCourseGridView.notifyDataSetChanged();
                    closeScreenMenu(tabView);
                    if (mLisenter != null) {
                        String subjectid = SPCacheUtils.getString(mContext, "subjectid");
                        mLisenter.screen(String.valueOf(subjectid), sellType, 0, 0);
                    }
                }
            });
            tvOneTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeScreenMenu(tabView);
                    if (mLisenter != null) {
                        // Reports the literal text "tvOneTest" in place of a subject id.
                        mLisenter.screen(String.valueOf("tvOneTest"), sellType, 0, 0);
                    }
                }
            });
        }


        if (position == 1) {
            btTestDetermine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks follow a fixed precedence (free, then charge, then bargaining).
                    // onClick keeps at most one box checked, so the precedence only matters if the
                    // boxes are set some other way.
                    if (cbTestFree.isChecked()) {
                        isFree = "true";
                    } else if (cbTestCharge.isChecked()) {
                        isFree = "false";
                    } else if (cbTestBargaining.isChecked()) {
                        isFree = "bargain";
                    } else {
                        isFree = "";
                    }
                    // Reports the price filter, the sell type and the paper-type id, with
                    // screenPosition 1.
                    mLisenter.screen(isFree, sellType, 1, typeID);
                    TextView tv_tv = (TextView) tabView.findViewById(R.id.tv_tv);
                    closeScreenMenu(tabView);
                }
            });

            btTestReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tv_tv = (TextView) tabView.findViewById(R.id.tv_tv);
                    // Puts the default label back on the tab, then reports an empty filter ("0",
                    // "", 1, 0) before the local state is cleared.
                    tv_tv.setText("筛选条件");
                    if (mLisenter != null)
                        mLisenter.screen("0", "", 1, 0);

                    stateReset();
                    sellType = "";
                    typeID = 0;
                    // onChanged redraws the tags and so drops their selection. flSonType is
                    // redrawn only if it was ever bound, which tagType records.
                    flParentsType.onChanged();
                    if (TextUtils.equals(tagType, "tagtype")) {
                        flSonType.onChanged();
                    }

                    closeScreenMenu(tabView);
                }
            });
        }
        if (position == 2) {
            // The sort labels are rebuilt on every open. Until the first open, sortList is null
            // and mMenu3Adapter reports no rows.
            sortList = new ArrayList<>();
            sortList.add("综合排序");
            sortList.add("最新考试");
            sortList.add("热门考试");
            sortList.add("价格从低到高");
            sortList.add("价格从高到低");
            mLvSort.setAdapter(new mMenu3Adapter());
            mLvSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int options, long id) {
                    TextView tv_tv = (TextView) tabView.findViewById(R.id.tv_tv);
                    // Shows the chosen sort label on the tab and reports that same label, with
                    // screenPosition 2.
                    tv_tv.setText(sortList.get(options));
                    closeScreenMenu(tabView);
                    if (mLisenter != null) {
                        mLisenter.screen(sortList.get(options), sellType, 2, 0);
                    }
                }
            });
        }
    }

    /**
     * Hides the three check icons and unchecks the price boxes. The tag layouts are cleared
     * separately by the reset handler.
     */
    private void stateReset() {
        ivTestFreeGreen.setVisibility(View.INVISIBLE);
        ivTestPackageGreen.setVisibility(View.INVISIBLE);
        ivTestPackageGreenBargaining.setVisibility(View.INVISIBLE);

        cbTestFree.setChecked(false);
        cbTestCharge.setChecked(false);
        cbTestBargaining.setChecked(false);
    }

    @Override
    public int getCount() {
        // Always 3, the number of tabs built in addTabViews.
        return tabViews.size();
    }

    @Override
    public View getMenuView(int position, FrameLayout parentContainer, ListPopuScreenMenuView popupMenuViews) {
        return menuViews.get(position);
    }


    @Override
    public View getTabView(int position, LinearLayout tabContainer, ListPopuScreenMenuView popupMenuViews) {
        return tabViews.get(position);
    }


    /**
     * Shows sortList as plain text rows, reusing recycled rows through a holder kept in the view
     * tag.
     */
    private class mMenu3Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (sortList == null) {
                return 0;
            } else {
                return sortList.size();
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns the row index boxed as a Long rather than the label.
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewFreeHolder holder;
            if (convertView == null) {
                holder = new ViewFreeHolder();
                view = View.inflate(mContext, R.layout.item_text_bygone, null);
                holder.tv_course_professional = (TextView) view.findViewById(R.id.tv_course_professional);
                view.setTag(holder);
            } else {
                view = convertView;

                holder = (ViewFreeHolder) view.getTag();
            }
            holder.tv_course_professional.setText(sortList.get(position));
            return view;
        }

        class ViewFreeHolder {
            TextView tv_course_professional;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_test_charge:
                cbTestFree.setChecked(false);
                cbTestBargaining.setChecked(false);
                if (cbTestCharge.isChecked()) {
                    ivTestFreeGreen.setVisibility(View.INVISIBLE);
                    ivTestPackageGreenBargaining.setVisibility(View.INVISIBLE);
                    ivTestPackageGreen.setVisibility(View.VISIBLE);
                } else {
                    ivTestPackageGreen.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.cb_test_free:
                cbTestCharge.setChecked(false);
                cbTestBargaining.setChecked(false);
                if (cbTestFree.isChecked()) {
                    ivTestPackageGreenBargaining.setVisibility(View.INVISIBLE);
                    ivTestFreeGreen.setVisibility(View.VISIBLE);
                    ivTestPackageGreen.setVisibility(View.INVISIBLE);
                } else {
                    ivTestFreeGreen.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.cb_test_bargaining:
                cbTestCharge.setChecked(false);
                cbTestFree.setChecked(false);
                if (cbTestBargaining.isChecked()) {
                    ivTestFreeGreen.setVisibility(View.INVISIBLE);
                    ivTestPackageGreen.setVisibility(View.INVISIBLE);
                    ivTestPackageGreenBargaining.setVisibility(View.VISIBLE);
                } else {
                    ivTestPackageGreenBargaining.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * The meaning of the first argument depends on screenPosition. It is a subject id for 0, the
     * price filter for 1 (with "0" after a reset) and the sort label for 2. typeMenuId is non-zero
     * only when a paper type is chosen in panel 1.
     */
    public interface ScreenLisenter {
        void screen(String isFree, String sellType, int screenPosition, int typeMenuId);
    }

    /**
     * Callers may leave the listener unset for the subject, reset and sort panels, since those
     * panels check it for null first. The confirm button calls it without a null check, so it must
     * be set before that button can be pressed.
     */
    public void setOnScreenLisenter(ScreenLisenter mLisenter) {
        this.mLisenter = mLisenter;
    }
}

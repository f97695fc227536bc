/*
 * Backs an expandable list in which the user picks course items to download: groups are
 * ParentKpointDownListBean entries and children are their KpointListBean entries. Check state
 * lives in each bean's isChecked flag, not in the views. A group or row click updates the beans,
 * then recomputes the group flag, reports through OnAllCheckedBoxNeedChangeListener whether every
 * group is checked, recounts through OnGoodsCheckedChangeListener, and rebuilds the shared
 * downLodList, which goes out through AllDownloadData. All three listeners are dereferenced
 * without null checks, so they must be set before any click or setupAllChecked call.
 */
package taldevex.taldevex.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import taldevex.taldevex.Entity.CoursePlayEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.Utils;

public class DownloadExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> parentKpointList;
    /**
     * Rebuilt from zero by totalCount() on every call, so it only holds the result of the latest
     * count.
     */
    private int totalCount = 0;
    OnGoodsCheckedChangeListener onGoodsCheckedChangeListener;
    OnAllCheckedBoxNeedChangeListener onAllCheckedBoxNeedChangeListener;
    AllDownloadData allDownloadData;

    /**
     * Each of these fields holds the map key equal to its own name. The lookups in
     * downloadSelectIsChecked use the literals "vid" and "KpointId", so those two values must not
     * change without changing the lookups too.
     */
    private String PartnerId = "PartnerId";//下载管理课件的id
    private String vid = "vid";
    private String KpointId = "KpointId";
    private String token = "token";
    private String name = "name";
    private String goupName = "goupName";
    private String length = "length";
    private String definition = "definition";
    private String VideoType = "VideoType";

    /**
     * The running download selection for the adapter's whole lifetime, covering every group.
     * downloadSelectIsChecked adds and removes entries here and returns this same list object, as
     * getDownloadManager does.
     */
    private List<Map<String, String>> downLodList = new ArrayList<>();
    private List<Map<String, String>> groupLoadList = new ArrayList<>();
    private List<Map<String, String>> allLodList = new ArrayList<>();
    private List<Object> objectList = new ArrayList<>();

    public DownloadExpandableAdapter(Context context, List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> parentKpointList) {
        this.context = context;
        this.parentKpointList = parentKpointList;
    }

    @Override
    public int getGroupCount() {
        // Null-safe for the group list, unlike the other accessors, which assume both the group
        // list and each getKpointList() are non-null.
        return parentKpointList == null ? 0 : parentKpointList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return parentKpointList.get(groupPosition).getKpointList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentKpointList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return parentKpointList.get(groupPosition).getKpointList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are bare positions, so child ids repeat across groups; hasStableIds returning false
        // keeps the list from relying on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        View groupDownloadView = null;
        GroupView groupView = null;
        final GroupView finalGroupView;
        // Holder pattern: a new row is inflated only when no recycled view is offered, and its
        // holder is kept in the tag so reused views skip findViewById.
        if (convertView == null) {
            groupView = new GroupView();
            groupDownloadView = View.inflate(context, R.layout.item_group_download, null);
            groupView.tvGroupView = (TextView) groupDownloadView.findViewById(R.id.tvGroupView);
            groupView.groupc_checkbox = (CheckBox) groupDownloadView.findViewById(R.id.groupc_checkbox);
            groupView.iv_img_course = (ImageView) groupDownloadView.findViewById(R.id.iv_img_course);
            groupDownloadView.setTag(groupView);
            convertView = groupDownloadView;
        }
        finalGroupView = (GroupView) convertView.getTag();
        finalGroupView.tvGroupView.setText(parentKpointList.get(groupPosition).getName());
        // The arrow icon follows the expanded state on every bind, because a recycled view may
        // carry the other group's icon.
        if (isExpanded == true) {
            finalGroupView.iv_img_course.setImageResource(R.drawable.spread);
        }
        if (isExpanded == false) {
            finalGroupView.iv_img_course.setImageResource(R.drawable.pack_up);
        }

        parentKpointList.get(groupPosition).getFileType();
        final String videoType = parentKpointList.get(groupPosition).getVideoType();
        // The box is reset from the bean on each bind. nowBeanChecked is captured for the click
        // listener below, and each click ends in notifyDataSetChanged, so the next bind refreshes
        // it.
        finalGroupView.groupc_checkbox.setChecked(parentKpointList.get(groupPosition).getIsChecked());
        final boolean nowBeanChecked = finalGroupView.groupc_checkbox.isChecked();
        // canDown is a string compared with "true"; any other value, including null, gets the
        // box_wu drawable, and a click then only logs.
        if (TextUtils.equals("true", parentKpointList.get(groupPosition).getCanDown())) {
            if (nowBeanChecked) {
                finalGroupView.groupc_checkbox.setChecked(true);
                finalGroupView.groupc_checkbox.setButtonDrawable(R.drawable.selected_party);
            } else {
                finalGroupView.groupc_checkbox.setChecked(false);
                finalGroupView.groupc_checkbox.setButtonDrawable(R.drawable.default_party);
            }
        } else {
            finalGroupView.groupc_checkbox.setButtonDrawable(R.drawable.box_wu);
        }

        // A new listener is attached on every bind so it captures this bind's groupPosition and
        // nowBeanChecked rather than those of the row the view last showed.
        finalGroupView.groupc_checkbox.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if (!TextUtils.equals("true", parentKpointList.get(groupPosition).getCanDown())) {
                    Log.e("TAG", "videoType=" + videoType);
                } else {
                    //全选反全选给孩子赋值为全选/全不选，然后给全选全不选赋值
                    //处理添加一个班级所有课程
                    setupOneParentAllChildChecked(!nowBeanChecked, groupPosition, parentKpointList);
                    // Runs after the group and its children have been updated, so the all-checked
                    // answer already includes this click.
                    onAllCheckedBoxNeedChangeListener.onCheckedBoxNeedChange(dealAllParentIsChecked(parentKpointList));
                    if (!nowBeanChecked) {
                        // The view is set directly to the new state so it shows at once; the
                        // rebind from notifyDataSetChanged then applies the same state from the
                        // bean.
                        finalGroupView.groupc_checkbox.setChecked(true);
                        finalGroupView.groupc_checkbox.setButtonDrawable(R.drawable.selected_party);

                    } else {
                        finalGroupView.groupc_checkbox.setChecked(false);
                        finalGroupView.groupc_checkbox.setButtonDrawable(R.drawable.default_party);
                    }
                    // Rebuilds only this group's entries in the shared list, but the callback
                    // receives the whole list, with the other groups' selections too.
                    List<Map<String, String>> downLodList = downloadSelectIsChecked(groupPosition, parentKpointList);
                    allDownloadData.onAllDownloadData(downLodList, true);
                }
            }
        });
        // A kpointType of 1 hides the expand arrow; every other type shows it.
        if (parentKpointList.get(groupPosition).getKpointType() == 1) {
            finalGroupView.iv_img_course.setVisibility(View.GONE);
        } else {
            finalGroupView.iv_img_course.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View childDownloadView = null;
        ChildView childView = null;
        final ChildView finalChildView;
        // Same holder pattern as getGroupView, with the ChildView kept in the tag.
        if (convertView == null) {
            childView = new ChildView();
            childDownloadView = View.inflate(context, R.layout.item_child_download, null);
            childView.tvChildView = (TextView) childDownloadView.findViewById(R.id.tvChildView);//子名字
            childView.iv_course_child_img = (ImageView) childDownloadView.findViewById(R.id.iv_course_child_img);
            childView.tv_course_psd = (TextView) childDownloadView.findViewById(R.id.tv_course_psd);
            childView.live_time = (TextView) childDownloadView.findViewById(R.id.live_time);
            childView.tv_audition = (TextView) childDownloadView.findViewById(R.id.tv_audition);
            childView.child_checkbox = (CheckBox) childDownloadView.findViewById(R.id.child_checkbox);//是否选中
            childView.ll_course_section = (LinearLayout) childDownloadView.findViewById(R.id.ll_course_section);
            childDownloadView.setTag(childView);
            convertView = childDownloadView;
        }
        finalChildView = (ChildView) convertView.getTag();
        final String type = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getFileType();
        final String videoType = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getVideoType();
        finalChildView.child_checkbox.toggle();
        // The bean's flag replaces whatever the toggle above left, so isChecked reflects the bean
        // at bind time, and the click listener uses that value.
        finalChildView.child_checkbox.setChecked(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getIsChecked());
        final boolean isChecked = finalChildView.child_checkbox.isChecked();
        Log.i("bjy", "getChildView: " + type);
        // type comes from getFileType and is compared with equals, so a null file type throws
        // here. Only VIDEO and LIVE rows can show a selectable box.
        if (type.equals("VIDEO")) {//找到视频
            finalChildView.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
            finalChildView.tv_course_psd.setVisibility(View.GONE);
            // A video is treated as downloadable only when its videoType is not "INXEDUCLOUD" and
            // its group's canDown is "true"; everything else gets the disabled drawable below.
            if (!TextUtils.equals(videoType, "INXEDUCLOUD") && TextUtils.equals("true", parentKpointList.get(groupPosition).getCanDown())) {//可下载
                if (TextUtils.equals(videoType, "baijiayun")) {//百家云视频
                    finalChildView.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
                    String canDown = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getCanDown();
                    Log.i("bjy", "getChildView: " + canDown);
                    if (TextUtils.equals("true", canDown)) {
                        //是否已下载
                        if (parentKpointList.get(groupPosition).getKpointList().get(childPosition).getIsDownload()) {
                            // A row already downloaded shows the downloading drawable whatever its
                            // check flag.
                            finalChildView.child_checkbox.setButtonDrawable(R.drawable.downloading);//已经下载
                        } else {
                            // In this branch the drawable carries the bean state: an unchecked
                            // bean gets default_round and a checked bean gets selected_round,
                            // while the CheckBox's own checked flag is set to the opposite.
                            if (!isChecked) {
                                finalChildView.child_checkbox.setChecked(true);
                                finalChildView.child_checkbox.setButtonDrawable(R.drawable.default_round);
                            } else {
                                finalChildView.child_checkbox.setChecked(false);
                                finalChildView.child_checkbox.setButtonDrawable(R.drawable.selected_round);
                                // Binding a checked row also pushes its group's selection out, so
                                // every bind of such a row fires AllDownloadData again.
                                List<Map<String, String>> downLodList = downloadSelectIsChecked(groupPosition, parentKpointList);
                                allDownloadData.onAllDownloadData(downLodList, true);
                            }
                        }
                    } else {
                        // The child's own canDown is checked too, so a downloadable group can
                        // still hold rows that cannot be selected.
                        finalChildView.child_checkbox.setButtonDrawable(R.drawable.dont_selected_round);
                    }
                } else if (TextUtils.equals(videoType, "96koo")) {//还有一部分96koo视频
                }
            } else {//不可以下载
                finalChildView.child_checkbox.setButtonDrawable(R.drawable.dont_selected_round);
                finalChildView.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
            }

        } else if (type.equals("LIVE")) {
            //直播录播课件
            finalChildView.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
            finalChildView.tv_course_psd.setVisibility(View.GONE);
            String canDown = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getCanDown();
            Log.i("bjy", "getChildView: " + canDown);
            if (TextUtils.equals("true", canDown)) {
                //是否已下载
                if (parentKpointList.get(groupPosition).getKpointList().get(childPosition).getIsDownload()) {
                    finalChildView.child_checkbox.setButtonDrawable(R.drawable.downloading);//已经下载
                } else {
                    // Same state-to-drawable mapping as the video branch: the drawable follows the
                    // bean, and the CheckBox flag is the inverse.
                    if (!isChecked) {
                        finalChildView.child_checkbox.setChecked(true);
                        finalChildView.child_checkbox.setButtonDrawable(R.drawable.default_round);
                    } else {
                        finalChildView.child_checkbox.setChecked(false);
                        finalChildView.child_checkbox.setButtonDrawable(R.drawable.selected_round);
                        List<Map<String, String>> downLodList = downloadSelectIsChecked(groupPosition, parentKpointList);
                        allDownloadData.onAllDownloadData(downLodList, true);
                    }
                }
            } else {
                finalChildView.child_checkbox.setButtonDrawable(R.drawable.dont_selected_round);
            }
        } else if (type.equals("AUDIO")) {
            // Audio rows are never selectable; the row click handler below also ignores AUDIO.
            finalChildView.child_checkbox.setFocusable(false);//不可选中
            finalChildView.child_checkbox.setButtonDrawable(R.drawable.dont_selected_round);
            finalChildView.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
        } else {//找到文件

            // Any file type other than VIDEO, LIVE or AUDIO is shown with the not-downloadable
            // notice and the disabled drawable.
            finalChildView.tv_course_psd.setVisibility(View.VISIBLE);
            finalChildView.tv_course_psd.setText("【此文件不支持下载】");
            finalChildView.child_checkbox.setButtonDrawable(R.drawable.dont_selected_round);
            finalChildView.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
        }

        // The click is taken on the whole section layout rather than the checkbox, and the
        // listener is replaced each bind to capture this row's positions and bind-time isChecked.
        finalChildView.ll_course_section.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.equals(videoType, "INXEDUCLOUD") || TextUtils.equals(type, "AUDIO")) {//小雯云课件&&mp3无法选中
                } else {
                    // Only what the row shows as downloadable: a playback, or a baijiayun video of a
                    // downloadable group, whose own canDown is "true".
                    if (TextUtils.equals("true", parentKpointList.get(groupPosition).getKpointList().get(childPosition).getCanDown())
                            && (type.equals("LIVE") || type.equals("VIDEO") && TextUtils.equals(videoType, "baijiayun") && TextUtils.equals("true", parentKpointList.get(groupPosition).getCanDown()))) {
                        // A downloaded row is never toggled; the user only gets a toast.
                        if (parentKpointList.get(groupPosition).getKpointList().get(childPosition).getIsDownload()) {
                            Utils.setToast(context, "已下载");
                        } else {
                            // Order matters: the bean is flipped first, so the group recompute,
                            // the all-checked report, the count and the selection rebuild that
                            // follow all see the new state.
                            parentKpointList.get(groupPosition).getKpointList().get(childPosition).setIsChecked(!isChecked);
                            // This recompute ends in notifyDataSetChanged, so every row, this one
                            // included, is rebound from the updated beans.
                            dealOneParentAllChildIsChecked1(groupPosition, parentKpointList);
                            onAllCheckedBoxNeedChangeListener.onCheckedBoxNeedChange(dealAllParentIsChecked(parentKpointList));
                            totalCount();
                            List<Map<String, String>> downLodList = downloadSelectIsChecked(groupPosition, parentKpointList);
                            allDownloadData.onAllDownloadData(downLodList, true);
                            // isChecked is the state before the click. For example, a row that was
                            // checked (true) becomes unchecked, so it gets default_round, matching
                            // the mapping used when binding.
                            if (isChecked) {
                                finalChildView.child_checkbox.setChecked(true);
                                finalChildView.child_checkbox.setButtonDrawable(R.drawable.default_round);
                            } else {
                                finalChildView.child_checkbox.setChecked(false);
                                finalChildView.child_checkbox.setButtonDrawable(R.drawable.selected_round);
                            }
                        }
                    }
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    //选中同时关联复选框的状态
    public boolean dealAllParentIsChecked(List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> parentKpointList) {
        //遍历所有组和list list里面是否还有一个没有选中的，有就返回false，否则true
        for (int i = 0; i < parentKpointList.size(); i++) {
            parentKpointList.get(i);
            if (!parentKpointList.get(i).getIsChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取下载选中的东西
     */
    public List<Map<String, String>> downloadSelectIsChecked(int groupPosition, List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> parentKpointList) {
        // A group with no children is treated as one downloadable item built from the group's own
        // fields; otherwise each child is handled on its own.
        int kpointListBeanSize = parentKpointList.get(groupPosition).getKpointList().size();

        if (kpointListBeanSize == 0) {
            Map<String, String> downLodMapList = new HashMap<>();

            // The VideoType key is filled from getFileType, so its value is a file type such as
            // VIDEO or LIVE, not the videoType string.
            if (parentKpointList.get(groupPosition).getIsChecked()) {
                downLodMapList.put(this.PartnerId, parentKpointList.get(groupPosition).getPartnerId());
                downLodMapList.put(vid, parentKpointList.get(groupPosition).getVid());
                downLodMapList.put(KpointId, String.valueOf(parentKpointList.get(groupPosition).getKpointId()));
                downLodMapList.put(token, parentKpointList.get(groupPosition).getToken());
                downLodMapList.put(name, parentKpointList.get(groupPosition).getName());
                downLodMapList.put(VideoType, parentKpointList.get(groupPosition).getFileType());

                // notListed ends as 1 only if no entry matched. Example: entries with vids A and B
                // plus a new vid B: j=0 sets notListed=1, j=1 matches and sets it to 0, so nothing
                // is added.
                int notListed = 0;
                // For a childless group a duplicate is detected by vid alone, while removal below
                // matches both vid and KpointId.
                if (downLodList.size() > 0) {
                    for (int j = 0; j < downLodList.size(); j++) {
                        if (TextUtils.equals(downLodList.get(j).get("vid"), parentKpointList.get(groupPosition).getVid())) {
                            notListed = 0;
                            break;
                        }
                        notListed = 1;
                    }
                    if (notListed != 0) {
                        downLodList.add(downLodMapList);
                    }
                } else {
                    downLodList.add(downLodMapList);
                }

            } else {
                // Unchecking removes the group's entry from the shared list; checked entries of
                // other groups stay.
                for (int j = 0; j < downLodList.size(); j++) {
                    if (TextUtils.equals(parentKpointList.get(groupPosition).getVid(), downLodList.get(j).get("vid")) &&
                            TextUtils.equals(downLodList.get(j).get("KpointId"), String.valueOf(parentKpointList.get(groupPosition).getKpointId()))) {
                        downLodList.remove(j);
                    }
                }
            }
        } else {
            // Example: a group with three checked children that can be downloaded, starting from
            // an empty shared list, adds three maps; calling again with no changes adds nothing,
            // because each child already matches on vid and KpointId.
            for (int childPosition = 0; childPosition < parentKpointList.get(groupPosition).getKpointList().size(); childPosition++) {
                Map<String, String> downLodMapList = new HashMap<>();
                Map<String, String> groupLoadMapList = new HashMap<>();
                // A child is added only if it is checked, its canDown is "true" and it is a playback
                // or a baijiayun video of a downloadable group (what the row shows as
                // downloadable). getCanDown must be non-null here. Children are matched on both vid
                // and KpointId.
                CoursePlayEntity.EntityBean.ParentKpointDownListBean.KpointListBean child = parentKpointList.get(groupPosition).getKpointList().get(childPosition);
                if (child.getIsChecked() && child.getCanDown().equals("true") && (TextUtils.equals(child.getFileType(), "LIVE")
                        || TextUtils.equals(child.getFileType(), "VIDEO") && TextUtils.equals(child.getVideoType(), "baijiayun") && TextUtils.equals("true", parentKpointList.get(groupPosition).getCanDown()))) {
                    // Each map holds the child's PartnerId, vid, KpointId (as a string), token,
                    // name and file type under the key fields declared at the top.
                    downLodMapList.put(PartnerId, parentKpointList.get(groupPosition).getKpointList().get(childPosition).getPartnerId());
                    downLodMapList.put(vid, parentKpointList.get(groupPosition).getKpointList().get(childPosition).getVid());
                    downLodMapList.put(KpointId, String.valueOf(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getKpointId()));
                    downLodMapList.put(token, parentKpointList.get(groupPosition).getKpointList().get(childPosition).getToken());
                    groupLoadMapList.put(goupName, parentKpointList.get(groupPosition).getName());
                    downLodMapList.put(name, parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
                    downLodMapList.put(VideoType, parentKpointList.get(groupPosition).getKpointList().get(childPosition).getFileType());

                    // notListed works as in the childless branch above, except that a match needs
                    // both vid and KpointId to be equal.
                    int notListed = 0;
                    if (downLodList.size() > 0) {
                        for (int j = 0; j < downLodList.size(); j++) {
                            if (TextUtils.equals(downLodList.get(j).get("vid"), parentKpointList.get(groupPosition).getKpointList().get(childPosition).getVid()) &&
                                    TextUtils.equals(downLodList.get(j).get("KpointId"), String.valueOf(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getKpointId()))) {
                                notListed = 0;
                                break;
                            }
                            notListed = 1;
                        }
                        if (notListed != 0) {
                            downLodList.add(downLodMapList);
                        }
                    } else {
                        Log.e("TAG", "DownLoadExpandableadapter===会走吗====" + downLodMapList);
                        downLodList.add(downLodMapList);
                    }
                } else {
                    // A child that is unchecked or no longer qualifies has its matching entries
                    // removed, so unchecking a row drops it from the selection.
                    for (int j = 0; j < downLodList.size(); j++) {
                        if (TextUtils.equals(downLodList.get(j).get("vid"), parentKpointList.get(groupPosition).getKpointList().get(childPosition).getVid()) &&
                                TextUtils.equals(downLodList.get(j).get("KpointId"), String.valueOf(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getKpointId()))) {
                            downLodList.remove(j);
                        }
                    }
                }
            }
        }
        // The same list object is returned on every call, so callers see the combined selection of
        // all groups, not just groupPosition.
        return downLodList;
    }


    /**
     * 实现全选和取消全选
     */
    private void setupOneParentAllChildChecked(boolean isChecked, int groupPosition, List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> parentKpointList) {
        // Every child is given the group's state regardless of its canDown or file type; the rules
        // about what can be downloaded are applied later by downloadSelectIsChecked and
        // totalCount.
        parentKpointList.get(groupPosition).setIsChecked(isChecked);
        //循环将这个组列表里面的所有孩子设置和父一样的状态
        for (int i = 0; i < parentKpointList.get(groupPosition).getKpointList().size(); i++) {
            parentKpointList.get(groupPosition).getKpointList().get(i).setIsChecked(isChecked);
        }
        // Rebinding here is what refreshes the nowBeanChecked and isChecked values captured by the
        // click listeners.
        notifyDataSetChanged();
        totalCount();
    }

    /*
        获取选中的数量
         */
    public void totalCount() {
        //进行重新清空操作，否则一直累加
        totalCount = 0;
        //遍历所有组和list list里面的选中的改变
        for (int i = 0; i < parentKpointList.size(); i++) {
            // A childless group counts as one item when it is checked and its videoType is
            // "baijiayun"; getVideoType is compared with equals, so it must not be null.
            if (parentKpointList.get(i).getKpointList().size() == 0) {
                if (parentKpointList.get(i).getIsChecked() && parentKpointList.get(i).getVideoType().equals("baijiayun")) {
                    totalCount++;
                }
            } else {
                for (int j = 0; j < parentKpointList.get(i).getKpointList().size(); j++) {
                    // Only checked "baijiayun" children whose canDown is "true" are counted.
                    // Example: a group with two such checked children and one checked LIVE child
                    // gives a count of 2, even though downloadSelectIsChecked lists all three.
                    if (parentKpointList.get(i).getKpointList().get(j).getIsChecked() && parentKpointList.get(i).getKpointList().get(j).getVideoType().equals("baijiayun")
                            && TextUtils.equals("true", parentKpointList.get(i).getKpointList().get(j).getCanDown())) {
                        totalCount++;
                    }
                }
            }
        }
        //将选中的数量回调出去
        onGoodsCheckedChangeListener.onGoodsCheckedChange(totalCount);
    }

    /*
     * 单个选中
     */
    public void dealOneParentAllChildIsChecked1(int groupPosition, List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> list) {
        // The group becomes checked only when no downloadable child is left unchecked; children
        // whose canDown is not "true" are ignored, and a group with no children ends up checked.
        // getCanDown must be non-null for every child.
        boolean childIsTrue = true;
        for (int i = 0; i < list.get(groupPosition).getKpointList().size(); i++) {
            if (!list.get(groupPosition).getKpointList().get(i).getIsChecked() && list.get(groupPosition).getKpointList().get(i).getCanDown().equals("true")) {
                childIsTrue = false;
            }
        }
        list.get(groupPosition).setIsChecked(childIsTrue);
        notifyDataSetChanged();
    }


    /**
     * 外界传入全选或非全选状态给adapter  【boolean】
     */
    public void setupAllChecked(boolean isCheckedAll) {
        //设置state状态
        for (int i = 0; i < parentKpointList.size(); i++) {
            parentKpointList.get(i).setIsChecked(isCheckedAll);
            //循环将这个组列表里面的所有孩子设置和父一样的状态
            for (int j = 0; j < parentKpointList.get(i).getKpointList().size(); j++) {
                parentKpointList.get(i).getKpointList().get(j).setIsChecked(isCheckedAll);
            }
            // As with every AllDownloadData call in this class, the second argument is passed as
            // true.
            allDownloadData.onAllDownloadData(downloadSelectIsChecked(i, parentKpointList), true);
        }
        // The views are refreshed and the count is reported only once, after all groups have been
        // updated.
        notifyDataSetChanged();
        totalCount();
    }


    //接口回调：传递选中的数量
    public interface OnGoodsCheckedChangeListener {
        public void onGoodsCheckedChange(int totalCount);
    }

    //接口回调：传递选中的下载数据
    public interface AllDownloadData {
        public void onAllDownloadData(List<Map<String, String>> downLodList, boolean allChecked);
    }

    //接口回调：当全选的状态需要 改变的时候 ，
    public interface OnAllCheckedBoxNeedChangeListener {
        public void onCheckedBoxNeedChange(boolean allChecked);
    }

    //接口回调：传递选中的数量
    public void setOnGoodsCheckedChangeListener(OnGoodsCheckedChangeListener onGoodsCheckedChangeListener) {
        this.onGoodsCheckedChangeListener = onGoodsCheckedChangeListener;
    }

    //接口回调：接口回调：当全选的状态需要 改变的时候 listener
    public void setOnAllCheckedBoxNeedChangeListener(OnAllCheckedBoxNeedChangeListener onAllCheckedBoxNeedChangeListener) {
        this.onAllCheckedBoxNeedChangeListener = onAllCheckedBoxNeedChangeListener;
    }

    //接口回调：接口回调：下载的状态需要 改变的时候 listener
    public void setAllDownloadData(AllDownloadData allDownloadData) {
        this.allDownloadData = allDownloadData;
    }

    /**
     * Row holder kept in each child view's tag. iv_course_child_img, live_time and tv_audition are
     * looked up when the row is inflated, but nothing in this class sets them.
     */
    public class ChildView {
        TextView tvChildView;//子名称
        ImageView iv_course_child_img;//文件图标
        TextView tv_course_psd;
        TextView live_time;//播放时长
        TextView tv_audition;//试听
        CheckBox child_checkbox;//选择
        LinearLayout ll_course_section;

    }

    /**
     * Row holder kept in each group view's tag by getGroupView.
     */
    class GroupView {
        TextView tvGroupView;//组名称
        CheckBox groupc_checkbox;//组是否选中
        ImageView iv_img_course;
    }

    /**
     * Returns the live list rather than a copy, so any change the caller makes to it also changes
     * the adapter's selection.
     */
    public List<Map<String, String>> getDownloadManager() {
        return downLodList;
    }
}

/*
 * Shows a course's chapters and lessons in a list whose groups are all expanded, plus a teacher
 * list and a recommendation list built from the course entity passed in the arguments. initData
 * reads the course id and that entity, sets up the two side lists, and then posts a request. The
 * response fills directoryList and attaches DirectoryAdapter. Tapping a lesson plays it only if
 * the lesson is free or the course is bought. Otherwise a guest is sent to login and a logged-in
 * user is told to buy. playKpoint routes the lesson either straight to the host
 * CourseDetailsActivity or to subscribers through EventBus, chosen by the lesson's video type and
 * file type.
 */
package taldevex.taldevex.Fragment.Course;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import taldevex.taldevex.Activity.CourseDetailsActivity;
import taldevex.taldevex.Activity.MePage.LoginPageActivity;
import taldevex.taldevex.Adapter.GoodTeacher;
import taldevex.taldevex.Adapter.RecommendBaseAdapter;
import taldevex.taldevex.Base.BaseFragment;
import taldevex.taldevex.Entity.CourseDirectoryEntity;
import taldevex.taldevex.Entity.CoursePlayEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.EventBus.BaiJiaEvent;
import taldevex.taldevex.Utils.EventBus.MessageEvent;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.View.NoScrollListView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程--课时目录界面
 */
public class CourseDirectoryFragment extends BaseFragment {
    /**
     * ButterKnife.bind in initView fills these views, and onDestroyView releases them, so they are
     * usable only between those two calls.
     */
    @BindView(R.id.elv_directory)
    ExpandableListView elvDirectory;
    @BindView(R.id.tv_good_teacher)
    TextView tvGoodTeacher;
    @BindView(R.id.lv_good_teacher)
    NoScrollListView lvGoodTeacher;
    @BindView(R.id.lv_recommend)
    NoScrollListView lvRecommend;
    /**
     * Kept so onDestroyView can release the bindings made in initView.
     */
    Unbinder unbinder;
    /**
     * Course id from the arguments, sent as courseId with the directory request.
     */
    private String courseId;
    //课程详情的实体类，是否购买
    private CoursePlayEntity.EntityBean entity;
    //章节
    private List<CourseDirectoryEntity.EntityBean> directoryList;

    /**
     * Inflates the layout and binds the views that initData then uses directly.
     */
    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.course_directory, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Both argument keys must be present, because entity is dereferenced on the next line.
        courseId = getArguments().getString("coursedirectoryID");
        entity = (CoursePlayEntity.EntityBean) getArguments().getSerializable("directorySerializable");
        //教师列表数据
        if (entity.getTeacherList() == null || entity.getTeacherList().size() == 0) {
            // With no teachers, the heading and the list are both hidden, so no empty section
            // shows.
            tvGoodTeacher.setVisibility(View.GONE);
            lvGoodTeacher.setVisibility(View.GONE);
        } else {
            lvGoodTeacher.setAdapter(new GoodTeacher(mContext, entity));
        }
        //推荐列表的适配器
        lvRecommend.setAdapter(new RecommendBaseAdapter(mContext, entity, "RECOMMEND"));
        // The request is asynchronous, so directoryList stays null and the list shows nothing
        // until the response attaches an adapter.
        getNetDirectory();
        elvDirectory.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Group and child positions index directoryList and the chapter's kpoint list
                // directly, in the same order DirectoryAdapter uses.
                CourseDirectoryEntity.EntityBean.KpointListBean kpoint = directoryList.get(groupPosition).getKpointList().get(childPosition);
                //试听或者已购买可以播放
                if (kpoint.isFree() || entity.getisIsok()) {
                    playKpoint(kpoint);
                } else if (Constants.ID <= 0) {
                    startActivity(new Intent(mContext, LoginPageActivity.class));
                } else {
                    Utils.setToast(mContext, "您需要购买课程");
                }
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    //联网获取课程目录
    private void getNetDirectory() {
        // Posts token, token time, course id and user id; the user id is Constants.ID as a string,
        // so a guest sends its non-positive value.
        OkHttpUtils.post()
                .url(Constants.DIRECTORY)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("courseId", courseId)
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only a log line is written, and the chapter list stays empty.
                        Log.e("TAG", "课程目录联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The same response string is read twice: first as JSON for success
                            // and message, then by Gson for the entity.
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                directoryList = new Gson().fromJson(response, CourseDirectoryEntity.class).getEntity();
                                // Every successful response attaches a fresh adapter over the
                                // directoryList field that was just replaced.
                                elvDirectory.setAdapter(new DirectoryAdapter());
                                //章节全部展开
                                for (int i = 0; i < directoryList.size(); i++) {
                                    elvDirectory.expandGroup(i);
                                }
                            } else {
                                // A server-reported failure shows its message as a toast and
                                // attaches no list.
                                Utils.setToast(mContext, message);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON, or a missing success or message key, ends here with
                            // only a printed stack trace.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 把课时交给课程详情页播放：百家云点播，96koo，或者课时的地址（音频为相对地址）
     */
    private void playKpoint(CourseDirectoryEntity.EntityBean.KpointListBean kpoint) {
        // This branch is checked before the plain video-type branch so that live lessons of that
        // type go to the host activity by kpoint id; mContext must be a CourseDetailsActivity, or
        // the cast throws ClassCastException.
        if (TextUtils.equals(kpoint.getVideoType(), "baijiayun") && TextUtils.equals(kpoint.getFileType(), "LIVE")) {
            ((CourseDetailsActivity) mContext).playNet(String.valueOf(kpoint.getKpointId()));
        } else if (TextUtils.equals(kpoint.getVideoType(), "baijiayun")) {
            // Other lessons of the same video type go out as a BaiJiaEvent carrying the lesson's
            // token, vid and partner id.
            EventBus.getDefault().post(new BaiJiaEvent(kpoint.getToken(), kpoint.getVid(), kpoint.getPartnerId(), "baijiayun"));
        } else if (TextUtils.equals(kpoint.getVideoType(), "96koo")) {
            // This event carries only the vid and the type tag.
            EventBus.getDefault().post(new MessageEvent(kpoint.getVid(), "96koo"));
        } else {
            // The fallback joins the video URL and one more field with a comma: AUDIO sends the
            // literal mp3, and any other type sends the kpoint id. For example, URL a/b.mp4 with
            // kpoint 42 gives "a/b.mp4,42".
            String id = TextUtils.equals(kpoint.getFileType(), "AUDIO") ? "mp3" : String.valueOf(kpoint.getKpointId());
            // The event tag is LIVEDirectory only for LIVE lessons and Directory for all others,
            // including audio.
            String type = TextUtils.equals(kpoint.getFileType(), "LIVE") ? "LIVEDirectory" : "Directory";
            EventBus.getDefault().post(new MessageEvent(kpoint.getVideoUrl() + "," + id, type));
        }
    }

    @Override
    public void addOnClick() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; nothing may touch them after this.
        unbinder.unbind();
    }

    //章节和课时的适配器
    class DirectoryAdapter extends BaseExpandableListAdapter {

        /**
         * Reports zero groups while directoryList is null, so the list is empty until the response
         * arrives.
         */
        @Override
        public int getGroupCount() {
            return directoryList == null ? 0 : directoryList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A chapter whose kpointList is null shows no lessons instead of throwing.
            List<CourseDirectoryEntity.EntityBean.KpointListBean> kpointList = directoryList.get(groupPosition).getKpointList();
            return kpointList == null ? 0 : kpointList.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return directoryList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return directoryList.get(groupPosition).getKpointList().get(childPosition);
        }

        /**
         * Ids are just positions and hasStableIds returns false, so rows keep no identity across
         * data changes.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and only the text is bound again.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_directory_group, null);
            }
            TextView tvGroup = (TextView) convertView.findViewById(R.id.tv_directory_group);
            tvGroup.setText(directoryList.get(groupPosition).getName());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_directory_child, null);
            }
            CourseDirectoryEntity.EntityBean.KpointListBean kpoint = directoryList.get(groupPosition).getKpointList().get(childPosition);
            TextView tvChild = (TextView) convertView.findViewById(R.id.tv_directory_child);
            TextView tvFree = (TextView) convertView.findViewById(R.id.tv_directory_free);
            tvChild.setText(kpoint.getName());
            // The free marker is set both ways on every bind, because a recycled row may still
            // carry the previous lesson's visibility.
            tvFree.setVisibility(kpoint.isFree() ? View.VISIBLE : View.GONE);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Lessons must be selectable, or taps never reach the child click listener set in
            // initData.
            return true;
        }
    }
}

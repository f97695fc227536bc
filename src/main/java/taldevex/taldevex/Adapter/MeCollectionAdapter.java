/*
 * Shows a user's collected items in a list and picks one of two row layouts from the type string
 * given to setType: course, live, lineCourse and package get a course card, while the exam-style
 * types get a test card. getView binds each row from the shared favoriteBean list and attaches
 * click handlers that open detail screens or cancel a collection. A tap on either test-row control
 * records its position in PostionInt. The later removal, done either in cancelCollection's network
 * callback or through CancleCollection, deletes the entry at that recorded index.
 */
package taldevex.taldevex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import taldevex.taldevex.Activity.CourseDetailsActivity;
import taldevex.taldevex.Entity.MeCourseEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Test.Activity.QuestionInfoActivity;
import taldevex.taldevex.Test.Activity.TestDetailsActivity;
import taldevex.taldevex.Test.Extract.TestExtractClass;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.GlideImageLoader;
import taldevex.taldevex.Utils.LogUtil;
import taldevex.taldevex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MeCollectionAdapter extends BaseAdapter {


    private Context context;
    /**
     * 判断出是哪类收藏的type
     */
    private String stType = "course";
    /**
     * Set by each branch in getView when it inflates a row. It does not decide whether a recycled
     * row is inflated again: its holder does, so a row recycled from the other group is.
     */
    private String convertType = "course";
    /**
     * Held by reference, so remove and addData change the very list object the caller passed in.
     */
    private List<MeCourseEntity.EntityBean.FavoriteListBean> favoriteBean;
    /**
     * Position of the last tapped test row, read later by cancelCollection's response and by
     * CancleCollection to choose the entry to delete; a newer tap before they run changes which
     * entry is removed.
     */
    private int PostionInt;

    public MeCollectionAdapter(Context context, List<MeCourseEntity.EntityBean.FavoriteListBean> favoriteBean) {
        this.context = context;
        this.favoriteBean = favoriteBean;
    }

    /**
     * 设置type值
     */
    public void setType(String type) {
        // Does not refresh the list; getView reads the new type on its next calls.
        this.stType = type;
    }


    public void remove() {
        // Empties the shared list in place, so getCount becomes 0 and the caller's list is emptied
        // as well.
        favoriteBean.clear();
        this.notifyDataSetChanged();
    }

    /**
     * 追加数据并刷新
     */
    public void addData(List<MeCourseEntity.EntityBean.FavoriteListBean> listData) {
        // A null or empty batch is ignored and triggers no refresh.
        if (listData != null && listData.size() > 0) {
            this.favoriteBean.addAll(listData);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return favoriteBean == null ? 0 : favoriteBean.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, boxed through getItemId, not the list entry.
        return getItemId(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        //课程类收藏与试题类收藏使用不同的布局
        if ((TextUtils.equals(stType, "course") || TextUtils.equals(stType, "live") || TextUtils.equals(stType, "lineCourse") || TextUtils.equals(stType, "package"))) {
            if (view == null || !(view.getTag() instanceof MeCourseHdler)) {
                convertType = "test";
                view = View.inflate(context, R.layout.item_me_course, null);
                MeCourseHdler meCourseHdler = new MeCourseHdler(view);
                view.setTag(meCourseHdler);
            }
        } else if (TextUtils.equals(stType, "examPaper") || TextUtils.equals(stType, "practiceQuestion") || TextUtils.equals(stType, "passThrough") || TextUtils.equals(stType, "examPackage") || TextUtils.equals(stType, "question")) {
            if (view == null || !(view.getTag() instanceof MeTestViewHolder)) {
                convertType = "course";
                view = View.inflate(context, R.layout.item_me_test_collection, null);
                MeTestViewHolder meTestViewHolder = new MeTestViewHolder(view);
                view.setTag(meTestViewHolder);
            }
        }

        // Second pass fills the row; the tag cast depends on the first pass having set a holder of
        // the matching class.
        if ((TextUtils.equals(stType, "course") || TextUtils.equals(stType, "live") || TextUtils.equals(stType, "lineCourse") || TextUtils.equals(stType, "package"))) {
            MeCourseHdler meCourseHdler = (MeCourseHdler) view.getTag();
            // The package area is hidden on every course-type row.
            meCourseHdler.llPackage.setVisibility(View.GONE);

            // The stored logo is a path appended to the site origin before it is loaded with
            // rounded corners.
            String url = "https://www.course-site.example" + favoriteBean.get(position).getLogo();
            GlideImageLoader.loadRoundImg(context, meCourseHdler.courseImage, 0, url);
            //标题
            meCourseHdler.titleText.setText(favoriteBean.get(position).getCourseName());
            ArrayList<String> teacherLists = new ArrayList<>();
            if (favoriteBean.get(position).getTeacherList() != null) {
                int teacherNameSize = favoriteBean.get(position).getTeacherList().size();

                for (int i = 0; i < teacherNameSize; ++i) {
                    teacherLists.add(favoriteBean.get(position).getTeacherList().get(i).getName());
                }

                // Appends each name with a comma, then drops the trailing comma after the last
                // one: names A and B give "A," then "A,B," and finally "A,B". An empty teacher
                // list leaves an empty string.
                String string = "";
                for (int j = 0; j < teacherLists.size(); j++) {

                    string += (teacherLists.get(j) + ",");
                    if (j == teacherLists.size() - 1) {
                        string = string.substring(0, string.length() - 1);
                    }
                }

                meCourseHdler.tvLecturer.setText(string);
            }

            // playNum shows the entry's current price.
            meCourseHdler.playNum.setText(String.valueOf(favoriteBean.get(position).getCurrentPrice()));
            meCourseHdler.tvBrowse.setText(String.valueOf(favoriteBean.get(position).getPageViewcount() + "人浏览 "));
            // The listener is set again on each bind, so the captured position always matches the
            // entry now shown in this row.
            meCourseHdler.llCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, CourseDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // The course id is passed as a String under key_free.
                    bundle.putString("key_free", String.valueOf(favoriteBean.get(position).getCourseId()));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        } else if (TextUtils.equals(stType, "examPaper") || TextUtils.equals(stType, "practiceQuestion") || TextUtils.equals(stType, "passThrough") || TextUtils.equals(stType, "examPackage") || TextUtils.equals(stType, "question")) {

            final MeTestViewHolder meTestViewHolder = (MeTestViewHolder) view.getTag();

            // Question entries carry no price, so the title comes from getFlag and the price view
            // is hidden.
            if (TextUtils.equals(stType, "question")) {

                meTestViewHolder.tvPriceCollection.setVisibility(View.GONE);
                String flag = favoriteBean.get(position).getFlag();
                meTestViewHolder.tvTitleCollection.setText(flag);

            } else {
                // Visibility is restored explicitly because a recycled row may have been hidden
                // while it showed a question.
                meTestViewHolder.tvPriceCollection.setVisibility(View.VISIBLE);
                meTestViewHolder.tvTitleCollection.setText(favoriteBean.get(position).getPaperName());
                meTestViewHolder.tvPriceCollection.setText("￥ " + favoriteBean.get(position).getPaperSellPrice());
            }

            meTestViewHolder.tvTimeCollection.setText(favoriteBean.get(position).getAddTime());

            meTestViewHolder.tvCancelCollection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is stored before any request starts, since the removal code
                    // reads it only after the request or the other screen finishes.
                    PostionInt = position;
                    if (TextUtils.equals(stType, "question")) {
                        int qstId = favoriteBean.get(position).getId();
                        cancelCollection(qstId);
                    } else {
                        // Other test types hand the cancel to TestExtractClass; the entry leaves
                        // this adapter's list only if CancleCollection(true) is called afterwards.
                        TestExtractClass testExtractClass = new TestExtractClass();
                        // The course id field serves as the member paper id for test entries.
                        int memberPaperId = favoriteBean.get(position).getCourseId();
                        testExtractClass.TestNoCollection(context, memberPaperId, null);
                    }

                }
            });
            meTestViewHolder.rlTestFavorites.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PostionInt = position;
                    Intent intent = new Intent();
                    if (TextUtils.equals(stType, "question")) {
                        int qstId = favoriteBean.get(position).getId();
                        intent.setClass(context, QuestionInfoActivity.class);
                        // qstId goes out as a String extra, while memberPaperId below is put as an
                        // int.
                        intent.putExtra("qstId", "" + qstId);
                        context.startActivity(intent);
                    } else {
                        int memberPaperId = favoriteBean.get(position).getCourseId();
                        intent.setClass(context, TestDetailsActivity.class);
                        intent.putExtra("memberPaperId", memberPaperId);
                        context.startActivity(intent);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Holder for the test-collection row; ButterKnife.bind fills the annotated fields from the row
     * view.
     */
    class MeTestViewHolder {
        @BindView(R.id.tv_title_collection)
        TextView tvTitleCollection;
        @BindView(R.id.tv_time_collection)
        TextView tvTimeCollection;
        @BindView(R.id.tv_price_collection)
        TextView tvPriceCollection;
        @BindView(R.id.rl_test_favorites)
        RelativeLayout rlTestFavorites;
        @BindView(R.id.tv_cancel_collection)
        TextView tvCancelCollection;

        MeTestViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 取消收藏
     */

    private void cancelCollection(int qstId) {
        // Posts the token, its time, the question id and the user id. If the response's success
        // flag is true, it removes the entry at PostionInt and refreshes, and it shows the server
        // message either way.
        OkHttpUtils.post()
                .url("https://www.course-site.example/webapp/exam/notFavorite?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("qstId", String.valueOf(qstId))
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged, so the list stays unchanged.
                        LogUtil.e("onError  取消收藏失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Boolean success = jsonObject.getBoolean("success");
                            String msg = jsonObject.getString("message");
                            if (success) {
                                favoriteBean.remove(PostionInt);
                                notifyDataSetChanged();
                            }
                            Utils.setToast(context, msg);

                        } catch (JSONException e) {
                            // A body that is not JSON, or one that lacks success or message, ends
                            // here with no removal and no toast.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * @param mFlag true  的时候取消收藏
     */
    public void CancleCollection(boolean mFlag) {
        Log.i("TAG", "MeCollectionAdapter每次取消的位置PostionInt==" + PostionInt + mFlag);
        // false leaves the list untouched; true removes the entry at the last tapped position
        // recorded by a test-row click.
        if (mFlag) {
            favoriteBean.remove(PostionInt);
            notifyDataSetChanged();
        }
    }

    /**
     * Holder for the course row; ButterKnife.bind fills the annotated fields, including the
     * package views that getView hides.
     */
    class MeCourseHdler {
        @BindView(R.id.tv_lecturer)
        TextView tvLecturer;
        @BindView(R.id.playNum)
        TextView playNum;
        @BindView(R.id.tv_browse)
        TextView tvBrowse;
        @BindView(R.id.courseImage)
        ImageView courseImage;
        @BindView(R.id.titleText)
        TextView titleText;
        @BindView(R.id.ll_course)
        LinearLayout llCourse;
        @BindView(R.id.ll_package)
        LinearLayout llPackage;
        @BindView(R.id.view_package)
        View viewPackage;

        MeCourseHdler(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

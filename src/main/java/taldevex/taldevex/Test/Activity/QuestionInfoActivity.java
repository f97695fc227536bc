/*
 * Loads one or more exam questions from the server and shows them in a swipeable pager, with a
 * button to favorite or unfavorite the question on screen. onCreate binds the views and calls
 * initData, which reads the qstId extra and sends an asynchronous POST. When the response reports
 * success, parseQstData builds one QuestionInfoFragment per question and installs the pager
 * adapter. The fields id and isCollected always describe the current page: parseQstData sets them
 * from element 0, onPageScrolled resets them as the user swipes, and the collection button reads
 * them to choose between the add and cancel requests, whose callbacks update them again.
 */
package taldevex.taldevex.Test.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import taldevex.taldevex.Base.BaseFragment;
import taldevex.taldevex.R;
import taldevex.taldevex.Test.Adapter.AnswerPagerAdapter;
import taldevex.taldevex.Test.Entity.QuestionInfoEntity;
import taldevex.taldevex.Test.Entity.bean.QuestionBean;
import taldevex.taldevex.Test.Fragment.QuestionInfoFragment;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.LogUtil;
import taldevex.taldevex.View.TitleBar;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionInfoActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.vp_question)
    ViewPager vpQuestion;
    @BindView(R.id.title)
    TitleBar title;
    /**
     * Value of the "qstId" extra, sent as qstIds when loading and logged on click; the favorite
     * requests send id instead.
     */
    private String qstId;
    private boolean isCollected;
    /**
     * Numeric id of the question on the current page, sent as qstId by addCollection and
     * cancelCollection.
     */
    private int id;
    /**
     * One fragment per question, in the same order as entity, so a pager position indexes both
     * lists.
     */
    private List<BaseFragment> pagerList;
    /**
     * Stays null until parseQstData runs on a successful response.
     */
    private List<QuestionBean> entity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_info);
        ButterKnife.bind(this);
        tvCenter.setText("试题详情");
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // If there is no Intent, qstId stays null and String.valueOf turns it into the text "null"
        // in the request.
        if (intent != null) {
            qstId = intent.getStringExtra("qstId");
        }
        pagerList = new ArrayList<>();
        getNetData();
        // The listener is registered right after the request is sent, before any response has
        // filled entity.
        vpQuestion.addOnPageChangeListener(this);
    }

    private void getNetData() {
        OkHttpUtils
                .post()
                .url("https://www.studyapp.example/webapp/exam/questionInfo?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("qstIds", String.valueOf(qstId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("试题详情失败" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        LogUtil.e("试题详情成功" + response);
                        try
                        {
                            // The body is parsed twice: first with org.json only to read
                            // "success", then with Gson in parseQstData. A missing or non-boolean
                            // "success" throws JSONException, which is caught and only printed, so
                            // nothing is shown.
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            if (success)
                            {
                                parseQstData(response);
                            }

                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Example: a response with three questions yields three fragments whose "sort" arguments are
     * 0, 1 and 2, and page 0 starts with the favorite state of entity[0].
     */
    private void parseQstData(String response) {

        QuestionInfoEntity questionInfoEntity = new Gson().fromJson(response, QuestionInfoEntity.class);
        entity = questionInfoEntity.getEntity();
        id = entity.get(0).getId();
        // A favoritesId above zero means favorited; the request callbacks store 1 or -1 so this
        // test and onPageScrolled stay consistent.
        if (entity.get(0).getFavoritesId() > 0) {
            isCollected = true;
            ivCollection.setImageResource(R.drawable.collect_click);
        }
        for (int i = 0; i < entity.size(); i++) {
            QuestionInfoFragment questionInfoFragment = new QuestionInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("sort", i);
            bundle.putSerializable("entityBean",entity.get(i));
            questionInfoFragment.setArguments(bundle);
            pagerList.add(questionInfoFragment);
        }
        AnswerPagerAdapter adapter = new AnswerPagerAdapter(getSupportFragmentManager(), pagerList);
        vpQuestion.setAdapter(adapter);
    }

    @OnClick({R.id.iv_back, R.id.iv_collection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_collection:
                LogUtil.e("onViewClicked  id="+qstId);
                // isCollected decides the direction of the toggle: true sends the cancel request,
                // false sends the add request.
                if (isCollected) {
                    cancelCollection();
                } else {
                    addCollection();
                }
                break;
        }
    }

    private void addCollection() {
        OkHttpUtils
                .post()
                .url("https://www.studyapp.example/webapp/exam/toFavorite?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("qstId", String.valueOf(id))
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("onError  收藏失败" + e);
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        LogUtil.e("onResponse  收藏成功==" + response);

                        try
                        {
                            JSONObject jsonObject = new JSONObject(response);
                            Boolean success = jsonObject.getBoolean("success");
                            // The message value is discarded, but getString throws if "message" is
                            // absent, so the success branch is then skipped.
                            jsonObject.getString("message");
                            if (success)
                            {
                                isCollected = true;
                                // Writing 1 into the current page's entry lets onPageScrolled
                                // restore the filled icon when the user swipes back to this page.
                                entity.get(vpQuestion.getCurrentItem()).setFavoritesId(1);
                                ivCollection.setImageResource(R.drawable.collect_click);
                                Toast.makeText(QuestionInfoActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                    }
                });

    }


    private void cancelCollection() {
        LogUtil.e("qstId =="+qstId+"  userId=="+ Constants.ID);
        OkHttpUtils
                .post()
                .url("https://www.studyapp.example/webapp/exam/notFavorite?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("qstId", String.valueOf(id))
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("onError  取消收藏失败");
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        LogUtil.e("onResponse  取消收藏成功==" + response);
                        try
                        {
                            JSONObject jsonObject = new JSONObject(response);
                            Boolean success = jsonObject.getBoolean("success");
                            jsonObject.getString("message");
                            if (success)
                            {
                                isCollected = false;
                                // Writing -1 keeps favoritesId at or below zero, so later scrolls
                                // show the empty icon for this page.
                                entity.get(vpQuestion.getCurrentItem()).setFavoritesId(-1);
                                ivCollection.setImageResource(R.drawable.collect);
                                Toast.makeText(QuestionInfoActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                            }


                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }


                    }
                });

    }

    /**
     * ViewPager calls this repeatedly during a drag with the left-most visible position, so id and
     * the icon follow that position. For example, a swipe from page 1 to page 2 reports 1 until
     * page 2 fills the screen.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        id = entity.get(position).getId();
        if (entity.get(position).getFavoritesId()>0){
            isCollected = true;
            ivCollection.setImageResource(R.drawable.collect_click);
        }else {
            isCollected = false;
            ivCollection.setImageResource(R.drawable.collect);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

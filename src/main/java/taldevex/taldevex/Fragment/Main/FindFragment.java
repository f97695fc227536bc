package taldevex.taldevex.Fragment.Main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableScrollView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import taldevex.taldevex.Activity.CourseDetailsActivity;
import taldevex.taldevex.Activity.KpointDetailsActivity;
import taldevex.taldevex.Activity.MePage.LoginPageActivity;
import taldevex.taldevex.Activity.MePage.MeMessageActivity;
import taldevex.taldevex.Activity.SearchActivity;
import taldevex.taldevex.Adapter.HomeGoodAdapter;
import taldevex.taldevex.Base.BaseFragment;
import taldevex.taldevex.Entity.FindEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.View.NoScrollGridView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现：为你推荐，热门推荐
 */
public class FindFragment extends BaseFragment {
    @BindView(R.id.iv_main_srarch)
    ImageView ivMainSrarch;
    @BindView(R.id.iv_srarch)
    ImageView ivSrarch;
    @BindView(R.id.iv_news)
    ImageView ivNews;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.head_view)
    RelativeLayout headView;
    @BindView(R.id.gv_recommend)
    NoScrollGridView gvRecommend;
    @BindView(R.id.gv_hot)
    NoScrollGridView gvHot;
    @BindView(R.id.find_pull_sl)
    PullableScrollView findPullSl;
    @BindView(R.id.find_pull_rl)
    PullToRefreshLayout findPullRl;
    Unbinder unbinder;
    private FindEntity.EntityBean entity;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_find, null);
        unbinder = ButterKnife.bind(this, view);
        tvCenter.setText("发现");
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        getNetFind();
        findPullRl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getNetFind();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                findPullRl.loadmoreFinish(2);
            }
        });
        gvRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FindEntity.EntityBean.ForyouRecommendBean course = entity.getForyouRecommend().get(position);
                startCourse(course.getCourseId(), course.getSellType());
            }
        });
        gvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FindEntity.EntityBean.HotRecommendBean course = entity.getHotRecommend().get(position);
                startCourse(course.getCourseId(), course.getSellType());
            }
        });
    }

    //联网获取发现页的推荐课程
    private void getNetFind() {
        OkHttpUtils.post()
                .url(Constants.FIND)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getView() == null) return;
                        Log.e("TAG", "发现页联网失败==" + e);
                        findPullRl.refreshFinish(1);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (getView() == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                entity = new Gson().fromJson(response, FindEntity.class).getEntity();
                                gvRecommend.setAdapter(new HomeGoodAdapter(mContext, entity.getForyouRecommend(), "recommend"));
                                gvHot.setAdapter(new HomeGoodAdapter(mContext, entity.getHotRecommend(), "gvhot"));
                            } else {
                                Utils.setToast(mContext, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        findPullRl.refreshFinish(0);
                    }
                });
    }

    //直播课程进直播详情，套餐进套餐详情
    private void startCourse(int courseId, String sellType) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("key_free", String.valueOf(courseId));
        if ("PACKAGE".equals(sellType)) {
            intent.setClass(mContext, KpointDetailsActivity.class);
        } else {
            intent.setClass(mContext, CourseDetailsActivity.class);
            if ("LIVE".equals(sellType)) {
                bundle.putInt("key_zhibo", 1);
            }
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick({R.id.iv_main_srarch, R.id.iv_news})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_main_srarch:
                intent.setClass(mContext, SearchActivity.class);
                intent.putExtra("Fragment", "FindFragment");
                startActivity(intent);
                break;
            case R.id.iv_news:
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                } else {
                    intent.setClass(mContext, MeMessageActivity.class);
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    public void addOnClick() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

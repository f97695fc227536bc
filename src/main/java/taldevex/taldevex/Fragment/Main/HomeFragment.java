package taldevex.taldevex.Fragment.Main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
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

import java.util.List;

import taldevex.taldevex.Activity.CourseDetailsActivity;
import taldevex.taldevex.Activity.KpointDetailsActivity;
import taldevex.taldevex.Activity.MainActivity;
import taldevex.taldevex.Activity.MePage.LoginPageActivity;
import taldevex.taldevex.Activity.MePage.MeMessageActivity;
import taldevex.taldevex.Activity.SearchActivity;
import taldevex.taldevex.Adapter.GridViewAdapter;
import taldevex.taldevex.Adapter.HomeGoodAdapter;
import taldevex.taldevex.Base.BaseFragment;
import taldevex.taldevex.Entity.BannerEntity;
import taldevex.taldevex.Entity.HomeCourseEntity;
import taldevex.taldevex.Entity.MyMessageEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.EventBus.MessageEvent;
import taldevex.taldevex.Utils.GlideImageLoader;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.View.HorizontalScrollViewPager;
import taldevex.taldevex.View.NoScrollGridView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页：轮播图，科目，免费课程，热门课程，最新课程
 */
public class HomeFragment extends BaseFragment {
    @BindView(R.id.iv_main_srarch)
    ImageView ivMainSrarch;
    @BindView(R.id.iv_news)
    ImageView ivNews;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.vp_home)
    HorizontalScrollViewPager vpHome;
    @BindView(R.id.gv_home_free)
    NoScrollGridView gvHomeFree;
    @BindView(R.id.gv_home_hot)
    NoScrollGridView gvHomeHot;
    @BindView(R.id.gv_home_good)
    NoScrollGridView gvHomeGood;
    @BindView(R.id.home_scrollview)
    PullableScrollView homeScrollview;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.gv_gridview)
    GridView gvGridview;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    Unbinder unbinder;
    private List<BannerEntity.EntityBean.BannerListBean> bannerList;
    private List<BannerEntity.EntityBean.SubjectRecommendListBean> subjectList;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        tvCenter.setText("首页");
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        getNetData();
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getNetData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                //首页没有分页
                refreshView.loadmoreFinish(2);
            }
        });
    }

    //联网获取首页的全部数据
    private void getNetData() {
        getNetBanner();
        getNetCourse(Constants.HOME_FREE, gvHomeFree);
        getNetCourse(Constants.HOME_HOT, gvHomeHot);
        getNetCourse(Constants.HOME_GOOD, gvHomeGood);
        if (Constants.ID > 0) {
            getNetMessage();
        }
    }

    //轮播图和科目
    private void getNetBanner() {
        OkHttpUtils.post()
                .url(Constants.HOME_SHUFFING)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getView() == null) return;
                        Log.e("TAG", "首页轮播图联网失败==" + e);
                        refreshView.refreshFinish(1);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (getView() == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                BannerEntity.EntityBean entity = new Gson().fromJson(response, BannerEntity.class).getEntity();
                                bannerList = entity.getBannerList();
                                vpHome.setAdapter(new BannerAdapter());
                                subjectList = entity.getSubjectRecommendList();
                                gvGridview.setAdapter(new GridViewAdapter(mContext, subjectList));
                                gvGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        //第八个是"全部"
                                        if (position < 7) {
                                            ((MainActivity) mContext).menuEight(String.valueOf(subjectList.get(position).getSubjectId()));
                                        } else {
                                            ((MainActivity) mContext).menuEight("");
                                        }
                                    }
                                });
                            } else {
                                Utils.setToast(mContext, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        refreshView.refreshFinish(0);
                    }
                });
    }

    //免费课程，热门课程，最新课程
    private void getNetCourse(String url, final NoScrollGridView gridView) {
        OkHttpUtils.post()
                .url(url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "首页课程联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (getView() == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                final List<HomeCourseEntity.EntityBean> entity = new Gson().fromJson(response, HomeCourseEntity.class).getEntity();
                                gridView.setAdapter(new HomeGoodAdapter(mContext, entity, null));
                                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        startCourse(entity.get(position).getCourseId(), entity.get(position).getSellType());
                                    }
                                });
                            } else {
                                Utils.setToast(mContext, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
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

    /**
     * 查询用户未读消息
     */
    private void getNetMessage() {
        OkHttpUtils.post().url(Constants.MESSAGE)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "查询用户未读消息联网失败==" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                if (getView() == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                        List<MyMessageEntity.EntityBean> entity = new Gson().fromJson(response, MyMessageEntity.class).getEntity();
                        if (entity != null && entity.size() > 0) {
                            tvPrompt.setVisibility(View.VISIBLE);
                            tvPrompt.setText(String.valueOf(entity.size()));
                        } else {
                            tvPrompt.setVisibility(View.GONE);
                        }
                    } else {
                        Utils.setToast(mContext, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //我的页面看过消息后去掉消息的个数
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event.type.equals("MyTitleNum")) {
            tvPrompt.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_main_srarch, R.id.iv_news})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_main_srarch:
                intent.setClass(mContext, SearchActivity.class);
                intent.putExtra("Fragment", "HomeFragment");
                startActivity(intent);
                break;
            case R.id.iv_news:
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(mContext, MeMessageActivity.class);
                    startActivity(intent);
                    // 跳转更新我的页面消息 去标题的数量
                    EventBus.getDefault().post(new MessageEvent("去除显示消息的个数", "HomeTitleNum"));
                    tvPrompt.setVisibility(View.GONE);
                }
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
        EventBus.getDefault().unregister(this);
    }

    //轮播图的适配器
    class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return bannerList == null ? 0 : bannerList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideImageLoader.loadImage(mContext, imageView, "https://www.study-portal.example" + bannerList.get(position).getImagesUrl());
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

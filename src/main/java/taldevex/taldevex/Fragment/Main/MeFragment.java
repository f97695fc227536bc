package taldevex.taldevex.Fragment.Main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import taldevex.taldevex.Activity.MainActivity;
import taldevex.taldevex.Activity.MePage.AssociatorActivity;
import taldevex.taldevex.Activity.MePage.DistributionActivity;
import taldevex.taldevex.Activity.MePage.HideImageActivity;
import taldevex.taldevex.Activity.MePage.LoginPageActivity;
import taldevex.taldevex.Activity.MePage.MeAccountActivity;
import taldevex.taldevex.Activity.MePage.MeCouponsActivity;
import taldevex.taldevex.Activity.MePage.MeCourseActivity;
import taldevex.taldevex.Activity.MePage.MeMessageActivity;
import taldevex.taldevex.Activity.MePage.MyCollectionActivity;
import taldevex.taldevex.Activity.MePage.MyCourseCardActivity;
import taldevex.taldevex.Activity.MePage.MyOrderActivity;
import taldevex.taldevex.Activity.MePage.SystemSetActivity;
import taldevex.taldevex.Activity.MePage.TestErrorTopicActivity;
import taldevex.taldevex.BaiJiaYun.Download.DownloadActivity;
import taldevex.taldevex.Base.BaseFragment;
import taldevex.taldevex.Entity.LoginPageEntity;
import taldevex.taldevex.Entity.MyMessageEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.EventBus.MessageEvent;
import taldevex.taldevex.Utils.GlideImageLoader;
import taldevex.taldevex.Utils.PopupWindowUtils;
import taldevex.taldevex.Utils.SPCacheUtils;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.soket.LoginSocket;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends BaseFragment {

    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.tv_lever_1)
    TextView tvLever1;
    @BindView(R.id.rl_me_order)
    RelativeLayout rlMeOrder;
    @BindView(R.id.rl_me_coupons)
    RelativeLayout rlMeCoupons;
    @BindView(R.id.rl_me_vip)
    RelativeLayout rlMeVip;
    @BindView(R.id.rl_me_card)
    RelativeLayout rlMeCard;
    @BindView(R.id.rl_me_course)
    RelativeLayout rlMeCourse;
    @BindView(R.id.rl_me_live)
    RelativeLayout rlMeLive;
    @BindView(R.id.iv_me_download)
    ImageView ivMeDownload;
    @BindView(R.id.tv_me_name)
    TextView tvMeName;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.iv_news)
    ImageView ivNews;
    @BindView(R.id.iv_prompt_message)
    ImageView ivPromptMessage;
    Unbinder unbinder;
    @BindView(R.id.tv_me_personal_center)
    TextView tvMePersonalCenter;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;

    private ProgressDialog progressDialog;
    private LoginPageEntity.EntityBean entity;
    private PopupWindow popupWindow;
    private View view;
    private Button btLoginCancel;
    private Button btLoginDetermine;
    private Handler handler;

    @Override
    public View initView() {
        View mParent = View.inflate(mContext, R.layout.mepage, null);
        unbinder = ButterKnife.bind(this, mParent);
        ivNews.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("我的");
        handler = new Handler();
        // 注册广播
        EventBus.getDefault().register(this);
        if (Constants.ID > 0) {
            getNetMessage();
            getNetHide();
            btLogin.setText("退出登录");
        } else {
            tvMePersonalCenter.setText(String.valueOf(0f));
        }

        return mParent;
    }

    @Subscribe(priority = 99, sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event.type.equals("Login") || event.type.equals("Hide")) {
            getNetHide();
        }
        if (event.type.equals("ThreeLogin")) {
            getLoginStats();
        }
        if (event.type.equals("payzf")) {
            getNetHide();
        }
        if (event.type.equals("HomeTitleNum")) {
            tvPrompt.setVisibility(View.GONE);
        }
        getNetMessage();

    }


    private void getLoginStats() {
        final String stringId = SPCacheUtils.getString(mContext, "http://www.taldevex.com/webapp/login?&account=&password=ID");
        final String stringNAME = SPCacheUtils.getString(mContext, "http://www.taldevex.com/webapp/login?&account=&password=NAME");
        final String stringNAMEIMG = SPCacheUtils.getString(mContext, "http://www.taldevex.com/webapp/login?&account=&password=NAMEIMG");
        if (!TextUtils.isEmpty(stringId)) {
            Constants.ID = Integer.parseInt(stringId);
        }
        if (!TextUtils.isEmpty(stringNAME)) {
            Constants.NAME = stringNAME;
        }
        if (!TextUtils.isEmpty(stringNAMEIMG)) {
            Constants.NAMEIMG = stringNAMEIMG;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                ivHead.setVisibility(View.VISIBLE);
                GlideImageLoader.loadRoundImg(mContext, ivHead, R.drawable.head_img, stringNAMEIMG);
                tvMeName.setText(stringNAME);
                btLogin.setText("退出登录");
            }
        });
    }


    /**
     * 查询用户未读消息
     */
    private void getNetMessage() {
        OkHttpUtils.post().url("https://www.learning-app.example/webapp/queryUnReadLetter?")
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
                        MyMessageEntity messageEntity = new Gson().fromJson(response, MyMessageEntity.class);
                        List<MyMessageEntity.EntityBean> entity = messageEntity.getEntity();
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

    private void getNetHide() {
        OkHttpUtils.post().url("https://www.learning-app.example/webapp/queryUserById?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "获取我的头像信息失败==" + e);
            }

            @Override
            public void onResponse(final String response, int id) {
                if (getView() == null) return;
                parsedData(response);
            }
        });
    }

    private void parsedData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                LoginPageEntity loginPageEntity = new Gson().fromJson(response, LoginPageEntity.class);
                entity = loginPageEntity.getEntity();
                final String url = "https://www.learning-app.example" + entity.getUser().getPicImg();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ivHead.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadRoundImg(mContext, ivHead, R.drawable.head_img, url);
                        tvMeName.setText(entity.getUser().getDisplayName());
                        btLogin.setText("退出登录");
                        tvMePersonalCenter.setText(String.valueOf(entity.getUserAccount().getBalance()));
                    }
                });
            } else {
                if (Constants.ID == 0) {
                    Log.e("TAG", "message==" + message);
                } else {
                    Utils.setToast(mContext, message);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addOnClick() {

    }

    @OnClick({R.id.rl_me_collection, R.id.rl_me_distribution, R.id.rl_me_error, R.id.bt_login, R.id.iv_news,
            R.id.iv_head, R.id.rl_me_course, R.id.rl_me_coupons, R.id.rl_me_live, R.id.rl_me_downble,
            R.id.rl_me_vip, R.id.rl_me_card, R.id.rl_me_order, R.id.rl_me_account, R.id.rl_me_personal_set,
            R.id.rl_me_message, R.id.rl_me_system_set})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.bt_login:
                if (Constants.ID != 0) {
                    popupWindow();
                } else {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.iv_head:
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, HideImageActivity.class);
                    if (entity == null) {
                        Utils.setToast(mContext, "网络连接中");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hideImage", entity.getUser());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }

                break;
            case R.id.iv_news:
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, MeMessageActivity.class);
                    mContext.startActivity(intent);
                    // 跳转更新首页消息 去标题的数量
                    EventBus.getDefault().post(new MessageEvent("去除显示消息的个数", "MyTitleNum"));
                    tvPrompt.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_me_message:
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, MeMessageActivity.class);
                    mContext.startActivity(intent);
                    // 跳转更新首页消息 去标题的数量
                    EventBus.getDefault().post(new MessageEvent("去除显示消息的个数", "MyTitleNum"));
                    tvPrompt.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_me_error:
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, TestErrorTopicActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.rl_me_collection:
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, MyCollectionActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.rl_me_downble:
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, DownloadActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.rl_me_order:
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, MyOrderActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.rl_me_account:
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, MeAccountActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.rl_me_coupons:
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, MeCouponsActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.rl_me_vip:
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, AssociatorActivity.class);
                    mContext.startActivity(intent);
                }

                break;
            case R.id.rl_me_card:
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, MyCourseCardActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.rl_me_course:
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, MeCourseActivity.class);
                    intent.putExtra("mecourse", 1);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.rl_me_live:
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, MeCourseActivity.class);
                    intent.putExtra("mecourse", 2);
                    mContext.startActivity(intent);
                }

                break;

            case R.id.rl_me_distribution:
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, DistributionActivity.class);
                    mContext.startActivity(intent);
                }

                break;
            case R.id.rl_me_system_set:
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, SystemSetActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.rl_me_personal_set:
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, HideImageActivity.class);
                    if (entity == null) {
                        Utils.setToast(mContext, "网络连接中");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hideImage", entity.getUser());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    private void popupWindow() {
        view = LayoutInflater.from(mContext).inflate(R.layout.exit_login_papawin, null);
        //设置布局，宽高
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置布局  
        popupWindow.setContentView(view);
        new PopupWindowUtils().popupWindow(mContext, popupWindow, true);
        popupInItView();
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_hide_image, null);
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    private void popupInItView() {
        btLoginCancel = (Button) this.view.findViewById(R.id.bt_login_cancel);
        btLoginDetermine = (Button) this.view.findViewById(R.id.bt_login_determine);
        btLoginCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        btLoginDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.ID = 0;
                new LoginSocket().CloseSocket();
                btLogin.setText("立即登录");
                ivHead.setImageResource(R.drawable.head_commets);
                SPCacheUtils.putString(mContext, "http://www.taldevex.com/webapp/login?&account=&password=ID", String.valueOf(0));
                tvMeName.setText("登录/注册");
                tvMePersonalCenter.setText(String.valueOf(0f));

                popupWindow.dismiss();
                ((MainActivity) mContext).selectHome();
            }
        });
    }
}

/*
 * Shows one information article, identified by the articleId argument, and lets the user share it.
 * initData fetches the article with the stored token; when the response's success flag is true,
 * Gson maps it and the title, category, time, image and HTML body are filled in. The share button
 * first requires a logged-in user. On first use it fetches the share SDK app key, initialises
 * ShareSDK and opens the share popup through ExtractCourseDetails; later taps see SETSHARE and
 * open the popup directly. The back button pops the host MainActivity's fragment back stack.
 */
package taldevex.taldevex.Test.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.ShareSDK;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import taldevex.taldevex.Activity.Extract.ExtractCourseDetails;
import taldevex.taldevex.Activity.MainActivity;
import taldevex.taldevex.Activity.MePage.LoginPageActivity;
import taldevex.taldevex.Base.BaseFragment;
import taldevex.taldevex.Entity.ShareEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Test.Entity.InfomationDetailEntity;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.LogUtil;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.View.TitleBar;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class InfomationDetailFragment extends BaseFragment {

    private String articleId;
    private ExtractCourseDetails extractCourseDetails;
    /**
     * Set only by parseData; share taps do nothing while it is still null, so sharing needs a
     * finished article load.
     */
    private InfomationDetailEntity.EntityBean entity;
    /**
     * Becomes true once ShareSDK has been initialised with a non-empty fetched app key; until then
     * every share tap requests the key again.
     */
    private boolean SETSHARE=false;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_class)
    TextView tvClass;
    /**
     * Holds the ButterKnife binding made in initView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_infomation_detail, null);
        unbinder = ButterKnife.bind(this, view);
        tvCenter.setText("资讯内容");
        return view;
    }

    @Override
    public void initData() {
        articleId = getArguments().getString("articleId");
        extractCourseDetails = new ExtractCourseDetails();
        // A null or empty id makes no request, leaving the layout's default content.
        if (!TextUtils.isEmpty(articleId)){
            getDataNet();
        }
        super.initData();
    }

    private void getDataNet() {

        OkHttpUtils
                .get()
                .url("https://www.learning-app.example/webapp/exam/informationDetail?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("articleId",articleId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("资讯详情获取失败"+e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The response can arrive after the view is destroyed and unbound;
                        // returning here keeps parseData away from unbound views.
                        if (getView() == null) return;
                        LogUtil.i("资讯详情获取成功=="+response);
                        try {
                            // Only a body whose success field is true is parsed; invalid JSON or a
                            // missing field throws JSONException, which is just printed, so the
                            // page stays empty.
                            if (new JSONObject(response).getBoolean("success")){
                                parseData(response);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void parseData(String response) {

        InfomationDetailEntity infomationDetailEntity = new Gson().fromJson(response, InfomationDetailEntity.class);
        entity = infomationDetailEntity.getEntity();
        //标题
        String title = entity.getArticle().getTitle();
        tvTitle.setText(title);
        //分类
        String parentName = entity.getSubjectName().getSubjectName();
        tvClass.setText(parentName);
        //时间
        String publishTime = entity.getArticle().getPublishTime();
        tvTime.setText(publishTime);
        //图片
        String url = "https://www.learning-app.example"+entity.getArticle().getImageUrl();
        Glide.with(mContext).load(url).into(ivImage);
        //内容
        String content = entity.getContent();
        // The body is HTML, rendered as styled text rather than shown as raw markup.
        tvContent.setText(Html.fromHtml(content));
    }

    @Override
    public void addOnClick() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings; the view fields must not be touched after this.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_back, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ((MainActivity) getActivity()).getSupportFragmentManager().popBackStack();
                break;
            case R.id.iv_share:
                // A Constants.ID of 0 means no user is logged in; the tap opens the login page
                // instead of sharing.
                if(Constants.ID==0){
                    Intent intent = new Intent(mContext, LoginPageActivity.class);
                    startActivity(intent);
                }else if (entity != null) {
                    if (SETSHARE){
                        String title = entity.getArticle().getTitle();
                        String msg="";
                        // The share link is a site path built from the article id, for example an
                        // id of 7 gives /front/articleinfo/7.
                        String url="/front/articleinfo/"+entity.getArticle().getArticleId();
                        String imageUrl = entity.getArticle().getImageUrl();
                        extractCourseDetails.popuWindowDialog((Activity) mContext, title,msg,url,imageUrl);
                    }else {
                        setShareSdk();
                    }
                }

                break;
        }
    }
    /*
    * 获取分享sdkppid
    * */
    private void setShareSdk() {
        // Asks the site profile service for the entry of type AndroidShareSDK, whose entity
        // carries the appKey used below.
        OkHttpUtils.post().url("https://www.learning-app.example/webapp/websiteProfile/info?").addParams("token", Constants.getToken()).addParams("tokenTime", Constants.getTime())
                .addParams("type","AndroidShareSDK")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "分享sdkppid获取=" +e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if(success){
                        final ShareEntity shareEntity = new Gson().fromJson(response, ShareEntity.class);
                        // An empty app key leaves SETSHARE false and opens nothing, so the next
                        // tap requests the key again.
                        if (!TextUtils.isEmpty(shareEntity.getEntity().getAppKey())){
                            ((MainActivity)mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String appKey = shareEntity.getEntity().getAppKey();
                                    // Set first, so later taps take the direct popup path in
                                    // onViewClicked.
                                    SETSHARE=true;
                                    ShareSDK.initSDK(mContext, appKey);
                                    // Passes the fetched share configuration to
                                    // ExtractCourseDetails before its popup is opened.
                                    extractCourseDetails.setShare(shareEntity.getEntity());
                                    String title = entity.getArticle().getTitle();
                                    String msg="";
                                    String url="/front/articleinfo/"+entity.getArticle().getArticleId();
                                    String imageUrl = entity.getArticle().getImageUrl();
                                    extractCourseDetails.popuWindowDialog((Activity) mContext, title,msg,url,imageUrl);
                                }
                            });
                        }
                    }else {
                        // When success is false, the server's message is shown as a toast.
                        Utils.setToast(mContext,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}

/*
 * Shows one course's detail page. It loads the course whose id arrives as key_free, fills in the
 * price and buy bar, builds three tabs (introduction, lessons, comments), and either plays video
 * in the embedded BJPlayerView or opens the live and replay room screens. Most network work goes
 * through ExtractCourseDetails, which answers through CourseCalss, liveUrl, SharkNotice,
 * successBargaining and cancelDialog. Direct OkHttp posts send comments and look up video URLs.
 * EventBus events from other screens trigger a reload or switch the video source. The shared
 * fields entity, Course, videotype and freeVideoId link everything: entity must be loaded before
 * buying or playing, and freeVideoId keys the play position saved in onPause and read in
 * CursorPosition.
 */
package taldevex.taldevex.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baijia.playbackui.PBRoomUI;
import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.player.BJPlayerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import taldevex.taldevex.Activity.Extract.ExtractCourseDetails;
import taldevex.taldevex.Activity.Extract.ExtractCourseInterface;
import taldevex.taldevex.Activity.Extract.getNetInterface;
import taldevex.taldevex.Activity.MePage.LoginPageActivity;
import taldevex.taldevex.Adapter.FragmentViewPageAdapder;
import taldevex.taldevex.BaiJiaYun.Download.BJYDownloadCourseActivity;
import taldevex.taldevex.Base.BaseVideoActivity;
import taldevex.taldevex.Data.Model;
import taldevex.taldevex.Entity.BargainingEntity;
import taldevex.taldevex.Entity.CoursePlayEntity;
import taldevex.taldevex.Fragment.Course.CourseCommentsFragment;
import taldevex.taldevex.Fragment.Course.CourseDirectoryFragment;
import taldevex.taldevex.Fragment.Course.CourseIntroduceFragment;
import taldevex.taldevex.MyAppliction;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.EventBus.BaiJiaEvent;
import taldevex.taldevex.Utils.EventBus.MessageEvent;
import taldevex.taldevex.Utils.NetUtil;
import taldevex.taldevex.Utils.SPCacheUtils;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.View.MyViewPage;
import taldevex.taldevex.View.TitleBar;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程详情
 */
public class CourseDetailsActivity extends BaseVideoActivity implements ExtractCourseInterface, getNetInterface.getBargain, getNetInterface.getNet {
    /**
     * Helper that makes the course, share, bargain, favourite and live-URL requests and reports
     * each result back through this activity's interface methods.
     */
    private ExtractCourseDetails extractCourseDetails;
    @BindView(R.id.courseImage)
    ImageView courseImage;
    @BindView(R.id.playAllLayout)
    RelativeLayout playAllLayout;
    @BindView(R.id.playVideostart)
    ImageView playVideostart;
    @BindView(R.id.viewpage_fragment)
    MyViewPage viewpageFragment;
    @BindView(R.id.course_tablayout)
    TabLayout courseTablayout;
    @BindView(R.id.tv_course_111)
    TextView tvCourse111;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.tv_course_sour_price)
    TextView tvCourseSourPrice;
    @BindView(R.id.bt_course_buy)
    Button btCourseBuy;
    @BindView(R.id.rl_bottom_course)
    RelativeLayout rlBottomCourse;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_course_data)
    TextView tvCourseData;
    @BindView(R.id.tv_purchase)
    TextView tvPurchase;
    @BindView(R.id.layerImage)
    ImageView layerImage;
    @BindView(R.id.scrollview_course)
    ScrollView scrollviewCourse;
    private List<String> titleGathe;
    private List<Fragment> arrayViewPageFragment;//fragment的集合
    private CourseIntroduceFragment courseIntroduceFragment;//课程详情的Fragment
    private CourseDirectoryFragment courseDirectoryFragment;
    private CourseCommentsFragment courseCommentsFragment;
    /**
     * Null until the first successful fetch in parseData, and replaced on every reload.
     * playVideostart returns early while it is null.
     */
    private CoursePlayEntity.EntityBean entity;
    /**
     * Course id from the launching intent. It is sent as otherId with comments, passed to the tab
     * fragments and the download screen, and parsed with Integer.valueOf in playVideo, so it must
     * be numeric there.
     */
    private String key_free;
    private String localUrl;
    @BindView(R.id.rl_course_comment)
    RelativeLayout rlCourseComment1;
    @BindView(R.id.et_comments)
    EditText etComments;
    @BindView(R.id.bt_comments)
    Button btComments;
    /**
     * Course part of entity, set in the same parse. The favourite tap does nothing while it is
     * null, and sharing falls back to retrying SDK setup.
     */
    private CoursePlayEntity.EntityBean.CourseBean Course;
    /**
     * True means the next favourite tap sends an add request. parseData sets it to the inverse of
     * the server's isFavorites, and each tap flips it before the request goes out.
     */
    private boolean isCollection = true;//是否收藏
    private Dialog dialog;
    private TextView tvTiltePapa;
    private TextView tvPrompt;
    private Button btLoginCancel;
    private Button btLoginDetermine;
    /**
     * Cached "wifi" preference, read once in initView. When it is true, playVideostart refuses
     * network states -1 and 0.
     */
    private boolean wifi;
    /**
     * One intent shared by the login redirects, the download screen, sharing and setLiveUrl. Each
     * use overwrites its target class, so extras set earlier may still be attached.
     */
    private Intent intent;
    /**
     * Id of the video being played and the key for tab_play_record rows. It is set by directory
     * events, BaiJia events, or playNet.
     */
    private String freeVideoId;
    @BindView(R.id.ll_bargaining)
    LinearLayout llBargaining;
    @BindView(R.id.BaiJiavideoView)
    BJPlayerView BaiJiavideoView;
    private ProgressDialog progressBar;
    /**
     * URL half of a "Directory" event message. It gets the site host prepended when the id half is
     * "mp3".
     */
    private String EvBusurl;
    /**
     * Current player source: "INXEDUCLOUD", "baijiayun", "96koo" or whatever the server or liveUrl
     * reports. It is empty until a source is chosen, and VideoType translates it for the base
     * class.
     */
    private String videotype = "";
    private int screenOrientation;
    /**
     * Set through SharkNotice. The share popup and bargain sharing run only when it equals "true".
     */
    private String SETSHARE = "false";
    private TitleBar title_hide;
    private View root;
    private String type;
    private String hDUrl;
    /**
     * "BARGAINING" when bottomState found a bargain activity on an unbought, priced course,
     * otherwise empty. The buy button checks it to choose the bargain dialog over the purchase
     * page.
     */
    private String BARGAININGSTATE = "";
    /**
     * 1 for a live course, 0 (the default when the extra is absent) for recorded. It picks the
     * title text and the playback path.
     */
    private int key_zhibo;
    /**
     * Sent as the comment request's type parameter.
     */
    private int courseType = 2;//课程
    @BindView(R.id.tv_floor_price)
    TextView tvFloorPrice;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;


    @Override
    public int getLayoutId() {
        return R.layout.activity_course_details2;
    }

    @Override
    public void initView() {
        // Base setup runs first. The helper is then created and asked to prepare sharing, and its
        // answer arrives later in SharkNotice.
        super.initView();
        extractCourseDetails = new ExtractCourseDetails();
        extractCourseDetails.SetShardSdk(this);
        title_hide = (TitleBar) findViewById(R.id.title_hide);
        // Registration is needed for every @Subscribe method below to receive events.
        EventBus.getDefault().register(this);
        intent = new Intent();
        wifi = SPCacheUtils.getBoolean(this, "wifi");//获取是否在wifi下播放
        //拦截事件,点击视频区域不进行操作
        title_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "拦截onTouchEvent事件");
            }
        });
        setPlayViewSize(0);//初始化百家云播放区域

    }

    /**
     * 拼团,砍价成功后触发的回调事件
     */
    @Override
    public void successBargaining(String type, BargainingEntity.EntityBean entity) {
        // Closes the spinner opened in onViewClicked, then reloads the course so bottomState shows
        // the new bargain record.
        Utils.exitProgressDialog(progressBar);
        getNetInitData();
        // Shares the bargain only when sharing is ready and both the bargain result and the course
        // exist. Otherwise share setup is retried so a later attempt can work.
        if ("true".equals(SETSHARE) && entity != null && Course != null) {
            extractCourseDetails.BargainingShare(this, entity, Course);
        } else {
            extractCourseDetails.SetShardSdk(this);
        }

    }

    @Override
    public void cancelDialog() {
        // The helper calls this when a bargain request ends without success, so only the spinner
        // is closed.
        Utils.exitProgressDialog(progressBar);
    }

    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.MAIN)
    public void onEvbusBargaining(MessageEvent messageEvent) {
        // "BargainCountDown" triggers two things: the helper's onBargaining runs here, and the
        // else-if below resets the button text. "Bargain" only reloads the data.
        if (messageEvent.type.equals("BargainCountDown")) {
            extractCourseDetails.onBargaining();
        }
        if (messageEvent.type.equals("Bargain")) {
            //刷新拼图数据
            getNetInitData();
        } else if (messageEvent.type.equals("BargainCountDown")) {
            btCourseBuy.setText("立即购买");
        }

    }

    @OnClick({R.id.bt_course_buy, R.id.ib_information})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.bt_course_buy://购买
                // Constants.ID of 0 means nobody is logged in, so the login screen opens instead.
                if (Constants.ID == 0) {
                    intent.setClass(this, LoginPageActivity.class);
                    startActivity(intent);
                } else {
                    // Reads entity directly, so this path needs a finished fetch. getisIsok true
                    // means already bought, and the button then acts as play.
                    if (!entity.getisIsok()) {
                        //进入购买页面
                        if (BARGAININGSTATE.equals("BARGAINING")) {
                            if (entity.getBargainActivityDto() != null) {
                                progressBar = new ProgressDialog(this);
                                Utils.showProgressDialog(progressBar);
                                //当找不到发起拼图的索引,用活动索引(第一次拼团),如果找到用发起拼图的索引(分享拼团)
                                if (entity.getBargainPublishDto() == null) {
                                    int firstBargaining = entity.getBargainActivityDto().getId();
                                    extractCourseDetails.bargainingDialog("firstBargaining", "Course", this, firstBargaining, entity.getBargainActivityDto());
                                } else if (entity.getBargainPublishDto() != null) {
                                    int bargainingId = entity.getBargainPublishDto().getId();
                                    extractCourseDetails.bargainingDialog("Bargaining", "Course", this, bargainingId, entity.getBargainActivityDto());
                                }
                            }
                        } else {
                            //购买
                            buyFunction(0, 0, "CourseBuy");

                        }
                    } else {
                        playVideostart();
                    }
                }
                break;
            case R.id.ib_information://点击咨询时
                // Opens an external chat page, preferring the stock browser activity. If that
                // component cannot be resolved, it is cleared so the system picks any handler for
                // the URL.
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse("http://p.qiao.baidu.com/im/index?siteid=YOUR_SITE_ID&ucid=YOUR_UCID&cp=%20&cr=&cw=");
                intent.setData(content_url);
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                if (getPackageManager().resolveActivity(intent, 0) == null) intent.setComponent(null);
                startActivity(intent);
                break;
        }

    }

    /**
     * Starts BuyNowActivity with the whole entity serialised, plus the bargain flag, the amount
     * and a course-type label; type_pay is always "COURSE". For example, the plain buy path sends
     * bargain 0, bargainSumMoney 0.0 and CourseType "CourseBuy".
     */
    public void buyFunction(int bargain, double bargainSumMoney, String CourseBuy
    ) {
        Intent intent = new Intent();
        intent.setClass(this, BuyNowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("buy_entity", entity);
        bundle.putInt("bargain", bargain);
        bundle.putDouble("bargainSumMoney", bargainSumMoney);
        bundle.putString("CourseType", CourseBuy);
        bundle.putString("type_pay", "COURSE");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 监测网络wif切换
     */
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventWif(MessageEvent messageEvent) {
        //非wifi下，重新判断网络状态
        if (TextUtils.equals(messageEvent.type, "chongxin_wifi")) {
            // Only the embedded BJPlayerView is resumed or paused. INXEDUCLOUD and other sources
            // are left alone.
            if (!TextUtils.equals(videotype, "INXEDUCLOUD")) {
                if (TextUtils.equals(videotype, "baijiayun")) {
                    BaiJiavideoView.start();
                }
            }
        }
        if (TextUtils.equals(messageEvent.type, "no_gongzuo_wifi")) {//用户在非WiFi状态设置暂停播放
            if (!TextUtils.equals(videotype, "INXEDUCLOUD")) {
                if (TextUtils.equals(videotype, "baijiayun")) {
                    BaiJiavideoView.pause();
                }
            }
            // The toast appears on every "no_gongzuo_wifi" event, whatever the source.
            Utils.setToast(this, "您确定要在移动网络下播放");
        }
        if (TextUtils.equals(messageEvent.type, "no_net")) {
            Utils.setToast(this, "没有网络");
        }

    }


    /**
     * 监听事件
     */
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.ASYNC)
    public void onEventMainThread(MessageEvent messageEvent) {
        //监测到经登陆或支付成功后刷新数据
        if (TextUtils.equals(messageEvent.type, "payzf") || TextUtils.equals(messageEvent.type, "Login")) {
            // This subscriber runs on a background thread (ASYNC), which is why its view changes
            // are posted with runOnUiThread. A login or payment changes ownership, so the course
            // is reloaded.
            getNetInitData();
        }
        //课程播放目录的url
        if (TextUtils.equals(messageEvent.type, "Directory") || TextUtils.equals(messageEvent.type, "LIVEDirectory")) {
            // The message has the form "url,id". For example, "/v/a.mp3,mp3" gives EvBusurl
            // "/v/a.mp3" and freeVideoId "mp3", and that id triggers the host prefix.
            String[] split = messageEvent.message.split(",");
            EvBusurl = split[0].toString();
            //获取到之后进行播放
            freeVideoId = split[1].toString();
            if (TextUtils.equals(freeVideoId, "mp3")) {
                EvBusurl = "https://www.course-site.example" + EvBusurl;
            }

            // Directory picks are always treated as INXEDUCLOUD. The saved position is looked up
            // before the cover image and play button are hidden.
            videotype = "INXEDUCLOUD";
            //设置课程在停止时的播放位置
            CursorPosition(videotype);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    courseImage.setVisibility(View.GONE);
                    playVideostart.setVisibility(View.GONE);
                }
            });
        }
        // Only records the source and hides the cover; no player is started here.
        if (TextUtils.equals(messageEvent.type, "96koo")) {
            String message = messageEvent.message;
            videotype = "96koo";
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playVideostart.setVisibility(View.GONE);
                    courseImage.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * 根据录像id查找光标位置
     */
    public void CursorPosition(String videotype) {
        // Resets PlayrecordSituation, then scans tab_play_record for the row whose id equals
        // freeVideoId and takes its record column as the resume position. For example, a row with
        // id "42" and record "1200" gives 1200 when freeVideoId is "42"; no match leaves 0. The
        // record value must parse as an int, or parseInt throws.
        PlayrecordSituation = 0;
        Cursor cursor = Model.getInstace().getDbManager().selectValueRaw("select * from tab_play_record", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String recorduid = cursor.getString(cursor.getColumnIndex("record"));
                int recorduidInt = Integer.parseInt(recorduid);
                if (id.equals(String.valueOf(freeVideoId))) {
                    PlayrecordSituation = recorduidInt;

                    break;
                }

            }
        }
        cursor.close();
        // Source names other than INXEDUCLOUD and baijiayun produce a failure toast.
        if (TextUtils.equals(videotype, "INXEDUCLOUD")) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        } else if (TextUtils.equals(videotype, "baijiayun")) {//百家云点播
        } else {
            Utils.setToast(this, "播放视频失败，请重新进入或联系客服");
        }

    }

    /**
     * 百家云直播,点播判断
     */
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.ASYNC)
    public void BaiJia(final BaiJiaEvent messageEvent) {
        // Runs on a background thread. The source, id and resume position are set there, and the
        // view changes and player start are posted to the UI thread. The vid must be all digits
        // before BaiJiaYunVideo is called; otherwise a toast asks the user to contact support.
        if (TextUtils.equals(messageEvent.type, "baijiayun")) {
            //百家云
            videotype = messageEvent.type;
            freeVideoId = messageEvent.vid.toString();
            CursorPosition(videotype);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    courseImage.setVisibility(View.GONE);
                    playVideostart.setVisibility(View.GONE);
                    //判断视频id是否为数字
                    if (isNumeric(messageEvent.vid)) {
                        BaiJiaYunVideo(messageEvent.token, messageEvent.vid, messageEvent.partnerId);
                    } else {
                        Utils.setToast(CourseDetailsActivity.this, "视频id填写错误,请联系客服");
                    }
                }
            });


        }

    }

    @Override
    public void initLisetener() {
        //设置播放的图片被点击监听事件: setOnClickListener
        playVideostart.setOnClickListener(this);
        //设置viewapeger页面的监听事件
        viewpageFragment.addOnPageChangeListener(this);
        //评论
        Comments();
    }

    /**
     * 发布评论
     */
    private void Comments() {
        // Empty text gets a toast, and users with an ID of 0 or less go to login. Otherwise the
        // comment is posted with the course id as otherId and courseType 2.
        btComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String string = etComments.getText().toString();
                if (string.length() > 0) {
                    if (Constants.ID > 0) {
                        OkHttpUtils.post().url("https://www.course-site.example/webapp/ajax/addcomment?")
                                .addParams("token", Constants.getToken())
                                .addParams("tokenTime", Constants.getTime())
                                .addParams("otherId", key_free)//课程的courseId
                                .addParams("userId", String.valueOf(Constants.ID))
                                .addParams("content", string)
                                .addParams("type", String.valueOf(courseType))
                                .build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                Log.e("TAG", "评论发布联网错误==" + e);
                            }

                            @Override
                            public void onResponse(String response, int i) {
                                // The reply can arrive after the screen closes; nothing is touched
                                // then.
                                if (isFinishing()) return;
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    boolean success = jsonObject.getBoolean("success");
                                    String pl = jsonObject.getString("message");
                                    Log.e("TAG", "message==评论==" + pl);
                                    // On success the input is cleared, the keyboard is hidden, and
                                    // a "shuaxin"/"comments" event tells the comments tab to
                                    // reload. The server message is shown in both outcomes.
                                    if (success) {
                                        //清空内容
                                        etComments.setText("");
                                        InputMethodManager imm = (InputMethodManager) etComments.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(etComments.getWindowToken(), 0);
                                        //刷新界面,重新获取评论
                                        EventBus.getDefault().post(new MessageEvent("shuaxin", "comments"));
                                        Toast.makeText(MyAppliction.mContext, pl, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(MyAppliction.mContext, pl, Toast.LENGTH_SHORT).show();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            }
                        });
                    } else {
                        Intent intent = new Intent(MyAppliction.mContext, LoginPageActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Utils.setToast(MyAppliction.mContext, "评论内容不能为空");
                }

            }
        });
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Index 2 is the comments tab (third in the order addFragment builds), so the comment
        // input takes the place of the buy bar there.
        if (position == 2) {//点击在评论界面时
            rlCourseComment1.setVisibility(View.VISIBLE);
            rlBottomCourse.setVisibility(View.GONE);
        } else {//点击在其他界面时
            rlBottomCourse.setVisibility(View.VISIBLE);
            rlCourseComment1.setVisibility(View.GONE);
        }
        // Resizes the pager to the selected page's content height.
        viewpageFragment.reMeasureCurrentPage(position);
    }

    private void titleShow() {
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        // The title depends on key_zhibo, so initData must read that extra before calling this.
        if (key_zhibo == 1) {
            tvTitle.setText("直播详情");
        } else {
            tvTitle.setText("课程详情");
        }

        tvTitle.setVisibility(View.VISIBLE);
        ivShare.setVisibility(View.VISIBLE);
        // Share, download and favourite taps all go to onClick below.
        ivShare.setOnClickListener(this);
        ivDownload.setVisibility(View.VISIBLE);
        ivDownload.setOnClickListener(this);
        ivCollection.setVisibility(View.VISIBLE);
        ivCollection.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        //获取课程的courseId
        key_free = intent.getStringExtra("key_free");
        key_zhibo = intent.getIntExtra("key_zhibo", 0);
        titleShow();
        getNetInitData();

    }


    /**
     * 联网获取
     */
    private void getNetInitData() {

        Log.i("TAG", "联网获取");
        //没有网络
        if (NetUtil.getNetWorkState(this) == -1) {
            Utils.setToast(this, "请您连接网络");
        } else {
            // Guards calls that arrive before initView has created the helper.
            if (extractCourseDetails != null) {
                extractCourseDetails.setCourseClass(this, key_free);
            }

        }
    }

    @Override
    public void CourseCalss(String json, int NetState) {
        // NetState comes from the helper; 2 asks parseData to start playback right after loading.
        parseData(json, NetState);
    }

    private void parseData(String json, int NetState) {
        try {
            // success and message are read first, and message must be present even on success. On
            // success the same JSON is mapped again with Gson.
            JSONObject jsonObject = new JSONObject(json);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");

            if (success) {
                CoursePlayEntity coursePlayEntity = parseJson(json);
                entity = coursePlayEntity.getEntity();
                // An already-favourited course shows the filled icon, and the next tap removes it.
                if (entity.isIsFavorites()) {
                    isCollection = false;
                    ivCollection.setImageResource(R.drawable.collect_click);
                } else {
                    isCollection = true;
                    if (ivCollection != null) {
                        ivCollection.setImageResource(R.drawable.collect);
                    }
                }
                Log.i("TAG", "parseData: " + entity.getFreeVideoId());
                // A free video id of 0 means there is nothing to preview, so the play button is
                // hidden.
                if (entity.getFreeVideoId() == 0) {
                    playVideostart.setVisibility(View.GONE);
                }
                //获取接口的课程信息
                Course = coursePlayEntity.getEntity().getCourse();
                //图片
                final String logo = Course.getLogo();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The logo is a relative path joined to the site host.
                        Glide.with(MyAppliction.getApplication()).load("https://www.course-site.example" + logo)
                                .into(courseImage);
                    }
                });
                // Both calls read entity and Course, so they come after those fields are set.
                bottomState();
                addFragment();
                if (NetState == 2) {//开始就播放时
                    playNet();
                }

            } else {
                // On failure the server message is shown, and the share, download and favourite
                // icons are hidden because no course is loaded.
                Utils.setToast(this, message);
                ivShare.setVisibility(View.GONE);
                ivDownload.setVisibility(View.GONE);
                ivCollection.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventMainThreadbottom(MessageEvent messageEvent) {
        //立即购买的时候充值
        if (TextUtils.equals(messageEvent.type, "immediately")) {
            // An "immediately" event marks the course as owned, zeroes the price and sets the
            // "EventBusBargaining" marker. bottomState then takes the owned branch and hides the
            // price text.
            entity.setIsok(true);
            entity.getCourse().setCurrentPrice(0);
            entity.getCourse().setBargaining("EventBusBargaining");
            bottomState();
        }
    }

    /**
     * 底部交易的状态
     */

    private void bottomState() {
        // Three outcomes. An unowned, priced course with a bargain activity shows the bargain
        // prices. An unowned, priced course without one shows the current and original price with
        // buy. An owned or free course shows watch. For example, currentPrice 99.0, not owned and
        // no bargain gives "立即购买" and price text "99.0".
        btCourseBuy.setVisibility(View.VISIBLE);
        boolean isok = entity.getisIsok();//是否购买(true代表买过了)
        double currentPrice = entity.getCourse().getCurrentPrice();//现价
        double sourcePrice = entity.getCourse().getSourcePrice();//原价
        if (currentPrice != 0 && !isok) {//没买
            //判断拼团是否结束
            if (entity.getBargainActivityDto() != null) {
                BARGAININGSTATE = "BARGAINING";
                Log.i("TAG", "===" + entity.getBargainActivityDto().getOriginalPrice());
                llBargaining.setVisibility(View.VISIBLE);
                tvCourse111.setVisibility(View.GONE);
                tvCoursePrice.setVisibility(View.GONE);
                tvCourseSourPrice.setVisibility(View.GONE);
                if (entity.getBargainPublishDto() != null) {
                    Log.i("TAG", "===" + entity.getBargainPublishDto().getEndTime());
                    btCourseBuy.setText("查看我的砍价");
                } else {
                    btCourseBuy.setText("我要砍价");
                }
                // Bargain prices are cast to int, so 49.9 shows as "49".
                tvOriginalPrice.setText(String.valueOf((int) entity.getBargainActivityDto().getOriginalPrice()));
                tvFloorPrice.setText(String.valueOf((int) entity.getBargainActivityDto().getLowPrice()));

            } else {
                BARGAININGSTATE = "";
                llBargaining.setVisibility(View.GONE);
                tvCourse111.setVisibility(View.VISIBLE);
                tvCoursePrice.setVisibility(View.VISIBLE);
                tvCourseSourPrice.setVisibility(View.VISIBLE);
                tvCourseSourPrice.setText("原价:" + sourcePrice);
                btCourseBuy.setText("立即购买");
                tvCoursePrice.setText(String.valueOf(currentPrice));
            }
        } else {
            // Owned-or-free branch: the price text is hidden for the "EventBusBargaining" marker,
            // shows "免费" when the price is 0, and otherwise shows the number.
            BARGAININGSTATE = "";
            btCourseBuy.setText("立即观看");
            tvCourse111.setVisibility(View.GONE);
            tvCoursePrice.setVisibility(View.VISIBLE);
            tvCourseSourPrice.setVisibility(View.GONE);
            tvCoursePrice.setTextColor(ContextCompat.getColor(MyAppliction.mContext, R.color.color_09));
            if (TextUtils.equals(entity.getCourse().getBargaining(), "EventBusBargaining")) {
                tvCoursePrice.setVisibility(View.GONE);
            } else if (currentPrice == 0) {
                tvCoursePrice.setText("免费");
            } else {
                tvCoursePrice.setText(String.valueOf(currentPrice));
            }

            tvCoursePrice.setPadding(0, 10, 0, 0);
            // The size is converted with Utils.px2dp from a fixed 35 before it is set.
            tvCoursePrice.setTextSize(Utils.px2dp(35));

        }
    }


    /**
     * 解析json字符串
     */
    private CoursePlayEntity parseJson(String json) {
        Gson gson = new Gson();
        // Maps the whole response, success flag included, onto CoursePlayEntity.
        return gson.fromJson(json, CoursePlayEntity.class);
    }

    @Override
    public void SharkNotice(String Shark) {
        // Stores the share setup result as text. Only "true" enables sharing.
        SETSHARE = Shark;
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first, before the ids handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // Logged-out users go to login. When sharing is ready and the course is loaded,
                // the icon switches and the helper's popup opens anchored to it; otherwise share
                // setup is retried.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Constants.ID == 0) {
                            intent.setClass(CourseDetailsActivity.this, LoginPageActivity.class);
                            startActivity(intent);
                        } else {
                            if ("true".equals(SETSHARE) && Course != null) {
                                ivShare.setImageResource(R.drawable.sharing_click);
                                extractCourseDetails.popupWindow(CourseDetailsActivity.this, entity, ivShare);
                            } else {
                                extractCourseDetails.SetShardSdk(CourseDetailsActivity.this);
                            }

                        }
                    }
                });

                break;
            case R.id.iv_download:
                if (Constants.ID == 0) {
                    intent.setClass(this, LoginPageActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(this, BJYDownloadCourseActivity.class);
                    //把课程的id传进去
                    intent.putExtra("course_download", key_free);
                    startActivity(intent);
                }

                break;
            case R.id.iv_collection:
                if (Course == null) break;
                // The flag flips before the request, and the icon view is passed so the helper can
                // update it.
                if (isCollection) {
                    isCollection = false;
                    //发送收藏
                    extractCourseDetails.sendCollention(this, Course.getCourseId(), ivCollection);
                } else {
                    isCollection = true;
                    //发送取消收藏
                    extractCourseDetails.sendNoCollection(this, Course.getCourseId(), ivCollection);
                }
                break;
            case R.id.playVideostart://播放视频
                Log.i("TAG", "onClick: ");
                playVideostart();
                break;
        }
    }

    private void playVideostart() {
        if (entity == null) {
            return;
        }
        // Checks run in order: no entity returns, logged out goes to login, not bought shows a
        // toast, and only then do the network rules apply.
        boolean isOk = entity.getisIsok();//是否购买(true代表买过了)
        if (Constants.ID > 0) {//登陆后
            if (isOk)  //判断是否买了，买了才能看
            {//买了
                //获取网络状态
                int netWorkState = NetUtil.getNetWorkState(this);
                // With the wifi-only preference on, states -1 and 0 are refused and any other
                // state plays.
                if (wifi)//每次在wifi下播放
                {
                    if (netWorkState == -1 || netWorkState == 0) {
                        Utils.setToast(this, "请在wifi下观看");

                    } else {
                        playVideo();//这里真正的判断视频的来源平台哪一个，调用那一个视频播放
                    }
                } else if (netWorkState == -1)  //判断是否存在网络
                {
                    Utils.setToast(this, "请您连接网络");
                } else if (!SPCacheUtils.getBoolean(this, "net_paly_video")) {//判断用户是否设置了非wifi下播放
                    // This branch is reached when mobile playback has not been approved yet. Wifi
                    // (state 1) plays, and any other state asks through popupWindow. Live courses
                    // (key_zhibo 1) ask the helper for the live URL instead of calling playVideo.
                    if (netWorkState == 1) {//WiFi状态
                        if (key_zhibo == 0) {
                            //调用视频播放
                            playVideo();
                        } else if (key_zhibo == 1) {
                            extractCourseDetails.setLiveUrl(intent, this, String.valueOf(entity.getFreeVideoId()), key_free);
                        }

                    } else//移动网络
                    {
                        popupWindow(key_zhibo);
                    }
                } else {
                    // Mobile playback was approved earlier, so any connected state plays.
                    if (key_zhibo == 0) {
                        //调用视频播放
                        playVideo();
                    } else if (key_zhibo == 1) {
                        //直播
                        extractCourseDetails.setLiveUrl(intent, this, String.valueOf(entity.getFreeVideoId()), key_free);
                    }
                }
            } else {
                Utils.setToast(this, "您需要购买课程");
            }
        } else {//没登陆
            intent.setClass(this, LoginPageActivity.class);
            startActivity(intent);
        }

    }

    private void playVideo() {
        // For live courses, a free video id of 0 means nothing is on air. Otherwise the helper
        // resolves the live URL and answers through liveUrl.
        if (key_zhibo == 1) {
            if (entity.getFreeVideoId() == 0) {
                Utils.setToast(this, "当前没有正在直播中的课程");
            } else {
                extractCourseDetails.setLiveUrl(intent, this, String.valueOf(entity.getFreeVideoId()), key_free);
            }
        } else if (key_zhibo == 0) {


            courseImage.setVisibility(View.GONE);
            playVideostart.setVisibility(View.GONE);
            // key_free must be numeric and non-zero; Integer.valueOf throws on non-numeric text. A
            // loaded entity plays its free video, and a missing one triggers a reload instead of
            // playback.
            if (Integer.valueOf(key_free) != 0) {
                if (entity != null) {
                    playNet();
                } else {
                    getNetInitData();
                }

            } else {
                Toast.makeText(this, "对不起，没有获取到信息，请联系客服。", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 根据视频播放url播放网络视频
     */
    @Override
    public void liveUrl(String videotype, String type) {
        // The helper calls this with the resolved source. Only for "inxedu_cloud" are the cover
        // and play button hidden here.
        this.videotype = videotype;
        this.type = type;
        if (TextUtils.equals(videotype, "inxedu_cloud")) {
            courseImage.setVisibility(View.GONE);
            playVideostart.setVisibility(View.GONE);
        }
    }


    private void playNet() {
        // Plays the course's free video, using entity's id as the kpointId.
        playNet(String.valueOf(entity.getFreeVideoId()));
    }

    public void playNet(String kpointId) {
        // Passes the id and user in the query string and token and time as form fields. The reply
        // goes to parseDataListener unless the activity is finishing; errors are only logged.
        freeVideoId = kpointId;
        Log.i("TAG", "playNet: " + "https://www.course-site.example" + "/webapp/video/url?&kpointId=" + freeVideoId + "&userId=" + Constants.ID);
        OkHttpUtils.post().url("https://www.course-site.example" + "/webapp/video/url?&kpointId=" + freeVideoId + "&userId=" + Constants.ID)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("TAG", "点播视频播放请求数据==" + e);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        if (isFinishing()) return;
                        Log.e("TAG", "response==devuser====" + response);
                        parseDataListener(response);
                    }
                });
    }

    private void parseDataListener(String json) {
        try {
            // The route depends on entity.videotype. INXEDUCLOUD starts nothing here, and
            // baijiayun splits on whether type is "LIVE".
            JSONObject jsonObject = new JSONObject(json);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("entity");
                //根据视频来源判断使用那一种方法播放视频
                videotype = jsonObject1.getString("videotype");
                type = jsonObject1.getString("type");
                if (TextUtils.equals(videotype, "INXEDUCLOUD")) {//云平台
                } else if (TextUtils.equals(videotype, "baijiayun")) {

                    // For LIVE, any isRecord other than "false" means a replay. The room id and
                    // token open PBRoomUI with session "0" on the product deployment, and a
                    // failure shows its error text.
                    if (TextUtils.equals("LIVE", jsonObject1.getString("type"))) { //判断是否有视频源
                        String isRecord = jsonObject1.getString("isRecord");
                        if (!isRecord.equals("false")) { //判断视频状态
                            Log.e("TAG", "回访开始。。。。。");
                            if (TextUtils.equals(isRecord, "0")) {
                                //回访开关未开启
                            } else if (TextUtils.equals(isRecord, "10")) {
                                //回访正在导出
                            } else if (TextUtils.equals(isRecord, "20")) {
                                //已导出，暂未使用lambda切片
                            } else if (TextUtils.equals(isRecord, "30")) {
                                //已使用lambda切片
                            } else if (TextUtils.equals(isRecord, "100")) {
                                //导出切片失败
                            }
                            String token = jsonObject1.getString("token");
                            String roomId = jsonObject1.getString("room_id"); //获取房间id
                            String livename = jsonObject1.getString("courseName"); //获取直播直播间名字

                            PBRoomUI.enterPBRoom(this, roomId, token, "0", LPConstants.LPDeployType.Product, new PBRoomUI.OnEnterPBRoomFailedListener() {
                                @Override
                                public void onEnterPBRoomFailed(String errorMessage) {

                                    Toast.makeText(MyAppliction.mContext, errorMessage, Toast.LENGTH_SHORT).show();

                                }
                            });

                        } else {
                            //直播
                            String username = jsonObject1.getString("userName"); //获取直播直播用户名
                            // isRecord "false" enters the live room as a student, using the
                            // server's user name and student_code.
                            String student_code = jsonObject1.getString("student_code"); //获取房用户id
                            // The avatar path is read from preferences under a fixed key and
                            // joined to the site host.
                            String nameImg = SPCacheUtils.getString(MyAppliction.mContext, "http://www.taldevex.com/webapp/login?&account=&password=NAMEIMG");
                            LiveSDKWithUI.enterRoom(MyAppliction.mContext,
                                    student_code,
                                    username,
                                    LPConstants.LPUserType.Student,
                                    "https://www.course-site.example" + nameImg,
                                    new LiveSDKWithUI.LiveSDKEnterRoomListener() {
                                        @Override
                                        public void onError(String s) {
                                            Log.e("TAG", "直播错误回调==" + s);
                                        }
                                    });
                        }
                    } else {//点播
                        // A non-LIVE baijiayun source is on-demand. The layer image gives way to
                        // the embedded player, the resume position is loaded, and BaiJiaYunVideo
                        // starts playback with token, vid and PartnerId.
                        layerImage.setVisibility(View.GONE);
                        BaiJiavideoView.setVisibility(View.VISIBLE);
                        String videoToken = jsonObject1.getString("token");
                        String vid = jsonObject1.getString("vid");
                        String partnerId = jsonObject1.getString("PartnerId");//客id
                        CursorPosition(videotype);
                        BaiJiaYunVideo(videoToken, vid, partnerId);
                    }


                } else if (TextUtils.equals(videotype, "96koo")) {
                    String vid = jsonObject1.getString("vid");
                }
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isNumeric(String str) {
        // Whole-string match on ASCII digits: "12345" passes and "12a" fails.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    @Override
    public void onCaton(BJPlayerView view) {

    }

    @Override
    public BJPlayerView getBJPlayerView() {
        return BaiJiavideoView;
    }

    /**
     * 返回键的相应
     */
    @Override
    public void onBackPressed() {
        // The player gets the back press first, and the activity handles it only when the player
        // returns false.
        if (!BaiJiavideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public String getVideoTokenWhenInvalid() {
        return null;
    }

    /**
     * 返回视频播放的平台类型
     */
    @Override
    public String VideoType() {
        // Translates videotype into the names the base class expects. "96koo" becomes "96k", and
        // anything unrecognised, including empty, becomes "INXEDUCLOUD".
        if (TextUtils.equals(videotype, "INXEDUCLOUD")) {
            return "INXEDUCLOUD";
        } else if (TextUtils.equals(videotype, "baijiayun")) {
            return "baijiayun";
        } else if (TextUtils.equals(videotype, "96koo")) {
            return "96k";
        } else if (TextUtils.equals(videotype, "baijiayun")) {
            return "baijiayun";
        } else {
            return "INXEDUCLOUD";
        }
    }

    @Override
    public RelativeLayout getRelativeLayout() {
        // These getters hand the base class the play area, the title-bar overlay and the bottom
        // buy bar.
        return playAllLayout;
    }

    @Override
    public TitleBar getTitleBar() {
        return title_hide;
    }

    @Override
    public RelativeLayout getrlBottomCourse() {
        return rlBottomCourse;
    }

    /**
     * 非wifi下是否播放视频
     */
    private void popupWindow(final int id) {
        // net_paly_video is stored as true as soon as the prompt is built. Later mobile plays skip
        // this dialog whichever button the user presses.
        SPCacheUtils.putBoolean(this, "net_paly_video", true);
        dialog = new Dialog(this, R.style.my_dialog);
        //填充对话框的布局
        root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.exit_login_papawin, null);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(false);//设置点击空白处是否关闭
        // Must follow inflation, because the buttons are looked up inside root.
        popupInItView(id);
        Window window = dialog.getWindow();
        //设置显示位置
        window.setGravity(Gravity.BOTTOM);
        //设置显示动画
        window.setWindowAnimations(R.style.select_anim);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 9f;//透明度
        // The dialog spans the full screen width.
        wl.width = getResources().getDisplayMetrics().widthPixels;
        root.measure(0, 0);
        // measure(0, 0) asks for the layout's natural size, so the height is its content height
        // plus 100 px.
        wl.height = root.getMeasuredHeight() + 100;
        window.setAttributes(wl);
        dialog.show();//一定要放在所有设置完以后干，否则有的属性没效果。（如动画）

    }

    private void popupInItView(final int id) {
        // Confirm repeats the action that led to the prompt: id 0 goes through playVideo and id 1
        // requests the live URL. Both buttons close the dialog.
        btLoginCancel = (Button) root.findViewById(R.id.bt_login_cancel);
        tvTiltePapa = (TextView) root.findViewById(R.id.tv_tilte_papa);
        tvPrompt = (TextView) root.findViewById(R.id.tv_prompt);
        tvTiltePapa.setText("网络提示：");
        tvPrompt.setText("您是要在移动网络下观看吗？");
        btLoginDetermine = (Button) root.findViewById(R.id.bt_login_determine);
        btLoginCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btLoginDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (id == 0) {//课程
                    playVideo();
                } else if (id == 1) {//直播
                    extractCourseDetails.setLiveUrl(intent, CourseDetailsActivity.this, String.valueOf(entity.getFreeVideoId()), key_free);
                }
                dialog.dismiss();
            }
        });

    }

    /**
     * 添加fragment
     */
    private void addFragment() {
        // 设置课程标题名字
        tvCourseTitle.setText(entity.getCourse().getCourseName());
        int loseType = entity.getCourse().getLoseType();//有效期类型
        // loseType 1 counts validity in days from purchase; for example, loseTime 365 shows
        // "购买后365天". Type 0 shows a fixed end date, and other values leave the text as it was.
        if (loseType == 1) {
            tvCourseData.setText("购买后" + entity.getCourse().getLoseTime() + "天");
        } else if (loseType == 0) {
            tvCourseData.setText(entity.getCourse().getEndTime());
        }

        tvPurchase.setText(String.valueOf(entity.getCourse().getPageBuycount()) + "人");
        // Titles and fragments share one order; onPageSelected relies on comments being index 2.
        titleGathe = new ArrayList<>();
        titleGathe.add("介绍");
        titleGathe.add("课时");
        titleGathe.add("评论");
        //Fragment集合
        arrayViewPageFragment = new ArrayList<Fragment>();
        //课程详情
        courseIntroduceFragment = new CourseIntroduceFragment();
        Bundle bundle = new Bundle();
        // The introduction and lesson tabs get the whole entity, while the comments tab gets only
        // the course id.
        if (key_free != null) {
            bundle.putSerializable("courseIntroduceID", entity);
        }
        courseIntroduceFragment.setArguments(bundle);
        //课程目录
        courseDirectoryFragment = new CourseDirectoryFragment();
        Bundle bundle1 = new Bundle();
        if (key_free != null) {
            bundle1.putString("coursedirectoryID", key_free);
            bundle1.putSerializable("directorySerializable", entity);
        }
        courseDirectoryFragment.setArguments(bundle1);
        //课程评论
        courseCommentsFragment = new CourseCommentsFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("courseComments", key_free);
        courseCommentsFragment.setArguments(bundle2);

        arrayViewPageFragment.add(courseIntroduceFragment);
        arrayViewPageFragment.add(courseDirectoryFragment);
        arrayViewPageFragment.add(courseCommentsFragment);

        //ViewPage预加载的页面数
        viewpageFragment.setOffscreenPageLimit(arrayViewPageFragment.size());
        //viewpage设置适配器Fragment适配器
        viewpageFragment.setAdapter(new FragmentViewPageAdapder(getSupportFragmentManager(), arrayViewPageFragment, titleGathe));
        //把tablayout绑定viewpage,让viewpage和tablayout联动
        courseTablayout.setupWithViewPager(viewpageFragment);
        //设置tablay显示的模式为固定
        courseTablayout.setTabMode(TabLayout.MODE_FIXED);

        // A TabLayout's first child is its tab strip, a LinearLayout, so dividers can be drawn
        // between the tabs.
        LinearLayout linearLayout = (LinearLayout) courseTablayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);// 设置中间的间隔
        linearLayout.setDividerPadding(40);// 设置间隔padding
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical)); // 设置间隔Drawable


    }

    @Override
    protected void onPause() {
        super.onPause();
        boolean isName = TextUtils.equals(videotype, "INXEDUCLOUD");
        // Deletes the first tab_play_record row whose id equals freeVideoId, then adds a new one
        // with OverallSituation as the position. Each pause thus replaces that video's saved
        // position, which CursorPosition reads back on the next play.
        Cursor cursor = Model.getInstace().getDbManager().selectValueRaw("select * from tab_play_record", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));

                if (TextUtils.equals(id, String.valueOf(freeVideoId))) {
                    Model.getInstace().getDbManager().deleteValue("tab_play_record", "id=?", new String[]{id});
                    break;
                }
            }

        }
        // Arguments are the position first and the video id second, both as strings.
        Model.getInstace().getDbManager().addOverallSituation(String.valueOf(OverallSituation), String.valueOf(freeVideoId));
        cursor.close();

    }

}

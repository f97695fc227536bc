/*
 * Checks the server for a newer app version and drives the download along two separate paths.
 * judgeUpgrade POSTs to the website-profile endpoint and reads the server version and download URL
 * from the entity object. It then either forces the download or runs it only when the server is
 * newer, handing it to the AllenVersionChecker library through downloadThree. upDataDownload
 * instead validates a given URL and applies the Wi-Fi-only preference and the network state. It
 * then asks for confirmation in a popup or starts DownloadServiceApp directly. The Activity passed
 * in is used for every toast, dialog, permission request and service start.
 */
package taldevex.taldevex.Server;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import taldevex.taldevex.Activity.Extract.ExtractCourseDetails;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.NetUtil;
import taldevex.taldevex.Utils.PopupWindowUtils;
import taldevex.taldevex.Utils.SPCacheUtils;
import taldevex.taldevex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * @Description :提付安卓包更新apk升级
 * @Function :升级安装
 */
public class UpdateAPK {
    private final Activity context;
    private View view;
    private PopupWindow popupWindow;
    private Button btLoginCancel;
    private TextView tvTiltePapa,tvPrompt;
    private Button btLoginDetermine;
    /**
     * Only the exact string "true" forces an update; any other value, including the default
     * "false", falls back to the version comparison.
     */
    private String upApp="false";
    private  String newVersion;
    private ExtractCourseDetails extractCourseDetails;
    private DownloadBuilder builder;
    private String donloadUrl;
    /**
     * When 1, a check that finds no newer version shows the "already latest" toast; any other
     * value keeps the check silent.
     */
    private int showToast;


    public UpdateAPK(Activity context, int showToast) {
        this.context = context;
        this.showToast = showToast;
    }
    /**
     * Stores the force flag before checking, so it also applies to every later judgeUpgrade call
     * on the same object.
     */
    public void upApp(String upApp){
        this.upApp=upApp;
        judgeUpgrade();
    }

    /**
     * 做升级处理
     */
    public void judgeUpgrade(){
        OkHttpUtils
                .post()
                .url("https://www.learning-app.example/webapp/websiteProfile/info?")//请求网址
                .addParams("type", "appAboutUs").addParams("token", Constants.getToken()).addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are only logged, and the user gets no feedback.
                        Log.e("TAG", "apk更新联网错误==" + e);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jSONObjectList = new JSONObject(response);
                            // Expects a JSON object whose entity holds android_version and
                            // android_downUrl; a missing key throws JSONException, which the catch
                            // below swallows, so no update is offered.
                            JSONObject jSONObject=jSONObjectList.getJSONObject("entity");
                            String serverCode=jSONObject.getString("android_version");//服务器版本号
                            Utils.getVersionCode(context);
                            String name=Utils.getVersionName(context);
                            String downUrl=jSONObject.getString("android_downUrl");//下载路径
                            extractCourseDetails=new ExtractCourseDetails();
                            // Storage permission is requested before any download decision,
                            // whether or not an update turns out to be needed.
                            ExtractCourseDetails.verifyStoragePermissions(context);
                            if (("true").equals(upApp)){//强制升级三方库
                                downloadThree(downUrl,serverCode);
                            }else{
                                // Only a -1 result starts the download; any other result falls to
                                // the optional toast.
                                if(Utils.compareVersion(String.valueOf(name),serverCode)==-1){//判断当前版本与服务器上的版本
                                    //服务器上的版本号比本地的高
                                    downloadThree(downUrl,serverCode);
                                }else if (showToast==1){
                                    Utils.setToast(context,"已是最新版本");
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
    * @Description :提付书籍或APP下载
    * @Function :升级安装
    */
    public void upDataDownload(String apkUrl) {
        try {
            // Only URLs that Utils.isNetUri accepts go on; anything else ends with a
            // contact-support toast.
            boolean isNet=new Utils().isNetUri(apkUrl);
            if(isNet){
                int netType=NetUtil.getNetWorkState(context);
                // The stored "wifi" preference makes Wi-Fi mandatory: on any other network the
                // download is refused with a toast and no prompt is shown.
                boolean wifi=SPCacheUtils.getBoolean(context,"wifi");
                if(wifi){
                    if(netType!=NetUtil.NETWORK_WIFI){
                        Utils.setToast(context, "apk只能在wifi下下载");
                    }else{
                        download(apkUrl);
                    }
                }else{
                    // Without that preference, both Wi-Fi and mobile connections go through the
                    // confirmation popup before downloading; any other state asks the user to
                    // connect.
                    if(netType==NetUtil.NETWORK_WIFI||netType==NetUtil.NETWORK_MOBILE){
                        popupWindow(apkUrl);
                    }else{
                        Utils.setToast(context, "请链接网络");
                    }
                }
            }else {
                Utils.setToast(context, "APK网络资源错误请联系客服");
            }
        }catch (Exception e){
            // Exceptions from the checks or from starting the download are printed and otherwise
            // ignored.
            e.printStackTrace();
        }
    }
    /**
     * 第三方库方式
     * @param url 下载地址
     * @param serverVersion 服务器版本号
     */
    private void downloadThree(String url,String serverVersion) {
            // The URL and version go into fields because crateUIData reads them instead of taking
            // parameters, so they must be set before downloadOnly calls it.
            donloadUrl=url;
            newVersion=serverVersion;
            builder=AllenVersionChecker
                    .getInstance()
                    .downloadOnly(crateUIData());
            // Forces a fresh download even if a file already exists and turns on the library's
            // notification, progress dialog and failure dialog; excuteMission then starts it
            // against the activity.
            builder.setForceRedownload(true);
            builder.setShowNotification(true);
            builder.setShowDownloadingDialog(true);
            builder.setShowDownloadFailDialog(true);
            builder.excuteMission(context);
    }
    private UIData crateUIData() {
        UIData uiData = UIData.create();
        uiData.setTitle("APP更新提示：");
        uiData.setDownloadUrl(donloadUrl);
        uiData.setContent("您是否更新APP到 ："+newVersion+"版本");
        return uiData;
    }
    /**
     * 升级服务处理，后台静默下载安装包
     */
    private void download(String url) throws Exception {
        //开启服务 ，出现进度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            //开启服务 ，出现进度
        Intent i = new Intent(context, DownloadServiceApp.class);
        // The URL travels as the INTENT_URL extra that DownloadServiceApp reads in onStartCommand.
        i.putExtra(DownloadServiceApp.INTENT_URL, url);
        context.startService(i);
        } else {//跳到浏览器系统自带下载器下载
            // Below Gingerbread, the URL goes to an activity that can view it instead of to the
            // download service.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            context.startActivity(intent);
        }
    }
    /**
     * 移动网络下的更新提示弹窗
     */
    private void popupWindow(String downLoadapk) {
        // The popup view is kept in a field because popupInItView finds its buttons and texts
        // through it, so it must be inflated first.
        view = LayoutInflater.from(context).inflate(R.layout.exit_login_papawin,null);
        // 创建一个PopupWindow
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);  // 创建一个PopupWindow
        popupWindow.setContentView(view);
        PopupWindowUtils popupWindowUtils=new PopupWindowUtils();
        popupWindowUtils.popupWindow(context,popupWindow,true);
        popupInItView(downLoadapk);
        // A freshly inflated layout is used only as the parent argument for centring the popup on
        // screen.
        View rooView = LayoutInflater.from(context).inflate(R.layout.activity_course_details2,null);
        // 余下的  exit_login_papawin就可以显示在屏幕的中间了~
        popupWindow.showAtLocation(rooView, Gravity.CENTER, 0, 0);
    }
    private  void  popupInItView(final String downLoadapk){
        btLoginCancel = (Button) view.findViewById(R.id.bt_login_cancel);
        tvTiltePapa = (TextView) view.findViewById(R.id.tv_tilte_papa);
        tvPrompt = (TextView) view.findViewById(R.id.tv_prompt);
        // The layout's title and prompt are overwritten with the mobile-network question.
        tvTiltePapa.setText("网络提示：");
        tvPrompt.setText("您是要在移动网络下更新吗？");
        btLoginDetermine = (Button) view.findViewById(R.id.bt_login_determine);
        btLoginCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup; nothing is downloaded.
                popupWindow.dismiss();
            }
        });
        btLoginDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm closes the popup and then starts the download; a failure to start it is
                // printed, not shown to the user.
                popupWindow.dismiss();
                try {
                    download(downLoadapk);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}

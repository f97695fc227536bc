/*
 * Shows a course's downloadable lessons in an expandable list, marks the ones already downloaded,
 * lets the user pick lessons and queues them for download. onCreate binds the views, asks for
 * storage permission and reads the course id from the intent, then getNetKpoint posts the request,
 * and on success parseData builds the adapter. The adapter's callbacks keep downloadList, the
 * selected count and the select-all box in step with the user's choices. The download button
 * checks the network state and calls download, which sends LIVE entries to playBackDownload and
 * the rest to the video download manager. Each success callback calls daoAdd, which records the
 * vid and token, and once the last index has reported (tracked through singType) it opens
 * DownloadActivity and closes this screen.
 */
package taldevex.taldevex.BaiJiaYun.Download;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baijia.player.playback.bean.PBRoomData;
import com.baijia.player.playback.downloader.PBDownloader;
import com.baijiahulian.downloader.download.VideoDownloadManager;
import com.baijiahulian.downloader.download.VideoDownloadService;
import com.baijiahulian.downloader.download.VideoNetExceptionBean;
import com.baijiayun.download.constant.VideoDefinition;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import taldevex.taldevex.Adapter.DownloadExpandableAdapter;
import taldevex.taldevex.Data.Model;
import taldevex.taldevex.Entity.CoursePlayEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.NetUtil;
import taldevex.taldevex.Utils.SPCacheUtils;
import taldevex.taldevex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BJYDownloadCourseActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    /**
     * Starts as "singType", is set to "display" by the success callback for the last list index,
     * and is reset to "" in daoAdd so the jump to DownloadActivity happens once.
     */
    private String singType = "singType";
    /**
     * Latest selected-lesson count reported by the adapter's OnGoodsCheckedChangeListener.
     */
    private int totalCount = 0;
    @BindView(R.id.id_cb_select_all)
    CheckBox idCbSelectAll;
    private boolean isBoolean = true;
    private ProgressDialog progressBar;
    private DownloadExpandableAdapter expandableAdpater;
    private List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> parentKpointList;
    @BindView(R.id.expandable)
    ExpandableListView expandable;
    /**
     * Video ids from tab_download_complete rows whose download_free column is "video"; parseData
     * checks each lesson's vid against this list.
     */
    private List<String> mapList = new ArrayList<>();
    /**
     * Set by the adapter's AllDownloadData callback and null until the adapter first reports; each
     * map must hold the keys that download reads: PartnerId, vid, token, name and VideoType.
     */
    private List<Map<String, String>> downloadList;
    @BindView(R.id.ll_Choice_Download)
    LinearLayout llChoiceDownload;
    /**
     * Course id from the "course_download" intent extra, sent as courseId in the list request.
     */
    private String course_download;
    @BindView(R.id.ll_All_Download)
    LinearLayout llAllDownload;
    private String PartnerId;
    private VideoDownloadManager downloadManager;
    Unbinder unbinder;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Read and write are requested together, although verifyStoragePermissions only checks the
     * write permission.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE" };
    private final String VID = "vid";
    private String trim;
    /**
     * Keeps the progress notification to one showing per activity instance, even if the download
     * button is pressed more than once.
     */
    private boolean NotificationBoolean = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_course);
        // Views must be bound before any of them are touched below; the Unbinder is released in
        // onDestroy.
        unbinder=ButterKnife.bind(BJYDownloadCourseActivity.this);
        // The permission request is asynchronous, so onCreate carries on without waiting for the
        // user's answer.
        verifyStoragePermissions(BJYDownloadCourseActivity.this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("课程下载");
        tvTitle.setVisibility(View.VISIBLE);
        // One dialog is shared by the show and exit calls in getNetKpoint.
        progressBar = new ProgressDialog(BJYDownloadCourseActivity.this);
        course_download = getIntent().getStringExtra("course_download");
        expandable.setOnChildClickListener(new MyonChildClickListener());
        expandable.setOnGroupClickListener(new MyonGroupClickListener());
        // The list is filled only when the network reply arrives.
        getNetKpoint();
    }
    public static void verifyStoragePermissions(Activity activity) {
        try {
            //检测是否有写的权限
            int permission = ActivityCompat.checkSelfPermission(activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            // When write access is missing, both storage permissions are requested with request
            // code 1.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取可下载网络列表
     */
    private void getNetKpoint() {
        // Shown before the request; both the error and the response callbacks close it.
        Utils.showProgressDialog(progressBar);
        Log.i("TAG", "xiazia =====:https://www.course-site.example/webapp/course/kpointDown?courseId=" + course_download+"&userId="+Constants.ID);
        // Token, tokenTime, courseId and userId go as form parameters of a POST.
        OkHttpUtils
                .post()
                .url("https://www.course-site.example/webapp/course/kpointDown?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("courseId", course_download)
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the list stays empty and expandableAdpater stays null, which
                        // the select-all click handler checks for.
                        Log.e("TAG", "下载列表联网失败==" + e);
                        Utils.exitProgressDialog(progressBar);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Utils.exitProgressDialog(progressBar);
                        try {
                            // Both "success" and "message" are required; if either key is missing
                            // a JSONException is thrown, caught below, and the screen stays empty.
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            final String message = jsonObject.getString("message");
                            if (success) {
                                // parseData parses the same string again, this time into
                                // CoursePlayEntity with Gson.
                                parseData(response);
                            } else {
                                Utils.setToast(BJYDownloadCourseActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void parseData(String response) {
        CoursePlayEntity coursePlayEntity = parseJson(response);
        parentKpointList = coursePlayEntity.getEntity().getParentKpointDownList();
        // ButterKnife's unbind sets bound views to null, so a reply that arrives after onDestroy
        // returns here before the database or views are touched.
        if (expandable == null) {
            return;
        }
        // Reads every completed-download row; only rows typed "video" contribute ids to mapList.
        Cursor query = Model.getInstace().getDbManager().selectValueRaw("select * from tab_download_complete", null);
        if (query.getCount()>0){
            while (query.moveToNext()) {
                String sql_type = query.getString(query.getColumnIndex("download_free"));
                if (TextUtils.equals(sql_type, "video")) {
                    mapList.add(query.getString(query.getColumnIndex("download_videoid")));
                }
            }
        }
        // Each lesson's vid is compared with every stored id; for example, with stored ids "101"
        // and "205", a lesson with vid "205" gets setIsDownload(true), while vid "300" keeps its
        // parsed value.
        for (int i = 0; i < parentKpointList.size(); i++) {
            //判断是否已经下载
            for (int j = 0; j < parentKpointList.get(i).getKpointList().size(); j++) {
                String vid = parentKpointList.get(i).getKpointList().get(j).getVid();
                for (int k = 0; k < mapList.size(); k++) {
                    if (mapList.get(k).equals(vid)) {
                     parentKpointList.get(i).getKpointList().get(j).setIsDownload(true);
                    }
                }
            }
        }
        expandableAdpater = new DownloadExpandableAdapter(BJYDownloadCourseActivity.this, parentKpointList);
        expandable.setAdapter(expandableAdpater );
        // Read before any expansion, when only group rows are flat items, so it equals the number
        // of groups; it is captured once because each expandGroup grows the count.
        int groupcount = expandable.getCount();
        for (int i = 0; i < groupcount; i++) {
            expandable.expandGroup(i);
        }
        // These three callbacks are how the adapter feeds selection state back into downloadList,
        // isBoolean, totalCount, the count label and the select-all box.
        expandableAdpater.setAllDownloadData(new DownloadExpandableAdapter.AllDownloadData() {
            @Override
            public void onAllDownloadData(List<Map<String, String>> mList, boolean isBo) {
                downloadList = mList;
                isBoolean = isBo;
            }

        });
        expandableAdpater.setOnGoodsCheckedChangeListener(new DownloadExpandableAdapter.OnGoodsCheckedChangeListener() {
            @Override
            public void onGoodsCheckedChange(int count) {
                totalCount = count;
                tvDownload.setText("(已选" + count + ")");
            }
        });
        // The adapter decides when the select-all box should flip, for example after every child
        // has been checked one by one.
        expandableAdpater.setOnAllCheckedBoxNeedChangeListener(new DownloadExpandableAdapter.OnAllCheckedBoxNeedChangeListener() {
            @Override
            public void onCheckedBoxNeedChange(boolean checked) {
                idCbSelectAll.setChecked(checked);
                if (checked) {
                    idCbSelectAll.setText("取消全选");
                } else {
                    idCbSelectAll.setText("全部选择");
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.id_cb_select_all, R.id.ll_Choice_Download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.id_cb_select_all:
                if (expandableAdpater == null) { idCbSelectAll.setChecked(false); break; }//列表未到或请求失败，没有可选的
                // The CheckBox has already toggled itself when the click arrives, so isChecked is
                // the new state; the label names what the next click will do.
                if (idCbSelectAll.isChecked()) {
                    idCbSelectAll.setText("取消全选");
                } else {
                    idCbSelectAll.setText("全部选择");
                }
                // Pushes the new state into every row through the adapter, which then reports back
                // through the callbacks registered in parseData.
                expandableAdpater.setupAllChecked(idCbSelectAll.isChecked());
                break;
            case R.id.ll_Choice_Download:
                int netWorkState = NetUtil.getNetWorkState(BJYDownloadCourseActivity.this);
                // With the "wifi" preference on, only network state 1 is accepted; with it off,
                // state 0 or 1 is accepted. For example, preference on and state 0 gives the
                // "请在wifi下下载" toast, while preference off and state 0 starts the download.
                if ( SPCacheUtils.getBoolean(BJYDownloadCourseActivity.this,"wifi")){
                    if (netWorkState == 1) {
                        // downloadList is null before the adapter has reported and empty when
                        // nothing is selected; both cases show the "nothing selected" toast.
                        if (downloadList != null && downloadList.size() > 0) {
                            download(downloadList);
                        } else {
                            Utils.setToast(BJYDownloadCourseActivity.this, "您没有选中");
                        }
                    } else {
                        Utils.setToast(BJYDownloadCourseActivity.this, "请在wifi下下载");
                    }
                }else {
                    if (netWorkState == 1 || netWorkState == 0) {
                        if (downloadList != null && downloadList.size() > 0) {
                            download(downloadList);
                        } else {
                            Utils.setToast(BJYDownloadCourseActivity.this, "您没有选中");
                        }
                    }else{
                        Utils.setToast(BJYDownloadCourseActivity.this, "请连接网络");
                    }
                }
                break;
        }
    }

    private int Definition(String DefinitionString) {
        int Definition = 0;
        if (TextUtils.equals(DefinitionString, "low")) {
            Definition = 0;
            return Definition;
        } else if (TextUtils.equals(DefinitionString, "std")) {
            Definition = 1;
        } else if (TextUtils.equals(DefinitionString, "high")) {
            Definition = 2;
        } else if (TextUtils.equals(DefinitionString, "super")) {
            Definition = 3;
        } else if (TextUtils.equals(DefinitionString, "1080p")) {
            Definition = 4;
        }

        return Definition;
    }

    /**
     * 下载
     */
    private void download(List<Map<String, String>> downloadlisist) {
        // PartnerId is read from the first entry only, and the two downloaders set up below, the
        // playback PBDownloader and the video download manager, serve every entry in the list.
        PartnerId = downloadlisist.get(0).get("PartnerId");
        // Without a PartnerId nothing is queued and only a toast is shown.
        if (PartnerId != null){
            if (!NotificationBoolean){
                NotificationBoolean = true;
                Utils.showNotification(BJYDownloadCourseActivity.this, 100, 100, true);
            }

            // The PartnerId is saved in preferences under the key "PartnerId".
            SPCacheUtils.putString(BJYDownloadCourseActivity.this,"PartnerId",PartnerId);
            PBDownloader downloader = null;
                // PartnerId must be numeric text, because it is parsed to a long here and again
                // for initDownloadPartner.
                downloader=new PBDownloader(BJYDownloadCourseActivity.this, Long.valueOf(PartnerId), 2, 1);
                // The playback downloader and the video manager both write into the same folder
                // under the external storage root.
                downloader.setTargetFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/aindexudownloade/");
                downloadManager = VideoDownloadService.getDownloadManager(BJYDownloadCourseActivity.this);
                downloadManager.initDownloadPartner(Long.parseLong(PartnerId), 2);
                // 设置文件夹
                downloadManager.setTargetFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/aindexudownloade/");
                // 设置同时下载的并发数
                downloadManager.getThreadPool().setCorePoolSize(downloadlisist.size());
            for (int i = 0; i < downloadlisist.size(); i++) {
                // Each map must contain vid, token and name, since they are trimmed without a null
                // check.
                final String vid = downloadlisist.get(i).get(VID).trim();
                final String token = downloadlisist.get(i).get("token").trim();
                String name = downloadlisist.get(i).get("name").trim();
                String VideoType = downloadlisist.get(i).get("VideoType");
                // For example, name "Lesson 1" with VideoType "LIVE" gives the task name "Lesson
                // 1,LIVE".
                String taskName = name + "," + VideoType;
                // A LIVE entry is a playback and goes to the PBDownloader set up above; any other
                // entry is a video for the download manager.
                if (TextUtils.equals(VideoType,"LIVE")){
                    //回放下载
                    if (downloader == null)
                        return;
                    // The list size and index are passed along so the playback success callback
                    // can tell when the last entry has been added.
                    playBackDownload(downloader,taskName, vid, token, new ArrayList<>(Arrays.asList(VideoDefinition._720P, VideoDefinition.SHD, VideoDefinition.HD, VideoDefinition.SD, VideoDefinition._1080P)),downloadlisist.size(),i);
                }else {
                    //视频下载
                    List<VideoDefinition> defs = new ArrayList<>(Arrays.asList(VideoDefinition._720P, VideoDefinition.SHD, VideoDefinition.HD, VideoDefinition.SD, VideoDefinition._1080P));
                    final int finalI = i;
                    // The video path parses vid as an int, while the playback path parses it as a
                    // long, so a video vid must fit in an int.
                    downloadManager.addDownloadVideoTask(name, Integer.valueOf(vid), token, defs, 1, taskName, new VideoDownloadManager.OnVideoInfoGetListener() {
                        @Override
                        public void onVideoInfoGetSuccess() {
                            // Results are posted to the main thread so that singType and the
                            // activity start inside daoAdd are handled there.
                            BJYDownloadCourseActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // With three entries, the callback for index 2 sets "display";
                                    // this depends on which callback arrives, not on the order the
                                    // tasks were queued.
                                    if (downloadlisist.size() - 1 == finalI) {
                                        singType = "display";
                                    }
                                    daoAdd(token, vid);
                                }
                            });
                        }

                        @Override
                        public void onVideoInfoGetFailed(VideoNetExceptionBean videoNetExceptionBean) {
                            BJYDownloadCourseActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A failure is only logged, and singType is not set, so if the
                                    // last entry fails the screen does not move on to
                                    // DownloadActivity.
                                    Log.e("TAG", videoNetExceptionBean.msg);
                                }
                            });
                        }
                    });
                }
            }
        } else {
            Utils.setToast(BJYDownloadCourseActivity.this, "好像没有这个视频呦。。");
        }
    }

    /**
     * 回放下载
     * @param downloader
     * @param taskName
     * @param vid
     * @param token
     * @param defs
     * @param size
     * @param i
     */
    private void playBackDownload(PBDownloader downloader, String taskName, String vid, String token, List<VideoDefinition> defs, int size, final int i) {
        Long.parseLong(vid);
        // Slashes are stripped from the task name, so "Unit 1/2,LIVE" becomes "Unit 12,LIVE"; the
        // stripped name is passed in both name positions.
        String slashFreeTaskName = taskName.replace("/", "");
        // The vid is parsed as a long room id, the second id is fixed at 0, and the same
        // definition list and token as the caller's are passed on.
        downloader.downloadRoomPackage(slashFreeTaskName,Long.parseLong(vid), Long.parseLong("0"),token,defs,1,slashFreeTaskName, new PBDownloader.OnAddDownloadTaskListener() {
            @Override
            public void onRoomInfoGetSuccess(PBRoomData pbRoomData) {

            }

            @Override
            public void onRoomInfoGetFailed(final String msg) {
                // A failed room lookup is shown to the user and logged, and daoAdd is not called
                // for this entry.
                Toast.makeText(BJYDownloadCourseActivity.this,msg,Toast.LENGTH_LONG).show();
                Log.e("TAG", "回放下载有错误。。。："+msg);

            }

            @Override
            public void onAddDownloadTaskSuccess() {
                   // Mirrors the video path: the callback for the last index sets "display" before
                   // daoAdd runs.
                   if (size - 1 == i) {
                       singType = "display";
                   }
                daoAdd(token, vid);
            }
        });
    }

    /**
     * Records the vid once in tab_download_vid, caches its token in preferences under the vid as
     * key, and leaves this screen once singType is "display".
     */
    private void daoAdd(String token, String vid) {
        boolean haveVid = false;
        Cursor vidQuery = Model.getInstace().getDbManager().selectValueRaw("select * from tab_download_vid", null);
        // When the table is empty the vid is inserted at once; otherwise every row is scanned and
        // the vid is inserted only if absent. For example, with table {"101"}, vid "205" is
        // inserted and its token cached, while vid "101" writes nothing and leaves the cached
        // token as it was.
        if (vidQuery.getCount() > 0) {
            while (vidQuery.moveToNext()) {
                String sql_vid = vidQuery.getString(vidQuery.getColumnIndex("vid"));
                if (vid.equals(sql_vid)) {
                    haveVid = true;
                }
            }
        } else {
            Model.getInstace().getDbManager().addDownload(vid);
            SPCacheUtils.putString(BJYDownloadCourseActivity.this, vid, token);
            haveVid = true;
        }
        if (!haveVid) {
            Model.getInstace().getDbManager().addDownload(vid);
            //视频token添加到缓存
            SPCacheUtils.putString(BJYDownloadCourseActivity.this, vid, token);
        }
        // singType is cleared before starting DownloadActivity, so later callbacks do not start it
        // again; the "wakeLock" extra goes along, and this activity finishes.
        if (singType.equals("display")) {
            singType = "";
            Intent intent = new Intent(BJYDownloadCourseActivity.this, DownloadActivity.class);
            intent.putExtra("wakeLock", "wakeLock");
            startActivity(intent);
            finish();
        }
    }

    private class MyonChildClickListener implements ExpandableListView.OnChildClickListener {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // Tapping anywhere on a child row toggles that row's checkbox, so the row behaves like
            // the box itself.
            CheckBox checkBox = (CheckBox) v.findViewById(R.id.child_checkbox);
            checkBox.toggle();
            // Returning false leaves the click unconsumed, so the list's own handling continues.
            return false;
        }
    }

    private class MyonGroupClickListener implements ExpandableListView.OnGroupClickListener {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Returning false lets the list expand and collapse groups itself.
            return false;
        }
    }

    private CoursePlayEntity parseJson(String psdJson) {
        Gson gson = new Gson();
        // Gson maps the whole response onto CoursePlayEntity; parseData then reads the entity's
        // parentKpointDownList.
        return gson.fromJson(psdJson, CoursePlayEntity.class);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound views, which is what parseData's null check relies on when a
        // reply arrives late.
        unbinder.unbind();
        // Nothing is stopped here; queued download tasks are not cancelled by this method, which
        // only logs.
        if (downloadManager != null) {
            Log.e("TAG","这个是销毁");
        }
    }
}

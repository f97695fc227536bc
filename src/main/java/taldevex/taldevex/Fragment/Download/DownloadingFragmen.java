/*
 * Shows the download manager's task list with per-row progress and state, and lets the user start,
 * pause or delete tasks, either all at once or by selection. initView binds the views, registers
 * for events, takes the task list from VideoDownloadManager and installs the adapter along with
 * two callbacks that keep the bottom-bar labels in step with the selection. An "editAll_two" event
 * arrives on a background thread and is passed to the Handler. The Handler switches isRecord
 * between "start" and "select" and writes the preference flags that getView reads to decide
 * whether rows show checkboxes. Each row holder redraws itself from its task's listener. When a
 * task reaches state 4, the holder removes the task, deletes its cached vid row and token, and
 * records it in the completed table.
 */
package taldevex.taldevex.Fragment.Download;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baijiahulian.downloader.download.DownloadInfo;
import com.baijiahulian.downloader.download.VideoDownloadManager;
import com.baijiahulian.downloader.download.VideoDownloadService;
import com.baijiahulian.downloader.download.VideoNetExceptionBean;
import com.baijiahulian.downloader.listener.DownloadListener;

import java.util.ArrayList;
import java.util.List;

import taldevex.taldevex.Base.BaseFragment;
import taldevex.taldevex.Data.Model;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.EventBus.MessageEvent;
import taldevex.taldevex.Utils.NetUtil;
import taldevex.taldevex.Utils.SPCacheUtils;
import taldevex.taldevex.Utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadingFragmen extends BaseFragment {
    /**
     * Passed as the request code to requestPermissions so a permission result can be matched to
     * this request.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both storage permissions are requested together, but verifyStoragePermissions checks only
     * the write permission before asking.
     */
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    @BindView(R.id.download_listview) ListView downloadListview;
    private DownloadingAdapter downloadingAdapter;
    /**
     * Set in initView before the list lays out its rows; getView calls it on every bind and every
     * checkbox click, so it must not be null by then.
     */
    CheckBoxOneSelect checkBoxOneSelect;
    Unbinder unbinder;
    @BindView(R.id.tv_start) TextView tvStart;
    @BindView(R.id.tv_pause) TextView tvPause;
    @BindView(R.id.ll_bottom) LinearLayout llBottom;
    private VideoDownloadManager loadingDownloadManager;
    /**
     * The list returned by getAllTask is handed straight to the adapter, so the adapter reads this
     * same list instance.
     */
    public List<DownloadInfo> allTask;
    public List<DownloadInfo> allTaskList;
    /**
     * "start" makes the two bottom buttons start and pause all tasks; "select" makes them toggle
     * select-all and delete the selected keys. After initView only the Handler changes it.
     */
    private String isRecord="start";
    /**
     * Mirrors the "isAllBoolean_download" preference. getView reads the preference, not this
     * field, so the two are always written together.
     */
    private boolean isAllBoolean;
    /**
     * Called by the Handler and by row checkbox clicks to set the select-all label and preference.
     */
    AllTextViewDownload alltextViewDownload;

    @Override
    public void addOnClick() {

    }
    @Override
    public View initView() {
        View v = View.inflate(mContext, R.layout.downloading_fragment, null);
        unbinder = ButterKnife.bind(this, v);
        // Paired with the unregister in onDestroyView, so events are handled only while this view
        // and its bound widgets exist.
        EventBus.getDefault().register(this);
        llBottom.setVisibility(View.VISIBLE);
        //读写权限
        verifyStoragePermissions(getActivity());
        // Each new view starts in start mode, matching the two labels set next.
        isRecord="start";
        tvStart.setText("全部开始");
        tvPause.setText("全部暂停");
        loadingDownloadManager = VideoDownloadService.getDownloadManager(mContext);
        allTask = loadingDownloadManager.getAllTask();
        allTaskList=new ArrayList<>();
        downloadingAdapter = new DownloadingAdapter(mContext, allTask);
        downloadListview.setAdapter(downloadingAdapter);
        // The adapter passes its own TaskKeyList here, so after the first callback TAsKeyArray is
        // that same list object. Clearing TAsKeyArray in onViewClicked or the Handler therefore
        // also clears the adapter's selection.
        setCheckBoxOneSelect(new CheckBoxOneSelect() {
            @Override
            public void onCheckBoxOneSelect(List<String> TaskKeyList, int count) {
                TAsKeyArray=TaskKeyList;
                if (TextUtils.equals(isRecord,"select")){
                    // Counts are shown only in select mode; in start mode the callback still runs
                    // on every bind but leaves the pause label alone.
                    tvPause.setText("("+String.valueOf(count)+")删除");
                }
            }
        });
        // Writes the preference as well as the label, because getView checks every row only when
        // the preference is true.
        setAllTextViewDownload(new AllTextViewDownload() {
            @Override
            public void onAllTextViewDownload(boolean isAll) {
                if (isAll){
                    isAllBoolean=true;
                    tvStart.setText("取消全选");
                    SPCacheUtils.putBoolean(mContext,"isAllBoolean_download",true);
                }else {
                    isAllBoolean=false;
                    tvStart.setText("全选");
                    SPCacheUtils.putBoolean(mContext,"isAllBoolean_download",false);
                }
            }
        });
        return v;
    }
    /**
     * ASYNC delivery runs this off the main thread, so it touches no views and only posts message
     * 1 ("true") or 2 (any other value) to the Handler.
     */
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.ASYNC)
    public void onEventMainThread(MessageEvent message){
        if (TextUtils.equals(message.type,"editAll_two")){
            Log.e("lxz","message.message="+message.message);
            if (TextUtils.equals(message.message,"true")){
                handler.sendEmptyMessage(1);
            }else {
                handler.sendEmptyMessage(2);
            }
        }
    }
    /**
     * MAIN delivery makes the toasts legal here. The two types are tested separately: one restarts
     * all tasks and the other pauses them.
     */
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventWif(MessageEvent message){
        if (TextUtils.equals(message.type,"chongxin_wifi")){
            Utils.setToast(mContext,"网络连接");
            loadingDownloadManager.startAllTask();
        }
        if (TextUtils.equals(message.type,"no_gongzuo_wifi")){
            loadingDownloadManager.pauseAllTask();
            Utils.setToast(mContext,"wifi断开，下载暂停");
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            EventBus.getDefault().post(new MessageEvent("hide","two"));
        }else {
            EventBus.getDefault().post(new MessageEvent("hide","one"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in initView; the bound views must not be used
        // after this.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both buttons change meaning with isRecord: start or pause all tasks in start mode,
     * select-all or delete in select mode.
     */
    @OnClick({R.id.tv_start, R.id.tv_pause})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_start) {
            if (isRecord.equals("start")) {
                // With the wifi-only preference on, tasks start only on wifi. With it off, tasks
                // start on wifi or mobile, and a toast is shown when the network state is neither.
                boolean wifiOnly = SPCacheUtils.getBoolean(mContext, "wifi");
                int netWorkState = NetUtil.getNetWorkState(mContext);
                if (wifiOnly) {
                    if (netWorkState == NetUtil.NETWORK_WIFI) {
                        loadingDownloadManager.startAllTask();
                    } else {
                        Utils.setToast(mContext, "请在wifi下下载");
                    }
                } else if (netWorkState != NetUtil.NETWORK_WIFI && netWorkState != NetUtil.NETWORK_MOBILE) {
                    Utils.setToast(mContext, "请链接网络");
                } else {
                    loadingDownloadManager.startAllTask();
                }
            } else {
                //编辑状态下切换全选（先清空所选，全选时 getView 再选中全部）
                TAsKeyArray.clear();
                // Only the preference drives the redraw. With select-all on, each bound row
                // refills the key list with every task. With it off, the list stays empty after
                // the clear above, so every row shows unchecked.
                if (!isAllBoolean) {
                    isAllBoolean = true;
                    tvStart.setText("取消全选");
                    SPCacheUtils.putBoolean(mContext, "isAllBoolean_download", true);
                } else {
                    isAllBoolean = false;
                    tvStart.setText("全选");
                    SPCacheUtils.putBoolean(mContext, "isAllBoolean_download", false);
                }
                // The redraw makes getView report the new list and count through
                // checkBoxOneSelect, which refreshes the delete label.
                downloadingAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.tv_pause) {
            if (isRecord.equals("start")) {
                loadingDownloadManager.pauseAllTask();
            } else {
                //删除选中的任务
                for (int k = 0; k < TAsKeyArray.size(); k++) {
                    loadingDownloadManager.removeTask(TAsKeyArray.get(k), true);
                }
                // Cleared before the redraw so rebound rows do not show deleted keys as checked.
                // If select-all is still on, getView refills the list from the tasks left in the
                // adapter's list.
                TAsKeyArray.clear();
                tvPause.setText("(0)删除");
                downloadingAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("TCL", "onPause: Loading");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("TCL", "onResume: Loading");
    }
    /**
     * Requests both permissions only when the write permission is not yet granted; any exception
     * is printed and swallowed, so view creation carries on.
     */
    public static void verifyStoragePermissions(Activity activity) {
        try {
            int permission = ActivityCompat.checkSelfPermission(activity,"android.permission.WRITE_EXTERNAL_STORAGE");
            if(permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * This Handler has no explicit Looper, so it binds to the thread that creates the fragment.
     * View changes from the async event are made here. Message 1 enters selection mode (select-all
     * off, nothing selected) and 2 returns to start mode. Each also persists "download_ck_two",
     * which getView reads to decide whether to show checkboxes.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // Turning select-all off first also sets its preference to false, so the
                    // redraw below leaves every row unchecked.
                    alltextViewDownload.onAllTextViewDownload(false);
                    TAsKeyArray.clear();
                    tvPause.setText("(0)删除");
                    isRecord="select";
                    SPCacheUtils.putBoolean(mContext,"download_ck_two",true);
                    downloadingAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    // Leaves the key list and the select-all preference as they are; with
                    // "download_ck_two" false, getView hides the checkboxes and reports a count of
                    // 0.
                    tvStart.setText("全部开始");
                    tvPause.setText("全部暂停");
                    isRecord="start";
                    SPCacheUtils.putBoolean(mContext,"download_ck_two",false);
                    downloadingAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Receives the adapter's selected-key list and the count it computed, after every bind and
     * every checkbox click.
     */
    public interface CheckBoxOneSelect{
        void onCheckBoxOneSelect(List<String> TaskKeyList, int count);
    }
    public void setCheckBoxOneSelect(CheckBoxOneSelect checkBoxOneSelect) {
        this.checkBoxOneSelect = checkBoxOneSelect;
    }

    /**
     * isAll is true when the selected count equals the number of tasks in the adapter's list.
     */
    public interface AllTextViewDownload{
        void onAllTextViewDownload(boolean isAll);
    }
    public void setAllTextViewDownload(AllTextViewDownload alltextViewDownload) {
        this.alltextViewDownload = alltextViewDownload;
    }

    /****
     * 下载中的适配器
     * */
    private List<String> TAsKeyArray=new ArrayList<>();
    /**
     * Rows use HolderDownLoad views. Each bind gives the task a new MyDownloadListener that
     * carries the holder as its user tag, so the task's progress callbacks redraw that row.
     */
    public class DownloadingAdapter extends BaseAdapter {
        private List<DownloadInfo> allTaskAdapter;
        /**
         * Task keys of the checked rows; this list object is the one handed to checkBoxOneSelect.
         */
        private List<String> TaskKeyList=new ArrayList<>();
        private Context context;
        /**
         * The count reported to checkBoxOneSelect: set on each bind and moved up or down by one on
         * each checkbox click.
         */
        private int count;
        /**
         * 获取当前下载任务数
         */
        private int TotalVideo=loadingDownloadManager.getAllTask().size();

        public DownloadingAdapter(Context context, List<DownloadInfo> allTask) {
            this.context = context;
            this.allTaskAdapter = allTask;
        }


        @Override
        public int getCount() {
            // A null task list gives an empty list view rather than an exception.
            return allTaskAdapter == null ? 0 : allTaskAdapter.size();
        }

        @Override
        public DownloadInfo getItem(int i) {
            return allTaskAdapter.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as the id, so ids are not tied to tasks.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final DownloadInfo downloadInfo = getItem(i);
            if (view == null) {
                view = View.inflate(context, R.layout.item_downloading, null);
                // The holder is kept in the view's tag for reuse, and refresh rebinds it to the
                // task at this position.
                view.setTag(new HolderDownLoad(view));
            }
            final HolderDownLoad finalHolderDownLoad = (HolderDownLoad) view.getTag();
            finalHolderDownLoad.refresh(downloadInfo, i);
            String fileName = downloadInfo.getFileName();
            if (!TextUtils.isEmpty(fileName)) {
                // The label is the text before the first comma. For example, "Lesson 1,12:30,x"
                // shows "Lesson 1", and a name without a comma is shown whole.
                String[] split = fileName.split(",");
                finalHolderDownLoad.tvDownloading.setText(split[0]);
            }
            finalHolderDownLoad.ivDlImage.setOnClickListener(finalHolderDownLoad);
            // Through setListener the task receives this listener, whose user tag is this holder;
            // onProgress reads the tag back to know which row to refresh.
            MyDownloadListener listener = new MyDownloadListener();
            listener.setUserTag(finalHolderDownLoad);
            downloadInfo.setListener(listener);

            // Written by the Handler: true while the fragment is in select mode.
            if (SPCacheUtils.getBoolean(context,"download_ck_two")){
                finalHolderDownLoad.dlCbSelectAll.setVisibility(View.VISIBLE);
                // In select-all mode the list holds every task's key once, bound or not, and count
                // is the full task total. Otherwise a row shows whether its key is selected, and
                // count is the number selected.
                if (SPCacheUtils.getBoolean(context,"isAllBoolean_download")){
                    finalHolderDownLoad.dlCbSelectAll.setChecked(true);
                    TaskKeyList.clear();
                    for (DownloadInfo info : allTaskAdapter) TaskKeyList.add(info.getTaskKey());
                    count = allTaskAdapter.size();
                }else {
                    finalHolderDownLoad.dlCbSelectAll.setChecked(TaskKeyList.contains(downloadInfo.getTaskKey()));
                    count=TaskKeyList.size();
                }
                // Reported on every bind, so the delete label follows scrolling as well as clicks.
                checkBoxOneSelect.onCheckBoxOneSelect(TaskKeyList,count);
                finalHolderDownLoad.dlCbSelectAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The CheckBox has already toggled when its click listener runs, so
                        // isChecked gives the new state.
                        if (finalHolderDownLoad.dlCbSelectAll.isChecked()){
                            TaskKeyList.add(downloadInfo.getTaskKey());
                            count++;
                        }else {
                            TaskKeyList.remove(downloadInfo.getTaskKey());
                            count--;
                        }
                        checkBoxOneSelect.onCheckBoxOneSelect(TaskKeyList,count);
                        // For example, with 3 tasks and 2 already checked, checking the third
                        // makes count 3, which equals the size, so the select-all label and
                        // preference switch to true; unchecking any row sets them false.
                        boolean notAllSelected=allTaskAdapter.size()==count?false:true;
                        if (notAllSelected){
                            alltextViewDownload.onAllTextViewDownload(false);
                        }else {
                            alltextViewDownload.onAllTextViewDownload(true);
                        }
                    }
                });
            }else {
                // Outside select mode the checkbox is hidden and unchecked. The reported 0 is
                // ignored, because the label updates only in select mode.
                finalHolderDownLoad.dlCbSelectAll.setVisibility(View.GONE);
                count=0;
                checkBoxOneSelect.onCheckBoxOneSelect(TaskKeyList,count);
                finalHolderDownLoad.dlCbSelectAll.setChecked(false);
            }
            return view;
        }

        /**
         * Also listens for clicks on the row's state icon and acts on the bound task's state.
         */
        class HolderDownLoad implements View.OnClickListener {
            @BindView(R.id.tv_state)
            TextView tvState;
            @BindView(R.id.dl_progressbar)
            ProgressBar dlProgressbar;
            @BindView(R.id.tv_size)
            TextView tvSize;
            @BindView(R.id.iv_dl_image)
            ImageView ivDlImage;
            @BindView(R.id.tv_downloading)
            TextView tvDownloading;
            @BindView(R.id.dl_cb_select_all)
            CheckBox dlCbSelectAll;
            @BindView(R.id.rl_item)
            RelativeLayout rlItem;
            /**
             * 当前 Item 下载任务
             */
            private DownloadInfo downloadInfo;
            /**
             * 列表位置
             */
            protected int positionRefresh;

            /**
             * 标示
             */
            boolean isBoolean=true;
            /**
             * These flags persist between refresh calls on the same holder; only the completed
             * branch changes them, and it starts each completed task from these defaults.
             */
            boolean isBooleanXinLing=true;

            String twoIsboolean="xinLing";
            /**
             * signalling holds the whole file name when it contains "s_" and "video" otherwise;
             * twoIsboolean records which kind the last scan of the completed table matched.
             */
            String signalling="video";

            public HolderDownLoad(View view) {
                ButterKnife.bind(this, view);
            }

            /**
             * Holders are reused across rows, so each bind must replace the task before redrawing.
             */
            public void refresh(DownloadInfo downloadInfo, int position) {
                this.downloadInfo = downloadInfo;
                this.positionRefresh = position;
                refresh();
            }

            private void refresh() {
                String downLoadSize = Formatter.formatFileSize(context, downloadInfo.getDownloadLength());
                String totalSize = Formatter.formatFileSize(context, downloadInfo.getTotalLength());
                tvSize.setText(downLoadSize + "/" + totalSize);
                // 下载进度条
                dlProgressbar.setMax((int) downloadInfo.getTotalLength());
                dlProgressbar.setProgress((int) downloadInfo.getDownloadLength());
                // State codes follow the list in onClick; 4 is completed and runs the bookkeeping
                // below.
                if (downloadInfo.getState() == 4) {
                    tvState.setText("已完成");
                    ivDlImage.setImageResource(R.drawable.dl_waiting);
                    // 下载完成 删除数据库缓存的 text
                    String fileName = downloadInfo.getFileName();
                    int videoId = downloadInfo.getVideoId();//id
                    //删除 vid 中的 vedio 所对应的 vid
                    Model.getInstace().getDbManager().deleteValue("tab_download_vid", "vid=?", new String[]{String.valueOf(videoId)});
                    SPCacheUtils.removeString(mContext,String.valueOf(videoId));
                    //下载完成 删除下载map 中的 taskKey
                    String taskKey = downloadInfo.getTaskKey();
                    // Takes the finished task out of the manager before the list is redrawn.
                    loadingDownloadManager.removeTask(taskKey);
                    DownloadingAdapter.this.notifyDataSetChanged();
                    downloadListview.post(DownloadingAdapter.this::notifyDataSetChanged);//列表布局中不接受重新布局，布局完再刷新
                    String extraInfo = downloadInfo.getExtraInfo();
                    String targetPath = downloadInfo.getTargetPath();//路径
                    String videoType = downloadInfo.getVideoType();
                    // For example, a name "s_abc,10:00,x" makes signalling that whole name, while
                    // "Lesson,10:00,x" gives "video".
                    if (fileName.contains("s_")){
                        signalling=fileName;
                    }else {
                        signalling="video";
                    }
                    String title;
                    String durationTime;
                    // extraInfo is preferred: its first two comma parts are the title and
                    // duration, and it becomes the stored name. Otherwise the file name must have
                    // at least three parts, for example "Intro,05:00,123" gives "Intro" and
                    // "05:00". With fewer parts the method returns before any database write or
                    // TotalVideo change.
                    if (!TextUtils.isEmpty(extraInfo)){
                        String[] split=extraInfo.split(",");
                        Log.i("lxz","查看手是否是信令文件: "+signalling);
                        title=split[0].toString();//标题
                        durationTime=split[1].toString();//时间
                        fileName=extraInfo;
                    }else {
                        String[] split = fileName.split(",");
                        if ( split.length<3 ){
                            return;
                        }
                        title=split[0].toString();//标题
                        durationTime=split[1].toString();//时间
                    }
                    isBooleanXinLing=true;//上一个完成的任务留下的标志不算
                    twoIsboolean="xinLing";
                    // For a video, any row whose download_videoid equals this video id clears
                    // isBoolean. For a signalling file, any row at all clears isBoolean, and a row
                    // whose download_free equals the name clears isBooleanXinLing.
                    Cursor select = Model.getInstace().getDbManager().selectValueRaw("select * from tab_download_complete", null);
                    if (select.getCount()>0){
                        while (select.moveToNext()){
                            String download_free = select.getString(select.getColumnIndex("download_free"));
                            String download_videoid = select.getString(select.getColumnIndex("download_videoid"));
                            if (TextUtils.equals("video",signalling)){
                                twoIsboolean="video";
                                if (TextUtils.equals(download_videoid,String.valueOf(videoId))){//视频
                                    isBoolean=false;
                                }
                            }else {
                                twoIsboolean="xinLing";
                                isBoolean=false;
                                if (TextUtils.equals(download_free,String.valueOf(signalling))){//信令
                                    isBooleanXinLing=false;
                                }
                            }
                        }
                    }else {
                        // With an empty completed table, a video will be inserted as a video row
                        // and a signalling file through the signalling insert below.
                        if (TextUtils.equals("video",signalling)){
                            isBoolean=true;
                            isBooleanXinLing=false;
                        }else {
                            isBoolean=false;
                            isBooleanXinLing=true;
                            }
                    }
                    Log.i("lxz",":isBooleanXinLing:" +isBooleanXinLing+":twoIsboolean:"+twoIsboolean+":signalling:"+signalling+"=isBoolean="+isBoolean);
                    // Inserts a row typed "video" keyed by the video id and posts an event so
                    // completed-list views reload.
                    if (isBoolean){
                        /*添加已下载数据库*/
                        Model.getInstace().getDbManager().addDownloadComplete(title, totalSize, "", fileName, durationTime,"video",String.valueOf(videoId));
                        EventBus.getDefault().post(new MessageEvent("更新下载数据","download_completed"));
                       }else {
                        // isBoolean is not reset with the other flags at the top of this branch,
                        // so this else restores its default for the next completed task.
                        isBoolean=true;
                    }
                    // A signalling row is written only when no matching name was found, the scan
                    // treated it as signalling and the name is not "video"; the name is passed as
                    // both type and id.
                    if (isBooleanXinLing&&TextUtils.equals(twoIsboolean,"xinLing")&&!TextUtils.equals(signalling,"video")){
                            isBoolean=true;
                            Model.getInstace().getDbManager().addDownloadComplete(title, totalSize, "", fileName, durationTime,signalling,String.valueOf(signalling));
                        }
                    // Closed after both inserts; the early return above happens before the cursor
                    // is opened.
                    select.close();
                    TotalVideo--;
                    if (TotalVideo==0){
                        DownloadingAdapter.this.notifyDataSetChanged();
                     }
                } else if (downloadInfo.getState() == 5) {
                    tvState.setText("下载出错");
                    ivDlImage.setImageResource(R.drawable.downloading);
                    Log.e("lxz","下载出错:" +loadingDownloadManager.getAllTask());
                } else if (downloadInfo.getState() == 3) {
                    tvState.setText("暂停中");
                    ivDlImage.setImageResource(R.drawable.downloading);
                } else if (downloadInfo.getState() == 2) {
                    tvState.setText("下载中");
                    ivDlImage.setImageResource(R.drawable.downloading);
                } else if (downloadInfo.getState() == 1) {
                    tvState.setText("等待中");
                    ivDlImage.setImageResource(R.drawable.downloading);
                } else if (downloadInfo.getState() == 0) {
                    tvState.setText("停止");
                    ivDlImage.setImageResource(R.drawable.downloading);
                }
            }

            @Override
            public void onClick(View view) {
                if (view.getId() == ivDlImage.getId()) {
                    /*0 停止 1 等待中 2 下载中 3 暂停中 4 已完成 5 下载出错*/
                    switch (downloadInfo.getState()) {
                        case 0:
                        case 5:
                        case 3:
                            //重新添加下载任务
                            Cursor select = Model.getInstace().getDbManager().selectValueRaw("select * from tab_download_vid", null);
                            List<String> strings = new ArrayList<String>();//vid
                            if (select.getCount()>0){
                                while (select.moveToNext()){
                                    String vid = select.getString(select.getColumnIndex("vid"));
                                    strings.add(vid);
                                }
                            }
                            select.close();
                            if (strings!=null){
                                if (strings.contains(String.valueOf(downloadInfo.getVideoId()))){
                                    // The token cached under the video id is passed along with the
                                    // task's own name, type and encryption settings.
                                    String token = SPCacheUtils.getString(mContext, String.valueOf(downloadInfo.getVideoId()));
                                    loadingDownloadManager.addDownloadVideoTask(downloadInfo.getFileName(), downloadInfo.getVideoId(),token, downloadInfo.getVideoType(), downloadInfo.getEncryptType(), new VideoDownloadManager.OnVideoInfoGetListener() {
                                        @Override
                                        public void onVideoInfoGetSuccess() {
                                            // On success the whole list is redrawn; on failure the
                                            // error is only logged.
                                            downloadingAdapter.notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onVideoInfoGetFailed(VideoNetExceptionBean exception) {
                                            Log.i("lxz","onVideoInfoGetFailed: "+exception.msg+exception.code);
                                        }
                                    });
                                }
                            }
                            break;
                        case 2:
                            loadingDownloadManager.pauseTask(downloadInfo.getTaskKey());
                            break;
                        case 4:
                            Utils.setToast(mContext,"下载完成");
                            EventBus.getDefault().post(new MessageEvent("更新下载数据","download_completed"));
                            break;
                    }
                    refresh();
                }
            }
        }

        /**
         * 当前任务回调监听
         */
        private class MyDownloadListener extends DownloadListener {

            @Override
            public void onProgress(DownloadInfo downloadInfo) {
                HolderDownLoad holder = (HolderDownLoad) getUserTag();
                if (holder == null) {
                    return;
                }
                holder.refresh();
                    }
            @Override
            public void onFinish(DownloadInfo downloadInfo) {
                Log.i("lxz", "onFinish: "+downloadInfo.getFileName());
                // Logs the name and shows a notification through Utils with the arguments 100, 100
                // and false.
                Utils.showNotification(context,100,100,false);
            }

            @Override
            public void onError(DownloadInfo downloadInfo, String error, Exception e) {
                // A toast with the exception's message appears only when an error string is given;
                // the error is logged in both cases.
                if (error != null) {
                    Toast.makeText(mContext, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        }
                Log.e("lxz","errorMsg=="+error+"=e="+e.getLocalizedMessage());
            }

        }
    }
}

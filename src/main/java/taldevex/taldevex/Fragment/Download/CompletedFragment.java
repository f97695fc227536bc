/*
 * Lists finished downloads from the local database, plays them, and lets the user select and
 * delete them. initView and AddingData fill parallel lists from tab_download_complete, where index
 * i in each list describes the same video row. EventBus events become handler messages that switch
 * edit mode or reload the lists. The adapter reads those lists together with the stored flags
 * "download_ck" (edit mode) and "isAllBoolean" (select all). It keeps the selection in listArray
 * (video ids) and listTaskkeyArray (task keys), and reports changes through callbacks that update
 * the bottom bar. Deleting removes files under external storage and their database rows, then
 * reloads the lists.
 */
package taldevex.taldevex.Fragment.Download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baijia.playbackui.PBRoomUI;
import com.baijiahulian.livecore.context.LPConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import taldevex.taldevex.BaiJiaYun.BaiJiaYunLocalPlayActivity;
import taldevex.taldevex.BaiJiaYun.Download.DownloadActivity;
import taldevex.taldevex.BaiJiaYun.adapter.BJYdownloadExpandableAdapter;
import taldevex.taldevex.Base.BaseFragment;
import taldevex.taldevex.Data.Model;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.EventBus.MessageEvent;
import taldevex.taldevex.Utils.SPCacheUtils;
import taldevex.taldevex.Utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompletedFragment extends BaseFragment {
    @BindView(R.id.download_listview)
    ListView downloadListview;
    @BindView(R.id.tv_pause)
    TextView tvPause;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Reads this fragment's lists directly, so it must be redrawn after any of them changes.
     */
    private CompletedAdpater completedAdapter;
    Unbinder unbinder;

    /**
     * listName, listVideoType, listVideoID, listSize, listTime, listTaskkey and onClickListTaskkey
     * are filled together, only from rows whose download_free is "video", so they stay the same
     * length and line up by position.
     */
    protected List<String> listName = new ArrayList<>();
    protected List<String> listRoomId = new ArrayList<>();
    protected List<String> listVideoType = new ArrayList<>();
    protected List<String> listSignalling = new ArrayList<>();
    protected List<String> listVideoID = new ArrayList<>();
    protected List<String> listSize = new ArrayList<>();
    protected List<String> listTime = new ArrayList<>();
    /**
     * Video ids of the selected rows; listTaskkeyArray holds their task keys in the same order.
     */
    protected List<String> listArray = new ArrayList<>();
    protected List<String> listTaskkey = new ArrayList<>();
    protected List<String> onClickListTaskkey = new ArrayList<>();
    protected List<String> listTaskkeyArray = new ArrayList<>();
    /**
     * After the first selection it is the same list object as listArray, handed over through
     * onRemoveData, so clearing listArray also empties it.
     */
    protected List<String> stringList = new ArrayList<>();
    private BJYdownloadExpandableAdapter bjydownloadExpandableAdapter;
    AllCheckBox allCheckBox;
    AllTextView alltextView;
    RemoveData removeData;
    DeleteCheckBox deleteCheckBox;
    DeleteCheckBox2 deleteCheckBox2;
    /**
     * Mirrors the stored "isAllBoolean" flag that getView reads; both are always set together.
     */
    private boolean isAllBoolean = false;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.downloading_fragment, null);
        // Views must be bound before llBottom is touched below.
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        llBottom.setVisibility(View.GONE);
        // The cast requires the host activity to be a DownloadActivity; it runs before the try
        // inside verifyStoragePermissions.
        verifyStoragePermissions((DownloadActivity) getActivity());
        //完成文件,视频
        Cursor cursor = Model.getInstace().getDbManager().selectValueRaw("select * from tab_download_complete", null);
        if (cursor.getCount() > 0) {
            // The counter i only feeds the log line.
            int i = 0;
            Log.e("TAG", "cursor.getCount():" + cursor.getCount());
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("download_free"));
                Log.i("lxz", "龙学长: " + i + "=" + name + "=vi=");
                // Rows of any other download_free value add nothing to the parallel lists, so they
                // get no list position.
                if (TextUtils.equals(name, "video")) {//下载类型相同则赋值
                    listVideoID.add(cursor.getString(cursor.getColumnIndex("download_videoid")));
                    listName.add(cursor.getString(cursor.getColumnIndex("name")));
                    listVideoType.add(cursor.getString(cursor.getColumnIndex("download_type")));
                    //大小
                    listSize.add(cursor.getString(cursor.getColumnIndex("size")));
                    //下载时间
                    listTime.add(cursor.getString(cursor.getColumnIndex("time")));
                    listTaskkey.add(cursor.getString(cursor.getColumnIndex("taskkey")));
                    // The same task key goes into both lists; the click handler reads
                    // onClickListTaskkey, while deletion and selection read listTaskkey.
                    onClickListTaskkey.add(cursor.getString(cursor.getColumnIndex("taskkey")));
                    Log.e("TAG", "视频文件添加:" + cursor.getString(cursor.getColumnIndex("name")));
                } else {
                    listSignalling.add(name);
                    Log.e("TAG", "信令包文件不添加:" + name);
                }

                i++;
            }
        }

        Cursor cursor1 = Model.getInstace().getDbManager().selectValueRaw("select * from tab_download_vid", null);
        if (cursor1.getCount() > 0) {
            while (cursor1.moveToNext()) {
                String vid = cursor1.getString(cursor1.getColumnIndex("vid"));
                listRoomId.add(vid);
            }
        }
        //完成适配器
        completedAdapter = new CompletedAdpater(mContext);
        downloadListview.setAdapter(completedAdapter);
        // Starts with select-all off, so getView does not preselect rows on first draw.
        SPCacheUtils.putBoolean(mContext, "isAllBoolean", false);
        // Turns a selected count into the delete button text; for example, 3 gives "(3)删除".
        setAllCheckBox(new AllCheckBox() {
            @Override
            public void onAllCheckBox(int count) {
                tvPause.setText("(" + count + ")删除");
            }
        });
        // Keeps the field, the stored flag and the button label in step; the adapter calls this
        // when a click makes every row selected or not.
        setAllTextView(new AllTextView() {
            @Override
            public void onAllTextView(boolean isAll) {
                if (isAll) {
                    isAllBoolean = true;
                    tvStart.setText("取消全选");
                    SPCacheUtils.putBoolean(mContext, "isAllBoolean", true);

                } else {
                    isAllBoolean = false;
                    tvStart.setText("全选");
                    SPCacheUtils.putBoolean(mContext, "isAllBoolean", false);
                }
            }
        });

        // The adapter always passes listArray, so this makes stringList share that list.
        setRemoveData(new RemoveData() {
            @Override
            public void onRemoveData(List<String> list) {
                stringList = list;
            }
        });

        // The adapter passes listTaskkeyArray itself, so this assignment leaves the field pointing
        // at the same list.
        setDeleteCheckBox2(new DeleteCheckBox2() {
            @Override
            public void onDeleteCheckBox2(List<String> list) {
                listTaskkeyArray = list;
            }
        });
        cursor.close();
        cursor1.close();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tells subscribers whether this page is showing: the event type is "one" when it becomes
        // visible and "two" when it is left.
        if (isVisibleToUser) {
            EventBus.getDefault().post(new MessageEvent("hide", "one"));
        } else {
            EventBus.getDefault().post(new MessageEvent("hide", "two"));
        }
    }

    /**
     * ASYNC delivery runs off the main thread, so list and view changes go through handler instead
     * of being made here.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, priority = 100, sticky = false)
    public void CompletedEvenBus(MessageEvent messageEvent) {
        // The two checks are independent; an event type matches at most one of them.
        if (TextUtils.equals(messageEvent.type, "download_completed")) {
            handler.sendEmptyMessage(3);
        }
        if (TextUtils.equals(messageEvent.type, "editAll")) {
            if (TextUtils.equals(messageEvent.message, "true")) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }

    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment. Codes: 1 enters edit mode with nothing selected, 2 leaves it, 3 reloads the
     * lists and redraws (on this thread, so the list never reads them half filled).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The bottom bar with the select-all and delete buttons is shown only in edit
                    // mode.
                    llBottom.setVisibility(View.VISIBLE);
                    //全选
                    alltextView.onAllTextView(false);
                    listArray.clear();
                    listTaskkeyArray.clear();
                    tvPause.setText("(" + 0 + ")删除");
                    // getView shows row checkboxes only while this flag is true.
                    SPCacheUtils.putBoolean(mContext, "download_ck", true);
                    completedAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    // The selection lists are not cleared on leaving; entering edit mode again
                    // (case 1) clears them.
                    llBottom.setVisibility(View.GONE);
                    SPCacheUtils.putBoolean(mContext, "download_ck", false);
                    completedAdapter.notifyDataSetChanged();

                    break;
                case 3:
                    AddingData();
                    completedAdapter.notifyDataSetChanged();
                    break;
            }

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the handler and click listeners use these fields, so they must
        // not run after this.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void addOnClick() {
        // Position i indexes the parallel lists directly; the adapter shows rows in list order.
        downloadListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A LIVE playback needs two files: a video named taskkey_videoid.mp4 and a signal
                // file "s_" plus the video id. For example, key k1 and id v9 give
                // aindexudownloade/k1_v9.mp4 and aindexudownloade/s_v9.
                if (listVideoType.get(i).equals("LIVE")) {
                    String urlPlayBack = Environment.getExternalStorageDirectory().getAbsolutePath()
                            + File.separator + "aindexudownloade" +
                            File.separator + onClickListTaskkey.get(i) + "_" + listVideoID.get(i) + ".mp4";
                    String signalFile = Environment.getExternalStorageDirectory().getAbsolutePath()
                            + File.separator + "aindexudownloade" +
                            File.separator + "s_" + listVideoID.get(i);
                    File videoFile = new File(urlPlayBack);
                    File signalingFile = new File(signalFile);
                    // Switches both paths to the dot-prefixed folder only when the video is
                    // missing and the signal file exists in the visible folder; otherwise the
                    // visible paths are used as they are.
                    if (!videoFile.exists() && signalingFile.exists()) {
                        urlPlayBack = Environment.getExternalStorageDirectory().getAbsolutePath()
                                + File.separator + ".aindexudownloade" +
                                File.separator + onClickListTaskkey.get(i) + "_" + listVideoID.get(i) + ".mp4";
                        signalFile = Environment.getExternalStorageDirectory().getAbsolutePath()
                                + File.separator + ".aindexudownloade" +
                                File.separator + "s_" + listVideoID.get(i);
                    }
                    String videoId = listVideoID.get(i);
                    Log.i("TAG", "打印路径: urlPlayBack:" + urlPlayBack + "=signalFile=" + signalFile + "=string=" + videoId);
                    // A failure to open playback is only logged; the user gets no message.
                    PBRoomUI.enterLocalPBRoom(mContext, videoId, urlPlayBack, signalFile, LPConstants.LPDeployType.Product, new PBRoomUI.OnEnterPBRoomFailedListener() {
                        @Override
                        public void onEnterPBRoomFailed(String s) {
                            Log.e("TAG", "失败回放：" + s);
                        }
                    });
                } else {

                    // Other types are a single file named by the task key alone. The visible
                    // folder is tried first, then the dot-prefixed one; if neither has it, the
                    // toast shows the visible path.
                    String videoPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                            + File.separator + "aindexudownloade" +
                            File.separator + onClickListTaskkey.get(i);
                    File file = new File(videoPath);
                    String title = listName.get(i);
                    //传入url地址进行播放
                    if (file.exists()) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, BaiJiaYunLocalPlayActivity.class);
                        intent.putExtra("baijiayun_url", videoPath);
                        intent.putExtra("baijiayun_title", title);
                        intent.putExtra("Taskkey", onClickListTaskkey.get(i));
                        mContext.startActivity(intent);
                    } else {
                        String hiddenPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                                + File.separator + ".aindexudownloade" +
                                File.separator + onClickListTaskkey.get(i);
                        File hiddenFile = new File(hiddenPath);
                        if (hiddenFile.exists()) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, BaiJiaYunLocalPlayActivity.class);
                            intent.putExtra("baijiayun_url", hiddenPath);
                            intent.putExtra("baijiayun_title", title);
                            intent.putExtra("Taskkey", onClickListTaskkey.get(i));
                            mContext.startActivity(intent);
                        } else {
                            Utils.setToast(mContext, videoPath + "文件不存在");
                        }
                    }
                }
            }
        });
    }

    /**
     * Request code passed with the permission request; no result handler for it is shown here.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Both storage permissions are requested when write access is missing. Any exception is only
     * printed, so a missing permission does not stop the fragment from loading.
     */
    public static void verifyStoragePermissions(Activity activity) {
        try {
            int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both buttons are shown only in edit mode, in the bottom bar.
     */
    @OnClick({R.id.tv_start, R.id.tv_pause})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start:
                // Clears the selection, flips the stored flag and redraws; with select-all on,
                // getView then selects every row.
                listArray.clear();
                listTaskkeyArray.clear();
                // Each press flips select-all; the label shows the action the next press will
                // take.
                if (!isAllBoolean) {
                    isAllBoolean = true;
                    tvStart.setText("取消全选");
                    SPCacheUtils.putBoolean(mContext, "isAllBoolean", true);
                } else {
                    isAllBoolean = false;
                    tvStart.setText("全选");
                    SPCacheUtils.putBoolean(mContext, "isAllBoolean", false);
                }
                completedAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_pause:
                //删除
                Log.e("TAG", "stirngList==" + stringList);
                Log.e("TAG", "listTaskkeyArray=" + listTaskkeyArray + "==" + listTaskkeyArray.size() + "=listName==" + listName.size());

                // Video entries are looked up in aindexudownloade by task key. The second call
                // handles stringList (video IDs) as "s_" signal files. Both calls delete
                // tab_download_complete rows whose taskkey equals each list entry.
                deleteAllFiles(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + "aindexudownloade" +
                        File.separator, listTaskkeyArray, "video");
                deleteAllFiles(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/" + "aindexudownloade" +
                        "/", stringList, "sing");
                // Empties the selection after deletion; because stringList shares listArray, it is
                // emptied as well.
                listArray.clear();
                listTaskkeyArray.clear();
                // Sets select-all off, so the reloaded rows redraw unchecked.
                alltextView.onAllTextView(false);
                tvPause.setText("(" + 0 + ")删除");
                // Reloads only after both deletions, because deleteAllFiles looks up each key in
                // listTaskkey and listVideoType to build the LIVE file name.
                AddingData();
                completedAdapter.notifyDataSetInvalidated();
                break;
            default:
                break;
        }

    }


    /**
     * Rebuilds every parallel list from the database in the same way as initView. The selection
     * lists are left to the callers, which clear them where needed.
     */
    private void AddingData() {

        listName.clear();
        listVideoType.clear();
        listSignalling.clear();
        listRoomId.clear();
        listSize.clear();
        listTime.clear();
        listTaskkey.clear();
        listVideoID.clear();
        onClickListTaskkey.clear();
        //完成文件,视频
        Cursor cursor = Model.getInstace().getDbManager().selectValueRaw("select * from tab_download_complete", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("download_free"));
                if (TextUtils.equals(name, "video")) {//下载类型相同则赋值
                    //课程名称
                    listName.add(cursor.getString(cursor.getColumnIndex("name")));
                    //课程类型
                    listVideoType.add(cursor.getString(cursor.getColumnIndex("download_type")));
                    //大小
                    listSize.add(cursor.getString(cursor.getColumnIndex("size")));
                    //videoid
                    listVideoID.add(cursor.getString(cursor.getColumnIndex("download_videoid")));

                    //下载时间
                    listTime.add(cursor.getString(cursor.getColumnIndex("time")));
                    listTaskkey.add(cursor.getString(cursor.getColumnIndex("taskkey")));
                    onClickListTaskkey.add(cursor.getString(cursor.getColumnIndex("taskkey")));
                } else {
                    listSignalling.add(name);
                }
            }
        }

        Cursor cursor1 = Model.getInstace().getDbManager().selectValueRaw("select * from tab_download_vid", null);
        if (cursor1.getCount() > 0) {
            while (cursor1.moveToNext()) {
                String vid = cursor1.getString(cursor1.getColumnIndex("vid"));
                listRoomId.add(vid);
            }
        }
        cursor.close();
        cursor1.close();
    }

    /**
     * 删除文件夹和文件夹里面的文件
     *
     * @param pPath
     */
    private void deleteAllFiles(String pPath, List<String> stringList, String itemType) {
        File dirFile = new File(pPath);
        if (dirFile.exists()) {
            for (int i = 0; i < stringList.size(); i++) {
                File file = null;
                if (stringList.size() > i) {
                    if (TextUtils.equals(itemType, "sing")) {
                        file = new File(pPath + "/" + "s_" + stringList.get(i));
                    } else {
                        int row = listTaskkey.indexOf(stringList.get(i));//回放是 taskkey_videoid.mp4，视频是 taskkey
                        file = new File(pPath + "/" + stringList.get(i) + (row >= 0 && TextUtils.equals(listVideoType.get(row), "LIVE") ? "_" + listVideoID.get(row) + ".mp4" : ""));
                    }

                }
                clear(file);
                Model.getInstace().getDbManager().deleteValue("tab_download_complete", "taskkey=?", new String[]{stringList.get(i)});
            }
            // The success toast comes only from the video pass, so one delete press shows at most
            // one success message.
            if (TextUtils.equals(itemType, "video")) {
                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, "文件不存在", Toast.LENGTH_SHORT).show();

        }

    }


    /**
     * Deletes a file, or a folder depth first: its contents first, then the folder itself. A null
     * or missing path does nothing.
     */
    private void clear(File file) {
        if (file == null) {
            return;
        }
        if (file.exists()) {//判断文件是否存在
            if (file.isFile()) {//判断是否是文件
                file.delete();//删除文件
            } else if (file.isDirectory()) {//否则如果它是一个目录
                File[] files = file.listFiles();//声明目录下所有的文件 files[];
                for (File file1 : files) {//遍历目录下所有的文件
                    this.clear(file1);//把每个文件用这个方法进行迭代
                    Log.i("fileName", file1.getName());
                }
            }
            file.delete();//删除文件夹
        }
    }


    public class CompletedAdpater extends BaseAdapter {
        private Context context;
        /**
         * Number of selected rows, shared by every row's listener. It is set to the total on
         * select-all, to the selection size otherwise, and moved up or down by single clicks.
         */
        private int count;

        public CompletedAdpater(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // The other parallel lists are read at the same positions, so they must be at least
            // this long.
            return listName == null ? 0 : listName.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, boxed, not the row's data.
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse the holder stored in the tag, so the lookups run once per
            // inflated view.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_dl_complete, null);
                convertView.setTag(new CompletedHolder(convertView));
            }
            CompletedHolder finalCompletedHolder = (CompletedHolder) convertView.getTag();
            finalCompletedHolder.tvDlComplete.setText(listName.get(position));
            finalCompletedHolder.tvSizeComplete.setText(listSize.get(position));
            finalCompletedHolder.tvTimeComplete.setText(listTime.get(position));
            if (SPCacheUtils.getBoolean(context, "download_ck")) {
                finalCompletedHolder.idCbSelectAll.setVisibility(View.VISIBLE);
                // With select-all on, each drawn row is shown checked, the first one selects every
                // row (drawn or not), a row that arrived since is appended to the selection, and
                // the counter is set to the total row count.
                if (SPCacheUtils.getBoolean(context, "isAllBoolean")) {
                    finalCompletedHolder.idCbSelectAll.setChecked(true);
                    if (listArray.size() > 0) {
                        boolean needAdd = false;
                        // needAdd ends true only when no selected id matches this row. For
                        // example, listArray [v1, v2] and row v3 appends v3, while row v2 breaks
                        // out with false.
                        for (int i = 0; i < listArray.size(); i++) {
                            if (listArray.get(i).equals(listVideoID.get(position))) {
                                needAdd = false;
                                break;
                            } else {
                                needAdd = true;
                            }
                        }
                        if (needAdd) {
                            listArray.add(listVideoID.get(position));
                            listTaskkeyArray.add(listTaskkey.get(position));
                            count = listVideoID.size();
                            allCheckBox.onAllCheckBox(count);

                        }
                    } else {
                        listArray.addAll(listVideoID);
                        listTaskkeyArray.addAll(listTaskkey);
                        count = listVideoID.size();
                        allCheckBox.onAllCheckBox(count);
                    }
                    // Hands the selected ids to the fragment, which keeps them as stringList for
                    // the delete button.
                    removeData.onRemoveData(listArray);

                } else {
                    // With select-all off, a row shows whether it is selected, and the counter
                    // is the number of selected rows.
                    count = listTaskkeyArray.size();
                    allCheckBox.onAllCheckBox(count);
                    finalCompletedHolder.idCbSelectAll.setChecked(listTaskkeyArray.contains(listTaskkey.get(position)));

                }
                // Set on every draw, so a recycled view's listener always uses the position it was
                // last drawn for.
                finalCompletedHolder.idCbSelectAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checkbox has already toggled when onClick runs, so isChecked is the
                        // new state; for example, count 2 becomes 3 on checking.
                        if (finalCompletedHolder.idCbSelectAll.isChecked()) {
                            count++;
                            listArray.add(listVideoID.get(position));
                            listTaskkeyArray.add(listTaskkey.get(position));
                        } else {
                            count--;
                            // remove(Object) drops the first equal entry, so a duplicated id
                            // leaves one copy.
                            listArray.remove(listVideoID.get(position));
                            listTaskkeyArray.remove(listTaskkey.get(position));
                        }
                        allCheckBox.onAllCheckBox(count);
                        removeData.onRemoveData(listArray);
                        deleteCheckBox2.onDeleteCheckBox2(listTaskkeyArray);
                        // Select-all turns on once the count equals the row count; for example, 3
                        // rows and count 3 sets the stored flag, so the next redraw treats every
                        // row as selected.
                        boolean notAllChecked = listName.size() != count;
                        if (notAllChecked) {
                            alltextView.onAllTextView(false);
                        } else {
                            alltextView.onAllTextView(true);
                        }
                    }
                });
            } else {
                // Outside edit mode the checkbox is hidden, and no click listener is set on this
                // pass.
                finalCompletedHolder.idCbSelectAll.setVisibility(View.GONE);
            }


            return convertView;
        }

        /**
         * Its fields are filled by the generated binding class that ButterKnife.bind finds for
         * this holder.
         */
        class CompletedHolder {
            @BindView(R.id.tv_dl_complete)
            TextView tvDlComplete;
            @BindView(R.id.tv_time_complete)
            TextView tvTimeComplete;
            @BindView(R.id.tv_size_complete)
            TextView tvSizeComplete;
            @BindView(R.id.id_cb_select_all)
            CheckBox idCbSelectAll;

            CompletedHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    public void setAllCheckBox(AllCheckBox allCheckBox) {
        this.allCheckBox = allCheckBox;
    }

    /**
     * Receives the selected-row count after each change.
     */
    public interface AllCheckBox {
        public void onAllCheckBox(int count);
    }

    /**
     * Receives whether every row is now selected.
     */
    public interface AllTextView {
        public void onAllTextView(boolean isAll);
    }

    /**
     * Receives the list of selected video ids.
     */
    public interface RemoveData {
        public void onRemoveData(List<String> list);
    }

    public void setAllTextView(AllTextView alltextView) {
        this.alltextView = alltextView;
    }

    public void setRemoveData(RemoveData removeData) {
        this.removeData = removeData;
    }

    public interface DeleteCheckBox {
        public void onDeleteCheckBox(List<String> list);
    }

    public void setDeleteCheckBox(DeleteCheckBox deleteCheckBox) {
        this.deleteCheckBox = deleteCheckBox;
    }

    /**
     * Receives the list of selected task keys.
     */
    public interface DeleteCheckBox2 {
        public void onDeleteCheckBox2(List<String> list);
    }

    public void setDeleteCheckBox2(DeleteCheckBox2 deleteCheckBox2) {
        this.deleteCheckBox2 = deleteCheckBox2;
    }

}

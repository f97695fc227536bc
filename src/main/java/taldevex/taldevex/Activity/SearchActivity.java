/*
 * Runs a search screen in one of two modes, chosen by the "search" extra: exam search when it
 * equals "test", course search otherwise. On start it loads recommendation words from the server
 * as clickable chips in a flow layout, and it loads earlier queries from a local table into the
 * list. A query can come from the keyboard, the search row, a chip or a history row. It is posted
 * to the server, and the results replace the history in the same ListView. The adapter and the
 * item click handler both read STATE_NORMAL_SEARCH to tell whether the list shows history or
 * results, and the field search carries the current query to the request and to the history table.
 */
package taldevex.taldevex.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import taldevex.taldevex.Base.BaseActivity;
import taldevex.taldevex.Data.Model;
import taldevex.taldevex.Entity.CourseEntity;
import taldevex.taldevex.Entity.SearchEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Test.Activity.TestDetailsActivity;
import taldevex.taldevex.Test.Entity.TestListFragmentEntity;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.View.FlowLayout;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_Search_click)
    TextView tvSearchClick;
    @BindView(R.id.ll_recommend_course)
    LinearLayout llRecommendCourse;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_text_search)
    TextView tvTextSearch;
    @BindView(R.id.iv_all_delet)
    ImageButton ivAllDelet;
    @BindView(R.id.lv_search)
    ListView lvSearch;
    @BindView(R.id.ll_flowlayout)
    FlowLayout llFlowlayout;
    @BindView(R.id.rl_srarch_edittext)
    RelativeLayout rlSrarchEdittext;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rl_search_click)
    RelativeLayout rlSearchClick;
    @BindView(R.id.tv_no_text_search)
    TextView tvNoTextSearch;
    /**
     * Query history for the current mode, filled from the database by recentlySearch and shared by
     * both adapters, which read and remove entries from it directly.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Adapter used in course mode for both history and results; the delete handlers reach it
     * through this field, so it must point at the adapter currently showing the list.
     */
    private SearchAdpater searchAdpater;
    /**
     * Same role as searchAdpater, for exam mode.
     */
    private SearchAdpater testSearchAdapter;
    Unbinder unbinder;
    private Intent getintent;
    private ProgressDialog progressDialog;
    /**
     * Value of STATE_NORMAL_SEARCH while the list shows stored history; the adapter then reports
     * one row more than the history holds.
     */
    public static final int STATE_LOCAL = 66;//本地搜索
    /**
     * Value of STATE_NORMAL_SEARCH while the list shows server results; item clicks then open a
     * detail screen.
     */
    public static final int STATE_NET = 77;//加载服务器数据
    /**
     * Holds 0 until recentlySearch sets it to STATE_LOCAL, and neither getCount nor onItemClick
     * matches 0.
     */
    public int STATE_NORMAL_SEARCH;//搜索状态
    /**
     * Current query, read by the request runnables when they run and by the history-saving code,
     * so it must be set before netWorking or testNetWorking is called.
     */
    private String search;
    /**
     * Latest course results; onItemClick indexes it with the clicked row position, so it has to
     * match the list the adapter is showing.
     */
    private List<CourseEntity.EntityBean.CourseListBean> entity;
    /**
     * Reused for every detail launch, which is why the course branch of onItemClick replaces all
     * extras instead of adding to them.
     */
    private Intent intent = new Intent();
    /**
     * Recommendation entries from the last successful recommendation reply; chip click handlers
     * read them by index.
     */
    private List<SearchEntity.EntityBean> entityRecommend;
    private String type = "CourseFragment";
    private String TestAndCourseType = "";  //"test"为考试搜索，否则为课程搜索
    /**
     * Latest exam reply, kept whole because onItemClick reads paper ids from it by row position.
     */
    private TestListFragmentEntity testFragmentEntity;

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        unbinder = ButterKnife.bind(this);
        // The "Fragment" extra goes into type and the "search" extra picks the mode. A missing
        // extra leaves TestAndCourseType null, which TextUtils.equals treats as unequal to "test",
        // so course mode is the default.
        getintent = getIntent();
        type = getintent.getStringExtra("Fragment");
        TestAndCourseType = getintent.getStringExtra("search");
        // The recommendation request is asynchronous, so chips appear only after the rest of
        // onCreate has finished.
        if (TextUtils.equals(TestAndCourseType, "test")) {
            getTestSearchRecommend();
        } else {
            getSearchRecommend();
        }
        // Built before titleBar so the search listeners have a dialog to show.
        progressDialog = new ProgressDialog(this);
        titleBar();

        //设置监听
        lvSearch.setOnItemClickListener(this);
        // Runs last, so the list first shows stored history with STATE_LOCAL set.
        recentlySearch();
    }

    /**
     * 获取考试搜索推荐数据
     */
    private void getTestSearchRecommend() {

        // Posts with no parameters and expects "success" and "message" in the reply. "message" is
        // read before the success check, so a reply without it counts as a parse failure and is
        // only logged. On success the whole reply is mapped to SearchEntity and each entry's title
        // becomes a chip.
        OkHttpUtils.post()
                .url("https://www.edu-app.example/webapp/exam/searchRecommendWords")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are only logged: no chips are shown and nothing else
                        // changes.
                        Log.e("TAG", "考试搜索推荐联网错误：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                SearchEntity searchEntity = new Gson().fromJson(response, SearchEntity.class);
                                entityRecommend = searchEntity.getEntity();
                                SearchFlowLayout();
                            } else {
                                Utils.setToast(SearchActivity.this, message);
                            }
                        } catch (JSONException e) {
                            Log.e("TAG", "考试搜索推荐解析失败：" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取课程搜索推荐数据
     */
    private void getSearchRecommend() {
        // Same flow as the exam recommendation request, except that the "entity" array is read
        // first, so a reply without it fails parsing. Chips are built only when that array has at
        // least one element, and each entry is shown by its course name.
        OkHttpUtils.post()
                .url("https://www.edu-app.example/webapp/front/searchRecommend")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "搜索推荐课程联网失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray entity = jsonObject.getJSONArray("entity");
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                if (entity.length() > 0) {
                                    SearchEntity searchEntity = new Gson().fromJson(response, SearchEntity.class);
                                    entityRecommend = searchEntity.getEntity();
                                    SearchFlowLayout();
                                }
                            } else {
                                // A reply with success false shows the server's message as a
                                // toast.
                                Utils.setToast(SearchActivity.this, message);

                            }
                        } catch (JSONException e) {
                            Log.e("TAG", "搜索推荐课程解析（Searc）：" + e.getMessage());
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * 清除所有最近搜索
     *
     * @param view
     */
    @OnClick(R.id.iv_all_delet)
    public void onViewClicked(View view) {
        // Removes every row of the mode's history table, then empties the in-memory list. The
        // course adapter is checked first; in exam mode only the exam adapter is ever created, so
        // that is the one notified.
        if (TextUtils.equals(TestAndCourseType, "test")) {
            Model.getInstace().getDbManager().deleteValue("test_tab_search", null, null);
        } else {
            Model.getInstace().getDbManager().deleteValue("tab_search", null, null);
        }
        if (searchAdpater != null) {
            searchAdpater.remove();
        } else if (testSearchAdapter != null) {
            testSearchAdapter.remove();
        }
    }

    /**
     * 推荐搜索
     */
    @SuppressLint("ResourceType")
    private void SearchFlowLayout() {
        // Appends one chip per recommendation entry, so a second call would add a second set
        // rather than replace the first.
        for (int i = 0; i < entityRecommend.size(); i++) {
            TextView textView = new TextView(this);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.search_select_);
            ColorStateList colorStateList = ContextCompat.getColorStateList(this, R.drawable.search_select_color);
            textView.setTextColor(colorStateList);
            if (TextUtils.equals(TestAndCourseType, "test")) {
                textView.setText(entityRecommend.get(i).getTitle());
            } else {
                textView.setText(entityRecommend.get(i).getCourseName());
            }
            // The loop index is copied into a final local so each click listener reads the entry
            // for its own chip, not the last loop value.
            final int index = i;
            LinearLayout.MarginLayoutParams layoutParams = new LinearLayout.MarginLayoutParams(
                    LinearLayout.MarginLayoutParams.WRAP_CONTENT, LinearLayout.MarginLayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = Utils.dp2px(5);
            layoutParams.topMargin = Utils.dp2px(5);
            textView.setLayoutParams(layoutParams);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In exam mode a chip skips the result list. Its title is saved to history and
                    // the exam detail screen opens directly, with the entry's id as memberPaperId.
                    if (TextUtils.equals(TestAndCourseType, "test")) {
                        TestDb(entityRecommend.get(index).getTitle());
                        Intent intent = new Intent();
                        intent.setClass(SearchActivity.this, TestDetailsActivity.class);
                        intent.putExtra("memberPaperId", entityRecommend.get(index).getId());
                        startActivity(intent);
                    } else {
                        // In course mode the chip fills the search box and runs the same course
                        // search as a typed query. Setting the text also fires the text watcher,
                        // which hides the content block until parsingData shows it again.
                        search = entityRecommend.get(index).getCourseName();
                        etSearch.setText(search);
                        llRecommendCourse.setVisibility(View.GONE);
                        netWorking();
                    }

                }
            });
            // Vertical padding is converted from dp, while the horizontal 40 is passed as raw
            // pixels.
            int verticalPadding = Utils.dp2px(4);
            textView.setPadding(40, verticalPadding, 40, verticalPadding);
            // ButterKnife's unbind in onDestroy sets bound view fields to null, so a reply
            // arriving after the screen is gone adds nothing.
            if (llFlowlayout != null) {
                llFlowlayout.addView(textView);
            }
        }
    }

    /**
     * 从数据库获取最近搜索
     */
    private void recentlySearch() {
        // Clears the list first so reloading history does not duplicate entries, then reads every
        // row of the mode's table. Each mode has its own table and column:
        // test_tab_search.test_name or tab_search.name.
        list.clear();
        Cursor cursor;
        if (TextUtils.equals(TestAndCourseType, "test")) {

            cursor = Model.getInstace().getDbManager().selectValueRaw("select * from test_tab_search", null);
            while (cursor.moveToNext()) {
                String test_name = cursor.getString(cursor.getColumnIndex("test_name"));
                list.add(test_name);
            }
            // This adapter is created without a result list, so in STATE_LOCAL its rows come from
            // list.
            testSearchAdapter = new SearchAdpater(this, "test");
            lvSearch.setAdapter(testSearchAdapter);
        } else {
            cursor = Model.getInstace().getDbManager().selectValueRaw("select * from tab_search", null);
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                list.add(name);
            }
            searchAdpater = new SearchAdpater(this, "course");
            lvSearch.setAdapter(searchAdpater);
        }
        // STATE_LOCAL makes the adapter show list.size() + 1 rows with the last one hidden. The
        // "no text" view is made visible here and hidden again by getView for any real history
        // row, so it stays visible only when the history is empty.
        STATE_NORMAL_SEARCH = STATE_LOCAL;
        tvNoTextSearch.setVisibility(View.VISIBLE);
        cursor.close();
    }


    /**
     * 搜索框设置
     */
    private void titleBar() {
        // ivBack, the search row and the edit box report clicks to the activity itself; the search
        // row's listener is replaced further down.
        ivBack.setOnClickListener(this);
        rlSearchClick.setOnClickListener(this);
        rlSrarchEdittext.setVisibility(View.VISIBLE);
        etSearch.setOnClickListener(this);
        etSearch.addTextChangedListener(new MyaddTextChangedListener());
        // The keyboard's search action consumes the event and starts a search; any other action
        // returns false so default handling continues.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.showProgressDialog(progressDialog);
                    EditorAction();
                    return true;
                }
                return false;
            }
        });
        // Replaces the activity listener set on the same view above, so a tap on the search row
        // starts a search with the typed text.
        rlSearchClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showProgressDialog(progressDialog);
                EditorAction();
            }
        });
    }

    /**
     * 搜索页面的操作
     */
    private void EditorAction() {
        // Hides the keyboard, takes the box text as the query (which may be empty) and sends it to
        // the request for the current mode. The callers have already shown the progress dialog.
        InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        search = etSearch.getText().toString();
        if (TextUtils.equals(TestAndCourseType, "test")) {
            testNetWorking();
        } else {
            netWorking();
        }
    }

    /**
     * 把考试最近搜索记录存储数据库、
     *
     * @param search
     */
    private void TestDb(String search) {
        // Saves an exam query to history unless an identical row already exists; the match is
        // exact and case-sensitive. Example: with rows "math" and "art", "math" returns early and
        // "Math" is inserted. Both branches insert when no match is found; the count check only
        // skips the scan on an empty table.
        Cursor cursor = Model.getInstace().getDbManager().selectValueRaw("select * from test_tab_search", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("test_name"));
                if (search.equals(name)) {
                    cursor.close();
                    return;
                }
            }
            Model.getInstace().getDbManager().addsTestSearch(search);
        } else {
            Model.getInstace().getDbManager().addsTestSearch(search);
        }
        cursor.close();
    }


    /**
     * 联网获取数据，同时保存数据库
     */
    private void netWorking() {
        // The history cursor is opened before the request goes to the executor, and the dedupe
        // below runs at once on the calling thread. The query is therefore saved even if the
        // request later fails, using the same exact-match rule as TestDb.
        final Cursor cursor = Model.getInstace().getDbManager().selectValueRaw("select * from tab_search", null);
        Model.getInstace().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                // The request is built inside the runnable, so it uses the value of search at the
                // moment the executor runs it; the query is sent as courseName along with the
                // token and time from Constants.
                OkHttpUtils.post().url("https://www.edu-app.example/webapp/cou/list?").addParams("token", Constants.getToken())
                        .addParams("tokenTime", Constants.getTime())
                        .addParams("courseName", search).build().execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Replies that arrive after the screen has started finishing are dropped.
                        if (isFinishing()) return;
                        Log.e("TAG", "搜索页面联网失败==" + e);
                        Utils.exitProgressDialog(progressDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (isFinishing()) return;
                        parsingData(response);
                    }
                });

            }
        });


        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                if (search.equals(name)) {
                    cursor.close();
                    return;
                }
                Log.e("TAG", "我走了几遍。。。。==" + name);
            }
            Model.getInstace().getDbManager().addsSearch(search);
        } else {
            Model.getInstace().getDbManager().addsSearch(search);
        }
        cursor.close();
    }

    /**
     * 考试搜索数据解析
     *
     * @param response
     */
    private void testParsingData(String response) {
        // Shows the content block, hides the search row and closes the dialog before parsing, so
        // these happen whatever the reply holds. A reply with success false leaves the screen like
        // this without changing the list.
        llContent.setVisibility(View.VISIBLE);
        rlSearchClick.setVisibility(View.GONE);
        Utils.exitProgressDialog(progressDialog);
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                Gson gson = new Gson();
                // Kept in testFragmentEntity because onItemClick reads paper ids from it by
                // position.
                testFragmentEntity = gson.fromJson(response, TestListFragmentEntity.class);
                final List<TestListFragmentEntity.EntityBean.PaperListBean> paperList = testFragmentEntity.getEntity().getPaperList();
                if (paperList.size() > 0) {

                    // The state switch and the new adapter are posted in one runnable with
                    // STATE_NET set first, so getCount counts results instead of history from the
                    // first layout.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvNoTextSearch.setVisibility(View.GONE);

                            tvTextSearch.setVisibility(View.GONE);
                            ivAllDelet.setVisibility(View.GONE);
                            lvSearch.setVisibility(View.VISIBLE);

                            STATE_NORMAL_SEARCH = STATE_NET;
                            testSearchAdapter = new SearchAdpater(
                                    SearchActivity.this, paperList, "test");
                            lvSearch.setAdapter(testSearchAdapter);


                        }
                    });
                } else {
                    // With an empty result the list is hidden and the "no text" view shows a
                    // centered no-results message; STATE_NORMAL_SEARCH is left unchanged.
                    tvTextSearch.setVisibility(View.GONE);
                    ivAllDelet.setVisibility(View.GONE);
                    tvNoTextSearch.setGravity(Gravity.CENTER);
                    tvNoTextSearch.setVisibility(View.VISIBLE);
                    tvNoTextSearch.setText("没有相关搜索");
                    lvSearch.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            Log.e("TAG", "搜索页面数据解析失败：" + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * 搜索页面数据解析
     *
     * @param response
     */
    private void parsingData(String response) {
        // Course counterpart of testParsingData with the same view changes; results are mapped by
        // parsingJson and kept in entity for onItemClick.
        llContent.setVisibility(View.VISIBLE);
        rlSearchClick.setVisibility(View.GONE);
        Utils.exitProgressDialog(progressDialog);
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                CourseEntity courseEntity = parsingJson(response);
                entity = courseEntity.getEntity().getCourseList();
                if (entity.size() > 0) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvNoTextSearch.setVisibility(View.GONE);

                            tvTextSearch.setVisibility(View.GONE);
                            ivAllDelet.setVisibility(View.GONE);
                            lvSearch.setVisibility(View.VISIBLE);

                            STATE_NORMAL_SEARCH = STATE_NET;
                            searchAdpater = new SearchAdpater(
                                    SearchActivity.this, entity, "course");
                            lvSearch.setAdapter(searchAdpater);

                        }
                    });
                } else {
                    tvTextSearch.setVisibility(View.GONE);
                    ivAllDelet.setVisibility(View.GONE);
                    tvNoTextSearch.setGravity(Gravity.CENTER);
                    tvNoTextSearch.setVisibility(View.VISIBLE);
                    tvNoTextSearch.setText("没有相关搜索");
                    lvSearch.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            Log.e("TAG", "搜索页面数据解析失败：" + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * ListView条目的监听处理，最近搜索条目重新搜索，搜索结果条目跳转详情
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The two state checks run in sequence. A history tap starts an asynchronous request, so
        // the state is still STATE_LOCAL at the second check and that tap opens no detail screen.
        super.onItemClick(parent, view, position, id);

        if (STATE_NORMAL_SEARCH == STATE_LOCAL) {
            // History rows are in list order, so the position maps straight to list.
            search = list.get(position);
            if (TextUtils.equals(TestAndCourseType, "test")) {
                testNetWorking();
            } else {
                netWorking();
            }
        }
        if (STATE_NORMAL_SEARCH == STATE_NET) {
            if (TextUtils.equals(TestAndCourseType, "test")) {
                intent.setClass(this, TestDetailsActivity.class);
                // Opens the exam detail with the paper id at the clicked position of the stored
                // reply.
                intent.putExtra("memberPaperId", testFragmentEntity.getEntity().getPaperList().get(position).getId());
                startActivity(intent);

            } else {
                intent.setClass(this, CourseDetailsActivity.class);
                // The course id is passed as a string under key_free, and key_zhibo is set to 1
                // only for the "LIVE" sell type. replaceExtras clears the reused intent's earlier
                // extras, so a key_zhibo left by a previous live course does not carry over to a
                // non-live one.
                Bundle mBundlle = new Bundle();
                mBundlle.putString("key_free", String.valueOf(entity.get(position).getCourseId()));
                if (TextUtils.equals(entity.get(position).getSellType(), "LIVE")) {
                    mBundlle.putInt("key_zhibo", 1);
                }
                intent.replaceExtras(mBundlle);
                startActivity(intent);
            }
        }
    }

    /**
     * 考试搜索联网请求
     */
    private void testNetWorking() {
        // Exam search always asks for page 1 with page size 30 and fixed filters, with the query
        // sent as name. Unlike the course path, the query is saved to history only after a reply
        // arrives, so a failed request leaves no history entry.
        Model.getInstace().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpUtils.post().url("https://www.edu-app.example/webapp/exam/list?").addParams("token", Constants.getToken())
                        .addParams("tokenTime", Constants.getTime())
                        .addParams("isBargainIng", "false")
                        .addParams("currentPage", "1")
                        .addParams("pageSize", "30")
                        .addParams("subjectId", "0")
                        .addParams("sellType", "")
                        .addParams("type", "0")
                        .addParams("memberTypeId", "0")
                        .addParams("name", search)
                        .build()
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                if (isFinishing()) return;
                                Log.e("TAG", "搜索页面联网失败==" + e);
                                Utils.exitProgressDialog(progressDialog);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                if (isFinishing()) return;
                                testParsingData(response);
                                TestDb(search);
                            }
                        });
            }
        });
    }

    /**
     * listview list 总大小
     *
     * @param position
     * @return boolean
     */
    private boolean isShowAddItem(int position) {
        // True only for the position just past the last history entry, which is the extra row the
        // adapter adds in STATE_LOCAL; a null list counts as empty, so position 0 matches.
        int size = list == null ? 0 : list.size();
        return position == size;
    }

    /**
     * 使用Gson解析JSON数据
     *
     * @param response
     * @return
     */
    private CourseEntity parsingJson(String response) {
        // Maps the whole course search reply to CourseEntity; parsingData then reads the course
        // list from its entity.
        Gson gson = new Gson();
        return gson.fromJson(response, CourseEntity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the ButterKnife-bound view fields are null.
        unbinder.unbind();
    }

    /**
     * Adapter for the single ListView, used for both history and results. What it shows is decided
     * on every call by the activity's STATE_NORMAL_SEARCH, not by the constructor used, while
     * courseTypeTest ("course" or "test") picks the result list and the history table.
     */
    class SearchAdpater extends BaseAdapter {
        private String courseTypeTest;
        private List<TestListFragmentEntity.EntityBean.PaperListBean> entityTest;
        private SearchActivity searchActivity;
        private List<CourseEntity.EntityBean.CourseListBean> entityCourse;

        public SearchAdpater(SearchActivity searchActivity, String courseTypeTest) {
            this.searchActivity = searchActivity;
            this.courseTypeTest = courseTypeTest;
        }

        /**
         * Stores the result list in the field that matches types; any other value leaves both
         * lists null, and getCount then reports zero rows.
         */
        public SearchAdpater(SearchActivity searchActivity, List<?> entity, String types) {
            this.searchActivity = searchActivity;
            courseTypeTest = types;
            if (types.equals("course")) {
                this.entityCourse = (List<CourseEntity.EntityBean.CourseListBean>) entity;
            } else if (types.equals("test")) {
                this.entityTest = (List<TestListFragmentEntity.EntityBean.PaperListBean>) entity;
            }
        }

        @Override
        public int getCount() {
            // Example: in STATE_LOCAL with 3 history entries the count is 4, and in STATE_NET with
            // 12 courses it is 12; getView hides the extra history row.
            if (STATE_NORMAL_SEARCH == STATE_NET) {
                if (courseTypeTest.equals("course")) {
                    return entityCourse != null ? entityCourse.size() : 0;
                } else if (courseTypeTest.equals("test")) {
                    return entityTest != null ? entityTest.size() : 0;
                }
            }

            if (STATE_NORMAL_SEARCH == STATE_LOCAL) {
                if (list.size() == 0) {
                    return 1;
                } else {
                    return list.size() + 1;
                }
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, boxed as a Long, rather than a data item.
            return getItemId(position);
        }

        /**
         * 一键清除list集合
         */
        public void remove() {
            // Empties the activity's shared history list, so it affects whichever adapter shows
            // it; the caller removes the table rows separately.
            list.clear();
            notifyDataSetChanged();
        }

        /**
         * 根据条目位置清除对应条目
         *
         * @param position
         */
        public void removeSingular(int position) {
            //实现删除掉那个条目
            for (int i = 0; i < list.size(); i++) {
                // Removes the entry at position once, since only that index matches. Example: [a,
                // b, c] with position 1 becomes [a, c], and a position at or past the end removes
                // nothing.
                if (i == position) {
                    list.remove(position);
                } else {
                    continue;
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            viewSearch viewSearch = null;
            // Inflates each row once and keeps its child views in a viewSearch tag, so recycled
            // rows reuse them.
            if (convertView == null) {
                viewSearch = new viewSearch();
                convertView = View.inflate(SearchActivity.this, R.layout.item_search_text, null);
                viewSearch.tvSearch = (TextView) convertView.findViewById(R.id.tv_Search);
                viewSearch.iv_searche_course = (ImageView) convertView.findViewById(R.id.iv_searche_course);
                viewSearch.iv_delet_singular = (ImageView) convertView.findViewById(R.id.iv_delet_singular);
                viewSearch.ll_item_search = (LinearLayout) convertView.findViewById(R.id.ll_item_search);
                convertView.setTag(viewSearch);
            } else {
                viewSearch = (viewSearch) convertView.getTag();
            }

            // Result rows show the course or paper name and hide the single-delete icon, the
            // history header, the delete-all button and the "no text" view.
            if (STATE_NORMAL_SEARCH == STATE_NET) {
                if (STATE_NORMAL_SEARCH == STATE_NET) {
                    if (courseTypeTest.equals("course")) {
                        if (entityCourse != null) {
                            if (entityCourse.get(position).getCourseName() != null) {
                                viewSearch.tvSearch.setText(entityCourse.get(position).getCourseName());
                            }
                        }
                    } else if (courseTypeTest.equals("test")) {
                        if (entityTest != null) {
                            if (entityTest.get(position).getName() != null) {
                                viewSearch.tvSearch.setText(entityTest.get(position).getName());
                            }
                        }
                    }
                    viewSearch.iv_delet_singular.setVisibility(View.GONE);
                    tvTextSearch.setVisibility(View.GONE);
                    ivAllDelet.setVisibility(View.GONE);
                    tvNoTextSearch.setVisibility(View.GONE);
                }
            } else if (STATE_NORMAL_SEARCH == STATE_LOCAL) {
                // Visibility is set in both branches because a recycled row may earlier have been
                // the hidden trailing row.
                if (isShowAddItem(position)) {
                    //隐藏列表末尾多出的一项
                    viewSearch.ll_item_search.setVisibility(View.GONE);
                    viewSearch.iv_delet_singular.setVisibility(View.GONE);
                } else {
                    viewSearch.ll_item_search.setVisibility(View.VISIBLE);
                    viewSearch.iv_delet_singular.setVisibility(View.VISIBLE);
                    viewSearch.tvSearch.setText(list.get(position));
                    tvTextSearch.setVisibility(View.VISIBLE);
                    ivAllDelet.setVisibility(View.VISIBLE);
                    tvNoTextSearch.setVisibility(View.GONE);

                    // position is a final parameter, so each icon deletes the row it was bound
                    // with. Matching rows are removed from the mode's table by exact name, then
                    // the entry is removed from list through the mode's adapter field.
                    viewSearch.iv_delet_singular.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Log.e("TAG", "是否点击了。。。。。。" + courseTypeTest);
                            if (courseTypeTest.equals("course")) {
                                //把点中的删除
                                Model.getInstace().getDbManager().deleteValue("tab_search", "name=?", new String[]{list.get(position)});
                                searchAdpater.removeSingular(position);
                            } else if (courseTypeTest.equals("test")) {
                                Log.i("TAG", "...............考试的.......=" + list.get(position));
                                Model.getInstace().getDbManager().deleteValue("test_tab_search", "test_name=?", new String[]{list.get(position)});
                                testSearchAdapter.removeSingular(position);
                            }
                            tvNoTextSearch.setVisibility(View.GONE);
                        }
                    });

                }
            }
            return convertView;
        }

        /**
         * Holds one row's child views, stored as the row's tag.
         */
        class viewSearch {
            TextView tvSearch;
            ImageView iv_searche_course;
            ImageView iv_delet_singular;
            LinearLayout ll_item_search;
        }
    }

    /**
     * Switches between the content block and the search row as the text in the box changes.
     */
    private class MyaddTextChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Any edit, including one made by setText, shows the search row.
            rlSearchClick.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Hides the content and the delete-all button while typing, and shows the current text
            // in quotes on the search row.
            llContent.setVisibility(View.GONE);
            ivAllDelet.setVisibility(View.GONE);
            tvSearchClick.setText("\" " + s + " \"");
        }

        @Override
        public void afterTextChanged(Editable s) {

            String editStr = s.toString();
            // Clearing the box hides the search row and brings the content back; non-empty text
            // leaves the search row visible.
            if (s.toString().length() == 0) {
                rlSearchClick.setVisibility(View.GONE);
                llContent.setVisibility(View.VISIBLE);
            }
        }
    }

}

/*
 * Shows the signed-in user's wrong-answer questions in two levels. A first request loads the
 * categories into a spinner; the first category, and any category chosen later, triggers a second
 * request whose result fills the list through TestErrorAdapter. Each row can open the questions
 * for viewing, start an ordered or random practice, or delete them, and a delete starts the whole
 * chain again from the first-level request. The editor icon flips a display flag on the loaded
 * second-level data, which shows or hides the per-row delete icon. One progress dialog is shared
 * by all requests.
 */
package taldevex.taldevex.Activity.MePage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatSpinner;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import taldevex.taldevex.Base.BaseActivity;
import taldevex.taldevex.R;
import taldevex.taldevex.Test.Activity.PractiseActivity;
import taldevex.taldevex.Test.Activity.QuestionInfoActivity;
import taldevex.taldevex.Test.Entity.TestErrorEntity;
import taldevex.taldevex.Test.Entity.TestErrorSonEntity;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的错题
 */

public class TestErrorTopicActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.iv_me_error_editor)
    ImageView ivMeErrorEditor;
    @BindView(R.id.spinner)
    AppCompatSpinner spinner;
    @BindView(R.id.lv_me_error_topic)
    ListView lvMeErrorTopic;
    @BindView(R.id.iv_course_me)
    ImageView ivCourseMe;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Created once in initView and shown and hidden by both request levels, so overlapping
     * requests all act on the same dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Nothing in this class reassigns it, so every first-level request sends the value it starts
     * with.
     */
    private String pointId = "";
    /**
     * Latest first-level result; the spinner's selection listener indexes into it by position, so
     * it must stay in step with the spinner's adapter.
     */
    private TestErrorEntity testErrorEntity;
    /**
     * Edit-mode flag mirrored into the adapter; showData resets it to false because every new
     * adapter begins with its delete icons in the hidden state.
     */
    private boolean isBoolean = false;

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_test_error_topic);
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("我的错题");
        progressDialog = new ProgressDialog(this);
    }

    @Override
    public void initData() {
        super.initData();
        getLevel1Data();//请求一级网络

    }

    /**
     * 请求一级网络
     */
    private void getLevel1Data() {
        // The dialog is not closed in onResponse here; initSpinner closes it after parsing, and
        // onError closes it on failure.
        Utils.showProgressDialog(progressDialog);
        OkHttpUtils.post()
                .url("https://www.study-portal.example/webapp/exam/ucExamError?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("pointId", pointId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "==我的错题level1请求网络失败==" + e.getMessage());
                Utils.exitProgressDialog(progressDialog);
            }

            @Override
            public void onResponse(String response, int id) {
                // Ignores responses that arrive while the activity is finishing, so views are not
                // touched after the user has left.
                if (isFinishing()) return;
                parsData(response);
            }
        });
    }

    /**
     * 解析一级数据
     *
     * @param response
     */
    private void parsData(String response) {
        Gson gson = new Gson();
        testErrorEntity = gson.fromJson(response, TestErrorEntity.class);
        initSpinner();
    }

    /**
     * 一级数据初始化spincer
     */
    private void initSpinner() {
        final List<String> list = new ArrayList<>();
        Utils.exitProgressDialog(progressDialog);
        // A null or empty category list hides the content area and shows the empty-state image
        // instead; no second-level request is made in that case.
        if (testErrorEntity.getEntity() != null && testErrorEntity.getEntity().size() > 0) {
            for (int i = 0; i < testErrorEntity.getEntity().size(); i++) {
                String name = testErrorEntity.getEntity().get(i).getName();
                list.add(name);
            }
            llContent.setVisibility(View.VISIBLE);
            ivCourseMe.setVisibility(View.GONE);

            // Spinner positions match the order of the category list, which is what lets the
            // listener map a position back to a category id.
            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_select, list);
            adapter.setDropDownViewResource(R.layout.spinner_drop);//设置下拉框布局
            spinner.setAdapter(adapter);//设置适配器
            // The first category is loaded right away, so the list shows data without the user
            // having to choose a category.
            int id = testErrorEntity.getEntity().get(0).getId();
            getLevel2Data(id);
        }else{
            llContent.setVisibility(View.GONE);
            ivCourseMe.setVisibility(View.VISIBLE);
        }
        //添加点击事件
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list behind the spinner's adapter; for example, choosing
                // the third item requests the second level with the id of the third category.
                int id1 = testErrorEntity.getEntity().get(position).getId();
                getLevel2Data(id1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 请求二级数据
     */
    private void getLevel2Data(int id) {
        Utils.showProgressDialog(progressDialog);
        OkHttpUtils.post()
                .url("https://www.study-portal.example/webapp/exam/ucExamError?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("pointId", String.valueOf(id))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "我的错题level2请求网络失败==" + e.getMessage());
                Utils.exitProgressDialog(progressDialog);
            }

            @Override
            public void onResponse(String response, int id) {
                if (isFinishing()) return;
                Utils.exitProgressDialog(progressDialog);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only a response whose success field is true replaces the list; a false value
                    // or malformed JSON leaves the previous adapter in place.
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        showData(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示数据
     *
     * @param response
     */
    private void showData(String response) {
        Gson gson = new Gson();
        TestErrorSonEntity testErrorSonEntity = gson.fromJson(response, TestErrorSonEntity.class);
        // A new adapter is built for every second-level response, which drops any edit state held
        // by the previous one.
        testErrorAdapter = new TestErrorAdapter(this, testErrorSonEntity);
        isBoolean = false;
        // The editor icon appears only once some second-level data has been shown, since its click
        // handler works on the current adapter.
        ivMeErrorEditor.setVisibility(View.VISIBLE);
        lvMeErrorTopic.setAdapter(testErrorAdapter);
        Utils.exitProgressDialog(progressDialog);

    }

    @OnClick({R.id.iv_back, R.id.iv_me_error_editor})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_me_error_editor:
                // Each tap flips edit mode and pushes it to the adapter, which redraws the rows
                // with the delete icon shown or hidden.
                if (!isBoolean) {//判断是否编辑
                    isBoolean = true;
                    testErrorAdapter.setIsBoolean(true);
                } else {
                    isBoolean = false;
                    testErrorAdapter.setIsBoolean(false);
                }
                Log.i("TAG", "编辑");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();//解绑
    }

    /**
     * Assigned in showData and used by the editor-icon click handler.
     */
    private TestErrorAdapter testErrorAdapter;//我的错题适配器

    /**
     * Lists the second-level entries. The adapter itself is the click listener for every row
     * button and finds out which row was tapped from the view's tag.
     */
    public class TestErrorAdapter extends BaseAdapter implements View.OnClickListener {

        Context context;
        TestErrorSonEntity entityBean;

        //有参数的构造函数
        public TestErrorAdapter(TestErrorTopicActivity testErrorTopicActivity, TestErrorSonEntity testErrorSonEntity) {
            this.context = testErrorTopicActivity;
            this.entityBean = testErrorSonEntity;
        }

        @Override
        public int getCount() {
            // A null data object counts as zero rows.
            return entityBean == null ? 0 : entityBean.getEntity().size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, boxed, not the entity at that position.
            return getItemId(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Shared between getView, onClick and deleteErrorTopic; onClick overwrites it with the
         * tapped row's ids before deleteErrorTopic reads it.
         */
        String errorQstIds;

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled rows keep their ViewHolder in the view tag, so views are looked up only
            // when a row is first inflated.
            if (view == null) {
                view = View.inflate(context, R.layout.test_error_adapter_item, null);
                view.setTag(new ViewHolder(view));
            }
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            // The display flag sits on the whole data object, so the delete icon is shown or
            // hidden on every row together.
            if (entityBean.isDispaly()) {
                viewHolder.ivGuanbi.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivGuanbi.setVisibility(View.GONE);
            }
            // This local variable shadows the field of the same name; from here on, the plain name
            // refers to the single row entry.
            TestErrorSonEntity.EntityBean entityBean = this.entityBean.getEntity().get(i);
            errorQstIds = entityBean.getErrorQstIds();
            // 每行按钮记住本行的错题id
            viewHolder.testAllErrorOrder.setTag(errorQstIds);
            // Tags have to be set again on every call, because a recycled view may still carry the
            // ids of the row it showed before.
            viewHolder.testAllErrorTopic.setTag(errorQstIds);
            viewHolder.testRandomErrorTopic.setTag(errorQstIds);
            viewHolder.ivGuanbi.setTag(errorQstIds);
            viewHolder.testName.setText(entityBean.getName());
            viewHolder.testNumber.setText("共" + String.valueOf(entityBean.getErrorQstCount()) + "题");
            viewHolder.testAllErrorOrder.setOnClickListener(this);
            viewHolder.testAllErrorTopic.setOnClickListener(this);
            viewHolder.testRandomErrorTopic.setOnClickListener(this);
            viewHolder.ivGuanbi.setOnClickListener(this);
            return view;
        }

        @Override
        public void onClick(View view) {
            // The ids come from the tapped view's tag rather than the row position, so the click
            // acts on the row that view is currently showing.
            errorQstIds = (String) view.getTag();
            if ("".equals(errorQstIds)) {
                Utils.setToast(context, "errorQstIds不能为空");
                return;
            }
            Intent intent = new Intent();
            switch (view.getId()) {
                // Delete returns early because it sends a network request instead of starting an
                // activity.
                case R.id.iv_guanbi:
                    deleteErrorTopic();
                    return;
                case R.id.test_all_error_topic:
                    intent.setClass(context, QuestionInfoActivity.class);
                    intent.putExtra("qstId", errorQstIds);
                    break;
                // Random practice and ordered practice differ only in questionsNum, 30 here and 0
                // below; both open PractiseActivity with type "Error".
                case R.id.test_random_error_topic:
                    intent.setClass(context, PractiseActivity.class);
                    intent.putExtra("id", errorQstIds);
                    intent.putExtra("questionsNum", 30);
                    intent.putExtra("type", "Error");
                    break;
                case R.id.test_all_error_order:
                    intent.setClass(context, PractiseActivity.class);
                    intent.putExtra("id", errorQstIds);
                    intent.putExtra("questionsNum", 0);
                    intent.putExtra("type", "Error");
                    break;
            }
            // Runs for all three launch buttons, each having filled in its target class and extras
            // above.
            startActivity(intent);
        }

        /**
         * 删除题目
         */
        private void deleteErrorTopic() {
            // Checks again here because this method reads the shared field, not the view tag.
            if ("".equals(errorQstIds)) {
                Utils.setToast(context, "errorQstIds不能为空");
                return;
            }
            OkHttpUtils.post()
                    .url("https://www.study-portal.example/webapp/exam/deleteErrorQst?")
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime", Constants.getTime())
                    .addParams("userId", String.valueOf(Constants.ID))
                    .addParams("qstIds", errorQstIds)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.e("TAG", "TestErrorAdapter删除错题失败=" + e.getMessage());
                    Utils.setToast(context, "删除失败");
                }

                @Override
                public void onResponse(String s, int i) {
                    // On any parsed response the server's message is shown and the first level is
                    // reloaded, whatever the success value is.
                    if (isFinishing()) return;
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        Utils.setToast(context, message);
                        // Reloading from the first level rebuilds the spinner and, through it, the
                        // list, so a category left empty after the delete disappears.
                        getLevel1Data();//删除成功之后重新请求一级数据
                    } catch (JSONException e) {
                        Log.i("TAG", "TestErrorAdapter删除错题成功解析错误=" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
        }

        public void setIsBoolean(boolean boo) {
            // Stores the flag on the data object that getView reads, then forces every visible row
            // to redraw.
            entityBean.setDispaly(boo);
            notifyDataSetChanged();
        }

        private void errorTopic() {
        }

        class ViewHolder {
            @BindView(R.id.test_name)
            TextView testName;
            @BindView(R.id.test_number)
            TextView testNumber;
            @BindView(R.id.test_all_error_topic)
            TextView testAllErrorTopic;
            @BindView(R.id.test_random_error_topic)
            TextView testRandomErrorTopic;
            @BindView(R.id.test_all_error_order)
            TextView testAllErrorOrder;
            @BindView(R.id.iv_guanbi)
            ImageView ivGuanbi;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}

/*
 * Shows a paged list of the user's membership records fetched from the server, with
 * pull-to-refresh and load-more. Every request goes through getNetRecord, whose callback parses
 * the reply into entity and page and hands it to showData. showData uses the shared state field to
 * choose between building the adapter, replacing its rows or appending to them. refreshListener
 * sets state and pageNumber before each request, and failed steps the page back when a load-more
 * does not succeed; views come from ButterKnife in onCreate and are released in onDestroy.
 */
package taldevex.taldevex.Activity.MePage;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import taldevex.taldevex.Entity.MyAssociatorEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.GlideImageLoader;
import taldevex.taldevex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//会员记录
public class RecordActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refresh_view;
    @BindView(R.id.lv_record)
    PullableListView lvRecord;
    @BindView(R.id.iv_course_me)
    ImageView ivCourseMe;
    /**
     * Null until the first reply that carries at least one record; onRefresh checks it to decide
     * between NORMAL and REFRESH.
     */
    private RecourdAdapter recourdAdapter;
    /**
     * Last page requested by load-more; page 1 is what mefreshUrl always asks for.
     */
    private int pageNumber = 1;
    /**
     * Tells the shared response callback how to merge the next reply; it keeps its last value
     * until a pull gesture sets it again.
     */
    private int state = NORMAL;
    //普通的状态
    private static final int NORMAL = 11;
    //刷新的状态
    private static final int REFRESH = 22;
    //更多
    private static final int MOER = 33;
    private MyAssociatorEntity.EntityBean entity;
    /**
     * Paging totals from the latest successful reply; onLoadMore reads getTotalPageSize from it to
     * know when to stop.
     */
    private MyAssociatorEntity.EntityBean.PageBean page;
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        // Must run after setContentView so the annotated ids exist; the returned Unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("开通记录");


        mefreshUrl();
        refreshListener();

    }

    /**
     * Always asks for page 1 with 10 rows, for both the first load and pull-to-refresh; the user
     * id is read from Constants.ID at call time.
     */
    private void mefreshUrl() {
        String url = "https://www.school.example/webapp/user/associatorRecord?userId=" + Constants.ID + "&currentPage=1&pageSize=" + 10;
        Log.i("TAG", "url==========" + url);
        getNetRecord(url);
    }

    private void getNetRecord(String url) {
        // The token and tokenTime pairs go as POST form parameters, while user id and paging
        // travel in the query string.
        OkHttpUtils.post()
                .url(url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Replies can arrive after the user has left; returning here keeps the
                        // callback from touching views that onDestroy has unbound.
                        if (isFinishing()) return;
                        Log.e("TAG", "会员记录联网失败=" + e);
                        failed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (isFinishing()) return;
                        Log.i("TAG", "开通志愿记录==" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            // When success is false the server message is shown and the request is
                            // handled like a network failure.
                            if (success) {
                                //取数据进行界面填充
                                Gson gson = new Gson();
                                MyAssociatorEntity myAssociatorEntity = gson.fromJson(response, MyAssociatorEntity.class);
                                entity = myAssociatorEntity.getEntity();
                                page = entity.getPage();
                                // A total of zero shows ivCourseMe and any other total hides it,
                                // so the image always follows the latest reply.
                                if (page.getTotalResultSize() == 0) {
                                    ivCourseMe.setVisibility(View.VISIBLE);
                                } else {
                                    ivCourseMe.setVisibility(View.GONE);
                                }
                                // Reads the state field when the reply arrives, so a pull made
                                // before this reply returns decides which merge is used.
                                showData(state);
                            } else {
                                Utils.setToast(RecordActivity.this, message);
                                failed();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            failed();
                        }
                    }
                });


    }

    //请求失败：收起刷新或加载更多，退回未取到的页
    private void failed() {
        // Only a failed load-more has already advanced pageNumber; e.g. pageNumber 2 becomes 3,
        // page 3 fails, it drops back to 2, and the next load-more asks for page 3 again.
        if (state == MOER) {
            pageNumber--;
        }
        // Both indicators are closed with 1 because failed cannot tell which gesture is showing;
        // showData closes them with 0 instead.
        refresh_view.refreshFinish(1);
        refresh_view.loadmoreFinish(1);
    }

    public void showData(int state) {
        //填充
        switch (state) {
            case NORMAL:
                // An empty first reply leaves recourdAdapter null, so the next pull runs as NORMAL
                // again rather than REFRESH.
                if (entity.getMemberRecordDTOs() != null && entity.getMemberRecordDTOs().size() > 0) {

                    // The adapter keeps the reply's list object itself, so later remove and
                    // addData calls change that list.
                    recourdAdapter = new RecourdAdapter(RecordActivity.this, entity.getMemberRecordDTOs());
                    lvRecord.setAdapter(recourdAdapter);
                }
                refresh_view.refreshFinish(0);
                break;
            case REFRESH:
                // Resets paging so load-more continues from page 2 after the fresh page 1.
                pageNumber = 1;
                if (entity.getMemberRecordDTOs() != null && entity.getMemberRecordDTOs().size() > 0) {
                    // If the refreshed reply has no records, neither remove nor addData runs and
                    // the old rows stay on screen.
                    recourdAdapter.remove();
                    recourdAdapter.addData(entity.getMemberRecordDTOs());

                }
                refresh_view.refreshFinish(0);
                break;
            case MOER:
                if (entity.getMemberRecordDTOs() != null && entity.getMemberRecordDTOs().size() > 0) {
                    // Appended after the existing rows in reply order; a page fetched twice would
                    // appear twice.
                    recourdAdapter.addData(entity.getMemberRecordDTOs());
                }
                refresh_view.loadmoreFinish(0);
                break;
            default:
                break;
        }
    }

    private void refreshListener() {
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Until an adapter exists there is nothing to clear, so the first successful pull
                // must build it through NORMAL.
                state = recourdAdapter == null ? NORMAL : REFRESH;
                mefreshUrl();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Example: with a total page count of 3, load-more fetches pages 2 and 3, then at
                // pageNumber 3 the test fails and loadmoreFinish(2) ends the gesture without a
                // request. Before the first reply page is null and the same else branch runs.
                if (page != null && pageNumber < page.getTotalPageSize()) {
                    state = MOER;
                    // Incremented before the request is sent; failed steps it back if the request
                    // does not succeed.
                    pageNumber++;
                    String url = "https://www.school.example/webapp/user/associatorRecord?userId=" + Constants.ID + "&currentPage=" + pageNumber + "&pageSize=" + 10;
                    getNetRecord(url);
                } else {
                    refresh_view.loadmoreFinish(2);
                }
            }
        });
    }

    @OnClick(R.id.iv_back1)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound views; the isFinishing checks in the callbacks keep late replies from
        // reaching them.
        unbinder.unbind();
    }


    /**
     * Backs lvRecord with the records list it was given; as an inner class it also holds a
     * reference to the activity.
     */
    public class RecourdAdapter extends BaseAdapter {
        private Context context;
        private List<MyAssociatorEntity.EntityBean.MemberRecordDTOsBean> records;

        public RecourdAdapter(Context context, List<MyAssociatorEntity.EntityBean.MemberRecordDTOsBean> records) {
            this.context = context;
            this.records = records;
        }

        @Override
        public int getCount() {
            // In this activity the adapter is only built with a non-empty list, so remove and
            // addData always have a list to work on.
            return records == null ? 0 : records.size();
        }

        public void remove() {
            records.clear();
            notifyDataSetChanged();
        }

        public void addData(List<MyAssociatorEntity.EntityBean.MemberRecordDTOsBean> records) {
            // Null or empty input leaves the list unchanged and skips the redraw.
            if (records != null && records.size() > 0) {
                this.records.addAll(records);
                notifyDataSetChanged();
            }
        }

        @Override
        public Object getItem(int position) {

            // Returns the position boxed as a Long rather than the record at that position.
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when there is no recycled view; the holder is stored as the
            // tag so recycled rows skip the view lookups.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_record_associator, null);
                convertView.setTag(new RecordHolder(convertView));
            }
            RecordHolder recordHolder = (RecordHolder) convertView.getTag();
            // The record's image path is appended to the site root before loading;
            // R.drawable.banner is passed to loadRoundImg together with it.
            GlideImageLoader.loadRoundImg(context, recordHolder.imagePmg, R.drawable.banner, "https://www.school.example" + records.get(position).getImageUrlExpand());
            recordHolder.tvGold.setText(records.get(position).getMemberTitle());
            recordHolder.tvOrderAss.setText(records.get(position).getOrderNo());
            recordHolder.tvTimeAss.setText(records.get(position).getOrderCreateTime());
            recordHolder.tvMoneyAss.setText(String.valueOf(records.get(position).getPrice()));
            // Shows the period as the begin and end dates joined by a hyphen.
            recordHolder.tvDataAss.setText(records.get(position).getBeginDate() + "-" + records.get(position).getEndDate());
            return convertView;
        }

        class RecordHolder {
            @BindView(R.id.tv_gold)
            TextView tvGold;
            @BindView(R.id.tv_order_ass)
            TextView tvOrderAss;
            @BindView(R.id.tv_time_ass)
            TextView tvTimeAss;
            @BindView(R.id.tv_money_ass)
            TextView tvMoneyAss;
            @BindView(R.id.tv_data_ass)
            TextView tvDataAss;
            @BindView(R.id.image_pmg)
            ImageView imagePmg;

            /**
             * ButterKnife.bind fills the six fields from the row view passed in.
             */
            RecordHolder(View view) {
                ButterKnife.bind(this, view);


            }
        }
    }
}

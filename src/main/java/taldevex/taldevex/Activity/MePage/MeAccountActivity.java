/*
 * Shows the user's account balance and a paged list of account transactions, loaded ten rows per
 * page from the server. Every load goes through initData, whose callback passes the JSON to
 * parseData; parseData updates the balance and calls showData with the shared state field, which
 * decides whether to build a new adapter, replace its rows or append to them. The state and
 * pageNumber fields must be set before each request because the response handlers read them later.
 * Pull-to-refresh and a 'payzf' EventBus event both reload from page one.
 */
package taldevex.taldevex.Activity.MePage;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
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

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import taldevex.taldevex.Activity.BuyNowActivity;
import taldevex.taldevex.Entity.MeAccountEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.EventBus.MessageEvent;
import taldevex.taldevex.Utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MeAccountActivity extends AppCompatActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.lv_account)
    PullableListView lvAccount;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;

    /**
     * Last page requested. onLoadMore advances it before a load-more request, and failed moves it
     * back if that request does not succeed, so it names the last page actually shown.
     */
    private int pageNumber = 1;
    /**
     * Holds only the rows of the latest response; it is replaced on every successful parse, while
     * the adapter keeps its own accumulated list.
     */
    private List<MeAccountEntity.EntityBean.AccListBean> accList;
    /**
     * Paging data from the latest successful response; while it is null, load-more sends no
     * request.
     */
    private MeAccountEntity.EntityBean.PageBean page;
    private MeAccountAdapter meAccountAdapter;


    private final static int STATE_NORMAL = 11;     //默认
    private final static int STATE_REFRESH = 22;    //刷新
    private final static int STATE_MORE = 33;       //加载更多
    /**
     * Tells showData how to apply the next response: build a new adapter, replace all rows, or
     * append. It is not reset after a response, so every request path sets it first.
     */
    private int state = STATE_NORMAL;
    /**
     * A single Intent reused for every tap on the recharge button.
     */
    private Intent intent=new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_account);
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("充值");
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("个人账户");
        // Registered here and unregistered in onDestroy, so events reach this screen only while it
        // exists.
        EventBus.getDefault().register(this);
        // The first load runs with STATE_NORMAL, so showData creates the adapter.
        mefreshUrl();
        refreshListener();
    }

    //EventBus 订阅者处理事件
    @Subscribe(priority = 99, sticky = false, threadMode = ThreadMode.BACKGROUND)
    public void onEventMainThread(MessageEvent messageEvent) {
        // Other event types are ignored. A 'payzf' event fetches the balance and the first page
        // again as a fresh list.
        if (messageEvent.type.equals("payzf")) {
            state = STATE_NORMAL;
            mefreshUrl();
        }

    }

    private void refreshListener() {
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // If no adapter exists yet, for example because the first load returned no rows,
                // refresh must build one and uses STATE_NORMAL. Otherwise it replaces the existing
                // rows.
                state = meAccountAdapter == null ? STATE_NORMAL : STATE_REFRESH;
                mefreshUrl();

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Example: with pageNumber 2 and getTotalPageSize 3, page 3 is requested. At page
                // 3 of 3, or before the first response sets page, the gesture ends at once with no
                // request.
                if (page != null && pageNumber < page.getTotalPageSize()) {
                    state = STATE_MORE;
                    pageNumber = pageNumber + 1;
                    String getUrl = "https://www.study-app.example/webapp/myAccount?userId="
                            + Constants.ID + "&currentPage=" + pageNumber
                            + "&pageSize=10";
                    initData(getUrl);
                } else {
                    // 2: no more data
                    refreshView.loadmoreFinish(2);
                }

            }
        });

    }

    /**
     * Always asks for page one. The caller sets state beforehand to choose whether the result
     * builds a new adapter or replaces the rows.
     */
    private void mefreshUrl() {
        String getUrl = "https://www.study-app.example/webapp/myAccount?userId="
                + Constants.ID
                + "&currentPage=1"
                + "&pageSize=10"; //10为一页的数量
        initData(getUrl);
    }


    /**
     * Sends the token and its time as form parameters, while userId and paging travel in the URL
     * query. Both callbacks return early once the activity is finishing, so no view is touched
     * after finish().
     */
    private void initData(String getUrl) {
        OkHttpUtils.post()
                .url(getUrl)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (isFinishing()) return;
                        Log.e("TAG", "我的账户联网失败==" + e);
                        failed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (isFinishing()) return;
                        parseData(response);
                    }
                });
    }

    /**
     * A missing message or success key throws JSONException and ends in failed. On success Gson
     * maps the whole body, and the balance is set before showData, so it refreshes on every page,
     * including load-more.
     */
    private void parseData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String message = jsonObject.getString("message");
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                MeAccountEntity meAccountEntity = new Gson().fromJson(response, MeAccountEntity.class);
                accList = meAccountEntity.getEntity().getAccList();
                page = meAccountEntity.getEntity().getPage();
                MeAccountEntity.EntityBean.UserAccountBean userAccount = meAccountEntity.getEntity().getUserAccount();
                tvMoney.setText(String.valueOf(userAccount.getBalance()));
                showData(state);
            } else {
                Utils.setToast(MeAccountActivity.this, message);
                failed();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            failed();
        }
    }

    //请求失败：收起刷新或加载更多，退回未取到的页
    private void failed() {
        if (state == STATE_MORE) {
            // Undoes the increment made in onLoadMore, so the next load-more asks for the same
            // page again.
            pageNumber = pageNumber - 1;
        }
        refreshView.refreshFinish(1);
        refreshView.loadmoreFinish(1);
    }

    public void showData(int state) {
        switch (state) {
            case STATE_NORMAL:
                // A fresh list resets paging. If the response has no rows, any adapter set earlier
                // stays in place with its old rows.
                pageNumber = 1;
                if (accList != null && accList.size() > 0) {
                    meAccountAdapter = new MeAccountAdapter(MeAccountActivity.this, accList);
                    lvAccount.setAdapter(meAccountAdapter);
                }
                // 0: succeed
                refreshView.refreshFinish(0);
                break;
            case STATE_REFRESH:
                pageNumber = 1;
                if (accList != null && accList.size() > 0) {
                    // remove clears the adapter's own list in place, then the new rows are added
                    // to it. An empty response leaves the old rows shown.
                    meAccountAdapter.remove();
                    meAccountAdapter.addData(accList);
                }
                refreshView.refreshFinish(0);
                break;
            case STATE_MORE:
                if (accList != null && accList.size() > 0) {
                    // Appends this page's rows after the rows already shown.
                    meAccountAdapter.addData(accList);
                }
                refreshView.loadmoreFinish(0);
                break;
        }
    }


    /**
     * List adapter over a list it holds by reference. remove and addData change that list directly
     * and notify the ListView.
     */
    public class MeAccountAdapter extends BaseAdapter {
        private Context context;
        private List<MeAccountEntity.EntityBean.AccListBean> accList;

        public MeAccountAdapter(Context context, List<MeAccountEntity.EntityBean.AccListBean> accList) {
            this.context = context;
            this.accList = accList;
        }

        /**
         * Clears the list passed to the constructor, so addData later refills that same list
         * object.
         */
        public void remove() {
            accList.clear();
            notifyDataSetChanged();
        }

        public void addData(List<MeAccountEntity.EntityBean.AccListBean> accList) {
            // Null or empty input is ignored, and no notify is sent.
            if (accList != null && accList.size() > 0) {
                this.accList.addAll(accList);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return accList == null ? 0 : accList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, boxed as a Long, not the row object.
            return getItemId(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Only a new row is inflated and given a holder. Recycled rows reuse the holder stored
            // in their tag, which saves the view lookups.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_account, null);
                AccountHolder accountHolder = new AccountHolder(convertView);
                convertView.setTag(accountHolder);
            }
            AccountHolder holder = (AccountHolder) convertView.getTag();
            holder.tvAccountTitle.setText(accList.get(i).getDescription());
            holder.tvAccountTime.setText(accList.get(i).getFormateCreateTime());
            double trxAmount = accList.get(i).getTrxAmount();
            // Positive amounts get a plus sign and color_05. Zero and negative amounts use
            // color_0a with no added sign. Example: 12.5 shows "+12.5", -3.0 shows "-3.0", 0.0
            // shows "0.0".
            if (trxAmount > 0) {
                holder.tvAccountMoney.setTextColor(ContextCompat.getColor(context, R.color.color_05));
                holder.tvAccountMoney.setText("+" + String.valueOf(trxAmount));
            } else {
                holder.tvAccountMoney.setTextColor(ContextCompat.getColor(context, R.color.color_0a));
                holder.tvAccountMoney.setText(String.valueOf(trxAmount));
            }
            return convertView;
        }


        /**
         * Holds one row's three TextViews, bound by id through ButterKnife when the row is first
         * inflated.
         */
        class AccountHolder {
            @BindView(R.id.tv_account_title)
            TextView tvAccountTitle;
            @BindView(R.id.tv_account_time)
            TextView tvAccountTime;
            @BindView(R.id.tv_account_money)
            TextView tvAccountMoney;

            AccountHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Binds once more and immediately unbinds, which sets the bound view fields back to null.
        ButterKnife.bind(this).unbind();
        //注销Eventbus
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Opens BuyNowActivity with the extra "type_pay" set to "ACCOUNT", reusing the
                // shared intent field.
                intent.setClass(this, BuyNowActivity.class);
                intent.putExtra("type_pay","ACCOUNT");
                startActivity(intent);
                break;
        }
    }
}

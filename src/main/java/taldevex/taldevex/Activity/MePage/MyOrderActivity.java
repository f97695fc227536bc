/*
 * Lists the user's orders in pages of ten, filtered by a state tab, with pull-to-refresh and
 * load-more, and lets pending orders be cancelled or paid again. Tab changes, the payment event
 * and a successful cancel all go through mefreshData, which resets to page one before it calls
 * getNetData. parseData stores the page and its totals, and showData uses the shared state field
 * to replace or extend MyOrderAdapter. The adapter is an inner class: its row buttons call
 * cancelOrder and anewPay on the activity, and it maps state codes to tab labels through the
 * activity's arrays. Paying again fetches the order's details and hands them to BuyNowActivity.
 */
package taldevex.taldevex.Activity.MePage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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

import java.util.ArrayList;
import java.util.List;

import taldevex.taldevex.Activity.BuyNowActivity;
import taldevex.taldevex.Adapter.OrderCourseAdapter;
import taldevex.taldevex.Entity.AnewPayEntity;
import taldevex.taldevex.Entity.MyOrderEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.EventBus.MessageEvent;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.View.NoScrollListView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

//我的订单
public class MyOrderActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tl_order)
    TabLayout tlOrder;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.lv_order)
    PullableListView lvOrder;
    @BindView(R.id.iv_order_me)
    ImageView ivOrderMe;
    Unbinder unbinder;
    //订单状态：全部、待支付、已支付、已取消
    private final String[] orderStates = {"", "INIT", "SUCCESS", "CANCEL"};
    /**
     * Parallel to orderStates: tab i shows orderStateNames[i] and filters by orderStates[i], so
     * tab 2, 已支付, sends SUCCESS, and tab 0 sends an empty filter.
     */
    private final String[] orderStateNames = {"全部", "待支付", "已支付", "已取消"};
    /**
     * Empty matches the 全部 tab, which is selected by default.
     */
    private String states = "";
    private List<MyOrderEntity.EntityBean.OrderListBean> orderList;
    /**
     * Totals of the latest successful page; null until then, which keeps load-more from sending
     * requests.
     */
    private MyOrderEntity.EntityBean.PageBean pageTotal;
    private MyOrderAdapter myOrderAdapter;
    private int pageNumber = 1;
    private static final int STATE_NORMAL = 77;
    private static final int STATE_REFRESH = 88;
    /**
     * These values are only compared with each other: the state set before a request tells
     * showData, when the reply arrives, whether to replace or append.
     */
    private static final int STATE_MORE = 99;
    private int state = STATE_NORMAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        unbinder = ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("我的订单");
        // Must be registered for the payment event handler below to receive anything; it is
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        for (String stateName : orderStateNames) {
            tlOrder.addTab(tlOrder.newTab().setText(stateName));
        }
        // Fixed mode spreads the four tabs across the full width instead of scrolling them.
        tlOrder.setTabMode(TabLayout.MODE_FIXED);
        // The listener is attached after the tabs exist, so the first tab's automatic selection
        // fires no request; mefreshData below does the first load.
        tlOrder.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only the filter changes here; the rest of the reset is done in mefreshData.
                states = orderStates[tab.getPosition()];
                mefreshData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mefreshData();
        refreshListener();
    }

    //支付完成后刷新订单
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        // Other event types are ignored, and the reload keeps the current filter tab.
        if (TextUtils.equals(messageEvent.type, "payzf")) {
            mefreshData();
        }
    }

    private void refreshListener() {
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-to-refresh reloads page one of the current filter; showData handles REFRESH
                // exactly like NORMAL.
                state = STATE_REFRESH;
                pageNumber = 1;
                getNetData(pageNumber);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Requests the next page only while pages remain: with a totalPageSize of 4, pulls
                // on pages 1 to 3 fetch pages 2 to 4, and a pull on page 4 only ends the load-more
                // with code 2.
                if (pageTotal != null && pageNumber < pageTotal.getTotalPageSize()) {
                    state = STATE_MORE;
                    pageNumber++;
                    getNetData(pageNumber);
                } else {
                    refreshView.loadmoreFinish(2);
                }
            }
        });
    }

    /**
     * Shared reset for tab changes, the payment event and a successful cancel: page one in NORMAL
     * state, so the reply replaces the adapter.
     */
    private void mefreshData() {
        state = STATE_NORMAL;
        pageNumber = 1;
        getNetData(pageNumber);
    }

    /**
     * The states filter is read from the field at call time; an empty value is what the 全部 tab
     * sends.
     */
    private void getNetData(int pageNumber) {
        OkHttpUtils.post()
                .url(Constants.ORDERALL)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("states", states)
                .addParams("currentPage", String.valueOf(pageNumber))
                .addParams("pageSize", String.valueOf(10))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged, and the list is left as it was.
                        Log.e("TAG", "我的订单联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseData(response);
                    }
                });
    }

    private void parseData(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String message = json.getString("message");
            if (json.getBoolean("success")) {
                MyOrderEntity orderEntity = new Gson().fromJson(response, MyOrderEntity.class);
                orderList = orderEntity.getEntity().getOrderList();
                pageTotal = orderEntity.getEntity().getPage();
                // The placeholder follows the total result count across all pages, so it shows
                // only when the server reports zero results for this filter.
                if (pageTotal.getTotalResultSize() == 0) {
                    ivOrderMe.setVisibility(View.VISIBLE);
                } else {
                    ivOrderMe.setVisibility(View.GONE);
                }
                showData(state);
            } else {
                // On a false success the server's message is toasted and nothing else changes.
                Utils.setToast(this, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showData(int state) {
        switch (state) {
            case STATE_NORMAL:
            case STATE_REFRESH:
                // A null page list becomes an empty ArrayList, so the adapter always holds a list
                // that addData can append to.
                myOrderAdapter = new MyOrderAdapter(this, orderList != null ? orderList : new ArrayList<MyOrderEntity.EntityBean.OrderListBean>());
                lvOrder.setAdapter(myOrderAdapter);
                refreshView.refreshFinish(0);
                break;
            case STATE_MORE:
                // MORE is only set after a page has loaded, and by then showData has already
                // created the adapter.
                myOrderAdapter.addData(orderList);
                refreshView.loadmoreFinish(0);
                break;
        }
    }

    //取消订单
    private void cancelOrder(int orderId) {
        // The server's message is toasted either way; on success the list reloads from page one of
        // the current filter.
        OkHttpUtils.post()
                .url(Constants.ORDERALL_CANCEL)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("orderId", String.valueOf(orderId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "取消订单联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            Utils.setToast(MyOrderActivity.this, message);
                            if (success) {
                                mefreshData();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //重新支付：取订单信息后到支付页面
    private void anewPay(int orderId, final String orderType) {
        // orderType is final so the callback can pass it to the payment screen; orderId only goes
        // into the request.
        OkHttpUtils.post()
                .url(Constants.ANEW)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("orderId", String.valueOf(orderId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "重新支付联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                // On success the server's entity is handed to BuyNowActivity as
                                // the serializable aneworder extra, with anew as a marker and the
                                // order type under type_pay; this screen stays open underneath.
                                AnewPayEntity anewPayEntity = new Gson().fromJson(response, AnewPayEntity.class);
                                Intent intent = new Intent(MyOrderActivity.this, BuyNowActivity.class);
                                intent.putExtra("anew", "anew");
                                intent.putExtra("type_pay", orderType);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("aneworder", anewPayEntity.getEntity());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                // A refused re-payment only shows the server's message.
                                Utils.setToast(MyOrderActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding and unregistering both happen here, matching the bind and register calls in
        // onCreate.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Inner class, so the row buttons reach cancelOrder and anewPay and stateName can read the
     * activity's state arrays.
     */
    public class MyOrderAdapter extends BaseAdapter {
        private Context context;
        private List<MyOrderEntity.EntityBean.OrderListBean> orderList;

        public MyOrderAdapter(Context context, List<MyOrderEntity.EntityBean.OrderListBean> orderList) {
            this.context = context;
            this.orderList = orderList;
        }

        /**
         * Appends to the list passed at construction and redraws; a null or empty page is ignored
         * without a redraw.
         */
        public void addData(List<MyOrderEntity.EntityBean.OrderListBean> orderList) {
            if (orderList != null && orderList.size() > 0) {
                this.orderList.addAll(orderList);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // A null list shows no rows.
            return orderList == null ? 0 : orderList.size();
        }

        @Override
        public Object getItem(int i) {
            return getItemId(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Rows are inflated only when there is no recycled view; the holder kept in the tag
            // saves the child lookups.
            if (view == null) {
                view = View.inflate(context, R.layout.item_my_order, null);
                view.setTag(new OrderHolder(view));
            }
            OrderHolder holder = (OrderHolder) view.getTag();
            // Final so the click listeners below capture this row's order instead of a position.
            final MyOrderEntity.EntityBean.OrderListBean order = orderList.get(i);
            holder.tvOrderNumber.setText("订单号：" + order.getOrderNo());
            holder.tvOrderStates.setText(stateName(order.getStates()));
            holder.tvOrderAmount.setText("￥" + order.getOrderAmount());
            // Each bind builds a fresh adapter for the order's detail lines, also given the
            // creation time and order type.
            holder.lvOrderCourse.setAdapter(new OrderCourseAdapter(context, order.getTrxorderDetailList(), order.getCreateTime(), order.getOrderType()));
            // Only orders in INIT show cancel and pay; both branches set the visibility, so a
            // recycled row from a pending order does not keep its buttons.
            if (TextUtils.equals(order.getStates(), "INIT")) {
                holder.btOrderCancel.setVisibility(View.VISIBLE);
                holder.btOrderPay.setVisibility(View.VISIBLE);
            } else {
                holder.btOrderCancel.setVisibility(View.GONE);
                holder.btOrderPay.setVisibility(View.GONE);
            }
            // Listeners are replaced on each bind, so a recycled row acts on the order it now
            // shows.
            holder.btOrderCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelOrder(order.getOrderId());
                }
            });
            holder.btOrderPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    anewPay(order.getOrderId(), order.getOrderType());
                }
            });
            return view;
        }

        private String stateName(String states) {
            // Starts at 1 to skip the empty all-orders entry: SUCCESS returns 已支付, while an empty
            // or unknown code is returned unchanged as the shown text.
            for (int i = 1; i < orderStates.length; i++) {
                if (TextUtils.equals(orderStates[i], states)) {
                    return orderStateNames[i];
                }
            }
            return states;
        }

        class OrderHolder {
            TextView tvOrderNumber;
            TextView tvOrderStates;
            NoScrollListView lvOrderCourse;
            TextView tvOrderAmount;
            Button btOrderCancel;
            Button btOrderPay;

            OrderHolder(View view) {
                tvOrderNumber = (TextView) view.findViewById(R.id.tv_order_number);
                tvOrderStates = (TextView) view.findViewById(R.id.tv_order_states);
                lvOrderCourse = (NoScrollListView) view.findViewById(R.id.lv_order_course);
                tvOrderAmount = (TextView) view.findViewById(R.id.tv_order_amount);
                btOrderCancel = (Button) view.findViewById(R.id.bt_order_cancel);
                btOrderPay = (Button) view.findViewById(R.id.bt_order_pay);
            }
        }
    }
}

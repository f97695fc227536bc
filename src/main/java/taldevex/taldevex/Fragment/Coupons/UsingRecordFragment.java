/*
 * Shows the user's coupons that the server returns for status 2 as a paged list, drawing each row
 * as used, with pull-to-refresh and load-more. initView binds the views, then initData asks for
 * page 1 and installs the refresh listener. All requests go through getNetData; its callback
 * passes the body to parseData, which stores the page in entity and calls showData. The fields
 * state, pageNumber, entity and meCouponsAdapter are shared by these steps, and state tells both
 * the success and failure paths which part of the refresh widget to close.
 */
package taldevex.taldevex.Fragment.Coupons;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import taldevex.taldevex.Base.BaseFragment;
import taldevex.taldevex.Entity.MeCouPonsEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UsingRecordFragment extends BaseFragment {
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;

    @BindView(R.id.lv_me_coupons)
    PullableListView lvMeCoupons;
    @BindView(R.id.iv_coupons_me)
    ImageView ivCouponsMe;
    /**
     * Holds the binding created in initView, which onDestroyView releases.
     */
    Unbinder unbinder;
    /**
     * The 1-based page last requested. It goes up before each load-more request, back down when
     * that request fails, and is reset to 1 after a successful refresh.
     */
    private int pageNumber = 1;

    /**
     * Only the distinctness of these values matters; showData and loadFailed compare state with
     * them.
     */
    private static final int STATE_NORMAL = 0x00000004f;//一般的
    private static final int STATE_REFRESH = 0x000000059;//刷新
    private static final int STATE_MORE = 0x00000005a;//加载更多
    /**
     * Starts as STATE_NORMAL for the first load; the refresh listener sets it before every later
     * request.
     */
    private int state = STATE_NORMAL;

    /**
     * The page from the last successful response, or null before the first; onLoadMore checks it
     * for null before reading the page count.
     */
    private MeCouPonsEntity.EntityBean entity;
    @Override
    public void addOnClick() {

    }

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_using_record, null);
        // Assigns the @BindView fields, so refreshView and the list can be used only after
        // initView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // The response arrives asynchronously, after the listener below has been installed.
        MefreshUrl();
        //刷新加载监听
        refreshListener();
    }

    private void refreshListener() {
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                state = STATE_REFRESH;
                MefreshUrl();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // For example, with pageNumber 1 and getTotalPageSize() 2, page 2 is requested;
                // once pageNumber reaches 2, no request is sent and the footer closes immediately.
                if (entity != null && pageNumber < entity.getPage().getTotalPageSize()) {
                    state = STATE_MORE;
                    // The page number goes up before the URL is built; loadFailed rolls it back if
                    // the request fails.
                    pageNumber++;
                    // The query matches MefreshUrl except for currentPage.
                    String url="https://www.campus-app.example/webapp/myCouPon?userId=" + Constants.ID + "&currentPage=" + pageNumber + "&pageSize=10&status=2";
                    getNetData(url);
                } else {
                    refreshView.loadmoreFinish(2);
                }
            }
        });

    }

    public void MefreshUrl() {
        // A refresh always requests page 1 with 10 rows.
        String url = "https://www.campus-app.example/webapp/myCouPon?userId=" + Constants.ID + "&currentPage=1&pageSize=10&status=2";
        getNetData(url);
    }

    private void getNetData(String url) {
        // token and tokenTime are sent as POST form parameters, and the other arguments go in the
        // query string.
        OkHttpUtils.post()
                .url(url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Once the fragment's view is destroyed, getView() returns null, so a late
                        // response returns without touching unbound views.
                        if (getView() == null) return;
                        Log.e("TAG", "获取优惠券使用记录联网失败");
                        loadFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (getView() == null) return;
                        parseData(response);
                    }
                });
    }

    private void parseData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Both keys are read before success is checked; if either key is missing, getBoolean
            // or getString throws and the request counts as failed.
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                Gson gson = new Gson();
                // The JSONObject supplies the flags, while Gson maps the whole body onto the
                // entity types.
                MeCouPonsEntity couPonsEntity = gson.fromJson(response, MeCouPonsEntity.class);
                entity = couPonsEntity.getEntity();
                // The iv_coupons_me image is shown only when getHasUserdSum() returns 0 and is
                // hidden for any other value.
                if(entity.getHasUserdSum()==0){
                    ivCouponsMe.setVisibility(View.VISIBLE);
                }else{
                    ivCouponsMe.setVisibility(View.GONE);
                }
                // Passing the field state means the list update matches the action that started
                // this request.
                showData(state);
            } else {
                Utils.setToast(mContext, message);
                loadFailed();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that cannot be parsed is handled like a network failure, so the spinner still
            // closes.
            loadFailed();
        }
    }

    //请求失败：收起刷新/加载的控件，加载更多时页码退回
    private void loadFailed() {
        // For example, if a load-more moved pageNumber from 1 to 2 and failed, it returns to 1, so
        // the next pull asks for page 2 again.
        if (state == STATE_MORE) {
            pageNumber--;
            refreshView.loadmoreFinish(0);
        } else {
            refreshView.refreshFinish(0);
        }
    }

    //数据填充
    public void showData(int state) {
        switch (state) {
            case STATE_NORMAL:
                // On the first load an adapter is created only for a non-empty list; with an empty
                // list the list view gets no adapter.
                if (entity.getCouponList() != null && entity.getCouponList().size() > 0) {
                    // The adapter keeps the entity's list object itself, and later remove and
                    // addData calls change that list.
                    meCouponsAdapter = new MeCouPonsAdapter(mContext,  entity.getCouponList());
                    lvMeCoupons.setAdapter(meCouponsAdapter);
                }
                //收起刷新的控件
                refreshView.refreshFinish(0);
                break;
            case STATE_REFRESH:
                // The reset happens only after a successful response, so a failed refresh keeps
                // the current paging position.
                pageNumber = 1;
                // A refresh that returns no rows leaves the old rows visible.
                if (entity.getCouponList() != null && entity.getCouponList().size() > 0) {
                    if (meCouponsAdapter == null) {
                        meCouponsAdapter = new MeCouPonsAdapter(mContext, entity.getCouponList());
                        lvMeCoupons.setAdapter(meCouponsAdapter);
                    } else {
                        // The same adapter is emptied and refilled, so the list view keeps its
                        // adapter.
                        meCouponsAdapter.remove();
                        meCouponsAdapter.addData(entity.getCouponList());
                    }
                }
                //收起刷新的控件
                refreshView.refreshFinish(0);
                break;

            case STATE_MORE:
                if (entity.getCouponList() != null && entity.getCouponList().size() > 0) {
                    // Rows are appended after those already shown; an adapter must already exist
                    // from an earlier load.
                    meCouponsAdapter.addData(entity.getCouponList());
                }
                refreshView.loadmoreFinish(0);
                break;
        }
    }

    private MeCouPonsAdapter meCouponsAdapter;
    /**
     * Adapts a mutable coupon list for the list view and styles every row as a used coupon.
     */
    public class MeCouPonsAdapter extends BaseAdapter{
        private Context context;
        private List<MeCouPonsEntity.EntityBean.CouponListBean> couponList;

        public MeCouPonsAdapter(Context context, List<MeCouPonsEntity.EntityBean.CouponListBean> couponList) {
            this.context = context;
            this.couponList = couponList;

        }
        /**
         * Clears the list this adapter holds, which came from an earlier response, and redraws.
         */
        public void remove() {
            couponList.clear();
            this.notifyDataSetChanged();
        }
        public void addData(List<MeCouPonsEntity.EntityBean.CouponListBean> couponList) {

            // A null or empty list is ignored without a redraw.
            if (couponList != null && couponList.size() > 0) {
                this.couponList.addAll(couponList);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return couponList == null ? 0 : couponList.size();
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            RecordViewHolder mViewHolder = null;
            // A new row view and holder are made only when no view is recycled; the holder is kept
            // in the view's tag.
            if (view == null) {
                view = View.inflate(context, R.layout.item_record, null);
                mViewHolder = new RecordViewHolder(view);
                view.setTag(mViewHolder);
            }
            // The holder is read from the tag for new and recycled rows alike.
            mViewHolder = (RecordViewHolder) view.getTag();
            // Every visual property is set on each call, because a recycled row keeps whatever its
            // previous row set.
            mViewHolder.rlCoupons.setBackgroundResource(R.drawable.coupons_used);
            mViewHolder.tvStates.setVisibility(View.VISIBLE);
            mViewHolder.llCoupons.setVisibility(View.GONE);
            mViewHolder.tvStates.setText("已使用");
            mViewHolder.tvRecordMoney.setText(String.valueOf(couponList.get(i).getAmount()));
            mViewHolder.tvMoney.setText(String.valueOf(couponList.get(i).getLimitAmount()));
            mViewHolder.tvNumber.setText(couponList.get(i).getCouponCode());
            mViewHolder.tvData.setText(couponList.get(i).getEndTime());
            return view;
        }
        /**
         * Holds one row's views, which ButterKnife fills in the constructor.
         */
        class RecordViewHolder {
            @BindView(R.id.tv_record_money)
            TextView tvRecordMoney;
            @BindView(R.id.tv_money)
            TextView tvMoney;
            @BindView(R.id.tv_number)
            TextView tvNumber;
            @BindView(R.id.tv_data)
            TextView tvData;
            @BindView(R.id.rl_coupons)
            RelativeLayout rlCoupons;
            @BindView(R.id.tv_states)
            TextView tvStates;
            @BindView(R.id.ll_coupons)
            LinearLayout llCoupons;

            RecordViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the fields bound in initView; a second unbind throws.
        unbinder.unbind();
    }
}

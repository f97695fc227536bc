/*
 * Shows the membership screen for the logged-in user. onCreate fills the avatar and nickname from
 * values cached in SPCacheUtils, then requests the member data for Constants.ID. The response
 * fills the expiry text and two lists, both through AssociatorAdapter: mode 0 for opened
 * memberships and mode 1 for ones not yet opened. The title-bar buttons either finish or open
 * RecordActivity, and onDestroy releases the ButterKnife bindings.
 */
package taldevex.taldevex.Activity.MePage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import taldevex.taldevex.Adapter.AssociatorAdapter;
import taldevex.taldevex.Entity.MyAssociatorEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.SPCacheUtils;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.View.CircleImageView;
import taldevex.taldevex.View.MyScrollView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AssociatorActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_associator)
    CircleImageView ivAssociator;
    @BindView(R.id.tv_name_associator)
    TextView tvNameAssociator;
    @BindView(R.id.tv_time_name)
    TextView tvTimeName;
    @BindView(R.id.lv_asociator)
    ListView lvAsociator;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;
    @BindView(R.id.lv_no_asociator)
    ListView lvNoAsociator;
    /**
     * A single Intent reused for every tap on the record button; setClass is called on it each
     * time before it is started.
     */
    private Intent intent = new Intent();
    /**
     * Holds the parsed entity of the last successful response.
     */
    private MyAssociatorEntity.EntityBean entity;
    /**
     * Returned by ButterKnife.bind and released in onDestroy.
     */
    Unbinder unbinder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_associator);

        unbinder = ButterKnife.bind(this);
        scrollView.smoothScrollBy(0, 0);

        ivBack.setVisibility(View.VISIBLE);

        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("开通会员");

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("开通记录");

        // Both values come from fixed cache keys. The photo is a path relative to the server host,
        // which is prepended before Glide loads it.
        String nickName = SPCacheUtils.getString(this, "http://www.taldevex.com/webapp/login?&account=&password=NAME");
        String photo = SPCacheUtils.getString(this, "http://www.taldevex.com/webapp/login?&account=&password=NAMEIMG");
        Glide.with(this).load("https://www.campus-app.example"+photo).into(ivAssociator);
        tvNameAssociator.setText(nickName);

        getNetAssociator();

    }

    private void getNetAssociator() {
        // Constants.ID is read once, when this request is built; a later change does not refresh
        // the screen.
        OkHttpUtils
                .post()
                //获取会员类型和开通纪录
                .url("https://www.campus-app.example/webapp/user/associator?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG","获取会员类型和开通记录联网失败=="+e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Stops before touching views once finish has begun. This also keeps the
                        // callback away from the bound fields after onDestroy unbinds them.
                        if (isFinishing()) return;
                        Log.e("TAG","我的会员=="+response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");

                            if (success) {
                                Gson gson =new Gson();
                                // Gson maps the whole response onto MyAssociatorEntity, including
                                // success and message already read above, but only the entity part
                                // is used.
                                MyAssociatorEntity mea = gson.fromJson(response, MyAssociatorEntity.class);
                                entity = mea.getEntity();
                                //会员到期时间
                                String memberShowInfo = entity.getMemberShowInfo();
                                tvTimeName.setText(memberShowInfo);
                                //开通记录
                                List<MyAssociatorEntity.EntityBean.OpenedMemberListBean> openedMemberList = entity.getOpenedMemberList();
                                // Both adapters receive memberShowInfo as well as their list. The
                                // third argument picks which list shape the adapter expects: 0
                                // here for opened records, 1 below for memberships not yet opened.
                                AssociatorAdapter associatorAdapter = new AssociatorAdapter(AssociatorActivity.this,openedMemberList,0,memberShowInfo);
                                lvAsociator.setAdapter(associatorAdapter);

                                //未开通会员
                                List<MyAssociatorEntity.EntityBean.NoOpenedMemberListBean> noOpenedMemberList = entity.getNoOpenedMemberList();
                                AssociatorAdapter associatorAdapter_no_member = new AssociatorAdapter(AssociatorActivity.this, noOpenedMemberList,1,memberShowInfo);
                                lvNoAsociator.setAdapter(associatorAdapter_no_member);


                            } else {
                                Utils.setToast(AssociatorActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. ButterKnife's unbind clears the bound view fields, so any
        // later access to them fails.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        // Both title-bar buttons share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                //开通记录
                intent.setClass(this,RecordActivity.class);
                startActivity(intent);
                break;
        }
    }
}

/*
 * Shows the messages for the user in Constants.ID, fetched from the server into a ListView, and
 * shows an image instead when there are none. onCreate calls getNetData, whose reply goes to
 * parseData, which sets a fresh MeMessageAdapter and posts a MessageEvent on the default EventBus.
 * The adapter is an inner class whose delete buttons call removeMessage on the activity. A
 * successful delete reloads the whole list through getNetData instead of editing it locally.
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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import taldevex.taldevex.Entity.MyMessageEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.EventBus.MessageEvent;
import taldevex.taldevex.Utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//我的消息
public class MeMessageActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_me_message)
    ListView lvMeMessage;
    @BindView(R.id.iv_message_me)
    ImageView ivMessageMe;
    /**
     * Returned by ButterKnife.bind and released in onDestroy; after that the bound view fields are
     * null.
     */
    Unbinder unbinder;
    /**
     * Replaced by each successful load; the adapter holds this same list object.
     */
    private List<MyMessageEntity.EntityBean> messageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_message);
        // Must follow setContentView, because the bound views are looked up in the content view.
        unbinder = ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("我的消息");
        getNetData();
    }

    /**
     * Sends the token, token time and user id as form parameters; the reply is handed to
     * parseData, which updates views directly.
     */
    private void getNetData() {
        OkHttpUtils.post()
                .url(Constants.MEMESSAGE)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged; the list and placeholder stay as they
                        // were and the user sees nothing.
                        Log.e("TAG", "我的消息联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseData(response);
                    }
                });
    }

    private void parseData(String response) {
        try {
            // success and message are read before Gson runs, so a failure reply is reported
            // without parsing the entity; a missing key throws JSONException and leaves the screen
            // unchanged.
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                MyMessageEntity messageEntity = new Gson().fromJson(response, MyMessageEntity.class);
                messageList = messageEntity.getEntity();
                // A null or empty entity list shows the placeholder image, and one or more
                // messages hide it.
                if (messageList != null && messageList.size() > 0) {
                    ivMessageMe.setVisibility(View.GONE);
                } else {
                    ivMessageMe.setVisibility(View.VISIBLE);
                }
                // A new adapter is set even for a null list, which getCount treats as zero rows.
                lvMeMessage.setAdapter(new MeMessageAdapter(this, messageList));
                // 消息已读，更新未读消息的个数
                EventBus.getDefault().post(new MessageEvent("去除显示消息的个数", "MyTitleNum"));
            } else {
                // On failure the server's own message is shown as a toast.
                Utils.setToast(this, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //删除消息
    private void removeMessage(int letterId) {
        // The message id goes out as the id parameter; the server's message is toasted whether or
        // not the delete succeeded.
        OkHttpUtils.post()
                .url(Constants.REMOVEMESSAGE)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("id", String.valueOf(letterId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "删除消息联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            Utils.setToast(MeMessageActivity.this, message);
                            if (success) {
                                // Reloading after a successful delete keeps rows and their
                                // positions in step with the server, and it also posts the event
                                // again.
                                getNetData();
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
        unbinder.unbind();
    }

    /**
     * Non-static inner class, so the row buttons can call removeMessage on the enclosing activity.
     */
    public class MeMessageAdapter extends BaseAdapter {
        private Context context;
        private List<MyMessageEntity.EntityBean> messageList;

        public MeMessageAdapter(Context context, List<MyMessageEntity.EntityBean> messageList) {
            this.context = context;
            this.messageList = messageList;
        }

        @Override
        public int getCount() {
            // A null list is shown as empty.
            return messageList == null ? 0 : messageList.size();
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
            // Rows are inflated only when no recycled view is offered; the holder kept in the tag
            // saves repeated findViewById calls.
            if (view == null) {
                view = View.inflate(context, R.layout.item_me_message, null);
                view.setTag(new MessageHolder(view));
            }
            MessageHolder holder = (MessageHolder) view.getTag();
            holder.tvMessageContent.setText(messageList.get(i).getContent());
            holder.tvMessageTime.setText(messageList.get(i).getAddTime());
            // The listener is replaced on every bind, so a recycled row deletes the message now at
            // position i, not the one it first showed.
            holder.tvMessageDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeMessage(messageList.get(i).getId());
                }
            });
            return view;
        }

        class MessageHolder {
            TextView tvMessageContent;
            TextView tvMessageTime;
            TextView tvMessageDelete;

            MessageHolder(View view) {
                tvMessageContent = (TextView) view.findViewById(R.id.tv_message_content);
                tvMessageTime = (TextView) view.findViewById(R.id.tv_message_time);
                tvMessageDelete = (TextView) view.findViewById(R.id.tv_message_delete);
            }
        }
    }
}

/*
 * Fetches the questions whose ids arrive in the qstIds intent extra and stores the parsed question
 * list. onCreate reads the extra and calls initData, which posts the ids together with the token,
 * token time and user id to the question info endpoint. A JSON reply is turned into an
 * ErrorTopicEntity by parseData. On success that list replaces entity; otherwise the server
 * message is shown as a toast.
 */
package taldevex.taldevex.Test.Activity;

import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import taldevex.taldevex.Base.BaseActivity;
import taldevex.taldevex.R;
import taldevex.taldevex.Test.Entity.ErrorTopicEntity;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorTopicActivity extends BaseActivity {

    private String qstIds;
    private List<ErrorTopicEntity.EntityBean> entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_topic);
        // Read before initData, because initData sends this value as a request parameter.
        qstIds = getIntent().getStringExtra("qstIds");
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        // Only an empty string is caught here; it is logged and no request is sent.
        if ("".equals(qstIds)) {
            Log.i("TAG", "ErrorTopicActivity页面qstIds不能为空");
        } else {
            OkHttpUtils.post()
                    .url("https://www.study-app.example/webapp/exam/questionInfo?")
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime", Constants.getTime())
                    .addParams("userId", String.valueOf(Constants.ID))
                    .addParams("qstIds", qstIds)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "ErrorTopicActivity页面请求错题联网失败：" + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                // Builds a JSONObject only to check the reply, so a body that is
                                // not a JSON object goes to the catch and never reaches parseData.
                                new JSONObject(response);
                                parseData(response);
                            } catch (JSONException e) {
                                Log.e("TAG", "ErrorTopicActivity页面错题返回参数解析：" + e.getMessage());
                            }
                        }
                    });
        }
    }

    private void parseData(String json) {
        Gson gson = new Gson();
        ErrorTopicEntity errorTopicEntity = gson.fromJson(json, ErrorTopicEntity.class);
        // entity changes only when the server reports success, so a failed request leaves any
        // earlier list in place.
        if (errorTopicEntity.isSuccess()) {
            entity = errorTopicEntity.getEntity();
        } else {
            Utils.setToast(this, errorTopicEntity.getMessage());
        }

    }
}

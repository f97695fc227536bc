/*
 * Gives the test screen two kinds of help: a bottom dialog that lists exam subjects in a grid and
 * reports the chosen subject, and network calls for the test home data and for adding or removing
 * paper and question favorites. The dialog path starts in TestDialog, which stores the context,
 * list and callback that onItemClick later uses, so clicks depend on TestDialog having run first.
 * Every request posts token and tokenTime from Constants. Failures are only logged, while
 * responses go to callbacks, a toast, an ImageView or EventBus.
 */
package taldevex.taldevex.Test.Extract;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import taldevex.taldevex.Interface.TestFragmentDialog;
import taldevex.taldevex.R;
import taldevex.taldevex.Test.Activity.AnswerActivity;
import taldevex.taldevex.Test.Adapter.GvTestDialogAdapter;
import taldevex.taldevex.Test.Entity.TestFragmnetEntity;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.EventBus.MessageEvent;
import taldevex.taldevex.Utils.LogUtil;
import taldevex.taldevex.Utils.SPCacheUtils;
import taldevex.taldevex.Utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TestExtractClass implements TestFragmentDialog.TestDialogDisPlay, AdapterView.OnItemClickListener {
    private Context testContext;
    private List<TestFragmnetEntity.EntityBean.ExamSubjectListBean> examSubjectList;
    private View viewTestDialog;
    private Dialog dialog;
    private GridView gvTestDialog;
    private TestFragmentDialog.TestDailogCallBack testDailogCallBack;
    private int subjectId;

    /**
     * Builds a new Dialog on every call and keeps it in the dialog field, so onItemClick dismisses
     * only the latest one. The content view must be set before testDialogInitView, which looks up
     * the grid inside viewTestDialog.
     */
    @Override
    public void TestDialog(Context testContext, List<TestFragmnetEntity.EntityBean.ExamSubjectListBean> examSubjectList, TestFragmentDialog.TestDailogCallBack testDailogCallBack) {
        this.testContext = testContext;
        this.examSubjectList = examSubjectList;
        this.testDailogCallBack = testDailogCallBack;
        dialog = new Dialog(testContext, R.style.test_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        viewTestDialog = LayoutInflater.from(testContext).inflate(R.layout.test_fragment_dialog, null);
        dialog.setContentView(viewTestDialog);
        testDialogInitView();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.select_anim);
        dialog.show();
    }

    /**
     * The adapter gets the same list reference that onItemClick reads, so grid position p maps to
     * examSubjectList.get(p).
     */
    private void testDialogInitView() {
        gvTestDialog = (GridView) viewTestDialog.findViewById(R.id.gv_test_dialog);
        GvTestDialogAdapter gvTestDialogAdapter = new GvTestDialogAdapter(testContext, examSubjectList);
        gvTestDialog.setAdapter(gvTestDialogAdapter);
        gvTestDialog.setOnItemClickListener(this);
    }

    /**
     * A null list makes the click do nothing. Otherwise the steps run in order: report the id to
     * the callback, save it under "subjectid" as text (id 12 is stored as "12"), then dismiss.
     * testDailogCallBack is called without a null check, so it must be set.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (examSubjectList != null) {
            subjectId = examSubjectList.get(position).getSubjectId();
            testDailogCallBack.TestDialogCallBack(subjectId);
            SPCacheUtils.putString(testContext, "subjectid", String.valueOf(subjectId));
            dialog.dismiss();
        }
    }

    /**
     * 网络请求
     */
    public void getNetTestInfo(String subjectId, final Context context, final TestFragmentDialog.TestDailogCallBack testDailogCallBack) {
        // Posts subjectId with the token pair. onError only logs, so the callback never hears of a
        // failure. The raw response reaches NetTestInfo only when a callback was given and the
        // check built by Utils.getJudgeNull() for field "hotPaperList" of type "array" returns
        // true.
        OkHttpUtils.post().url("https://www.exam-app.example/webapp/exam/index?").addParams("token", Constants.getToken()).addParams("tokenTime", Constants.getTime()).addParams("subjectId", subjectId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "考试首页联网失败==" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                boolean hasData = Utils.getJudgeNull().setmContext(context).setClassName("TestFragment").setResponse(response).setField("hotPaperList").setType("array").isBoolean();
                if (hasData) {
                    if (testDailogCallBack != null) {
                        testDailogCallBack.NetTestInfo(response);
                    }
                }
            }
        });
    }

    /**
     * 收藏联网
     */
    public void TestCollention(final Context context, int paperId, final ImageView ivCollection) {
        // Favorites the paper on the server. On success the icon switches to collect_click, and
        // the server's message is toasted either way. The message is read before success, so a
        // response without "message" or "success", or a non-JSON body, throws JSONException, which
        // is only printed: no toast appears and the icon does not change.
        OkHttpUtils.post().url("https://www.exam-app.example/webapp/exam/collectPaper?").addParams("token", Constants.getToken()).
                addParams("tokenTime", Constants.getTime()).addParams("userId", String.valueOf(Constants.ID)).addParams("paperId", String.valueOf(paperId)).
                build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "收藏联网失败==" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    String message = object.getString("message");
                    if (object.getBoolean("success")) {
                        ivCollection.setImageResource(R.drawable.collect_click);
                        Utils.setToast(context, message);
                    } else {
                        Utils.setToast(context, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    public void TestNoCollection(final Context context, int paperId, final ImageView ivCollection) {
        // Works like TestCollention but removes the favorite. It allows a null ivCollection and,
        // on success, posts a "RemoveNoCollection" MessageEvent on the default EventBus for
        // subscribers of that event.
        OkHttpUtils.post().url("https://www.exam-app.example/webapp/exam/cancelCollectPaper?").addParams("token", Constants.getToken()).
                addParams("tokenTime", Constants.getTime()).addParams("userId", String.valueOf(Constants.ID)).addParams("paperId", String.valueOf(paperId)).
                build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "收藏联网失败==" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    String message = object.getString("message");
                    if (object.getBoolean("success")) {
                        if (ivCollection != null) {
                            ivCollection.setImageResource(R.drawable.collect);
                        }
                        EventBus.getDefault().post(new MessageEvent("删除收藏数据", "RemoveNoCollection"));
                        Utils.setToast(context, message);
                    } else {
                        Utils.setToast(context, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 题目收藏
     */
    public void addCollection(String qstId, final Context context) {
        // Passes the raw response to AddCollection without parsing it, so context must implement
        // TestFragmentDialog.TestCollection, or the cast throws ClassCastException when the
        // response arrives. A null qstId is sent as the text "null" by String.valueOf.
        OkHttpUtils.post().url("https://www.exam-app.example/webapp/exam/toFavorite?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("qstId", String.valueOf(qstId))
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("onError  收藏失败" + e);
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        ((TestFragmentDialog.TestCollection) context).AddCollection(response);
                    }
                });
    }

    /**
     * 题目单题取消收藏
     */
    public void cancelCollection(String qstId, final Context context) {
        // Same contract as addCollection, with the response going to CancelCollection; onError
        // logs without the exception.
        OkHttpUtils.post().url("https://www.exam-app.example/webapp/exam/notFavorite?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("qstId", String.valueOf(qstId))
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("onError  取消收藏失败");

                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        ((TestFragmentDialog.TestCollection) context).CancelCollection(response);
                    }
                });
    }
}

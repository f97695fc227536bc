/*
 * Shows one exam question from the QuestionBean passed in the arguments: the question text goes in
 * a transparent WebView, and below it an answer area is built to suit the question type, with
 * gap-fill rows, a free-text box, or tappable option rows whose highlight is redrawn on each tap.
 * The correct answer and the analysis text are filled in at once. The test point and the saved
 * note are fetched only after the user completes a pull on the PullView, which also reveals the
 * analysis panel. A note is posted when Done or Enter fires in the note field, and the edit icon
 * makes the field editable again and shows the keyboard. initData relies on the views bound in
 * initView, and onDestroyView releases those bindings.
 */
package taldevex.taldevex.Test.Fragment;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import taldevex.taldevex.Base.BaseFragment;
import taldevex.taldevex.R;
import taldevex.taldevex.Test.Adapter.GapFillingAdapter;
import taldevex.taldevex.Test.Adapter.SingleOptionAdapter;
import taldevex.taldevex.Test.Entity.bean.QuestionBean;
import taldevex.taldevex.Test.MyWebViewClient;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.LogUtil;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.View.PullView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionDetailFragment extends BaseFragment {
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.wv_question)
    WebView wvQuestion;
    @BindView(R.id.ll_options)
    LinearLayout llOptions;
    @BindView(R.id.tv_correct_answer)
    TextView tvCorrectAnswer;
    @BindView(R.id.tv_your_answer)
    TextView tvYourAnswer;

    @BindView(R.id.iv_packup)
    ImageView ivPackup;
    @BindView(R.id.tv_parsing)
    TextView tvParsing;
    @BindView(R.id.tv_test_point)
    TextView tvTestPoint;
    @BindView(R.id.iv_note_edit_parsing)
    ImageView ivNoteEdit;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.pullView)
    PullView pullView;
    @BindView(R.id.layout_parsing1)
    LinearLayout ll_parsing;
    @BindView(R.id.text_your_answer)
    TextView textYourAnswer;


    /**
     * Type codes as handled in initOption: 7 is gap filling, 6 is short answer, 5 and 2 allow
     * several selections, and every other value is treated as single choice.
     */
    private int questionType;//题目类型
    private QuestionBean questionEntity;
    Unbinder unbinder;
    private InputMethodManager inputMethodManager;
    /**
     * Index of the highlighted single-choice option, or -1 when none is highlighted. It works with
     * lastViewHolder so that the previous row can be redrawn unselected when another row is
     * tapped.
     */
    private int lastPosition = -1;
    private SingleOptionAdapter.ViewHolder lastViewHolder;
    /**
     * Put in front of an option's HTML to colour its paragraph text, which is how a selected
     * option is marked.
     */
    public String CSS_STYLE = "<style>p {color:#70c605;}</style>";

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_qst_detail, null);
        unbinder = ButterKnife.bind(this, view);
        // The "your answer" label and its value stay hidden in this view.
        tvYourAnswer.setVisibility(View.GONE);
        textYourAnswer.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void initData() {
        // The bundle must hold a QuestionBean under this key, as QuestionInfoFragment puts it. If
        // the key is absent, getSerializable returns null and the next line throws a
        // NullPointerException.
        questionEntity = (QuestionBean) getArguments().getSerializable("QuestionBean");
        questionType = questionEntity.getQstType();
        // Shows the number with a trailing dot, so sort 3 displays as "3.".
        tvNumber.setText(questionEntity.getSort() + ".");
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        wvQuestion.getSettings().setJavaScriptEnabled(true);
        wvQuestion.setWebViewClient(new MyWebViewClient(wvQuestion));
        // A colour of 0 with alpha 0 makes the WebView transparent, so the page background shows
        // through behind the question HTML.
        wvQuestion.setBackgroundColor(0);
        wvQuestion.getBackground().setAlpha(0);
        // The question HTML is loaded with a fixed base URL, so relative image and script paths in
        // the content resolve against that host.
        wvQuestion.loadDataWithBaseURL("https://www.quizapp.example", questionEntity.getQstContent(), "text/html", "utf-8", null);


        // Must come after questionEntity and questionType are set, because the branch and the row
        // count both depend on them.
        initOption();

        tvCorrectAnswer.setText(questionEntity.getOptAnswer());
        LogUtil.e("questionEntity.getQstAnalyze()==" + questionEntity.getQstAnalyze());
        // Html.fromHtml turns the analysis markup into styled text for a plain TextView.
        tvParsing.setText(Html.fromHtml(questionEntity.getQstAnalyze()));

        etNote.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The && binds tighter than ||, so the check reads as Done, or an Enter key event
                // that is a key-down. For example, Enter key-up returns false and lets the event
                // pass on.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The field stops taking focus after submit and stays that way until the edit
                    // icon makes it focusable again in onViewClicked.
                    etNote.setFocusable(false);
                    LogUtil.e("点击" + actionId + "  " + inputMethodManager.isActive());
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(etNote.getWindowToken(), 0);

                    }
                    // The whole current note text is sent, so the server receives the full note
                    // each time rather than only the changes.
                    addNote(etNote.getText().toString());
                    // Returning true consumes the action, so the default Done handling does not
                    // also run.
                    return true;
                }
                return false;
            }
        });

        pullView.setOnPullListener(new PullView.OnPullListener() {
            @Override
            public void pullEnd() {
                // Every finished pull fetches the analysis again. The panel is made visible right
                // away, before the response arrives.
                getAnalysis();
                ll_parsing.setVisibility(View.VISIBLE);
            }
        });
    }


    private void initOption() {
        // Gap filling: the adapter serves only as a view factory with no parent, giving one row
        // per entry in the fill list.
        if (questionType == 7) {//填空题
            GapFillingAdapter gapFillingAdapter = new GapFillingAdapter(mContext, questionEntity);
            for (int i = 0; i < questionEntity.getFillList().size(); i++) {
                View view = gapFillingAdapter.getView(i, null, null);
                llOptions.addView(view);
            }
        } else if (questionType == 6) {//简答题

            // Short answer: a free multi-line box built in code, with 20dp side margins and 10dp
            // vertical margins, inside padding, and at least four lines.
            EditText editText = new EditText(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(Utils.dp2px(20), Utils.dp2px(10), Utils.dp2px(20), Utils.dp2px(10));
            editText.setLayoutParams(params);
            editText.setTextColor(mContext.getResources().getColor(R.color.color_66));
            // The size is converted from dp to pixels and then applied in PX units, so 13dp scales
            // with screen density.
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.dp2px(13));
            editText.setMinLines(4);
            editText.setGravity(Gravity.START);
            editText.setPadding(Utils.dp2px(10), Utils.dp2px(10), Utils.dp2px(10), Utils.dp2px(10));
            editText.setBackgroundResource(R.drawable.shape_edit_gray);
            llOptions.addView(editText);
        } else {

            // Choice questions produce one row per option, and each row keeps its
            // SingleOptionAdapter.ViewHolder in its tag.
            SingleOptionAdapter singleOptionAdapter = new SingleOptionAdapter(mContext, questionEntity);
            for (int i = 0; i < questionEntity.getOptions().size(); i++) {

                View view = singleOptionAdapter.getView(i, null, null);
                // If the stored user answer matches this option's order value (for example "B"
                // against option B), that row is remembered as the current selection. A tap on
                // another row can then restore it to the plain look.
                if (!TextUtils.isEmpty(questionEntity.getUserAnswer()) && (questionEntity.getUserAnswer()).equals(questionEntity.getOptions().get(i).getOptOrder())) {
                    lastPosition = i;
                    lastViewHolder = (SingleOptionAdapter.ViewHolder) view.getTag();

                }
                llOptions.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only option rows are added to llOptions, in option order, so the child
                        // index equals the index into getOptions().
                        int position = llOptions.indexOfChild(v);
                        SingleOptionAdapter.ViewHolder holder = (SingleOptionAdapter.ViewHolder) v.getTag();
                        // Types 5 and 2 toggle each row on its own, using the holder's isSelected
                        // flag as the only record of selection.
                        if (questionType == 5 || questionType == 2) {//多选题
                            if (holder != null) {
                                if (holder.isSelected) {
                                    holder.isSelected = false;
                                    holder.wvOptionContent.loadDataWithBaseURL("https://www.quizapp.example", "<p>" + questionEntity.getOptions().get(position).getOptContent() + "</p>",
                                            "text/html", "utf-8", null);
                                    // The drawable name is built from the lower-cased option
                                    // order, so order "A" looks up multi_option_a. getIdentifier
                                    // returns 0 when no such drawable exists.
                                    holder.ivOptionImage.setImageResource(mContext.getResources().getIdentifier("multi_option_" + questionEntity.getOptions().get(position).getOptOrder().toLowerCase(),
                                            "drawable", mContext.getPackageName()));
                                } else {
                                    holder.isSelected = true;
                                    holder.ivOptionImage.setImageResource(mContext.getResources().getIdentifier("multi_option_selected_" + questionEntity.getOptions().get(position).getOptOrder().toLowerCase(),
                                            "drawable", mContext.getPackageName()));

                                    holder.wvOptionContent.loadDataWithBaseURL("https://www.quizapp.example", (CSS_STYLE + "<p>" + questionEntity.getOptions().get(position).getOptContent() + "</p>"),
                                            "text/html", "utf-8", null);
                                }

                            }


                        } else {//单选题
                            // Single choice first redraws the previously highlighted row as plain,
                            // unless the tapped row is that same row. Tapping the selected row
                            // again therefore keeps it selected rather than clearing it.
                            if (lastViewHolder != null && lastPosition != position) {
                                lastViewHolder.wvOptionContent.loadDataWithBaseURL("https://www.quizapp.example", "<p>" + questionEntity.getOptions().get(lastPosition).getOptContent() + "</p>",
                                        "text/html", "utf-8", null);
                                lastViewHolder.ivOptionImage.setImageResource(mContext.getResources().getIdentifier("option_" + questionEntity.getOptions().get(lastPosition).getOptOrder().toLowerCase(),
                                        "drawable", mContext.getPackageName()));
                            }
                            holder.ivOptionImage.setImageResource(mContext.getResources().getIdentifier("option_selected_" + questionEntity.getOptions().get(position).getOptOrder().toLowerCase(),
                                    "drawable", mContext.getPackageName()));
                            holder.wvOptionContent.loadDataWithBaseURL("https://www.quizapp.example", CSS_STYLE + "<p>" + questionEntity.getOptions().get(position).getOptContent() + "</p>", "text/html", "utf-8", null);
                            // The tapped row becomes the remembered selection for the next tap.
                            lastViewHolder = holder;
                            lastPosition = position;

                        }
                    }
                });

            }
        }
    }


    @Override
    public void addOnClick() {

    }

    //添加笔记
    private void addNote(String noteContent) {
        // Posts the note with the session token and time, the user id and the question id. A toast
        // with the server message appears only when success is true, and network errors are only
        // logged.
        OkHttpUtils
                .post()
                .url("https://www.quizapp.example/webapp/exam/addOrUpdNote?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("noteContent", noteContent)
                .addParams("qstId", String.valueOf(questionEntity.getQstId()))

                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("onError");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("onResponse" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A reply missing "success" or "message" throws JSONException, which
                            // is caught below, so no toast is shown.
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //查询分析
    private void getAnalysis() {
        LogUtil.e("qstId==" + questionEntity.getQstId() + "  qstUserAnswer==" + "  userId==" + Constants.ID);
        // Requests the analysis with an empty qstUserAnswer. The reply fills the test point and
        // the saved note.
        OkHttpUtils
                .get()
                .url("https://www.quizapp.example/webapp/exam/queryQuestionAnalysis?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("qstId", String.valueOf(questionEntity.getQstId()))
                .addParams("qstUserAnswer", "")
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("onError");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply can arrive after the view is destroyed and the bound fields
                        // are nulled, so it stops here instead of touching them.
                        if (getView() == null) return;
                        LogUtil.e("onResponse" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                // The fields are read one after another. If examNote is missing,
                                // pointName has already been shown, and the note field keeps its
                                // old text when the exception is caught.
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                String pointName = entity.getString("pointName");
                                tvTestPoint.setText(pointName);
                                JSONObject examNote = entity.getJSONObject("examNote");
                                String noteContent = examNote.getString("noteContent");
                                etNote.setText(noteContent);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. A second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_packup, R.id.iv_note_edit_parsing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_packup:
                // Collapses the analysis panel. Another completed pull shows it again.
                ll_parsing.setVisibility(View.GONE);
                break;

            case R.id.iv_note_edit_parsing:
                // Undoes the setFocusable(false) from the editor action handler. Touch-mode focus
                // is enabled as well, so the user can tap into the field, and then the keyboard is
                // requested.
                etNote.setFocusable(true);
                etNote.setFocusableInTouchMode(true);
                etNote.requestFocus();
                inputMethodManager.showSoftInput(etNote, 0);
                break;
        }
    }
}

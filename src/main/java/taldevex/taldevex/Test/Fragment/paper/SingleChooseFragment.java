/*
 * Shows one exam question page: it reads a QuestionBean and paging data from the fragment
 * arguments, renders the question HTML in a WebView, and builds the answer area in ll_options by
 * question type (fill-in blanks for type 7, a free-text box for type 6, clickable options
 * otherwise). Every answer change is written back into the bean and reported to the hosting
 * activity, which is cast to AnswerInterface, or to PassThroughActivity in pass-through mode, with
 * an extra sub-question number for composite questions. Pulling the PullView asks the server for
 * the analysis and reveals the parsing layout, and the note field posts notes. initView must run
 * before initData because it binds the views and registers with EventBus, and onDestroyView undoes
 * both.
 */
package taldevex.taldevex.Test.Fragment.paper;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import taldevex.taldevex.Base.BaseFragment;
import taldevex.taldevex.R;
import taldevex.taldevex.Test.Activity.PassThroughActivity;
import taldevex.taldevex.Test.Adapter.GapFillingAdapter;
import taldevex.taldevex.Test.Adapter.SingleOptionAdapter;
import taldevex.taldevex.Test.Entity.bean.QuestionBean;
import taldevex.taldevex.Test.Interface.AnswerInterface;
import taldevex.taldevex.Test.MyWebViewClient;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.EventBus.MessageEvent;
import taldevex.taldevex.Utils.LogUtil;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.View.PullView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields such as mContext, position, questionnumber, questionsort, qstId and favoritesId are
 * inherited from BaseFragment; initData assigns them and the click and EventBus callbacks read
 * them later.
 */
public class SingleChooseFragment extends BaseFragment {

    /**
     * Returned by ButterKnife.bind in initView and released in onDestroyView, so the bound views
     * are only valid between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_packup)
    ImageView ivPackup;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.wv_question)
    WebView wvQuestion;
    @BindView(R.id.ll_options)
    LinearLayout ll_options;
    @BindView(R.id.tv_test_point)
    TextView tvTestPoint;
    @BindView(R.id.tv_your_answer)
    TextView tvYourAnswer;
    @BindView(R.id.tv_correct_answer)
    TextView tvCorrectAnswer;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.tv_parsing)
    TextView tvParsing;
    @BindView(R.id.pullView)
    PullView pullView;
    @BindView(R.id.iv_note_edit_parsing)
    ImageView ivNoteEdit;
    @BindView(R.id.layout_parsing1)
    LinearLayout layout_parsing;

    /**
     * Only two values change behaviour: "综合题" adds zhquestionnumber to every report, and "闯关" runs
     * the pass-through check on single-choice clicks; any other value uses the plain setUserAnswer
     * overload.
     */
    private String testtype;//测试类型：综合题，闯关，套卷
    private int zhquestionnumber;//综合题的小题号

    /**
     * The same bean instance is mutated on every answer change through setUserAnswer, and
     * initOption reads its userAnswer back to restore the previous selection.
     */
    private QuestionBean qstMiddleListBean;

    /**
     * Snapshot of the stored answer taken before initOption; the choice branch splits it into
     * letters to seed optList.
     */
    private String userAnswer;
    private InputMethodManager inputMethodManager;
    private int questionType;//题目类型
    /**
     * A TreeSet keeps option letters unique and sorted, so the joined multi-choice answer does not
     * depend on click order: clicking C then A yields "AC". It is only created in the choice
     * branch of initOption.
     */
    private Set<String> optList;//已选答案Set集合
    /**
     * True only after a successful analysis response; it stops further pulls from re-requesting
     * until iv_packup collapses the layout and resets it.
     */
    private boolean isParsingShow;


    /**
     * Single-choice state: the holder and index of the currently highlighted option. lastPosition
     * stays -1 when nothing is selected, and then the restore step is skipped.
     */
    private SingleOptionAdapter.ViewHolder lastViewHolder;
    /**
     * Prefixed to an option's HTML only when it is selected; unselected options are reloaded
     * without it, which is how the highlight is removed.
     */
    public String CSS_STYLE = "<style>p {color:#70c605;}</style>";
    private int lastPosition = -1;

    @Override
    public View initView() {
        // Inflated without a parent; ButterKnife then binds the annotated fields, so initData can
        // use them.
        View view = View.inflate(mContext, R.layout.fragment_single_choose, null);
        unbinder = ButterKnife.bind(this, view);
        // Pairs with the unregister in onDestroyView; updateData only receives events while the
        // view exists.
        EventBus.getDefault().register(this);//初始化EventBus
        ivPackup.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void addOnClick() {
    }

    @Override
    public void initData() {
        //获取ViewPager传过来的数据
        Bundle arguments = getArguments();
        // questionnumber is stored one-based: an argument of 0 becomes 1, and every report passes
        // questionnumber - 1, so the activity gets its original index 0 back.
        position = arguments.getInt("position", 0);
        questionnumber = arguments.getInt("questionnumber") + 1;
        Log.i("TAG", "=每次闯过来的题号=" + questionnumber);
        questionsort = arguments.getInt("questionsort");//套题
        // Defaults to false when absent, which hides the pull area and so makes the analysis
        // request unreachable.
        boolean isAllowShowParse = arguments.getBoolean("isAllowShowParse", false);
        testtype = arguments.getString("testtype");
        zhquestionnumber = arguments.getInt("zhquestionnumber");//综合题号
        LogUtil.e("isAllowShowParse==" + isAllowShowParse);
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Precondition: the arguments must carry this bean, because its type, sort, id and content
        // are read right after.
        qstMiddleListBean = (QuestionBean) arguments.getSerializable("QstMiddleListBean");
        questionType = qstMiddleListBean.getQstType();
        tvNumber.setText(qstMiddleListBean.getSort() + ".");
        if (isAllowShowParse) {
            pullView.setVisibility(View.VISIBLE);
        } else {
            pullView.setVisibility(View.GONE);
        }
        qstId = qstMiddleListBean.getQstId();
        favoritesId = qstMiddleListBean.getFavoritesId();
        //加载数据
        wvQuestion.getSettings().setJavaScriptEnabled(true);
        wvQuestion.setWebViewClient(new MyWebViewClient(wvQuestion));
        // A zero color plus zero background alpha make the WebView transparent so the page
        // background shows through.
        wvQuestion.setBackgroundColor(0); // 设置背景色
        wvQuestion.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        // Loading with a base URL lets relative links and images inside the question HTML resolve
        // against that host.
        wvQuestion.loadDataWithBaseURL("https://www.exam-portal.example", qstMiddleListBean.getQstContent(), "text/html", "utf-8", null);
        //取出用户选择过的答案
        userAnswer = qstMiddleListBean.getUserAnswer();
        initOption();
        //显示"正确答案"和解析
        String optAnswer = qstMiddleListBean.getOptAnswer();
        String qstAnalyze = qstMiddleListBean.getQstAnalyze();
        if (optAnswer != null) {
            tvCorrectAnswer.setText(optAnswer);
        }
        if (qstAnalyze != null) {
            tvParsing.setText(Html.fromHtml(qstAnalyze));
        }
        //设置已选答案
        if (!TextUtils.isEmpty(userAnswer)) {
            setYourAnswer(userAnswer);
        }
        //下拉刷新解析
        pullView.setOnPullListener(new PullView.OnPullListener() {

            @Override
            public void pullEnd() {
                // Prevents a second request while the analysis is already open.
                if (!isParsingShow) {
                    LogUtil.e("下拉");
                    getAnalysis();
                }
            }
        });
        //添加笔记
        etNote.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the IME Done action and a hardware Enter key-down; event can be
                // null for IME actions, hence the null check before reading its key code.
                // Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() ==
                        KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // 先隐藏键盘
                    etNote.setFocusable(false);
                    LogUtil.e("点击" + actionId + "  " + inputMethodManager.isActive());
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(etNote.getWindowToken(), 0);
                    }
                    addNote(etNote.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    private void initOption() {
        // Type 7 is fill-in-the-blank: one row per entry in the bean's fill list, each reporting
        // its own blank index.
        if (questionType == 7) {
            // 判断是填空题
            GapFillingAdapter gapFillingAdapter = new GapFillingAdapter(mContext, qstMiddleListBean);
            for (int i = 0; i < qstMiddleListBean.getFillList().size(); i++) {
                // Captured so each watcher reports the index of its own blank, for example 2 for
                // the third row.
                final int finalI = i;
                // Called with no convertView or parent, so a fresh row is created each time; the
                // row's tag holds its ViewHolder.
                View view = gapFillingAdapter.getView(i, null, null);
                ll_options.addView(view);
                GapFillingAdapter.ViewHolder viewHolder = (GapFillingAdapter.ViewHolder) view.getTag();
                //监听数据变化，将用户填空的答案返回给activity
                viewHolder.et_opt_content.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String fillText = editable.toString();
                        LogUtil.e(fillText);
                        // Composite questions need zhquestionnumber as well, so they use the
                        // longer overload.
                        if (testtype.equals("综合题")) {
                            ((AnswerInterface) mContext).setUserFillList(questionsort, questionnumber - 1, zhquestionnumber, finalI, fillText);
                        } else {
                            ((AnswerInterface) mContext).setUserFillList(questionsort, questionnumber - 1, finalI, fillText);
                        }
                    }
                });

            }
        } else if (questionType == 6) {
            // 判断是简答题
            EditText editText = new EditText(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(Utils.dp2px(20), Utils.dp2px(10), Utils.dp2px(20), Utils.dp2px(10));
            editText.setLayoutParams(layoutParams);
            editText.setTextColor(mContext.getResources().getColor(R.color.color_66));
            // The size is given in pixels from dp2px, so 13 is converted from dp before it is
            // applied.
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.dp2px(13));
            editText.setMinLines(4);
            editText.setGravity(Gravity.START);
            editText.setPadding(Utils.dp2px(10), Utils.dp2px(10), Utils.dp2px(10), Utils.dp2px(10));
            editText.setBackgroundResource(R.drawable.shape_edit_gray);
            //如果用户输入过答案，就显示答案
            if (!TextUtils.isEmpty(qstMiddleListBean.getUserAnswer())) {
                editText.setText(qstMiddleListBean.getUserAnswer());
            }
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (testtype.equals("综合题")) {
                        ((AnswerInterface) mContext).setUserAnswer(questionsort, questionnumber - 1, zhquestionnumber, editable.toString());
                    } else {
                        ((AnswerInterface) mContext).setUserAnswer(questionsort, questionnumber - 1, editable.toString());
                    }

                    // Keeps the bean in step with what was just reported to the activity.
                    qstMiddleListBean.setUserAnswer(editable.toString());
                }
            });
            ll_options.addView(editText);
        } else {
            // 选择题
            final SingleOptionAdapter singleOptionAdapter = new SingleOptionAdapter(mContext, qstMiddleListBean,testtype);
            optList = new TreeSet<>();
            if (userAnswer != null && userAnswer.length() > 0) {
                // Splits the stored answer into single characters, so "BD" becomes {"B","D"} and
                // those options start counted as chosen.
                char[] chars = userAnswer.toCharArray();
                for (int i = 0; i < userAnswer.length(); i++) {
                    optList.add(String.valueOf(chars[i]));
                }
            }

            for (int i = 0; i < qstMiddleListBean.getOptions().size(); i++) {
                //动态填充布局
                View view = singleOptionAdapter.getView(i, null, null);

                if (!TextUtils.isEmpty(qstMiddleListBean.getUserAnswer())) {
                    // Compares the whole stored answer with one option's order, so only a
                    // single-letter answer marks an option here; "AC" matches none and
                    // lastViewHolder stays null.
                    if (qstMiddleListBean.getUserAnswer().equals(qstMiddleListBean.getOptions().get(i).getOptOrder())) {
                        //得到上次保存过的ViewHolder，用于下次切换回来还原用户选择了哪个选项
                        lastPosition = i;
                        lastViewHolder = (SingleOptionAdapter.ViewHolder) view.getTag();
                    }
                }
                ll_options.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The child index equals the option index because the loop adds option
                        // views to ll_options in order and nothing else.
                        final int optionIndex = ll_options.indexOfChild(view);
                        final SingleOptionAdapter.ViewHolder holder = (SingleOptionAdapter.ViewHolder) view.getTag();
                        // Multi-choice toggles the clicked option and rebuilds the full answer;
                        // there is no single highlighted holder to restore.
                        if (questionType == 5 || questionType == 2) {
                            //判断多选题
                            if (holder != null) {
                                if (holder.isSelected) {
                                    holder.isSelected = false;
                                    holder.wvOptionContent.loadDataWithBaseURL("https://www.exam-portal.example", "<p>" + qstMiddleListBean.getOptions().get(optionIndex).getOptContent() + "</p>", "text/html", "utf-8", null);
                                    // Icon names are built from the lowercased option order, for
                                    // example "multi_option_a" when unselected and
                                    // "multi_option_selected_a" when selected.
                                    holder.ivOptionImage.setImageResource(mContext.getResources().getIdentifier("multi_option_" + qstMiddleListBean.getOptions().get(optionIndex).getOptOrder().toLowerCase(), "drawable", mContext.getPackageName()));
                                    optList.remove(qstMiddleListBean.getOptions().get(optionIndex).getOptOrder());
                                } else {
                                    holder.isSelected = true;
                                    holder.ivOptionImage.setImageResource(mContext.getResources().getIdentifier("multi_option_selected_" + qstMiddleListBean.getOptions().get(optionIndex).getOptOrder().toLowerCase(), "drawable", mContext.getPackageName()));
                                    holder.wvOptionContent.loadDataWithBaseURL("https://www.exam-portal.example", CSS_STYLE + "<p>" + qstMiddleListBean.getOptions().get(optionIndex).getOptContent() + "</p>", "text/html", "utf-8", null);
                                    optList.add(qstMiddleListBean.getOptions().get(optionIndex).getOptOrder());
                                }
                                //取出答案
                                Iterator iterator = optList.iterator();
                                StringBuilder stringBuilder = new StringBuilder();
                                while (iterator.hasNext()) {
                                    stringBuilder.append((String) iterator.next());
                                }

                                LogUtil.e("optList==" + stringBuilder.toString());
                                if (testtype.equals("综合题")) {
                                    ((AnswerInterface) mContext).setUserAnswer(questionsort, questionnumber - 1, zhquestionnumber, stringBuilder.toString());
                                } else {
                                    ((AnswerInterface) mContext).setUserAnswer(questionsort, questionnumber - 1, stringBuilder.toString());
                                }
                                // The bean, the activity and the answer label all receive the same
                                // joined string.
                                qstMiddleListBean.setUserAnswer(stringBuilder.toString());
                                setYourAnswer(stringBuilder.toString());
                            }

                        } else {
                            //判断单选题
                            if (lastViewHolder != null && lastPosition != optionIndex) {
                                //还原上次选中的选项
                                lastViewHolder.wvOptionContent.loadDataWithBaseURL("https://www.exam-portal.example", "<p>" + qstMiddleListBean.getOptions().get(lastPosition).getOptContent() + "</p>", "text/html", "utf-8", null);
                                // Returns the previously highlighted option to its plain text and
                                // "option_" icon; clicking the same option again skips this and
                                // just reloads it as selected.
                                lastViewHolder.ivOptionImage.setImageResource(mContext.getResources().getIdentifier("option_" + qstMiddleListBean.getOptions().get(lastPosition).getOptOrder().toLowerCase(), "drawable", mContext.getPackageName()));
                            }
                            holder.ivOptionImage.setImageResource(mContext.getResources().getIdentifier("option_selected_" + qstMiddleListBean.getOptions().get(optionIndex).getOptOrder().toLowerCase(), "drawable", mContext.getPackageName()));
                            holder.wvOptionContent.loadDataWithBaseURL("https://www.exam-portal.example", CSS_STYLE + "<p>" + qstMiddleListBean.getOptions().get(optionIndex).getOptContent() + "</p>", "text/html", "utf-8", null);
                            //保存本次的holder
                            lastViewHolder = holder;
                            // Recorded so the next click on a different option knows what to
                            // restore.
                            lastPosition = optionIndex;//保存本次的Position

                            // The label updates first, so the check or cross appears whichever
                            // route the answer takes below.
                            setYourAnswer(qstMiddleListBean.getOptions().get(optionIndex).getOptOrder());
                            // Three routes: composite reports with the sub-question number,
                            // pass-through checks correctness itself, and the rest report
                            // directly.
                            if ("综合题".equals(testtype)) {
                                ((AnswerInterface) mContext).setUserAnswer(questionsort, questionnumber - 1, zhquestionnumber, qstMiddleListBean.getOptions().get(optionIndex).getOptOrder());
                            } else if ("闯关".equals(testtype)) {
                                //判断闯关是否正确
                                if (qstMiddleListBean.getOptions().get(optionIndex).getOptOrder().equals(qstMiddleListBean.getOptions().get(optionIndex).getOptAnswer())) {
                                    ((PassThroughActivity) mContext).scrollToPager(questionnumber);
                                } else {
                                    //闯关失败的逻辑
                                    String optAnswer = qstMiddleListBean.getOptions().get(optionIndex).getOptAnswer();
                                    // On a wrong pass-through pick the activity is given the
                                    // option's optAnswer rather than the chosen letter, then the
                                    // defeat dialog is shown; a correct pick calls
                                    // scrollToPager(questionnumber), the next zero-based index,
                                    // and reports nothing else.
                                    Log.e("TAG", "questionsort=" + questionsort + "=optionIndex=" + optionIndex + "=questionnumber=" + questionnumber);
                                    ((PassThroughActivity) mContext).setUserAnswer(questionsort, questionnumber - 1, optAnswer);
                                    ((PassThroughActivity) mContext).popDefeatDialog();//弹出失败的界面
                                }
                            } else {
                                ((AnswerInterface) mContext).setUserAnswer(questionsort, questionnumber - 1, qstMiddleListBean.getOptions().get(optionIndex).getOptOrder());
                            }
                            // Runs on every route, including a failed pass-through, so the bean
                            // always holds the last clicked letter.
                            qstMiddleListBean.setUserAnswer(qstMiddleListBean.getOptions().get(optionIndex).getOptOrder());
                        }
                    }
                });
            }
        }
    }

    /**
     * 发送添加笔记的网络请求
     */
    private void addNote(String noteContent) {
        // Posts the note with token, tokenTime, userId and qstId; only a success response shows
        // the server message, while errors and failures are just logged.
        OkHttpUtils.post().url("https://www.exam-portal.example/webapp/exam/addOrUpdNote?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("noteContent", noteContent)
                .addParams("qstId", String.valueOf(qstMiddleListBean.getQstId()))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e("onError");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e("onResponse" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing success or message key throws JSONException, which is caught, so
                    // no toast appears.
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

    /**
     * 发送解析的网络请求
     */
    private void getAnalysis() {
        // The answer sent is the label's current text rather than the bean, so it is whatever
        // setYourAnswer last displayed.
        LogUtil.e("userId==" + String.valueOf(Constants.ID) + "  qstUserAnswer==" + tvYourAnswer.getText().toString() + "  qstId==" + String.valueOf(qstMiddleListBean.getQstId()));
        OkHttpUtils.get().url("https://www.exam-portal.example/webapp/exam/queryQuestionAnalysis?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("qstId", String.valueOf(qstMiddleListBean.getQstId()))
                .addParams("qstUserAnswer", tvYourAnswer.getText().toString()+"")
                .addParams("userId", String.valueOf(Constants.ID))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e("onError");
            }

            @Override
            public void onResponse(String response, int id) {
                // The response can arrive after the view is destroyed; without this check it would
                // touch views already released by the unbinder.
                if (getView() == null) return;
                LogUtil.e("onResponse" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        //显示解析的布局
                        layout_parsing.setVisibility(View.VISIBLE);
                        // Set only on success, so a failed or non-success response leaves it false
                        // and the next pull retries.
                        isParsingShow = true;
                        JSONObject entity = jsonObject.getJSONObject("entity");
                        String pointName = entity.getString("pointName");
                        tvTestPoint.setText(pointName);
                        // examNote is required; if it is missing the JSONException is caught after
                        // the layout is already shown and the point name set, leaving the old note
                        // text.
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

    /**
     * The whole string is compared exactly with the question-level optAnswer: "AC" against "AC"
     * gets the check, while "CA" or an empty answer gets the cross. The sorted optList keeps
     * multi-choice strings in one fixed order.
     */
    private void setYourAnswer(String answer) {
        tvYourAnswer.setText(answer);
        if (answer.equals(qstMiddleListBean.getOptAnswer())) {
            //判断答案为正确答案，显示对号
            tvYourAnswer.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_black_53, 0);
        } else {
            tvYourAnswer.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong_53, 0);
        }
    }

    //添加两个响应事件
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void updateData(MessageEvent event) {
        // a sub-question's page is its composite question's page (and bean), which is the one favourited
        BaseFragment page = getParentFragment() instanceof BaseFragment ? (BaseFragment) getParentFragment() : this;
        // event.type carries a question id as a string; events for other questions are ignored.
        if (!TextUtils.equals(event.type, String.valueOf(page.qstId))) return;
        // For a sub-question this reads the parent page's bean, so the favourite flag lands on the
        // composite question.
        QuestionBean bean = (QuestionBean) page.getArguments().getSerializable("QstMiddleListBean");
        if (event.message.equals("addCollection")) {
            // The assignment updates the page field and passes the same value to the bean: 1 after
            // addCollection, -1 after cancelCollection.
            bean.setFavoritesId(page.favoritesId = 1);
        } else if (event.message.equals("cancelCollection")) {
            bean.setFavoritesId(page.favoritesId = -1);
        }
    }


    @OnClick({R.id.iv_note_edit_parsing, R.id.iv_packup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_note_edit_parsing:
                // Re-enables the focus that the Done handler removed, then opens the keyboard on
                // the note field.
                etNote.setFocusable(true);
                etNote.setFocusableInTouchMode(true);
                etNote.requestFocus();
                inputMethodManager.showSoftInput(etNote, 0);
                break;
            case R.id.iv_packup:
                // Collapsing the analysis also clears isParsingShow, so the next pull fetches it
                // again.
                layout_parsing.setVisibility(View.GONE);
                isParsingShow = false;
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the bound views; unregistering stops updateData after the view is
        // gone, and pairs with the registration done on each initView.
        unbinder.unbind();
        //注销EventBus
        EventBus.getDefault().unregister(this);
    }
}

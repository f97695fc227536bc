/*
 * Lists a question's options, each as a letter image beside a WebView that renders the option's
 * HTML content. getView configures the WebView, loads the content, and picks plain or multi-select
 * letter drawables by question type; types 2 and 5 use the multi_option_ set. Unless the mode
 * string equals "闯关", options whose letter appears in the user's answer get the selected drawable
 * and green text. MyWebViewClient fits images to the view after each load and passes link taps to
 * an external ACTION_VIEW activity.
 */
package taldevex.taldevex.Test.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import taldevex.taldevex.R;
import taldevex.taldevex.Test.Entity.bean.OptionBean;
import taldevex.taldevex.Test.Entity.bean.QuestionBean;
import taldevex.taldevex.View.MyWebView;

/**
 * 问答题 单选题 多选题选项适配器.
 */

public class SingleOptionAdapter extends BaseAdapter {
    private Context mContext;
    private QuestionBean qstMiddleListBean;
    private int questionType;
    private List<OptionBean> optionList;
    private String TestTyp;


    /**
     * With this constructor TestTyp stays null, and TextUtils.equals("闯关", null) is false, so the
     * answer highlighting in getView always runs.
     */
    public SingleOptionAdapter(Context context, QuestionBean qstMiddleList) {
        this.mContext = context;
        this.qstMiddleListBean = qstMiddleList;
        // The option list is captured once here, and getCount calls size() on it with no null
        // check.
        this.optionList = qstMiddleListBean.getOptions();
        this.questionType = qstMiddleListBean.getQstType(); //解析题目类型，决定选项前缀图片
    }


    public SingleOptionAdapter(Context context, QuestionBean qstMiddleList, String TestTyp) {
        this.mContext = context;
        this.qstMiddleListBean = qstMiddleList;
        this.optionList = qstMiddleListBean.getOptions();
        this.questionType = qstMiddleListBean.getQstType(); //解析题目类型，决定选项前缀图片
        this.TestTyp = TestTyp;
    }


    @Override
    public int getCount() {
        return optionList.size();
    }

    @Override
    public Object getItem(int position) {
        return optionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_single_options, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) convertView.getTag();
        WebSettings settings = viewHolder.wvOptionContent.getSettings();
        // Settings and the client are reapplied on every bind, recycled rows included. Text is
        // scaled to 80%, and JavaScript stays on so that imgReset can run its script.
        settings.setTextZoom(80);
        settings.setJavaScriptEnabled(true);
        viewHolder.wvOptionContent.setWebViewClient(new MyWebViewClient());
        // Colour 0 is fully transparent, and the background alpha is set to 0 as well, so the
        // row's own background shows through.
        viewHolder.wvOptionContent.setBackgroundColor(0);
        viewHolder.wvOptionContent.getBackground().setAlpha(0);
        // The content is wrapped in a paragraph so that the CSS_STYLE rule for p applies when the
        // option is reloaded as selected. The fixed base URL serves as the page's origin for
        // resolving relative links.
        viewHolder.wvOptionContent.loadDataWithBaseURL("https://www.edu-app.example", "<p>" + optionList.get(position).getOptContent() + "</p>", "text/html", "utf-8", null);

        String optOrder = optionList.get(position).getOptOrder();

        // Question types 5 and 2 use the multi-select letter images, for example multi_option_a;
        // every other type uses option_a.
        if (questionType == 5 || questionType == 2) {//多选问答题 用多选选项标号
            //同步加载图片
            viewHolder.ivOptionImage.setImageResource(mContext.getResources().getIdentifier("multi_option_" + optOrder.toLowerCase(), "drawable", mContext.getPackageName()));
        } else {
            //同步加载图片
            viewHolder.ivOptionImage.setImageResource(mContext.getResources().getIdentifier("option_" + optOrder.toLowerCase(), "drawable", mContext.getPackageName()));
        }

        String userAnswer = qstMiddleListBean.getUserAnswer();
        if (!(TextUtils.equals("闯关",TestTyp))) {
            if (!TextUtils.isEmpty(userAnswer)) {
                // Each character of the answer is compared with the whole option letter, so
                // userAnswer "AC" marks options A and C. An optOrder longer than one character can
                // never match.
                char[] ans = userAnswer.toCharArray();
                for (int i = 0; i < ans.length; i++) {
                    if (optOrder.equals(String.valueOf(ans[i]))) {
                        viewHolder.isSelected = true;
                        if (questionType == 5 || questionType == 2) {//多选问答题 用多选选项标号
                            viewHolder.ivOptionImage.setImageResource(mContext.getResources().getIdentifier("multi_option_selected_" + optOrder.toLowerCase(), "drawable", mContext.getPackageName()));
                        } else {
                            viewHolder.ivOptionImage.setImageResource(mContext.getResources().getIdentifier("option_selected_" + optOrder.toLowerCase(), "drawable", mContext.getPackageName()));
                        }
                        // The same content is loaded again with CSS_STYLE in front, which turns
                        // the paragraph text green for a selected option.
                        viewHolder.wvOptionContent.loadDataWithBaseURL("https://www.edu-app.example", CSS_STYLE + "<p>" + optionList.get(position).getOptContent() + "</p>", "text/html", "utf-8", null);
                    }
                }
            } else {
                viewHolder.isSelected = false;
            }


        }
        return convertView;
    }


    //让图片在webview中自适应
    private void imgReset(WebView webView) {
        // A javascript: URL runs in the page just loaded. It caps every img at the view's width
        // with automatic height, so wide images fit without horizontal scrolling.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i]; " +
                "      img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "img.style.display = 'block';  " +
                "}" +
                "})()");
    }

    /**
     * onPageFinished runs after each loadDataWithBaseURL call in getView, so a selected row's
     * second load is resized too.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset(view);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any link tapped inside option content is handed to the system; returning true stops
            // the WebView from loading it itself.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            view.getContext().startActivity(intent);
            return true;
        }
    }

    /**
     * A style block that colours paragraph text #70c605. It is prepended only to the content of
     * selected options.
     */
    public String CSS_STYLE = "<style>p {" +
            "color:#70c605;" +
            "}</style>";
    /**
     * This field is reassigned on every getView call, so it always points at the holder of the
     * most recently bound row.
     */
    ViewHolder viewHolder;

    public class ViewHolder {
        @BindView(R.id.iv_option_image)
        public ImageView ivOptionImage;
        @BindView(R.id.wv_option_content)
        public MyWebView wvOptionContent;
        /**
         * This is set to true when the option's letter is found in the user answer, and to false
         * when the answer is empty.
         */
        public boolean isSelected;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


}

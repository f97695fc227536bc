/*
 * Shows one composite question: its shared stem is rendered as HTML in a WebView, and one of its
 * sub-questions appears below it in a child SingleChooseFragment inside the frame container.
 * initData reads the arguments and loads the stem. It then either shows the child already tagged
 * with this position or builds a new one from a bundle derived from its own. The WebView client
 * scales images to fit once loading ends, and it hands link taps to other apps. initView must run
 * before initData because both views are looked up there.
 */
package taldevex.taldevex.Test.Fragment.paper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import taldevex.taldevex.Base.BaseFragment;
import taldevex.taldevex.R;
import taldevex.taldevex.Test.Entity.bean.QuestionBean;

public class ComprehensiveFragment extends BaseFragment {

    private WebView wv_qst_content;
    private FrameLayout fl_container;
    /**
     * Index into the question's sub-question list that picks the sub-question the child fragment
     * shows.
     */
    private int zhquestionnumber;
    private QuestionBean qstMiddleListBean;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_comprehensive, null);
        wv_qst_content = (WebView) view.findViewById(R.id.wv_qst_content);
        fl_container = (FrameLayout) view.findViewById(R.id.fl_container);
        return view;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        position = bundle.getInt("position", 0);
        // Stored one higher than the argument; the child bundle subtracts one again, so an
        // incoming 4 is kept as 5 and the child receives 4.
        questionnumber = bundle.getInt("questionnumber") + 1;
        questionsort = bundle.getInt("questionsort");
        zhquestionnumber = bundle.getInt("zhquestionnumber");
        boolean isAllowShowParse = bundle.getBoolean("isAllowShowParse", false);

        qstMiddleListBean = (QuestionBean) bundle.getSerializable("QstMiddleListBean");

        qstId = qstMiddleListBean.getQstId();

        favoritesId = qstMiddleListBean.getFavoritesId();
        // WebView加载题目内容
        WebSettings webSettings = wv_qst_content.getSettings();
        // JavaScript must be on for the script that imgReset injects through a javascript: URL.
        webSettings.setJavaScriptEnabled(true);
        wv_qst_content.setWebViewClient(new MyWebViewClient());
        wv_qst_content.setBackgroundColor(0); //底色透明
        // Also zeroes the background drawable's alpha, on top of the zero color set above.
        wv_qst_content.getBackground().setAlpha(0);
        String webContent = qstMiddleListBean.getQstContent();
        wv_qst_content.loadDataWithBaseURL("https://www.quizsite.example", webContent, "text/html", "utf-8", null);

        // 显示或添加小题的单选题
        FragmentManager supportFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // The child is tagged with this fragment's position, so when it is found it is shown again
        // rather than added a second time.
        Fragment fragment = supportFragmentManager.findFragmentByTag(String.valueOf(position));
        if (fragment != null) {
            fragmentTransaction.show(fragment);
        } else {
            fragment = new SingleChooseFragment();
            // Picks the sub-question by zhquestionnumber, then gives it the parent's favorites id
            // and this position as its sort before passing it on.
            QuestionBean subquestionBean = qstMiddleListBean.getQueryQuestionList().get(zhquestionnumber);
            subquestionBean.setFavoritesId(favoritesId);
            bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putInt("questionnumber", questionnumber - 1);
            bundle.putInt("questionsort", questionsort);
            bundle.putBoolean("isAllowShowParse", isAllowShowParse);
            bundle.putString("testtype", "综合题");
            bundle.putInt("zhquestionnumber", zhquestionnumber);
            subquestionBean.setSort(position);
            bundle.putSerializable("QstMiddleListBean", subquestionBean);
            fragment.setArguments(bundle);
            fragmentTransaction.add(R.id.fl_container, fragment, String.valueOf(position));
        }
        fragmentTransaction.commit();
    }

    @Override
    public void addOnClick() {

    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs only after the page has loaded, so the script can find the img elements.
            imgReset();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any link the content tries to open is passed to another app through an ACTION_VIEW
            // intent; returning true keeps the WebView on the question.
            view.getContext().startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
    }

    private void imgReset() {
        // Caps every img at the page width with proportional height, each on its own line, so
        // pictures wider than the view are scaled down to fit it.
        wv_qst_content.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName('img'); "
                + "for(var i=0;i<objs.length;i++)  " + "{"
                + "var img = objs[i];       "
                + "img.style.maxWidth = '100%'; img.style.height = 'auto';  "
                + "img.style.display = 'block';  " + "}" + "})()");
    }
}

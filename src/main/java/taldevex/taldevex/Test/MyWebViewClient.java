/*
 * Keeps the WebView it is built with. Each time a page finishes, it runs a script in that WebView,
 * and each followed link leaves it for another activity.
 */
package taldevex.taldevex.Test;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

//网页加载完成后图片适应屏幕宽度，链接交给浏览器打开
public class MyWebViewClient extends WebViewClient {

    private WebView webView;

    public MyWebViewClient(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        imgReset();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        // Returning true stops the WebView from also loading the url itself.
        return true;
    }

    private void imgReset() {
        // Runs through loadUrl with a javascript: url, so it acts on the stored webView and not on
        // the view passed to onPageFinished.
        webView.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName('img'); "
                + "for(var i=0;i<objs.length;i++)  " + "{"
                + "var img = objs[i];       "
                + "img.style.maxWidth = '100%'; img.style.height = 'auto';  "
                + "img.style.display = 'block';  " + "}" + "})()");
    }
}

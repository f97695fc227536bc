/*
 * Opens the address from the "videoUrl" extra in a WebView with JavaScript enabled, behind a back
 * arrow and title bar. The back key walks the page history before leaving, and the WebView is
 * destroyed along with the activity.
 */
package taldevex.taldevex.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import taldevex.taldevex.R;

/**
 * 直播详情：因酷云(inxedu_cloud)的直播间是网页，在WebView里观看
 */
public class LiveDetailsActivity extends AppCompatActivity {
    private WebView wbLive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_details);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("直播详情");
        //直播间的地址
        String videoUrl = getIntent().getStringExtra("videoUrl");
        wbLive = (WebView) findViewById(R.id.wb_live);
        wbLive.getSettings().setJavaScriptEnabled(true);
        //直播间里的跳转留在本页
        wbLive.setWebViewClient(new WebViewClient());
        wbLive.loadUrl(videoUrl);
    }

    @Override
    public void onBackPressed() {
        // The system back key steps back through the page history first and closes the screen only
        // when there is none; the title-bar arrow always finishes directly.
        if (wbLive.canGoBack()) {
            wbLive.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy so the WebView's resources are released while the
        // activity is torn down.
        wbLive.destroy();
        super.onDestroy();
    }
}

/*
 * Shows the system settings screen: a cache size label, a switch saved under the "wifi"
 * preference, the app version, and entries for feedback, update checking, about and clearing the
 * cache. onCreate binds the views, measures the cache directory and restores the switch from
 * preferences. Row clicks go through onViewClicked, switch changes come back through openState,
 * and clearing the cache goes through a confirmation popup built by popupWindow and wired by
 * popupInItView. The cache directory is stored in files during onCreate and read again when
 * deletion is confirmed.
 */
package taldevex.taldevex.Activity.MePage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;

import taldevex.taldevex.R;
import taldevex.taldevex.Server.UpdateAPK;
import taldevex.taldevex.Utils.PopupWindowUtils;
import taldevex.taldevex.Utils.SPCacheUtils;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.View.SlideSwitchButton;

/**
 * 系统设置
 */
public class SystemSetActivity extends AppCompatActivity implements SlideSwitchButton.SlideListener{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_digital)
    TextView tvDigital;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.rl_update)
    RelativeLayout rlUpdate;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.rl_remove)
    RelativeLayout rlRemove;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_wifi)
    SlideSwitchButton btWifi;
    /**
     * Cache directory captured in onCreate; the confirm button of the clear-cache popup deletes
     * under this same path, so it must be set before that popup can be used.
     */
    private File files;
    private long cacheSize;
    private String formetFileSize;
    private PopupWindow popupWindow;
    /**
     * Root of the most recently inflated popup content; popupInItView looks up its buttons and
     * labels here, so popupWindow assigns it before calling popupInItView.
     */
    private View view;
    private TextView tvTiltePapa;
    private TextView tvPrompt;
    private Button btLoginCancel;
    private Button btLoginDetermine;
    private UpdateAPK updateAPK;//检查更新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_set);
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("系统设置");
        // Any exception while sizing or formatting the cache is swallowed, leaving the cache label
        // with whatever text the layout gives it.
        try {
            files = getCacheDir();
            cacheSize = Utils.getFolderSize(files);
            formetFileSize = Utils.FormetFileSize(cacheSize);
            tvDigital.setText(formetFileSize);
        } catch (Exception e) {
        }
        // The switch's starting position comes from the stored "wifi" boolean, and the listener is
        // attached only after that.
        if (SPCacheUtils.getBoolean(this, "wifi")){
            btWifi.changeOpenState(true);
        }else{
            btWifi.changeOpenState(false);
        }
        btWifi.setSlideListener(this);
        tvUpdate.setText(Utils.getVersionName(this));
    }

    /**
     * bt_wifi is listed here but has no case in the switch, so a click on it does nothing in this
     * method; its state changes reach openState instead.
     */
    @OnClick({R.id.iv_back, R.id.bt_wifi, R.id.rl_feedback, R.id.rl_update, R.id.rl_remove, R.id.rl_about})
    public void onViewClicked(View view) {
        Intent i = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_feedback:
                i.setClass(this, OpinionActivity.class);
                startActivity(i);
                break;
            case R.id.rl_update:
                // A new UpdateAPK is built on every tap of the update row, replacing any earlier
                // instance held in the field.
                updateAPK = new UpdateAPK(this, 1);
                updateAPK.judgeUpgrade();//检查更新
                break;
            case R.id.rl_remove:
                popupWindow();
                break;
            case R.id.rl_about:
                i.setClass(this, AboutActivity.class);
                startActivity(i);
                break;
        }
    }

    @Override
    public void openState(boolean sOpen, View view) {
        Log.e("TAG", "i====sOpen===" + sOpen);
        // Only the wifi switch is handled; its new state is written straight to the "wifi"
        // preference that onCreate reads on the next launch.
        switch (view.getId()) {
            case R.id.bt_wifi:
                if (sOpen) {
                    SPCacheUtils.putBoolean(this, "wifi",true);
                }else{
                    SPCacheUtils.putBoolean(this, "wifi",false);
                }
                break;
        }
    }

    /**
     * 清空缓存的弹窗
     */
    private void popupWindow() {
        // The popup content is inflated again on every call, so the label texts and click
        // listeners are set afresh each time the popup opens.
        view = LayoutInflater.from(this).inflate(R.layout.exit_login_papawin, null);
        // The final true makes the popup focusable, so it takes input focus while it is shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        PopupWindowUtils popupWindowUtils = new PopupWindowUtils();
        popupWindowUtils.popupWindow(this, popupWindow, true);
        // Must follow the assignments above: popupInItView reads the view field, and its buttons
        // dismiss the popupWindow field.
        popupInItView();
        // The popup is centred using a newly inflated copy of this screen's layout as the parent
        // view passed to showAtLocation.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_system_set, null);
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
    }

    /**
     * 弹窗的布局
     */
    private void popupInItView() {
        tvTiltePapa = (TextView) view.findViewById(R.id.tv_tilte_papa);
        tvPrompt = (TextView) view.findViewById(R.id.tv_prompt);
        tvTiltePapa.setText("清空缓存");
        tvPrompt.setText("确定清空？");
        btLoginCancel = (Button) view.findViewById(R.id.bt_login_cancel);
        btLoginDetermine = (Button) view.findViewById(R.id.bt_login_determine);
        btLoginCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        btLoginDetermine.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Deletes under the cache directory saved in
                                                    // onCreate, then sets the label to fixed text
                                                    // instead of measuring the folder again.
                                                    Utils.deleteFolderFile(files.getAbsolutePath(), true);
                                                    tvDigital.setText("0.0M");
                                                    popupWindow.dismiss();
                                                }
                                            }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Binds the views once more and at once unbinds that new binding, clearing the @BindView
        // fields.
        ButterKnife.bind(this).unbind();//解绑
    }
}

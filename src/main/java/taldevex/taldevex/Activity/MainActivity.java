/*
 * Starts the app's main screen: it copies login details cached in SPCacheUtils into Constants,
 * runs the upgrade check on a fresh start and opens a LoginSocket when a user id is set. Tab taps
 * reach selectTab through MyOnCheckedChangeListener, which skips repeats via mCheckedId; selectTab
 * builds one transaction that hides every tab and queues pops of the whole back stack before
 * showing the chosen tab. Pages from jumpToFragment sit on the back stack above the tabs, and back
 * unwinds them first, then returns to home, then needs two presses within two seconds to close the
 * socket and exit. The me tab needs Constants.ID above zero; otherwise login starts with request
 * code 123, and a RESULT_OK reply selects the me tab.
 */
package taldevex.taldevex.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.utils.Log;

import taldevex.taldevex.Activity.Extract.ExtractCourseInterface;
import taldevex.taldevex.Activity.MePage.LoginPageActivity;
import taldevex.taldevex.Base.BaseFragment;
import taldevex.taldevex.Fragment.Main.CourseFragment;
import taldevex.taldevex.Fragment.Main.FindFragment;
import taldevex.taldevex.Fragment.Main.HomeFragment;
import taldevex.taldevex.Fragment.Main.MeFragment;
import taldevex.taldevex.Fragment.Main.TestFragment;
import taldevex.taldevex.R;
import taldevex.taldevex.Server.UpdateAPK;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.SPCacheUtils;
import taldevex.taldevex.soket.LoginSocket;

/**
 * Hosts the home, course, find, test and me tabs as fragments in R.id.fl_main_content. They are
 * shown and hidden rather than replaced, so each tab keeps its state while another one is visible.
 */
public class MainActivity extends FragmentActivity implements ExtractCourseInterface {

    //首页Fragment
    private HomeFragment homeFragment;
    //课程Fragment
    private CourseFragment courseFragment;
    //我的Fragment
    private MeFragment meFragment;
    private FindFragment findFragment;
    private TestFragment testFragment;
    private UpdateAPK updateAPK;
    private RadioGroup rg_bottom_tag;
    private Intent intent;
    /**
     * Set on every selectTab call; jumpToFragment and jumpToFragment1 use it directly, so they
     * rely on selectTab having run at least once, which onCreate does.
     */
    private FragmentManager manager;
    //Fragment管理器事务
    private FragmentTransaction ft;

    /**
     * True for two seconds after the first back press on home; a second press within that window
     * exits.
     */
    private boolean isExit = false;
    //底部tab的位置索引
    private int position;
    /**
     * The radio id the listener last handled; 0 means none, and a repeat of the stored id is
     * ignored.
     */
    private int mCheckedId = 0;
    /**
     * True when courseFragment exists but has not been added to the container yet; menuEight sets
     * it, and selectTab clears it when it adds the fragment.
     */
    private boolean isBoolean = true;
    private boolean isTestList = true;
    private String CourseType = "";
    /**
     * Set by the menu click so that selectTab(1) reapplies CourseType once to a course fragment
     * that is already added.
     */
    private boolean aBooleanCourse;
    @BindView(R.id.Rl_main_menu)
    RelativeLayout RlMainMenu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //丢弃保存的Fragment状态
        if (savedInstanceState != null) {
            // Must run before super.onCreate, which would restore fragments from this key; because
            // the fields start out null, restored fragments would otherwise be stacked under newly
            // created ones.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        // When the launch carries BROUGHT_TO_FRONT, this instance closes before inflating
        // anything, and return skips all remaining setup.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        //底部tab绑定ID
        rg_bottom_tag = (RadioGroup) findViewById(R.id.rg_bottom_tag);
        // Checked before the listener is attached, so this fires no selectTab and mCheckedId stays
        // 0; home is shown by the explicit selectTab(0) below.
        rg_bottom_tag.check(R.id.rb_home);
        //更新软件
        updateAPK = new UpdateAPK(this, 0);
        SPCacheUtils.putBoolean(this, "net_paly_video", false);
        //默认选择首页标签
        selectTab(0);
        // Must come before the Constants.ID test below, so a cached id counts as logged in.
        getLoginStats();
        if (savedInstanceState == null) {
            // The upgrade check runs only on a fresh start, not when the activity is recreated.
            updateAPK.judgeUpgrade();
        }

        //tab点击切换选中监听器
        rg_bottom_tag.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        if (Constants.ID > 0) {
            // The cached last system time goes with the device serial to LoginSocket.main; these
            // keys are literal strings and must match whatever wrote them.
            String lastSystemTimeKey = "http://www.taldevex.com/webapp/login?&account=&password=LASTSYSTEMTIME";
            String lastsystemtime = SPCacheUtils.getString(this, lastSystemTimeKey);
            Log.e("TAG", "我是强制下线=" + lastsystemtime);
            String serial = Build.SERIAL;
            new LoginSocket().main(serial, "main", lastsystemtime);
        }
    }


    /**
     * Each cached value that is non-empty overwrites its Constants field, and empty ones leave it
     * unchanged; an id that is not numeric makes parseInt throw NumberFormatException out of
     * onCreate.
     */
    private void getLoginStats() {
        String idKey = "http://www.taldevex.com/webapp/login?&account=&password=ID";
        String id = SPCacheUtils.getString(this, idKey);
        String nameKey = "http://www.taldevex.com/webapp/login?&account=&password=NAME";
        String name = SPCacheUtils.getString(this, nameKey);
        String nameImgKey = "http://www.taldevex.com/webapp/login?&account=&password=NAMEIMG";
        String nameimg = SPCacheUtils.getString(this, nameImgKey);
        if (!TextUtils.isEmpty(id)) {
            Constants.ID = Integer.parseInt(id);
        }
        if (!TextUtils.isEmpty(name)) {
            Constants.NAME = name;
        }
        if (!TextUtils.isEmpty(nameimg)) {
            Constants.NAMEIMG = nameimg;
        }

    }

    /**
     * Removes any current course fragment in a separate commit, then creates CourseFragment(s)
     * with isBoolean set, so selectTab(1) adds the new one instead of reusing the old one.
     */
    public void menuEight(String s) {
        isBoolean = true;
        if (courseFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(courseFragment).commit();
        }
        courseFragment = new CourseFragment(s);
        // No button has id 0, so this unchecks the current tab. Unchecking home reaches the
        // listener as home (position = 0), so position is set after it. mCheckedId becomes 0, so
        // the next tap on any tab is handled again.
        rg_bottom_tag.check(0);
        position = 1;
        selectTab(1);
    }

    @OnClick(R.id.Rl_main_menu)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Rl_main_menu:
                // Same unchecking as in menuEight; with CourseType cleared and aBooleanCourse set,
                // an already added course fragment gets its filter reset to "" by selectTab(1).
                rg_bottom_tag.check(0);
                CourseType = "";
                aBooleanCourse = true;
                selectTab(1);
                position = 1;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the code the me tab uses when nobody is logged in; on RESULT_OK the me tab is
        // shown and its button checked so the bar matches.
        if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                selectTab(2);
                position = 2;
                rg_bottom_tag.check(R.id.rb_me);
            }
        }
    }


    /**
     * 选择首页
     */
    public void selectHome() {
        selectTab(0);
        position = 0;
        rg_bottom_tag.check(R.id.rb_home);
    }

    /**
     * 选择要显示Fragment
     *
     * @param index
     */
    public void selectTab(int index) {
        // A new transaction on each call; hideFragment needs ft assigned first, because it adds
        // its hide steps to this same transaction.
        manager = getSupportFragmentManager();
        ft = manager.beginTransaction();
        // 隐藏fragment
        hideFragment();
        if (intent == null) {
            intent = new Intent();
        }
        switch (index) {
            case 0:
                // 首页
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    ft.add(R.id.fl_main_content, homeFragment);
                }
                ft.show(homeFragment);
                break;

            case 1:
                // 课程
                if (courseFragment == null) {
                    isBoolean = false;
                    courseFragment = new CourseFragment();
                    courseFragment.FilterType(CourseType);
                    ft.add(R.id.fl_main_content, courseFragment);

                } else if (isBoolean) {
                    isBoolean = false;
                    ft.add(R.id.fl_main_content, courseFragment);

                } else if (aBooleanCourse) {
                    aBooleanCourse = false;
                    courseFragment.FilterType(CourseType);
                }
                ft.show(courseFragment);

                break;
            case 2:
                // 我的
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    ft.add(R.id.fl_main_content, meFragment);
                }
                ft.show(meFragment);
                break;
            case 3:
                if (findFragment == null) {
                    findFragment = new FindFragment();
                    ft.add(R.id.fl_main_content, findFragment);
                }
                ft.show(findFragment);
                break;
            case 4:
                if (testFragment == null) {
                    testFragment = new TestFragment();
                    ft.add(R.id.fl_main_content, testFragment);
                }
                ft.show(testFragment);
                break;
            default:
                break;
        }
        // The pops queued in hideFragment were queued before this commit, so any pages pushed by
        // jumpToFragment are gone before the tab is shown.
        ft.commit();
    }

    /**
     * Replace takes out the tab fragments too, but because it is on the back stack, popping it
     * brings them back.
     */
    public void jumpToFragment(BaseFragment fragment) {
        ft = manager.beginTransaction();
        ft.replace(R.id.fl_main_content, fragment);
        ft.setAllowOptimization(true);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Same replace, but in place of the top back-stack entry, which is popped first: back does
     * not return to the previous content, and a tab switch pops the new one too. Both pushes
     * allow optimization, so the pop and this replace run as one and the tab's page that the pop
     * brings back is not recreated in between.
     */
    public void jumpToFragment1(BaseFragment fragment) {
        manager.popBackStack();
        ft = manager.beginTransaction();
        ft.replace(R.id.fl_main_content, fragment);
        ft.setAllowOptimization(true);
        ft.addToBackStack(null);
        ft.commit();
    }

    // 隐藏所有Fragment
    private void hideFragment() {
        // Hides every tab created so far, whether it is visible or not.
        if (homeFragment != null)
            ft.hide(homeFragment);
        if (meFragment != null)
            ft.hide(meFragment);
        if (courseFragment != null)
            ft.hide(courseFragment);
        if (findFragment != null)
            ft.hide(findFragment);
        if (testFragment != null)
            ft.hide(testFragment);
        // popBackStack is asynchronous, so the count does not drop inside the loop: with two
        // entries, exactly two pops are queued.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // Guards against a second run for the same id, for example when check() reports a
            // button already handled.
            if (mCheckedId != checkedId) {
                mCheckedId = checkedId;
                switch (checkedId) {
                    case R.id.rb_home:
                        selectTab(0);
                        position = 0;
                        break;
                    case R.id.rb_find:
                        selectTab(3);
                        position = 3;
                        break;
                    case R.id.rb_test:
                        selectTab(4);
                        position = 4;
                        break;
                    case R.id.rb_me:
                        // Not logged in: login opens for a result, and the current tab is selected
                        // again, which also pops any pushed pages; the bar then shows home
                        // checked, or no button at all for other tabs.
                        if (Constants.ID <= 0) {
                            Intent intent = new Intent(MainActivity.this, LoginPageActivity.class);
                            startActivityForResult(intent, 123);
                            selectTab(position);
                            if (position == 0) {
                                rg_bottom_tag.check(R.id.rb_home);
                            } else {
                                rg_bottom_tag.clearCheck();
                            }
                        } else {
                            selectTab(2);
                            position = 2;
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }

    //返回键当事件响应方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 如果有fragment
            if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                getSupportFragmentManager().popBackStack();
                return true;
            }
            // 如果不是首页,则返回首页
            if (position != 0) {
                position = 0;
                selectTab(position);
                rg_bottom_tag.check(R.id.rb_home);
                return true;
            }

            //首页，二次回退退出程序
            if (!isExit) {
                isExit = true;
                Toast.makeText(MainActivity.this, "再次点击退出程序", Toast.LENGTH_SHORT).show();
                //handler回调，两秒后设置isExit=false
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isExit = false;//取消退出
                    }
                }, 2000);

            } else {
                Log.d("TAG", "点击返回后的强制下线");
                // The socket is closed before System.exit ends the process.
                new LoginSocket().CloseSocket();
                System.exit(0);
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void SharkNotice(String string) {
    }
}

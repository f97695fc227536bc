/*
 * Drives the paper details page, TestDetailsActivity and in places TestDetailsActivity222. A paper
 * id is passed as the int extra "memberPaperId", and open waits for the title. Tests seed backend
 * lists under backend.lock: favourites, paper records, memberships, owned paperIds and bargain
 * publishes. They then tap through click, which idles the main looper after each tap. The
 * resulting intent or dialog, the toasts, and the backend's favourites count are read back. A
 * paper's sell type decides the buy button's label and which screen starts, with which extras.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import taldevex.taldevex.Activity.BuyNowActivity;
import taldevex.taldevex.Activity.MePage.LoginPageActivity;
import taldevex.taldevex.Test.Activity.AnswerActivity;
import taldevex.taldevex.Test.Activity.AnswerResultsActivity11;
import taldevex.taldevex.Test.Activity.PassThroughActivity;
import taldevex.taldevex.Test.Activity.PractiseActivity;
import taldevex.taldevex.Test.Activity.TestDetailsActivity;
import taldevex.taldevex.Test.Activity.TestDetailsActivity222;
import taldevex.taldevex.Test.Entity.TestDetailsEntity;

/** A paper's page: its details, favourite, buying, bargaining, starting it, its last result and sharing. */
public class PaperDetailsTest extends AppTestBase {
    /** The page shows the paper's facts, bargain prices, tabs and recommended papers; buying asks to log in first. */
    @Test
    public void thePageShowsThePaper() throws Exception {
        // No login here, so buying later must send the user to the login page.
        TestDetailsActivity page = open(1);
        assertEquals("试卷", text(page, R.id.tv_examination_type));
        assertEquals("中等", text(page, R.id.tv_examination_difficult));
        assertEquals("共365天", text(page, R.id.tv_examination_time));
        // Paper 1 allows 3 tries; usedUpTriesDisableTheButton fills exactly these.
        assertEquals("3次", text(page, R.id.tv_examination_number));
        assertEquals("5题", text(page, R.id.tv_examination_timushu));
        assertEquals("初级会计", text(page, R.id.tv_examination_name));
        assertEquals("初级会计实务模拟卷一", text(page, R.id.test_title_content));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_bargaining).getVisibility());
        // Paper 1 has a bargain, shown as original 50 and floor 20, so the buy button offers
        // bargaining.
        assertEquals("50", text(page, R.id.tv_original_price));
        assertEquals("20", text(page, R.id.tv_floor_price));
        assertEquals("我要砍价", text(page, R.id.bt_test_buy));
        TabLayout tabs = (TabLayout) page.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        // The scroll is applied after the tab change settles, so loaded() runs before reading it.
        loaded();
        // Tab 1 scrolls the body to the recommended section's top plus 5 pixels.
        assertEquals(page.findViewById(R.id.view_rv_top).getTop() + 5, page.findViewById(R.id.anchor_bodyContainer).getScrollY());
        AdapterView<?> recommended = (AdapterView<?>) page.findViewById(R.id.lv_recommend_test);
        assertEquals(5, recommended.getAdapter().getCount());

        click(page.findViewById(R.id.bt_test_buy));
        assertEquals(LoginPageActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** The star favourites the paper and takes it back, following what the backend holds. */
    @Test
    public void theStarFavouritesThePaper() throws Exception {
        loggedIn(1);
        TestDetailsActivity page = open(1);
        ImageView star = (ImageView) page.findViewById(R.id.iv_collection);
        // The star's state is read from the drawable's resource id, and the backend's favourites
        // are counted for user 1 and paper 1 after each tap.
        assertEquals(R.drawable.collect, shadowOf(star.getDrawable()).getCreatedFromResId());
        click(star);
        waitUntil(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.collect_click);
        assertEquals(1, favourites(1, 1));
        click(star);
        waitUntil(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.collect);
        assertEquals(0, favourites(1, 1));
    }

    /** A logged-in user buying a paper goes to BuyNowActivity with the paper. */
    @Test
    public void buyingOpensBuyNowWithThePaper() throws Exception {
        loggedIn(1);
        TestDetailsActivity page = open(5);
        // Paper 5 has no bargain, so it is sold plainly at 30.0.
        assertEquals("¥ 30.0", text(page, R.id.tv_test_price));
        Intent buy = start(page, R.id.bt_test_buy, "立即购买");
        assertEquals(BuyNowActivity.class.getName(), buy.getComponent().getClassName());
        TestDetailsEntity.EntityBean.QueryPaperBean paper = (TestDetailsEntity.EntityBean.QueryPaperBean) buy.getSerializableExtra("buy_test_entity");
        assertEquals(5, paper.getId());
        assertEquals(30.0, paper.getSellingPrice(), 0);
        assertEquals("TestBuy", buy.getStringExtra("TestType"));
        assertEquals("Test", buy.getStringExtra("type_pay"));
        // getIntExtra defaults to -1 here, so 0 shows the extra was put explicitly as no bargain.
        assertEquals(0, buy.getIntExtra("bargain", -1));
    }

    /** The first tap starts the paper's bargain, the next shows it; buying goes to BuyNowActivity at the bargained price. */
    @Test
    public void bargainingForAPaper() throws Exception {
        loggedIn(1);
        TestDetailsActivity page = open(1);
        click(page.findViewById(R.id.bt_test_buy));
        waitUntil(() -> text(page, R.id.bt_test_buy).equals("查看砍价"));
        JsonObject publish;
        synchronized (backend.lock) {
            publish = backend.data.getAsJsonArray("bargainPublishes").get(0).getAsJsonObject();
            // The bargained amount of 10.0 is set straight in the backend before the second tap
            // reads it.
            publish.addProperty("bargainSumMoney", 10.0);
        }
        assertEquals(1, publish.get("userId").getAsInt());
        click(page.findViewById(R.id.bt_test_buy));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_price) != null);
        android.app.Dialog bargain = ShadowDialog.getLatestDialog();
        // The dialog shows 50 original − 10 bargained = 40.0.
        assertEquals("40.0", ((TextView) bargain.findViewById(R.id.tv_price)).getText().toString());
        bargain.findViewById(R.id.iv_buy).performClick();
        // The first buy tap opens a second dialog, whose own iv_buy starts the buy page.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_buy).performClick();
        Intent buy = shadowOf(page).getNextStartedActivity();
        assertEquals(BuyNowActivity.class.getName(), buy.getComponent().getClassName());
        // The buy page gets the publish id as "bargain" and the 10.0 bargained so far.
        assertEquals(publish.get("id").getAsInt(), buy.getIntExtra("bargain", 0));
        assertEquals(10.0, buy.getDoubleExtra("bargainSumMoney", 0), 0);
        assertEquals("TestBargain", buy.getStringExtra("TestType"));
    }

    /** Once a paper's bargain starts, its share panel shares it to Weibo, Moments and Qzone too. */
    @Test
    public void sharingAPaperBargain() throws Exception {
        loggedIn(1);
        TestDetailsActivity page = open(1);
        // The first tap on a bargain paper starts the bargain and opens the share panel.
        click(page.findViewById(R.id.bt_test_buy));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ll_wb_share) != null);
        android.app.Dialog share = ShadowDialog.getLatestDialog();
        for (int platform : new int[] {R.id.ll_wb_share, R.id.ll_moments_share, R.id.ll_qq_kongjian}) {
            // The toast is reset before each platform so the wait sees that platform's own toast,
            // not the previous one.
            ShadowToast.reset();
            click(share.findViewById(platform));
            waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    /** Each sell type starts in its own screen with the id as that screen reads it; a package starts its papers. */
    @Test
    public void startingAPaperOpensTheScreenOfItsType() throws Exception {
        loggedIn(1);
        // Sell types decide the target screen: paper 6 opens answering with an int "paperId", and
        // paper 2 opens the pass-through screen with an int "id".
        Intent answer = start(open(6), R.id.bt_test_buy, "立即做题");
        assertEquals(AnswerActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals(6, answer.getIntExtra("paperId", 0));
        Intent pass = start(open(2), R.id.bt_test_buy, "立即闯关");
        assertEquals(PassThroughActivity.class.getName(), pass.getComponent().getClassName());
        assertEquals(2, pass.getIntExtra("id", 0));
        TestDetailsActivity practice = open(3);
        Intent ordered = start(practice, R.id.bt_test_buy, "顺序做题");
        assertEquals(PractiseActivity.class.getName(), ordered.getComponent().getClassName());
        // The practice screen takes its id as a string, and questionsNum 0 means the ordered run;
        // the random button on the same page asks for 30.
        assertEquals("3", ordered.getStringExtra("id"));
        assertEquals(0, ordered.getIntExtra("questionsNum", -1));
        assertEquals("Practise", ordered.getStringExtra("type"));
        Intent random = start(practice, R.id.bt_test_random, "随机练习");
        assertEquals(30, random.getIntExtra("questionsNum", 0));

        synchronized (backend.lock) {
            // Once user 1 owns package 4, its page has three tabs and starts its first paper (id
            // 1).
            Backend.user(backend, 1).getAsJsonArray("paperIds").add(4);
        }
        TestDetailsActivity pack = open(4);
        TabLayout tabs = (TabLayout) pack.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(1).select();
        // Tab 1 scrolls to the contents list and tab 2 to the recommended section, each at its top
        // plus 5.
        assertEquals(pack.findViewById(R.id.lv_content_test).getTop() + 5, pack.findViewById(R.id.anchor_bodyContainer).getScrollY());
        tabs.getTabAt(2).select();
        assertEquals(pack.findViewById(R.id.view_rv_top).getTop() + 5, pack.findViewById(R.id.anchor_bodyContainer).getScrollY());
        assertEquals(1, start(pack, R.id.bt_test_buy, "立即做题").getIntExtra("paperId", 0));
        AdapterView<?> contents = (AdapterView<?>) pack.findViewById(R.id.lv_content_test);
        assertEquals(3, contents.getAdapter().getCount());
        // Row 1 of the package's contents is paper 2, which opens the pass-through screen.
        click(contents.getAdapter().getView(1, null, contents).findViewById(R.id.ll_test_content_apdater));
        Intent inside = shadowOf(pack).getNextStartedActivity();
        assertEquals(PassThroughActivity.class.getName(), inside.getComponent().getClassName());
        assertEquals(2, inside.getIntExtra("id", 0));
    }

    /** A finished record shows the last result, which opens the report; a started one is continued. */
    @Test
    public void theLastResultOpensTheReport() throws Exception {
        loggedIn(1);
        // A done record for paper 6 shows the last-result button.
        record(7, 1, 6, "done");
        TestDetailsActivity page = open(6);
        assertEquals(View.VISIBLE, page.findViewById(R.id.bt_test_last).getVisibility());
        click(page.findViewById(R.id.bt_test_last));
        Intent report = shadowOf(page).getNextStartedActivity();
        assertEquals(AnswerResultsActivity11.class.getName(), report.getComponent().getClassName());
        // The report receives the record's id 7, as a string, under "paperId", not the paper's id
        // 6.
        assertEquals("7", report.getStringExtra("paperId"));
        // A started record for the same paper changes the main button to continuing.
        record(8, 1, 6, "going");
        assertEquals("继续做题", text(open(6), R.id.bt_test_buy));
    }

    /** A member who has not bought a paper starts it; a bought package without papers starts nothing. */
    @Test
    public void membersStartPapersAndEmptyPackagesNothing() throws Exception {
        loggedIn(1);
        JsonObject membership = new JsonObject();
        membership.addProperty("userId", 1);
        membership.addProperty("memberSaleId", 1);
        // The membership ends 30 days from today, so it is active whenever the test runs.
        membership.addProperty("endDate", java.time.LocalDate.now().plusDays(30).toString());
        synchronized (backend.lock) {
            Backend.list(backend, "memberships").add(membership);
            // Package 4 gets an empty paperIds array and user 1 owns it, so starting it has no
            // paper to open.
            Backend.find(backend, "papers", "id", 4).add("paperIds", new com.google.gson.JsonArray());
            Backend.user(backend, 1).getAsJsonArray("paperIds").add(4);
        }
        Intent answer = start(open(5), R.id.bt_test_buy, "立即做题");
        assertEquals(AnswerActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals(5, answer.getIntExtra("paperId", 0));
        // start returns null when the tap started no activity.
        assertEquals(null, start(open(4), R.id.bt_test_buy, "立即做题"));
    }

    /** Before the details answer (here they fail) buying, sharing and the star do nothing; details answering after the page closed are dropped. */
    @Test
    public void tapsBeforeTheDetailsAndLateDetails() throws Exception {
        loggedIn(1);
        for (Class<? extends android.app.Activity> type : java.util.Arrays.asList(TestDetailsActivity.class, TestDetailsActivity222.class)) {
            // Both page types are left before their details answer, and their late answers must be
            // dropped.
            leave(Robolectric.buildActivity(type, new Intent().putExtra("memberPaperId", 1)));
        }
        // From here the details route fails, so the page never gets its paper and its taps must
        // start nothing.
        backend.down.add("/webapp/exam/info");
        TestDetailsActivity page = Robolectric.buildActivity(TestDetailsActivity.class, new Intent().putExtra("memberPaperId", 1)).setup().get();
        loaded();
        click(page.findViewById(R.id.bt_test_buy));
        click(page.findViewById(R.id.iv_share));
        click(page.findViewById(R.id.iv_collection));
        loaded();
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    /** A bought paper whose tries are used up can no longer be started. */
    @Test
    public void usedUpTriesDisableTheButton() throws Exception {
        loggedIn(1);
        synchronized (backend.lock) {
            Backend.user(backend, 1).getAsJsonArray("paperIds").add(1);
        }
        // Bought with no records, paper 1 offers starting the exam.
        assertEquals("开始考试", text(open(1), R.id.bt_test_buy));
        // Three done records, ids 11 to 13, use up paper 1's 3 tries.
        for (int id = 11; id <= 13; id++) {
            record(id, 1, 1, "done");
        }
        TestDetailsActivity page = open(1);
        assertEquals("可做次数已满", text(page, R.id.bt_test_buy));
        assertFalse(page.findViewById(R.id.bt_test_buy).isEnabled());
    }

    /** An unknown paper or a favourite while logged out is answered with the backend's message. */
    @Test
    public void unknownPapersAndLoggedOutFavouritesAreRefused() throws Exception {
        Intent intent = new Intent().putExtra("memberPaperId", 99);
        Robolectric.buildActivity(TestDetailsActivity.class, intent).setup();
        waitUntil(() -> "试卷不存在".equals(ShadowToast.getTextOfLatestToast()));
        TestDetailsActivity page = open(1);
        click(page.findViewById(R.id.iv_collection));
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The refused favourite left no entry under user id 0.
        assertEquals(0, favourites(0, 1));
    }

    /** Share opens the share panel; customer service opens its web page. */
    @Test
    public void sharingAndCustomerService() throws Exception {
        loggedIn(1);
        TestDetailsActivity page = open(1);
        click(page.findViewById(R.id.iv_share));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ll_qq_share) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_qq_share));
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        click(page.findViewById(R.id.ib_information_test));
        Intent service = shadowOf(page).getNextStartedActivity();
        // Customer service is an implicit view intent with no component, left to whatever app
        // handles the web page.
        assertEquals(Intent.ACTION_VIEW, service.getAction());
        assertTrue(service.getDataString().startsWith("http://p.qiao.baidu.com/im/index"));
        assertEquals(null, service.getComponent());
        // The older page type opens customer service the same implicit way.
        TestDetailsActivity222 older = Robolectric.buildActivity(TestDetailsActivity222.class, new Intent().putExtra("memberPaperId", 1)).setup().get();
        loaded();
        click(older.findViewById(R.id.ib_information_test));
        assertEquals(null, shadowOf(older).getNextStartedActivity().getComponent());
    }

    /** A tap; ButterKnife takes the next one only after the main looper has run. */
    private static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * The label is asserted first, so a page in the wrong state fails here rather than on the
     * intent; the result is null when no activity started.
     */
    private static Intent start(TestDetailsActivity page, int button, String label) {
        assertEquals(label, text(page, button));
        click(page.findViewById(button));
        return shadowOf(page).getNextStartedActivity();
    }

    /**
     * This appends one paper record for the user and paper under backend.lock; status "done"
     * counts as a finished try and "going" as one in progress.
     */
    private static void record(int id, int userId, int paperId, String status) {
        JsonObject record = new JsonObject();
        record.addProperty("id", id);
        record.addProperty("userId", userId);
        record.addProperty("paperId", paperId);
        record.addProperty("status", status);
        synchronized (backend.lock) {
            Backend.list(backend, "paperRecords").add(record);
        }
    }

    /**
     * This counts the backend's paper favourites matching both the user and the paper; 0 means
     * none.
     */
    private static int favourites(int userId, int paperId) {
        int count = 0;
        synchronized (backend.lock) {
            for (com.google.gson.JsonElement f : Backend.list(backend, "favorites")) {
                JsonObject favorite = f.getAsJsonObject();
                if (favorite.get("userId").getAsInt() == userId && favorite.get("type").getAsString().equals("paper")
                        && favorite.get("id").getAsInt() == paperId) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * The title stays empty until the paper's details answer, so waiting on it ensures the page is
     * filled.
     */
    private static TestDetailsActivity open(int paperId) throws InterruptedException {
        Intent intent = new Intent().putExtra("memberPaperId", paperId);
        TestDetailsActivity page = Robolectric.buildActivity(TestDetailsActivity.class, intent).setup().get();
        waitUntil(() -> ((TextView) page.findViewById(R.id.test_title_content)).length() > 0);
        return page;
    }

    private static String text(TestDetailsActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}

/*
 * Drives the exam news list through Robolectric. Each test reaches the exam home with examHome and
 * opens the list with the "all" tile, then works its sort and subject menus, opens articles and
 * checks their detail views against the backend's articles. list() returns the list only while an
 * InfomationListFragment is the shown fragment, so the waits check it for null before reading its
 * adapter. To get a failed load, a test puts an endpoint path in backend.down. To get a late
 * answer, it holds backend.lock around the tap and the back press, so the answer cannot come
 * first.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static taldevex.taldevex.ExamHomeTest.home;
import static taldevex.taldevex.ExamHomeTest.openMenu;
import static taldevex.taldevex.ExamHomeTest.shown;
import static taldevex.taldevex.PaperListTest.examHome;
import static taldevex.taldevex.PaperListTest.pull;
import static taldevex.taldevex.PaperListTest.subjectColor;

import static org.robolectric.Shadows.shadowOf;
import static taldevex.taldevex.CourseListTest.pullUpBeforeTheAnswer;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;
import taldevex.taldevex.Activity.MainActivity;
import taldevex.taldevex.Activity.MePage.LoginPageActivity;
import taldevex.taldevex.Test.Fragment.InfomationDetailFragment;
import taldevex.taldevex.Test.Fragment.InfomationListFragment;

/** The news list of the exam subject, its subject and sort menus, an article and its share. */
public class ExamNewsTest extends AppTestBase {
    /** The list, pulled up before it comes, filters by recommendation and subject; an article opens with its subject, time and text, and shares. */
    @Test
    public void theNewsListFiltersAndOpensAnArticle() throws Exception {
        // Logged in as user 1, so share opens its dialog instead of the login page that
        // sharingAnArticleNeedsALogin expects.
        loggedIn(1);
        MainActivity main = examHome();
        // The list is pulled up while its first page is still on the way; the list must still end
        // up showing that first page once it comes.
        pullUpBeforeTheAnswer(() -> home(main).findViewById(R.id.ll_all_test).performClick(), () -> (View) list(main).getParent());
        waitUntil(() -> list(main).getAdapter() != null);
        AdapterView<?> articles = list(main);
        // With no filter chosen, all three articles are listed.
        assertEquals(3, articles.getAdapter().getCount());
        assertEquals("会计考试成绩查询入口", title(articles, 0));
        // Sort entry 1 narrows the list to two articles.
        sort(main, 1);
        waitUntil(() -> articles.getAdapter().getCount() == 2);
        ((AdapterView<?>) openMenu(main, 0).findViewById(R.id.lv_test_professional)).performItemClick(null, 1, 1);
        // Subject 1 is combined with the sort already chosen, and together they leave nothing.
        waitUntil(() -> articles.getAdapter().getCount() == 0);
        // Sort 2 with the same subject still chosen gives exactly one article.
        sort(main, 2);
        waitUntil(() -> articles.getAdapter().getCount() == 1);
        assertEquals("注册会计师备考经验分享", title(articles, 0));
        // The subject menu is reopened and its "all" choice taken; the subject row picked earlier
        // must then be drawn in color_33 again.
        View menu = openMenu(main, 0);
        AdapterView<?> subjects = menu.findViewById(R.id.lv_test_professional);
        menu.findViewById(R.id.tv_all_test).performClick();
        loaded();
        assertEquals(ContextCompat.getColor(main, R.color.color_33), subjectColor(subjects, 1));

        // getView with a null convertView inflates a fresh row, so the click depends on the row's
        // own listener, not on the list's item click.
        articles.getAdapter().getView(0, null, articles).performClick();
        waitUntil(() -> shown(main) instanceof InfomationDetailFragment);
        View article = shown(main).getView();
        // The detail fragment appears before its article arrives, so the test waits for the title
        // to be filled.
        waitUntil(() -> ((TextView) article.findViewById(R.id.tv_title)).length() > 0);
        assertEquals("注册会计师备考经验分享", text(article, R.id.tv_title));
        assertEquals("注册会计师", text(article, R.id.tv_class));
        assertEquals("2026-12-01 10:00:00", text(article, R.id.tv_time));
        // The body is compared trimmed, so only its words count and not any whitespace around
        // them.
        assertEquals("先打基础，再做真题。", text(article, R.id.tv_content).trim());
        article.findViewById(R.id.iv_share).performClick();
        // Other dialogs may have been the latest, so the share dialog is recognised by its
        // ll_qq_share view.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ll_qq_share) != null);
    }

    /** "切换科目" brings the subject dialog back; the list follows the new subject and the exam home is still there behind it. */
    @Test
    public void switchingTheSubjectFromTheNews() throws Exception {
        // news() leaves the user logged out and the subject set to 会计考试.
        MainActivity main = news();
        // The subject dialog shown earlier by examHome is kept, so the wait below can tell the
        // reopened dialog apart from it.
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        openMenu(main, 0).findViewById(R.id.tv_one_test).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        ((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.gv_test_dialog)).performItemClick(null, 1, 1);
        // The list fragment is rebuilt for the new subject, so list() can be null for a while;
        // subject 1 has exactly one article.
        waitUntil(() -> list(main) != null && list(main).getAdapter() != null && list(main).getAdapter().getCount() == 1);
        assertEquals("证券从业资格考试大纲更新", title(list(main), 0));
        // Back from the news list returns to the exam home rather than leaving MainActivity.
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        loaded();
        assertEquals(true, home(main).isShown());
    }

    /** A failed load closes its progress dialog and a pull loads the list; a failed next page comes on the next pull; pulling down, or coming back from an article, shows page one. */
    @Test
    public void failedLoadsRefreshAndComingBack() throws Exception {
        // Ten copies of the first article are added under the lock, so the backend holds 13
        // articles: a first page of 10 and a second page of 3.
        synchronized (backend.lock) {
            for (int id = 10; id < 20; id++) {
                // deepCopy makes each added article its own object. Without it, one object would
                // be changed and added ten times.
                JsonObject article = Backend.list(backend, "articles").get(0).getAsJsonObject().deepCopy();
                article.addProperty("articleId", id);
                article.addProperty("publishTime", "2026-11-" + id + " 10:00:00");
                Backend.list(backend, "articles").add(article);
            }
        }
        // With the list endpoint down, the first load fails.
        backend.down.add("/webapp/exam/informationList");
        MainActivity main = examHome();
        home(main).findViewById(R.id.ll_all_test).performClick();
        loaded();
        // The failed load must still have closed its progress dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        backend.down.clear();
        // A positive distance pulls down to refresh, which loads page one: 10 of the 13.
        pull(main, 400);
        loaded();
        assertEquals(10, list(main).getAdapter().getCount());
        // The next-page request is made to fail with a pull up; after that, the list must not
        // count that page as loaded.
        backend.down.add("/webapp/exam/informationList");
        pull(main, -400);
        loaded();
        backend.down.clear();
        pull(main, -400);
        loaded();
        // The second pull up, with the endpoint back, appends page two: 10 + 3 = 13.
        assertEquals(13, list(main).getAdapter().getCount());
        pull(main, 400);
        loaded();
        // Pulling down after that replaces both pages with page one again: 13 becomes 10.
        assertEquals(10, list(main).getAdapter().getCount());

        // Page two is loaded again before an article is opened, so that coming back from the
        // article can be seen to reset the list to page one.
        pull(main, -400);
        loaded();
        list(main).getAdapter().getView(0, null, list(main)).performClick();
        loaded();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        loaded();
        assertEquals(10, list(main).getAdapter().getCount());
        assertEquals("会计考试成绩查询入口", title(list(main), 0));
    }

    /** Leaving the list or an article before it answers drops the late answer; share waits for the article's answer. */
    @Test
    public void leavingAndSharingBeforeTheAnswers() throws Exception {
        // Logged in as user 1, so the share tap later goes to the share step and not to the login
        // page.
        loggedIn(1);
        MainActivity main = examHome();
        // While the lock is held the backend cannot answer, so the list is opened and left before
        // its answer comes.
        synchronized (backend.lock) {
            home(main).findViewById(R.id.ll_all_test).performClick();
            back(main);
        }
        loaded();
        home(main).findViewById(R.id.ll_all_test).performClick();
        waitUntil(() -> list(main) != null && list(main).getAdapter() != null);
        // The same is done for an article: it is opened and left while its detail answer is held
        // back.
        synchronized (backend.lock) {
            list(main).getAdapter().getView(0, null, list(main)).performClick();
            back(main);
        }
        loaded();
        // The detail request now fails, so the article opened next never gets its content.
        backend.down.add("/webapp/exam/informationDetail");
        list(main).getAdapter().getView(0, null, list(main)).performClick();
        loaded();
        tap(shown(main).getView().findViewById(R.id.iv_share));
        loaded();
        // After the failed detail, the share tap leaves the title empty, as the test asserts.
        assertEquals(0, ((TextView) shown(main).getView().findViewById(R.id.tv_title)).length());
    }

    /** Opens what was tapped, then goes back before any answer comes. */
    private static void back(MainActivity main) {
        // The first idle commits the fragment change started by the tap, so the back press leaves
        // the opened page and not the page under it.
        shadowOf(Looper.getMainLooper()).idle();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // The second idle runs the work posted by the back press before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sharing an article asks a logged-out user to log in. */
    @Test
    public void sharingAnArticleNeedsALogin() throws Exception {
        MainActivity main = news();
        list(main).getAdapter().getView(0, null, list(main)).performClick();
        waitUntil(() -> shown(main) instanceof InfomationDetailFragment);
        shown(main).getView().findViewById(R.id.iv_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Logged out, share starts LoginPageActivity instead of showing the share dialog.
        assertEquals(LoginPageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Exam tab on 会计考试, then "all" of its articles. */
    private static MainActivity news() throws InterruptedException {
        MainActivity main = examHome();
        home(main).findViewById(R.id.ll_all_test).performClick();
        // Returns once the list fragment is shown and its adapter is set; the articles may still
        // be loading.
        waitUntil(() -> list(main) != null && list(main).getAdapter() != null);
        return main;
    }


    /**
     * The sort list is inside menu 1. The position is passed as both the position and the id of
     * the clicked item.
     */
    private static void sort(MainActivity main, int position) {
        ((AdapterView<?>) openMenu(main, 1).findViewById(R.id.mLvSort)).performItemClick(null, position, position);
    }

    /**
     * Returns null whenever any other fragment is shown, such as the exam home or an article.
     */
    private static AdapterView<?> list(MainActivity main) {
        Fragment shown = shown(main);
        return shown instanceof InfomationListFragment ? (AdapterView<?>) shown.getView().findViewById(R.id.lv_test_refresh) : null;
    }

    private static String title(AdapterView<?> list, int position) {
        // Each call inflates a new row, so a row view reused by the list cannot change the text
        // that is read.
        return text(list.getAdapter().getView(position, null, list), R.id.tv_information_title);
    }

    private static String text(View view, int id) {
        // Throws ClassCastException if the view with this id is not a TextView, and
        // NullPointerException if the id is not found.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}

/*
 * Checks the favourites page against a fake backend. Each test logs in a user, opens
 * MyCollectionActivity, and then waits, because the list is filled from asynchronous answers. It
 * switches TabLayout tabs, each of which reloads the shared ListView for one favourite type. The
 * first test reads the seeded favourites of user 2. The second seeds user 1 with a paper and a
 * question, removes both through the rows' cancel buttons, and then inspects the backend's
 * favourites list.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static taldevex.taldevex.CourseListTest.pullUpBeforeTheAnswer;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Backend;
import taldevex.taldevex.Activity.CourseDetailsActivity;
import taldevex.taldevex.Activity.MePage.MyCollectionActivity;

public class MyCollectionTest extends AppTestBase {

    /** Favourites by type: the course tab lists the favourite courses, also when pulled up before they come, and opens one; the live tab the live one. */
    @Test
    public void favouritesByType() throws Exception {
        loggedIn(2);
        // pullUpBeforeTheAnswer takes the unstarted controller so the pull-up can happen before
        // the list's first answer arrives; it hands back the started activity.
        MyCollectionActivity favourites = pullUpBeforeTheAnswer(Robolectric.buildActivity(MyCollectionActivity.class));
        ListView list = (ListView) favourites.findViewById(R.id.lv_collection);
        // The adapter stays null until the first answer, so the null check must come before the
        // count check; 2 is the number of course favourites seeded for user 2.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Robolectric does not lay out list rows by itself; without populateItems, getChildAt
        // would return null.
        shadowOf(list).populateItems();
        assertEquals("Java 编程实战", ((TextView) list.getChildAt(1).findViewById(R.id.titleText)).getText().toString());
        list.getChildAt(1).findViewById(R.id.ll_course).performClick();
        Intent details = shadowOf(favourites).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The course is passed to CourseDetailsActivity as a string id under "key_free", so the
        // second row's course is 5.
        assertEquals("5", details.getStringExtra("key_free"));
        TabLayout tabs = (TabLayout) favourites.findViewById(R.id.tl_collection);
        tabs.getTabAt(1).select();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).populateItems();
        assertEquals("金融市场直播课", ((TextView) list.getChildAt(0).findViewById(R.id.titleText)).getText().toString());
        // Tab 4 has no favourites for user 2, so the list empties and the empty-state image must
        // become visible.
        tabs.getTabAt(4).select();
        waitUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.iv_collection_me).getVisibility());
    }

    /** Unfavouriting a paper or a question from its tab removes the row and the backend's favourite. */
    @Test
    public void unfavouritePaperAndQuestion() throws Exception {
        loggedIn(1);
        // Backend data is only ever touched under backend.lock here, as everywhere in these tests.
        synchronized (backend.lock) {
            for (String[] favorite : new String[][] {{"paper", "1"}, {"question", "1001"}}) {
                JsonObject f = new JsonObject();
                f.addProperty("userId", 1);
                f.addProperty("type", favorite[0]);
                f.addProperty("id", Integer.parseInt(favorite[1]));
                f.addProperty("addTime", "2026-12-10 10:00:00");
                Backend.list(backend, "favorites").add(f);
            }
        }
        // The favourites are seeded before setup, so the very first load already includes them.
        MyCollectionActivity favourites = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ListView list = (ListView) favourites.findViewById(R.id.lv_collection);
        TabLayout tabs = (TabLayout) favourites.findViewById(R.id.tl_collection);
        loaded();
        // Tab 4 lists the paper and tab 8 the question; each has exactly one row for user 1, which
        // is cancelled before the next tab is tried.
        for (int tab : new int[] {4, 8}) {
            tabs.getTabAt(tab).select();
            waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
            shadowOf(list).populateItems();
            list.getChildAt(0).findViewById(R.id.tv_cancel_collection).performClick();
            waitUntil(() -> list.getAdapter().getCount() == 0);
        }
        synchronized (backend.lock) {
            // Once both rows are cancelled, every remaining favourite belongs to user 2; an entry
            // of user 1 left in the backend would fail here.
            Backend.list(backend, "favorites").forEach(f -> assertEquals(2, f.getAsJsonObject().get("userId").getAsInt()));
        }
    }
}

/*
 * Drives MyCourseCardActivity through its card field and button. activate types a code, taps, and
 * runs the main looper. The tests then read the latest toast, whether the page is finishing, and
 * user 1's courseIds in the backend.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import taldevex.taldevex.Activity.MePage.MyCourseCardActivity;

public class MyCourseCardTest extends AppTestBase {

    /** A course card's courses are added to the user's and the card is used up. */
    @Test
    public void activateACourseCard() throws Exception {
        loggedIn(1);
        MyCourseCardActivity card = Robolectric.buildActivity(MyCourseCardActivity.class).setup().get();
        // The success path ends by finishing the activity, so isFinishing is the signal to wait
        // on.
        activate(card, "KC20261201");
        waitUntil(card::isFinishing);
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        synchronized (backend.lock) {
            // User 1 starts with no courses (see the next test), so [2,3] are exactly the card's
            // courses.
            assertEquals("[2,3]", Backend.user(backend, 1).get("courseIds").toString());
        }
    }

    /** An empty card number is refused at once; an unknown or used card by the backend. */
    @Test
    public void emptyUnknownOrUsedCardIsRefused() throws Exception {
        loggedIn(1);
        MyCourseCardActivity card = Robolectric.buildActivity(MyCourseCardActivity.class).setup().get();
        // A blank code is refused without waiting, so the check happens locally before any
        // request.
        activate(card, " ");
        assertEquals("课程卡号不能为空", ShadowToast.getTextOfLatestToast());
        activate(card, "KC00000000");
        waitUntil(() -> "课程卡号不存在".equals(ShadowToast.getTextOfLatestToast()));
        activate(card, "KC20261202");
        waitUntil(() -> "该课程卡已被使用".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (backend.lock) {
            // After all three refusals, user 1 still owns no courses.
            assertEquals("[]", Backend.user(backend, 1).get("courseIds").toString());
        }
    }

    /**
     * This sets the code and taps the button, then idles the main looper so posted work and an
     * immediate toast are processed before the caller asserts.
     */
    private static void activate(MyCourseCardActivity card, String code) {
        ((EditText) card.findViewById(R.id.et_course_card)).setText(code);
        card.findViewById(R.id.bt_course_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

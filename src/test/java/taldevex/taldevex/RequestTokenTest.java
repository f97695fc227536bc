/*
 * Checks that Constants.getTime gives the current time as whole seconds in milliseconds, and that
 * Constants.getToken is the MD5 of "inxedu" and that time.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.Backend;
import taldevex.taldevex.Utils.Constants;

/** Every request carries tokenTime (now, in milliseconds) and token = md5("inxedu" + tokenTime). */
public class RequestTokenTest extends AppTestBase {
    @Test
    public void tokenIsTheDigestOfTheCurrentTime() throws Exception {
        String time = Constants.getTime();
        long now = System.currentTimeMillis();
        // A trailing "000" means the time is rounded to whole seconds, which also explains the
        // two-second tolerance below.
        assertTrue(time.endsWith("000"));
        assertTrue(Math.abs(Long.parseLong(time) - now) < 2000);
        // The token is computed with the backend's own md5, so both sides derive it the same way.
        assertEquals(Backend.md5("inxedu" + time), Constants.getToken());
    }
}

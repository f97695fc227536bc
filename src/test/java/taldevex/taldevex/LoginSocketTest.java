/*
 * Tests single-device login over socket.io. device() calls LoginSocket.main as the app does and
 * keeps the static socket it creates. otherPhone() opens a separate, forced-new connection that
 * sends the same LIMIT-LOGIN registration as another phone would. registered() reads which device
 * and connection the backend holds for user 42, and offlineBroadcasts() picks the offline intents
 * out of Robolectric's record of the application's broadcasts. Every socket opened is disconnected
 * after each test and Constants.ID is reset, so no connection or login carries over into the next
 * test.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.WindowManager;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.github.nkzawa.thread.EventThread;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import taldevex.taldevex.Activity.MePage.LoginPageActivity;
import taldevex.taldevex.Activity.MePage.SystemSetActivity;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.SPCacheUtils;
import taldevex.taldevex.soket.LoginSocket;

/**
 * One device at a time: logging in on a second device makes the backend's socket.io server send
 * the room-key event to the first, whose LoginSocket sends the broadcast that the manifest
 * gives to OfflineReceiver, whose dialog sends the user back to the login page.
 */
public class LoginSocketTest extends AppTestBase {
    private final List<Socket> sockets = new ArrayList<>();

    @Before
    public void logIn() {
        // User 42 matches the userId and room key that otherPhone sends.
        Constants.ID = 42;
    }

    @After
    public void logOut() throws Exception {
        for (Socket socket : sockets) {
            socket.disconnect();
        }
        // 0 is the logged-out value, the same one the offline dialog's button sets.
        Constants.ID = 0;
    }

    @Test
    public void aSecondDeviceSendsTheFirstOffline() throws Exception {
        Activity screen = Robolectric.buildActivity(SystemSetActivity.class).setup().get(); // the screen the user is on
        device("device-1");
        // The backend registers device-1 only after the socket connects and emits, so the test
        // waits for it.
        waitUntil(() -> registered("sid").equals("device-1"));
        assertEquals(0, offlineBroadcasts().size());
        // The second registration for user 42 replaces device-1, and the first phone receives
        // exactly one offline broadcast.
        otherPhone("device-2");
        waitUntil(() -> offlineBroadcasts().size() == 1);
        assertEquals("device-2", registered("sid"));
        Intent offline = offlineBroadcasts().get(0);
        // The broadcast is limited to the app's package, and the package manager resolves it to
        // OfflineReceiver from the manifest.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), offline.getPackage());
        String receiver = RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(offline, 0).get(0).activityInfo.name;
        assertEquals("taldevex.taldevex.soket.OfflineReceiver", receiver);
        // the test host resolves manifest receivers but does not run them: delivered as the system does
        BroadcastReceiver offlineReceiver = (BroadcastReceiver) Class.forName(receiver).getDeclaredConstructor().newInstance();
        ShadowSettings.setCanDrawOverlays(true);
        offlineReceiver.onReceive(RuntimeEnvironment.getApplication(), offline);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, // a toast window is refused from Android 8
                ShadowDialog.getLatestDialog().getWindow().getAttributes().type);
        ShadowDialog.getLatestDialog().dismiss();
        ShadowSettings.setCanDrawOverlays(false); // as installed: an overlay would be refused, the dialog is the open screen's
        offlineReceiver.onReceive(RuntimeEnvironment.getApplication(), offline);
        // Without overlay permission, the dialog is built on the screen that is open, so its
        // context wraps that SystemSetActivity.
        assertSame(screen, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, ShadowDialog.getLatestDialog().getWindow().getAttributes().type);
        // The dialog's button logs out: it sets the ID to 0, stores "0" under the cached ID key,
        // and starts the login page from the application context.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_socket_determine).performClick();
        assertEquals(0, Constants.ID);
        assertEquals("0", SPCacheUtils.getString(RuntimeEnvironment.getApplication(), "http://www.taldevex.com/webapp/login?&account=&password=ID"));
        assertEquals(LoginPageActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        Constants.ID = 42; // logs in again: the other phone is sent offline
        device("device-1");
        waitUntil(() -> registered("sid").equals("device-1"));
        assertFalse(sockets.get(0).connected()); // the phone keeps one connection
    }

    @Test
    public void theSameDeviceAgainIsNotSentOffline() throws Exception {
        device("device-1");
        waitUntil(() -> registered("sid").equals("device-1"));
        // The connection id is kept so the wait below can see the re-login arrive on a new
        // connection.
        String connection = registered("connection");
        new LoginSocket().CloseSocket(); // logs out, then in again
        device("device-1");
        // The same serial on a new connection registers again without any offline broadcast.
        waitUntil(() -> !registered("connection").equals(connection));
        otherPhone("device-2"); // a kick of the login again would come first on its connection, and be counted below
        waitUntil(() -> !offlineBroadcasts().isEmpty());
        CountDownLatch kickHandled = new CountDownLatch(1); // the sockets' one thread has called every listener of the kick
        EventThread.exec(kickHandled::countDown);
        kickHandled.await();
        // Only the second phone's kick was broadcast; the re-login from the same device sent none.
        assertEquals(1, offlineBroadcasts().size());
    }

    /** LoginSocket.main as the app calls it at each login. */
    private void device(String serial) throws Exception {
        // The arguments are passed as the app passes them at login; the time matches the
        // lastSystemTime that otherPhone sends.
        new LoginSocket().main(serial, "login", "1500000000000");
        Field socket = LoginSocket.class.getDeclaredField("socket"); // the app keeps only its latest socket
        socket.setAccessible(true);
        // get(null) reads a static field, the socket the latest main call created.
        sockets.add((Socket) socket.get(null));
    }

    /** Another phone of user 42, in a process of its own: its own connection, registered as LoginSocket does. */
    private void otherPhone(String serial) throws Exception {
        IO.Options own = new IO.Options();
        // forceNew gives this phone a manager of its own. Without it, IO could reuse the app's
        // connection, and the backend would see one client instead of two.
        own.forceNew = true;
        Socket phone = IO.socket("http://10.1.2.182:3000", own);
        // It registers only once connected, and it registers again on every reconnect, as the
        // EVENT_CONNECT listener runs each time.
        phone.on(Socket.EVENT_CONNECT, args -> phone.emit("LIMIT-LOGIN", new JSONObject(Map.of("sid", serial,
                "userId", "42", "roomKey", "inxedu_user_limit_42", "lastSystemTime", "1500000000000"))));
        phone.connect();
        sockets.add(phone);
    }

    /** the backend's registration of user 42's device: its "sid" or its "connection" */
    private static String registered(String key) {
        synchronized (backend.lock) {
            JsonObject devices = backend.data.getAsJsonObject("devices");
            // Returns "" when the backend has no devices or no entry for 42, so the waits can call
            // equals on the result without a null check.
            return devices == null || !devices.has("42") ? "" : devices.getAsJsonObject("42").get(key).getAsString();
        }
    }

    private static List<Intent> offlineBroadcasts() {
        List<Intent> offline = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Only broadcasts with the offline action are kept, in the order they were sent.
            if ("taldevex.taldevex.soket.OFFLINE".equals(intent.getAction())) {
                offline.add(intent);
            }
        }
        return offline;
    }
}

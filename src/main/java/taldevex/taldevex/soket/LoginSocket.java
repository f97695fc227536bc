/*
 * Opens a socket.io connection that limits each account to one login. On connect it sends a
 * LIMIT-LOGIN message for the current user, then listens for an event named after that user's room
 * key and turns it into an offline broadcast inside the app. The socket is held in a static field,
 * so all instances share it.
 */
package taldevex.taldevex.soket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import taldevex.taldevex.MyAppliction;
import taldevex.taldevex.Utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 限制一台登录
 */
public class LoginSocket {
    private Activity mActivity;
    private static Socket socket;
    private Dialog dialog;
    private boolean socketBoolean;

    public void CloseSocket(){
        if (socket!=null){
            socket.disconnect();
        }
    }

    public void main(final String sid, String name, final String lastSystemTime){
        try {
            // Each call to main replaces the field with a new socket, so the earlier one is closed
            // first: CloseSocket only reaches the most recent socket.
            CloseSocket();
            IO.Options options = new IO.Options();
            // forceNew makes the client open a fresh connection rather than reuse a cached one for
            // the same address.
            options.forceNew = true;
            socket= IO.socket("http://10.1.2.182:3000", options);
            this.socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.e("TAG", "---------sid======");
                    String userId = String.valueOf(Constants.ID);
                    // With Constants.ID 42 the key is inxedu_user_limit_42, which is used both in
                    // the payload and as the name of the event listened for.
                    final String roomKey = "inxedu_user_limit_" + userId;
                    JSONObject jsObj = new JSONObject();
                    Log.i("TAG", "---------userId=" + userId+ "=roomKey=" + roomKey+ "===string3=="+lastSystemTime);
                    try {
                        jsObj.put("sid", "" + sid);
                        jsObj.put("userId", userId);
                        jsObj.put("roomKey", roomKey);
                        jsObj.put("lastSystemTime",lastSystemTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    socket.emit("LIMIT-LOGIN", jsObj);
                    socket.on("" + roomKey, new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            Log.i("TAG", "林先生==" + args);
                            Log.e("TAG", "林先生==" + args.toString());
                            // setPackage limits the broadcast to this app's own receivers.
                            MyAppliction.mContext.sendBroadcast(new Intent("taldevex.taldevex.soket.OFFLINE").setPackage(MyAppliction.mContext.getPackageName()));
                        }
                    });
                }
            });
            this.socket.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

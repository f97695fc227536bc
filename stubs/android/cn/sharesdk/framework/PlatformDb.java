// Stands in for ShareSDK's PlatformDb (cn.sharesdk.framework): the signed-in user of a platform
// (see ShareSDK for where the user comes from); empty until a sign-in completes.
package cn.sharesdk.framework;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformDb {
    private String userId;
    private String userName;
    private String userIcon;
    private String token;

    void signIn(String userId, String userName, String userIcon) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
        this.token = "token-" + userId;
    }

    void clear() {
        userId = userName = userIcon = token = null;
    }

    boolean isValid() {
        return token != null;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getToken() {
        return token;
    }

    public String exportData() {
        JSONObject data = new JSONObject();
        try {
            data.put("userID", userId);
            data.put("nickname", userName);
            data.put("icon", userIcon);
            data.put("token", token);
            data.put("unionid", userId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return data.toString();
    }
}

// Stands in for ShareSDK (cn.sharesdk.framework), the sharing and third-party sign-in service.
// Nothing leaves the app: sharing completes at once, and sign-in (Platform.authorize / showUser)
// completes with the user set here, or is cancelled when none is set.
//
// For tests and runs:
//   ShareSDK.setSignedInUser(String platformName, String userId, String userName, String userIcon)
// makes that user the one who signs in on the platform named (QQ.NAME, Wechat.NAME...); a null
// userId takes the user away again. Its PlatformDb then answers getUserId / getUserName /
// getUserIcon with these values, getToken with "token-" + userId, and exportData with them as
// JSON (keys userID, nickname, icon, token, unionid; unionid is the userId).
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, String[]> signedInUsers = new HashMap<>();
    private static final Map<String, HashMap<String, Object>> devInfos = new HashMap<>();
    private static String appKey;

    public static void initSDK(Context context) {
    }

    public static void initSDK(Context context, String appKey) {
        ShareSDK.appKey = appKey;
    }

    public static void setPlatformDevInfo(String platformName, HashMap<String, Object> devInfo) {
        devInfos.put(platformName, devInfo);
    }

    public static Platform getPlatform(String platformName) {
        return new Platform(platformName);
    }

    public static synchronized void setSignedInUser(String platformName, String userId, String userName, String userIcon) {
        if (userId == null) {
            signedInUsers.remove(platformName);
        } else {
            signedInUsers.put(platformName, new String[]{userId, userName, userIcon});
        }
    }

    /** {userId, userName, userIcon} of the platform's user, or null. */
    static synchronized String[] signedInUser(String platformName) {
        return signedInUsers.get(platformName);
    }
}

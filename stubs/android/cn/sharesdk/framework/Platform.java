// Stands in for ShareSDK's Platform (cn.sharesdk.framework): one sharing and sign-in platform,
// named by its class's NAME (QQ.NAME, Wechat.NAME...). Every outcome reaches the listener on the
// main thread, after the calling code has run: share() completes and sends nothing; authorize()
// and showUser() complete with the user set by ShareSDK.setSignedInUser, or are cancelled.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;
    private ShareParams shared;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** true: sign in through a web page rather than the platform's app (recorded only). */
    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void authorize() {
        signIn(ACTION_AUTHORIZING);
    }

    /**
     * The account argument is ignored in this stub, which always reports the user set by
     * ShareSDK.setSignedInUser, whereas ShareSDK's showUser fetches the named account, or the
     * signed-in user for null.
     */
    public void showUser(String account) {
        signIn(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        shared = params;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    private void signIn(final int action) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String[] user = ShareSDK.signedInUser(name);
                if (user == null) {
                    if (listener != null) {
                        listener.onCancel(Platform.this, action);
                    }
                    return;
                }
                db.signIn(user[0], user[1], user[2]);
                if (listener != null) {
                    HashMap<String, Object> res = new HashMap<>();
                    res.put("userID", user[0]);
                    res.put("nickname", user[1]);
                    res.put("icon", user[2]);
                    listener.onComplete(Platform.this, action, res);
                }
            }
        });
    }

    /** What a share carries; kept by the platform, sent nowhere. */
    public static class ShareParams {
        private String title;
        private String text;
        private String titleUrl;
        private String url;
        private String imageUrl;
        private int shareType;
        private int hidden;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setHidden(int hidden) {
            this.hidden = hidden;
        }
    }
}

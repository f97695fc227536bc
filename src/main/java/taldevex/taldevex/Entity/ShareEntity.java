/*
 * Models a sharing setup response: one wrapper bean with an app key and the id, key or secret
 * values for WeChat, QQ and Sina Weibo, all read-only strings.
 */
package taldevex.taldevex.Entity;

public class ShareEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private String appKey;
        private String wechatAppId;
        private String wechatAppSecret;
        /**
         * Field names start with capital QQ, giving getters getQQAppId and getQQAppKey; a
         * name-matching mapper needs response keys with the same capitals.
         */
        private String QQAppId;
        private String QQAppKey;
        private String sinaWeiboAppKey;
        private String sinaWeiboAppSecret;

        public String getAppKey() {
            return appKey;
        }

        public String getWechatAppId() {
            return wechatAppId;
        }

        public String getWechatAppSecret() {
            return wechatAppSecret;
        }

        public String getQQAppId() {
            return QQAppId;
        }

        public String getQQAppKey() {
            return QQAppKey;
        }

        public String getSinaWeiboAppKey() {
            return sinaWeiboAppKey;
        }

        public String getSinaWeiboAppSecret() {
            return sinaWeiboAppSecret;
        }
    }
}

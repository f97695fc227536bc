/*
 * Models a login response: a wrapper bean with the user's id, display name, picture, last system
 * time, binding value and profile fields, plus a nested user bean that repeats the first four of
 * those. Nothing here reconciles the two copies, so each caller picks which one it reads.
 */
package taldevex.taldevex.Entity;

public class LoginEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private int userId;
        private String displayName;
        private String picImg;
        private String lastSystemTime;
        /**
         * A string, not a boolean, so callers compare its text rather than test it directly.
         */
        private String isBinding;
        private int userProfileId;
        private String userProfileAvatar;
        private UserBean user;

        public int getUserId() {
            return userId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getPicImg() {
            return picImg;
        }

        public String getLastSystemTime() {
            return lastSystemTime;
        }

        public String getIsBinding() {
            return isBinding;
        }

        public int getUserProfileId() {
            return userProfileId;
        }

        public String getUserProfileAvatar() {
            return userProfileAvatar;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * Repeats userId, displayName, picImg and lastSystemTime of the outer bean as separate
         * fields, so the two copies can hold different values if the response sends them.
         */
        public static class UserBean {

            private int userId;
            private String displayName;
            private String picImg;
            private String lastSystemTime;

            public int getUserId() {
                return userId;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getPicImg() {
                return picImg;
            }

            public String getLastSystemTime() {
                return lastSystemTime;
            }
        }
    }
}

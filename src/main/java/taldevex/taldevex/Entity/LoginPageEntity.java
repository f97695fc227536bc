/*
 * Models the data behind a user page: a wrapper with a user bean holding display name and picture,
 * and an account bean holding a balance.
 */
package taldevex.taldevex.Entity;

import java.io.Serializable;

public class LoginPageEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private UserBean user;
        private UserAccountBean userAccount;

        public UserBean getUser() {
            return user;
        }

        public UserAccountBean getUserAccount() {
            return userAccount;
        }

        /**
         * Implements Serializable and has only String fields, so the whole bean serializes; the
         * enclosing beans do not implement it.
         */
        public static class UserBean implements Serializable {

            private String displayName;
            private String picImg;

            public String getDisplayName() {
                return displayName;
            }

            public String getPicImg() {
                return picImg;
            }
        }

        public static class UserAccountBean {

            private double balance;

            public double getBalance() {
                return balance;
            }
        }
    }
}

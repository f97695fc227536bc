/*
 * Models one page of account records: the wrapper carries the entries for the requested page,
 * paging info and the account balance. Each entry pairs a description and a preformatted creation
 * time with an amount.
 */
package taldevex.taldevex.Entity;

import java.util.List;

public class MeAccountEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<AccListBean> accList;
        private PageBean page;
        private UserAccountBean userAccount;

        public List<AccListBean> getAccList() {
            return accList;
        }

        public PageBean getPage() {
            return page;
        }

        public UserAccountBean getUserAccount() {
            return userAccount;
        }

        public static class AccListBean {

            private String description;
            /**
             * Already a display string; no date parsing happens here.
             */
            private String formateCreateTime;
            private double trxAmount;

            public String getDescription() {
                return description;
            }

            public String getFormateCreateTime() {
                return formateCreateTime;
            }

            public double getTrxAmount() {
                return trxAmount;
            }
        }

        public static class PageBean {

            /**
             * Total pages; a caller on page n compares against it before asking for n+1.
             */
            private int totalPageSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }

        /**
         * Same shape as LoginPageEntity's UserAccountBean but a separate class, so the two are not
         * interchangeable.
         */
        public static class UserAccountBean {

            private double balance;

            public double getBalance() {
                return balance;
            }
        }
    }
}

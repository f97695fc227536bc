/*
 * Models the membership screen's response: a wrapper bean with a display text, lists of opened and
 * not-opened membership kinds, paging info, a list of purchase records, one sale offer, an auth
 * time and the account balance. Everything is read-only, and no field has an initializer, so each
 * list or object is null until filled and each part can be checked on its own.
 */
package taldevex.taldevex.Entity;

import java.util.List;

public class MyAssociatorEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        /**
         * Text as received; nothing here builds or formats it.
         */
        private String memberShowInfo;
        /**
         * Opened kinds carry only a title and an image, while not-opened kinds add an id, a price
         * and a day count.
         */
        private List<OpenedMemberListBean> openedMemberList;
        private List<NoOpenedMemberListBean> noOpenedMemberList;
        private PageBean page;
        /**
         * No annotation renames this field, so a name-matching mapper fills it only from a key
         * spelled exactly memberRecordDTOs.
         */
        private List<MemberRecordDTOsBean> memberRecordDTOs;
        /**
         * A single object, not a list; null when the response has none.
         */
        private MemberSaleBean memberSale;
        /**
         * Kept as a string; nothing here parses it.
         */
        private String authTime;
        private UserAccountBean userAccount;

        public String getMemberShowInfo() {
            return memberShowInfo;
        }

        public List<OpenedMemberListBean> getOpenedMemberList() {
            return openedMemberList;
        }

        public List<NoOpenedMemberListBean> getNoOpenedMemberList() {
            return noOpenedMemberList;
        }

        public PageBean getPage() {
            return page;
        }

        public List<MemberRecordDTOsBean> getMemberRecordDTOs() {
            return memberRecordDTOs;
        }

        public MemberSaleBean getMemberSale() {
            return memberSale;
        }

        public String getAuthTime() {
            return authTime;
        }

        public UserAccountBean getUserAccount() {
            return userAccount;
        }

        public static class OpenedMemberListBean {

            private String title;
            private String imageUrl;

            public String getTitle() {
                return title;
            }

            public String getImageUrl() {
                return imageUrl;
            }
        }

        /**
         * Price is a double and days an int count; no per-day price is derived here.
         */
        public static class NoOpenedMemberListBean {

            private int id;
            private String title;
            private String imageUrl;
            private double price;
            private int days;

            public String getTitle() {
                return title;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public int getId() {
                return id;
            }

            public double getPrice() {
                return price;
            }

            public int getDays() {
                return days;
            }
        }

        public static class PageBean {

            private int totalResultSize;
            private int totalPageSize;

            public int getTotalResultSize() {
                return totalResultSize;
            }

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }

        public static class MemberRecordDTOsBean {

            /**
             * Describes one purchase; beginDate and endDate are raw strings, so any duration must
             * be worked out by the caller.
             */
            private String imageUrlExpand;
            private String memberTitle;
            private String orderNo;
            private String orderCreateTime;
            private double price;
            private String beginDate;
            private String endDate;

            public String getImageUrlExpand() {
                return imageUrlExpand;
            }

            public String getMemberTitle() {
                return memberTitle;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getOrderCreateTime() {
                return orderCreateTime;
            }

            public double getPrice() {
                return price;
            }

            public String getBeginDate() {
                return beginDate;
            }

            public String getEndDate() {
                return endDate;
            }
        }

        /**
         * Same id, days and price fields as NoOpenedMemberListBean but a separate type, so values
         * move between them field by field.
         */
        public static class MemberSaleBean {

            private int id;
            private int days;
            private double price;

            public int getId() {
                return id;
            }

            public int getDays() {
                return days;
            }

            public double getPrice() {
                return price;
            }
        }

        /**
         * Another balance bean, identical in shape to those in MeAccountEntity and LoginPageEntity
         * but not shared with them.
         */
        public static class UserAccountBean {

            private double balance;

            public double getBalance() {
                return balance;
            }
        }
    }
}

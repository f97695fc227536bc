/*
 * Models one page of the user's coupons, which CanUseFragment decodes with Gson: three counters,
 * the coupon list for that page and paging info. CanUseFragment shows its empty image when
 * noUserdSum is zero and uses totalPageSize to stop paging.
 */
package taldevex.taldevex.Entity;

import java.io.Serializable;
import java.util.List;

public class MeCouPonsEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        /**
         * CanUseFragment checks only this count; hasUserdSum and overdue are not read there.
         */
        private int noUserdSum;
        private int hasUserdSum;
        private int overdue;
        private List<CouponListBean> couponList;
        private PageBean page;

        public int getNoUserdSum() {
            return noUserdSum;
        }

        public int getHasUserdSum() {
            return hasUserdSum;
        }

        public int getOverdue() {
            return overdue;
        }

        public List<CouponListBean> getCouponList() {
            return couponList;
        }

        public PageBean getPage() {
            return page;
        }

        /**
         * Serializable while the enclosing beans are not, so single coupons can be serialized on
         * their own.
         */
        public static class CouponListBean implements Serializable {

            private String couponCode;
            /**
             * CanUseFragment shows this and limitAmount with String.valueOf, so 5 appears as
             * "5.0".
             */
            private double amount;
            private double limitAmount;
            private String endTime;

            public String getCouponCode() {
                return couponCode;
            }

            public double getAmount() {
                return amount;
            }

            public double getLimitAmount() {
                return limitAmount;
            }

            public String getEndTime() {
                return endTime;
            }
        }

        public static class PageBean {

            private int totalPageSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }
    }
}

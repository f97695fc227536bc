/*
 * Holds one order-payment response as a read-only tree: entity carries the order record, the
 * ordered courses with their teachers, a member sale, the account balance and a coupon list.
 * Nothing here assigns the fields, so an instance holds only what is filled in from outside; unset
 * objects and lists stay null and numbers stay 0. Every nested bean is Serializable but the outer
 * class is not, so an EntityBean can go through Java serialization, for example as an Intent
 * extra, but the wrapper cannot.
 */
package taldevex.taldevex.Entity;

import java.io.Serializable;
import java.util.List;

public class AnewPayEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean implements Serializable {

        /**
         * trxorder supplies the order ids and totals; orderList lists its courses.
         */
        private TrxorderBean trxorder;
        private List<OrderListBean> orderList;
        /**
         * memberSale and userAccount may each be null when not provided.
         */
        private MemberSaleBean memberSale;
        private UserAccountBean userAccount;
        private List<CouponCodeListBean> couponCodeList;

        public TrxorderBean getTrxorder() {
            return trxorder;
        }

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public MemberSaleBean getMemberSale() {
            return memberSale;
        }

        public UserAccountBean getUserAccount() {
            return userAccount;
        }

        public List<CouponCodeListBean> getCouponCodeList() {
            return couponCodeList;
        }

        public static class TrxorderBean implements Serializable {

            private int orderId;
            private String orderNo;
            /**
             * Amounts are doubles, so 0.1 + 0.2 gives 0.30000000000000004; round before showing or
             * comparing them.
             */
            private double orderAmount;
            private double sumMoney;
            /**
             * 0 when unset.
             */
            private int couponCodeId;
            private int type;

            public int getOrderId() {
                return orderId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public double getOrderAmount() {
                return orderAmount;
            }

            public double getSumMoney() {
                return sumMoney;
            }

            public int getCouponCodeId() {
                return couponCodeId;
            }

            public int getType() {
                return type;
            }
        }

        public static class OrderListBean implements Serializable {

            private int courseId;
            private String courseName;
            private String courseLogo;
            private double currentPrice;
            /**
             * May be null, so check it before iterating the teachers.
             */
            private List<TeacherListBean> teacherList;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCourseLogo() {
                return courseLogo;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            public static class TeacherListBean implements Serializable {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        public static class MemberSaleBean implements Serializable {

            private int id;

            public int getId() {
                return id;
            }
        }

        public static class UserAccountBean implements Serializable {

            private double balance;

            public double getBalance() {
                return balance;
            }
        }

        /**
         * Only each coupon's amount is kept.
         */
        public static class CouponCodeListBean implements Serializable {

            private double amount;

            public double getAmount() {
                return amount;
            }
        }
    }
}

/*
 * Models a page of the user's orders: a wrapper bean with the order list and paging info. Each
 * order carries its number, states and type strings, a total amount, a creation time and a list of
 * detail lines, each with a course id, title, image, price and sale type. Nothing here sums the
 * detail prices into the order amount, so the two are independent values.
 */
package taldevex.taldevex.Entity;

import java.util.List;

public class MyOrderEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<OrderListBean> orderList;
        private PageBean page;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public PageBean getPage() {
            return page;
        }

        public static class PageBean {

            /**
             * Two separate totals; nothing here derives the page count from the result count.
             */
            private int totalResultSize;
            private int totalPageSize;

            public int getTotalResultSize() {
                return totalResultSize;
            }

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }

        public static class OrderListBean {

            private int orderId;
            private String orderNo;
            /**
             * Free strings; this class does not limit their values.
             */
            private String states;
            private String orderType;
            private double orderAmount;
            private String createTime;
            /**
             * Null when the response has no details, so code looping over them checks it first.
             */
            private List<TrxorderDetailListBean> trxorderDetailList;

            public int getOrderId() {
                return orderId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getStates() {
                return states;
            }

            public String getOrderType() {
                return orderType;
            }

            public double getOrderAmount() {
                return orderAmount;
            }

            public String getCreateTime() {
                return createTime;
            }

            public List<TrxorderDetailListBean> getTrxorderDetailList() {
                return trxorderDetailList;
            }

            public static class TrxorderDetailListBean {

                private int courseId;
                private String courseTitle;
                private String courseImgUrl;
                /**
                 * Spelled currentPirce in field and getter; a name-matching mapper looks up the
                 * field name, so renaming it would stop the value being filled.
                 */
                private double currentPirce;
                private String sellType;

                public int getCourseId() {
                    return courseId;
                }

                public String getCourseTitle() {
                    return courseTitle;
                }

                public String getCourseImgUrl() {
                    return courseImgUrl;
                }

                public double getCurrentPirce() {
                    return currentPirce;
                }

                public String getSellType() {
                    return sellType;
                }
            }
        }
    }
}

package taldevex.taldevex.Entity;

import java.util.List;

public class MyOrderEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<OrderListBean> orderList;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public static class OrderListBean {

            private List<TrxorderDetailListBean> trxorderDetailList;

            public List<TrxorderDetailListBean> getTrxorderDetailList() {
                return trxorderDetailList;
            }

            public static class TrxorderDetailListBean {

                private int courseId;
                private String courseTitle;
                private String courseImgUrl;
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

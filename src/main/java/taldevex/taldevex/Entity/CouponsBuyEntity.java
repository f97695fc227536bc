package taldevex.taldevex.Entity;

import java.io.Serializable;
import java.util.List;

public class CouponsBuyEntity implements Serializable {

    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean implements Serializable {

        private String couponCode;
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
}

package taldevex.taldevex.Entity;

import java.io.Serializable;
import java.util.List;

public class CouponsBuyEntity implements Serializable {

    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean implements Serializable {
    }
}

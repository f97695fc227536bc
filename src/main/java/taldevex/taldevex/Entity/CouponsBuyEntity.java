/*
 * Serializable list of coupons that reuses MeCouPonsEntity's CouponListBean type; null when unset.
 */
package taldevex.taldevex.Entity;

import java.io.Serializable;
import java.util.List;

public class CouponsBuyEntity implements Serializable {

    private List<MeCouPonsEntity.EntityBean.CouponListBean> entity;

    public List<MeCouPonsEntity.EntityBean.CouponListBean> getEntity() {
        return entity;
    }
}

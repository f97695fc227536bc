/*
 * Models the home page course response as a top-level list of course records, each with id, name,
 * logo, sale type, two counts and current price. FindEntity's recommendation lists reuse this
 * record by subclassing it.
 */
package taldevex.taldevex.Entity;

import java.util.List;

public class HomeCourseEntity {

    /**
     * A list at the top level, unlike the single-object wrappers elsewhere; it has no initializer,
     * so it is null, not empty, until filled.
     */
    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {

        private int courseId;
        private String courseName;
        private String logo;
        private String sellType;
        private int pageBuycount;
        private int bargainCount;
        private double currentPrice;

        public int getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getLogo() {
            return logo;
        }

        public String getSellType() {
            return sellType;
        }

        public int getPageBuycount() {
            return pageBuycount;
        }

        public int getBargainCount() {
            return bargainCount;
        }

        public double getCurrentPrice() {
            return currentPrice;
        }
    }
}

/*
 * Models the discover page response: one bean with two course lists, personal picks and hot picks.
 * Both element types extend HomeCourseEntity.EntityBean unchanged, so they carry every field and
 * getter of a home page course.
 */
package taldevex.taldevex.Entity;

import java.util.List;

public class FindEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<ForyouRecommendBean> foryouRecommend;
        private List<HotRecommendBean> hotRecommend;

        public List<ForyouRecommendBean> getForyouRecommend() {
            return foryouRecommend;
        }

        public List<HotRecommendBean> getHotRecommend() {
            return hotRecommend;
        }

        /** A course of the discover page, as the home page's course lists hold one. */
        public static class ForyouRecommendBean extends HomeCourseEntity.EntityBean {
        }

        /**
         * Empty subclass like ForyouRecommendBean, so the hot list has its own element type.
         */
        public static class HotRecommendBean extends HomeCourseEntity.EntityBean {
        }
    }
}

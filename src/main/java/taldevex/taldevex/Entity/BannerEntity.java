/*
 * Read-only response tree: entity holds banner items, each just an image URL, and recommended
 * subjects with an id, a title and an image URL. Nothing here assigns the fields, so unset lists
 * are null.
 */
package taldevex.taldevex.Entity;

import java.util.List;

public class BannerEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<BannerListBean> bannerList;
        /**
         * Either list can be null or empty on its own; check each before use.
         */
        private List<SubjectRecommendListBean> subjectRecommendList;

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        public List<SubjectRecommendListBean> getSubjectRecommendList() {
            return subjectRecommendList;
        }

        public static class BannerListBean {

            private String imagesUrl;

            public String getImagesUrl() {
                return imagesUrl;
            }
        }

        public static class SubjectRecommendListBean {

            /**
             * 0 when the item carries no id.
             */
            private int subjectId;
            private String title;
            private String imagesUrl;

            public int getSubjectId() {
                return subjectId;
            }

            public String getTitle() {
                return title;
            }

            public String getImagesUrl() {
                return imagesUrl;
            }
        }
    }
}

package taldevex.taldevex.Entity;

import java.util.List;

public class BannerEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<SubjectRecommendListBean> subjectRecommendList;

        public List<SubjectRecommendListBean> getSubjectRecommendList() {
            return subjectRecommendList;
        }

        public static class SubjectRecommendListBean {

            private String title;
            private String imagesUrl;

            public String getTitle() {
                return title;
            }

            public String getImagesUrl() {
                return imagesUrl;
            }
        }
    }
}

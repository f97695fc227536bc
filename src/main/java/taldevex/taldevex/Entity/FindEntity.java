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

        public static class ForyouRecommendBean {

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

        public static class HotRecommendBean {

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
}

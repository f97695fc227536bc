/*
 * Read-only bargain data: share text and a share link, plus the bargain record with its id, end
 * time and summed money.
 */
package taldevex.taldevex.Entity;

public class BargainingEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private String shareInfo;
        private String bargainShareUrl;
        /**
         * Null when not provided, so check it before reading the id.
         */
        private BargainPublishBean bargainPublish;

        public String getShareInfo() {
            return shareInfo;
        }

        public String getBargainShareUrl() {
            return bargainShareUrl;
        }

        public BargainPublishBean getBargainPublish() {
            return bargainPublish;
        }

        public static class BargainPublishBean {

            private int id;
            /**
             * Kept as the text received; nothing here parses it.
             */
            private String endTime;
            /**
             * A double, so round it before display.
             */
            private double bargainSumMoney;

            public int getId() {
                return id;
            }

            public String getEndTime() {
                return endTime;
            }

            public double getBargainSumMoney() {
                return bargainSumMoney;
            }
        }
    }
}

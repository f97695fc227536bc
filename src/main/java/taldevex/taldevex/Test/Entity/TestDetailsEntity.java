/*
 * Models a paper-details response. A success flag and a message wrap an entity that holds the
 * queried paper, the user's state toward it (VIP, favourite, record counts), bargain activity and
 * publish ids, and three lists of related papers and users. All classes are read-only, so every
 * nested object or list stays null unless written directly. The outer class and EntityBean are not
 * Serializable. QueryPaperBean, RecommendPaperListBean and UserListBean are Serializable, so those
 * three can be serialized on their own.
 */
package taldevex.taldevex.Test.Entity;

import java.io.Serializable;
import java.util.List;

public class TestDetailsEntity {

    /**
     * Read through isSuccess; it is false by default, so an unfilled instance reads as a failure.
     */
    private boolean success;
    private String message;
    /**
     * Null by default; check it before reading nested fields even when success is true, because
     * nothing here ties the two together.
     */
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private QueryPaperBean queryPaper;
        /**
         * The getter keeps the field's "is" prefix, which gives isIsOk; isFavorites below follows
         * the same pattern as isIsFavorites.
         */
        private boolean isOk;
        private boolean hasVip;
        private boolean isFavorites;
        private PaperRecordBean paperRecord;
        private int lastPaperRecord;
        /**
         * This count is separate from QueryPaperBean's joinFrequency; nothing here links the two.
         */
        private int joinFrequency;
        private int doPaperRecordNum;
        private BargainActivityDtoBean bargainActivityDto;
        private BargainPublishDtoBean bargainPublishDto;
        /**
         * These three lists are null unless filled; nothing here substitutes an empty list.
         */
        private List<PaperListBean> paperList;
        private List<RecommendPaperListBean> recommendPaperList;
        private List<UserListBean> userList;

        public QueryPaperBean getQueryPaper() {
            return queryPaper;
        }

        public boolean isIsOk() {
            return isOk;
        }

        public boolean isHasVip() {
            return hasVip;
        }

        public boolean isIsFavorites() {
            return isFavorites;
        }

        public PaperRecordBean getPaperRecord() {
            return paperRecord;
        }

        public int getLastPaperRecord() {
            return lastPaperRecord;
        }

        public int getJoinFrequency() {
            return joinFrequency;
        }

        public int getDoPaperRecordNum() {
            return doPaperRecordNum;
        }

        public BargainActivityDtoBean getBargainActivityDto() {
            return bargainActivityDto;
        }

        public BargainPublishDtoBean getBargainPublishDto() {
            return bargainPublishDto;
        }

        public List<PaperListBean> getPaperList() {
            return paperList;
        }

        public List<RecommendPaperListBean> getRecommendPaperList() {
            return recommendPaperList;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        /**
         * The fullest description of the queried paper; sellType, level and the validity fields
         * are kept as raw strings, with no parsing or checks here.
         */
        public static class QueryPaperBean implements Serializable {

            private int id;
            private String name;
            private String title;
            private String info;
            private String shareUrl;
            private String sellType;
            /**
             * Held as a double, so a decimal price such as 0.1 is not stored exactly, and any
             * arithmetic on it carries binary rounding.
             */
            private double sellingPrice;
            private String buttonTitle;
            private String level;
            private String validityType;
            private String validityData;
            private int virtualSell;
            private int joinFrequency;
            private int qstCount;
            private String subjectName;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public String getInfo() {
                return info;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public String getSellType() {
                return sellType;
            }

            public double getSellingPrice() {
                return sellingPrice;
            }

            public String getButtonTitle() {
                return buttonTitle;
            }

            public String getLevel() {
                return level;
            }

            public String getValidityType() {
                return validityType;
            }

            public String getValidityData() {
                return validityData;
            }

            public int getVirtualSell() {
                return virtualSell;
            }

            public int getJoinFrequency() {
                return joinFrequency;
            }

            public int getQstCount() {
                return qstCount;
            }

            public String getSubjectName() {
                return subjectName;
            }
        }

        /**
         * Has no fields, so it tells callers only whether paperRecord is present or null.
         */
        public static class PaperRecordBean {
        }

        /**
         * Holds the price pair of a bargain activity; no ordering between originalPrice and
         * lowPrice is checked here.
         */
        public static class BargainActivityDtoBean {

            private int id;
            private double originalPrice;
            private double lowPrice;

            public int getId() {
                return id;
            }

            public double getOriginalPrice() {
                return originalPrice;
            }

            public double getLowPrice() {
                return lowPrice;
            }
        }

        public static class BargainPublishDtoBean {

            private int id;

            public int getId() {
                return id;
            }
        }

        /**
         * A shorter paper summary than QueryPaperBean: id, sell type, subject name and the two
         * counts, without a name or a price.
         */
        public static class PaperListBean {

            private int id;
            private String sellType;
            private String subjectName;
            private int joinFrequency;
            private int qstCount;

            public int getId() {
                return id;
            }

            public String getSellType() {
                return sellType;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public int getJoinFrequency() {
                return joinFrequency;
            }

            public int getQstCount() {
                return qstCount;
            }
        }

        /**
         * Counts participation as joinNum, not as joinFrequency like the other paper beans.
         */
        public static class RecommendPaperListBean implements Serializable {

            private int id;
            private String name;
            private String sellType;
            private int joinNum;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSellType() {
                return sellType;
            }

            public int getJoinNum() {
                return joinNum;
            }
        }

        /**
         * picImg holds the image reference as an unvalidated string.
         */
        public static class UserListBean implements Serializable {

            private String displayName;
            private String picImg;

            public String getDisplayName() {
                return displayName;
            }

            public String getPicImg() {
                return picImg;
            }
        }
    }
}

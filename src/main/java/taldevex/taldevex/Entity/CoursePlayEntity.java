/*
 * Read-only course-detail tree with a few writable flags. entity says whether the course is bought
 * (isok) and favourited, and carries the course itself, the bargain activity and bargain record,
 * teachers, related courses and packages, and the chapter list used for downloads, where each
 * chapter holds its lessons. Every nested bean is Serializable, so an EntityBean can travel
 * through Java serialization, while the outer wrapper cannot. Getters return the stored objects
 * and lists, so a change made through a setter is seen by every holder of the same instance.
 */
package taldevex.taldevex.Entity;

import java.io.Serializable;
import java.util.List;

public class CoursePlayEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean implements Serializable {

        private boolean isok;//是否购买(true代表买过了)
        /**
         * isFavorites has no setter, so a toggle on screen is not stored here.
         */
        private boolean isFavorites;
        /**
         * 0 when unset; nothing here ties it to a kpointId.
         */
        private int freeVideoId;
        private String shareUrl;
        private CourseBean course;
        /**
         * bargainActivityDto and bargainPublishDto are each null when absent, so check them before
         * reading their ids or prices.
         */
        private BargainActivityDtoBean bargainActivityDto;
        private BargainPublishDtoBean bargainPublishDto;
        private List<TeacherListBeanX> teacherList;
        private List<CourseRelevantBean> courseRelevant;
        /**
         * Reuses CourseRelevantBean, so packages and related courses share one shape.
         */
        private List<CourseRelevantBean> coursePackageList;
        /**
         * BJYdownloadExpandableAdapter takes this list: each entry is a group, and its kpointList
         * supplies that group's children.
         */
        private List<ParentKpointDownListBean> parentKpointDownList;

        /**
         * Read through getisIsok; setIsok writes only this object's flag, so copies made by
         * serialization keep their own value.
         */
        public boolean getisIsok() {
            return isok;
        }

        public void setIsok(boolean isok) {
            this.isok = isok;
        }

        public boolean isIsFavorites() {
            return isFavorites;
        }

        public int getFreeVideoId() {
            return freeVideoId;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public CourseBean getCourse() {
            return course;
        }

        public BargainActivityDtoBean getBargainActivityDto() {
            return bargainActivityDto;
        }

        public BargainPublishDtoBean getBargainPublishDto() {
            return bargainPublishDto;
        }

        public List<TeacherListBeanX> getTeacherList() {
            return teacherList;
        }

        public List<CourseRelevantBean> getCourseRelevant() {
            return courseRelevant;
        }

        public List<CourseRelevantBean> getCoursePackageList() {
            return coursePackageList;
        }

        public List<ParentKpointDownListBean> getParentKpointDownList() {
            return parentKpointDownList;
        }

        public static class CourseBean implements Serializable {

            private int courseId;
            private String courseName;
            private String title;
            private String logo;
            private String context;
            /**
             * currentPrice and sourcePrice are doubles; round before display, since 19.9 * 3, for
             * example, gives 59.699999999999996.
             */
            private double currentPrice;
            private double sourcePrice;
            private String bargaining;//购买成功后界面设置的标记
            /**
             * loseType, loseTime and endTime are kept as given; nothing here relates or checks
             * them.
             */
            private int loseType;
            private int loseTime;
            private String endTime;
            private int pageBuycount;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getTitle() {
                return title;
            }

            public String getLogo() {
                return logo;
            }

            public String getContext() {
                return context;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            /**
             * Apart from the bargaining marker, price is the only course field that can change
             * after filling, and the change is visible to every holder of this CourseBean.
             */
            public void setCurrentPrice(double currentPrice) {
                this.currentPrice = currentPrice;
            }

            public double getSourcePrice() {
                return sourcePrice;
            }

            public String getBargaining() {
                return bargaining;
            }

            /**
             * Accepts any String, null included, for the marker named in the field comment.
             */
            public void setBargaining(String bargaining) {
                this.bargaining = bargaining;
            }

            public int getLoseType() {
                return loseType;
            }

            public int getLoseTime() {
                return loseTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public int getPageBuycount() {
                return pageBuycount;
            }
        }

        public static class BargainActivityDtoBean implements Serializable {

            private int id;
            /**
             * Both are doubles; nothing here checks that lowPrice is below originalPrice.
             */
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

        public static class BargainPublishDtoBean implements Serializable {

            private int id;
            /**
             * End time stays as the received text; parse it before comparing it with the clock.
             */
            private String endTime;

            public int getId() {
                return id;
            }

            public String getEndTime() {
                return endTime;
            }
        }

        public static class TeacherListBeanX implements Serializable {

            private String name;
            private String picPath;
            private String education;
            /**
             * An int count, 0 when unset.
             */
            private int teachCourseSum;

            public String getName() {
                return name;
            }

            public String getPicPath() {
                return picPath;
            }

            public String getEducation() {
                return education;
            }

            public int getTeachCourseSum() {
                return teachCourseSum;
            }
        }

        /**
         * Has the same fields as CourseEntity.CourseListBean except sellType, but is a separate
         * class, so one cannot be passed where the other is expected.
         */
        public static class CourseRelevantBean implements Serializable {

            private int courseId;
            private String courseName;
            private String logo;
            private int pageViewcount;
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

            public int getPageViewcount() {
                return pageViewcount;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }
        }

        public static class ParentKpointDownListBean implements Serializable {

            private int kpointId;
            private String name;
            /**
             * An int this class does not interpret; 0 when unset.
             */
            private int kpointType;
            private String fileType;
            private String videoType;
            /**
             * canDown is text, not a boolean, and is not interpreted here.
             */
            private String canDown;
            private String partnerId;
            private String vid;
            /**
             * partnerId, vid and token are stored per chapter as well as per lesson; nothing here
             * keeps the two levels in step.
             */
            private String token;
            private boolean isChecked;//下载页面是否选中
            /**
             * Null when unset; check it before iterating.
             */
            private List<KpointListBean> kpointList;

            public int getKpointId() {
                return kpointId;
            }

            public String getName() {
                return name;
            }

            public int getKpointType() {
                return kpointType;
            }

            public String getFileType() {
                return fileType;
            }

            public String getVideoType() {
                return videoType;
            }

            public String getCanDown() {
                return canDown;
            }

            public String getPartnerId() {
                return partnerId;
            }

            public String getVid() {
                return vid;
            }

            public String getToken() {
                return token;
            }

            public boolean getIsChecked() {
                return isChecked;
            }

            /**
             * Group and child isChecked flags are independent; nothing here ticks the lessons when
             * a chapter is ticked, or the reverse, so the caller must update both.
             */
            public void setIsChecked(boolean isChecked) {
                this.isChecked = isChecked;
            }

            public List<KpointListBean> getKpointList() {
                return kpointList;
            }

            /**
             * A lesson inside a chapter: it has the same string fields as its parent plus an
             * isDownload flag, but no kpointType and no kpointList of its own.
             */
            public static class KpointListBean implements Serializable {

                private int kpointId;
                private String name;
                private String fileType;
                private String videoType;
                private String canDown;
                private String partnerId;
                private String vid;
                private String token;
                private boolean isChecked;//下载页面是否选中
                private boolean isDownload;//是否已经下载

                public int getKpointId() {
                    return kpointId;
                }

                public String getName() {
                    return name;
                }

                public String getFileType() {
                    return fileType;
                }

                public String getVideoType() {
                    return videoType;
                }

                public String getCanDown() {
                    return canDown;
                }

                public String getPartnerId() {
                    return partnerId;
                }

                public String getVid() {
                    return vid;
                }

                public String getToken() {
                    return token;
                }

                public boolean getIsChecked() {
                    return isChecked;
                }

                /**
                 * Both flags start false for every lesson.
                 */
                public void setIsChecked(boolean isChecked) {
                    this.isChecked = isChecked;
                }

                public boolean getIsDownload() {
                    return isDownload;
                }

                /**
                 * isDownload starts false and is changed only by this setter, so it reflects
                 * whatever the caller last set, not the state of any file.
                 */
                public void setIsDownload(boolean isDownload) {
                    this.isDownload = isDownload;
                }
            }
        }
    }
}

/*
 * Models a page of the user's courses: a wrapper bean with a plain course list, a favorites list
 * and paging info. Course entries hold only id, name and logo, while favorite entries add a price,
 * a view count, a teacher list, a flag and paper name and price. No field has an initializer, so
 * an absent list or page is null rather than empty.
 */
package taldevex.taldevex.Entity;

import java.util.List;

public class MeCourseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        /**
         * Each entry holds only id, name and logo, fewer fields than a favorite entry.
         */
        private List<CourseListBeanX> courseList;
        private List<FavoriteListBean> favoriteList;
        private PageBean page;

        public List<CourseListBeanX> getCourseList() {
            return courseList;
        }

        public List<FavoriteListBean> getFavoriteList() {
            return favoriteList;
        }

        public PageBean getPage() {
            return page;
        }

        public static class CourseListBeanX {

            private int courseId;
            private String courseName;
            private String logo;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getLogo() {
                return logo;
            }
        }

        public static class FavoriteListBean {

            /**
             * A second id next to courseId, so a favorite record carries its own id besides the
             * course id.
             */
            private int id;
            private int courseId;
            private String courseName;
            private String logo;
            private double currentPrice;
            private int pageViewcount;
            /**
             * Nested name-only beans; code joining teacher names must handle a null or empty list.
             */
            private List<TeacherListBean> teacherList;
            /**
             * A free string; this class gives its values no meaning.
             */
            private String flag;
            /**
             * Paper name and price sit beside the course fields in the same record.
             */
            private String paperName;
            private double paperSellPrice;
            /**
             * Raw string; no date parsing happens here.
             */
            private String addTime;

            public int getId() {
                return id;
            }

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getLogo() {
                return logo;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public int getPageViewcount() {
                return pageViewcount;
            }

            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            public String getFlag() {
                return flag;
            }

            public String getPaperName() {
                return paperName;
            }

            public double getPaperSellPrice() {
                return paperSellPrice;
            }

            public String getAddTime() {
                return addTime;
            }

            public static class TeacherListBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        /**
         * Carries both total results and total pages as separate ints; nothing here derives one
         * from the other.
         */
        public static class PageBean {

            private int totalResultSize;
            private int totalPageSize;

            public int getTotalResultSize() {
                return totalResultSize;
            }

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }
    }
}

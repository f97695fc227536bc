/*
 * Read-only course-list response: entity carries one page of courses, the top-level subjects
 * offered as filter options, and a page record with the total page count. Apart from the subject
 * select flag, nothing here changes after the fields are filled.
 */
package taldevex.taldevex.Entity;

import java.util.List;

public class CourseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<CourseListBean> courseList;
        private List<ParentSubjectListBean> parentSubjectList;
        /**
         * Null when there is no page record; totalPageSize is 0 when unset.
         */
        private PageBean page;

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public List<ParentSubjectListBean> getParentSubjectList() {
            return parentSubjectList;
        }

        public PageBean getPage() {
            return page;
        }

        public static class PageBean {

            private int totalPageSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }

        public static class CourseListBean {

            private int courseId;
            private String courseName;
            /**
             * sellType is text and is not checked here against any fixed set.
             */
            private String sellType;
            private String logo;
            /**
             * A plain int counter, 0 when unset.
             */
            private int pageViewcount;
            /**
             * A double; round before display.
             */
            private double currentPrice;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getSellType() {
                return sellType;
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

        public static class ParentSubjectListBean {

            private int subjectId;
            private String subjectName;
            /**
             * select starts false, and setSelect changes only this item, so keeping one choice at
             * a time means clearing the others first.
             */
            private boolean select;//筛选菜单是否选中

            public int getSubjectId() {
                return subjectId;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public boolean getSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}

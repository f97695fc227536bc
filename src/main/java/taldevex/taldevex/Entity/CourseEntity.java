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

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public List<ParentSubjectListBean> getParentSubjectList() {
            return parentSubjectList;
        }

        public static class CourseListBean {

            private int courseId;
            private String courseName;
            private String sellType;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getSellType() {
                return sellType;
            }
        }

        public static class ParentSubjectListBean {

            private String subjectName;
            private boolean select;//筛选菜单是否选中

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

/*
 * Models search results as a top-level list of entries, each with an id, a title and a course
 * name, read through getters only.
 */
package taldevex.taldevex.Entity;

import java.util.List;

public class SearchEntity {

    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {

        private int id;
        private String title;
        private String courseName;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCourseName() {
            return courseName;
        }
    }
}

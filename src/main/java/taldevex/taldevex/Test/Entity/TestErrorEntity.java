/*
 * Holds a list of id and name pairs as its entity; the list and each name stay null unless filled
 * from outside.
 */
package taldevex.taldevex.Test.Entity;

import java.util.List;

public class TestErrorEntity {

    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}

/*
 * Models the message list response as a top-level list of messages, each with an id, text content
 * and an add time kept as a raw string.
 */
package taldevex.taldevex.Entity;

import java.util.List;

public class MyMessageEntity {

    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {

        private int id;
        private String content;
        private String addTime;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getAddTime() {
            return addTime;
        }
    }
}

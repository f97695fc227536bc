/*
 * Response shape for the error-topic request; its EntityBean items have no fields, so each element
 * carries nothing beyond its place in the list.
 */
package taldevex.taldevex.Test.Entity;

import java.util.List;

public class ErrorTopicEntity {

    private boolean success;
    private String message;
    private List<EntityBean> entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {
    }
}

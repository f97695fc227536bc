package taldevex.taldevex.Entity;

import java.util.List;

public class MyMessageEntity {

    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {
    }
}

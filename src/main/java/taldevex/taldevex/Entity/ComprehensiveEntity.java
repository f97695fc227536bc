/*
 * Read-only list of items, each holding only an image URL; the list is null when unset.
 */
package taldevex.taldevex.Entity;

import java.util.List;

public class ComprehensiveEntity {

    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {

        private String imagesUrl;

        public String getImagesUrl() {
            return imagesUrl;
        }
    }
}

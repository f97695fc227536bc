/*
 * Holds named error-question groups with counts and id strings, plus one flag the caller can set.
 */
package taldevex.taldevex.Test.Entity;

import java.util.List;

public class TestErrorSonEntity {

    /**
     * The only field with a setter, so callers can flip it after loading.
     */
    private boolean dispaly;//是否显示删除按钮
    private List<EntityBean> entity;

    public boolean isDispaly() {
        return dispaly;
    }

    public void setDispaly(boolean dispaly) {
        this.dispaly = dispaly;
    }

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {

        private String name;
        private int errorQstCount;
        /**
         * Kept as one string; nothing checks it against errorQstCount.
         */
        private String errorQstIds;

        public String getName() {
            return name;
        }

        public int getErrorQstCount() {
            return errorQstCount;
        }

        public String getErrorQstIds() {
            return errorQstIds;
        }
    }
}

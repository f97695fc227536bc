/*
 * Wraps a bare question list as its entity, which stays null unless filled from outside.
 */
package taldevex.taldevex.Test.Entity;

import java.io.Serializable;
import java.util.List;
import taldevex.taldevex.Test.Entity.bean.QuestionBean;

public class QuestionInfoEntity implements Serializable {

    private List<QuestionBean> entity;

    public List<QuestionBean> getEntity() {
        return entity;
    }
}

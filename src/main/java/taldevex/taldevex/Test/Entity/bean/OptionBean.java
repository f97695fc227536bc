/*
 * Holds one answer option of a question: its order label, its numeric order, its content and an
 * answer string. The class is read-only and Serializable.
 */
package taldevex.taldevex.Test.Entity.bean;

import java.io.Serializable;

public class OptionBean implements Serializable {

    private String optOrder;
    private String optContent;
    private String optAnswer;
    private int optOrderNum;

    public String getOptOrder() {
        return optOrder;
    }

    public String getOptContent() {
        return optContent;
    }

    public String getOptAnswer() {
        return optAnswer;
    }

    public int getOptOrderNum() {
        return optOrderNum;
    }
}

package taldevex.taldevex.Activity.Extract;

/**
 * Implemented by MainActivity, where SharkNotice does nothing.
 */
public interface ExtractCourseInterface {

    void SharkNotice(String type);

}

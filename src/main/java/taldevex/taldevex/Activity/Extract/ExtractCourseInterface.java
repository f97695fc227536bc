package taldevex.taldevex.Activity.Extract;

/**
 * ExtractCourseDetails.SetShardSdk casts the activity it is given to this interface and calls
 * SharkNotice("true") once the share SDK is set up. MainActivity implements it with an empty
 * SharkNotice.
 */
public interface ExtractCourseInterface {

    void SharkNotice(String type);

}

/*
 * A plain holder for the four values needed to start playback of one video, carried together as a
 * single event. The constructor fills all of them.
 */
package taldevex.taldevex.Utils.EventBus;

//百家云播放消息：token，vid 视频id，partnerId，type 视频平台（"baijiayun"）
public class BaiJiaEvent {
    public String token;
    public String vid;
    public String partnerId;
    public String type;

    public BaiJiaEvent(String token, String vid, String partnerId, String type) {
        this.token = token;
        this.vid = vid;
        this.partnerId = partnerId;
        this.type = type;
    }
}

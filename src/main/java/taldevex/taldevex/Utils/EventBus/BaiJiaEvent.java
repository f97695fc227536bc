package taldevex.taldevex.Utils.EventBus;

//百家云播放消息：string1 token，string2 视频id，string3 partnerId，type 视频平台（"baijiayun"）
public class BaiJiaEvent {
    public String string1;
    public String string2;
    public String string3;
    public String type;

    public BaiJiaEvent(String string1, String string2, String string3, String type) {
        this.string1 = string1;
        this.string2 = string2;
        this.string3 = string3;
        this.type = type;
    }
}

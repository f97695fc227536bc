/*
 * An event made of a text and a tag. The senders here put the tag in type, except
 * AnswerGuideDialog, which puts it in message.
 */
package taldevex.taldevex.Utils.EventBus;

//EventBus 消息：message 内容，type 区分消息
public class MessageEvent {
    public String message;
    public String type;

    public MessageEvent(String message, String type) {
        this.message = message;
        this.type = type;
    }
}

/*
 * Flat record of one live message: sender nick, ava, text, a long time value and a message type,
 * read through getters only.
 */
package taldevex.taldevex.Entity;

public class LiveMessageEntity {

    private String nick;
    private String ava;
    private String content;
    private long time;
    private String messageType;

    public String getNick() {
        return nick;
    }

    public String getAva() {
        return ava;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    /**
     * Lowercase m after get, unlike the other getters.
     */
    public String getmessageType() {
        return messageType;
    }
}

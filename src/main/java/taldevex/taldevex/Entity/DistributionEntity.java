/*
 * Holds an invite response: a wrapper whose one nested bean carries the title, body text, logo and
 * link of an invitation, all read-only through getters.
 */
package taldevex.taldevex.Entity;

public class DistributionEntity {

    /**
     * No initializer, so this stays null until the response fills it; callers check it before
     * reading the invite fields.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private String inviteTitle;
        private String inviteContent;
        private String inviteLogo;
        private String inviteUrl;

        public String getInviteTitle() {
            return inviteTitle;
        }

        public String getInviteContent() {
            return inviteContent;
        }

        public String getInviteLogo() {
            return inviteLogo;
        }

        public String getInviteUrl() {
            return inviteUrl;
        }
    }
}

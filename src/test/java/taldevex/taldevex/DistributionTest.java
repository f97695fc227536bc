/*
 * Opens the invitation screen for user 1 and polls its private RECORD field until it reads "true",
 * which marks the invitation as loaded. It then reads the entity through the field helper from
 * ThirdLoginTest and checks its invite URL. Finally it expects the WeChat share to end in the
 * success toast.
 */
package taldevex.taldevex;

import static org.junit.Assert.assertEquals;
import static taldevex.taldevex.ThirdLoginTest.field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import taldevex.taldevex.Activity.MePage.DistributionActivity;
import taldevex.taldevex.Entity.DistributionEntity;

public class DistributionTest extends AppTestBase {

    /** The user's invitation loads and is shared to WeChat. */
    @Test
    public void inviteFriends() throws Exception {
        loggedIn(1);
        DistributionActivity invite = Robolectric.buildActivity(DistributionActivity.class).setup().get();
        // RECORD is compared by its string form, so a null field keeps the poll waiting.
        waitUntil(() -> "true".equals(field(invite, "RECORD")));
        DistributionEntity.EntityBean entity = ((DistributionEntity) field(invite, "distributionEntity")).getEntity();
        assertEquals("https://www.school.example/invite?userId=1", entity.getInviteUrl());
        invite.findViewById(R.id.ll_wx_distribution).performClick();
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}

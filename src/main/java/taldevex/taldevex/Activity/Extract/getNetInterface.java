/*
 * Declares two callback contracts: getNet delivers a string with an int play value or a live name
 * and URL, and getBargain delivers a bargaining result or closes a dialog.
 */
package taldevex.taldevex.Activity.Extract;

import taldevex.taldevex.Entity.BargainingEntity;

public interface getNetInterface {

    interface getNet {

        void CourseCalss(String str, int play);

        void liveUrl(String liveName, String liveUrl);
    }

    interface getBargain {

        void successBargaining(String Str, BargainingEntity.EntityBean entityBean);

        void cancelDialog();
    }
}

// Stands in for the BaiJiaYun live core's slides page (com.baijiahulian.livecore.ppt); the app
// only names the type.
package com.baijiahulian.livecore.ppt;

import android.support.v4.app.Fragment;

public class LPPPTFragment extends Fragment {
}

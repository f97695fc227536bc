// Stands in for the BaiJiaYun live player's renderer factory (com.baijia.baijiashilian.liveplayer):
// makes the surface a remote stream is drawn on; nothing draws on it here.
package com.baijia.baijiashilian.liveplayer;

import android.content.Context;
import android.view.SurfaceView;

public class ViESurfaceViewRenderer {
    public static SurfaceView CreateRenderer(Context context, boolean useOpenGLES2) {
        return new SurfaceView(context);
    }
}

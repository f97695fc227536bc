// Stands in for the BaiJiaYun live player's camera preview (com.baijia.baijiashilian.liveplayer):
// a plain GL surface, no camera behind it.
package com.baijia.baijiashilian.liveplayer;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class CameraGLSurfaceView extends GLSurfaceView {
    public CameraGLSurfaceView(Context context) {
        super(context);
    }
}

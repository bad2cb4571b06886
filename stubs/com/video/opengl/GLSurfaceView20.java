// Stand-in for the maker's SDK video renderer com.video.opengl.GLSurfaceView20: a plain View that draws no frames.
package com.video.opengl;

import android.content.Context;
import android.view.View;

public class GLSurfaceView20 extends View {
    public GLSurfaceView20(Context context) {
        super(context);
    }

    public void cleanUp() {
    }
}

// Stand-in for the Cocos2d-x engine's Cocos2dxGLSurfaceView (stubs/, not the engine): a plain
// GLSurfaceView with no renderer, since the game's drawing is not rebuilt.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }
}

// Stand-in for AndEngine's ScreenOrientation (stubs/): the orientation the game asks for; nothing applies it.
package org.andengine.engine.options;

public enum ScreenOrientation {
    LANDSCAPE_FIXED
}

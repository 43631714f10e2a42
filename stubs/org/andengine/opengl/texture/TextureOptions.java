// Stand-in for AndEngine's TextureOptions (stubs/): only the filter names the game uses.
package org.andengine.opengl.texture;

public enum TextureOptions {
    BILINEAR, BILINEAR_PREMULTIPLYALPHA
}

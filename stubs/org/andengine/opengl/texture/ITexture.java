// Stand-in for AndEngine's ITexture (stubs/): a texture that can be loaded and unloaded; keeps no pixels.
package org.andengine.opengl.texture;

public interface ITexture {
    void load();

    void unload();
}

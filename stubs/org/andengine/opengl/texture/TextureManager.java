// Stand-in for AndEngine's TextureManager (stubs/): the engine creates one; it manages nothing.
package org.andengine.opengl.texture;

public class TextureManager {
}

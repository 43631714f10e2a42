// Stand-in for AndEngine's FontManager (stubs/): the engine creates one; it manages nothing.
package org.andengine.opengl.font;

public class FontManager {
}

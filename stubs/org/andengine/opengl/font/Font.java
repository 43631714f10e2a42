// Stand-in for AndEngine's Font (stubs/): made by FontFactory from an asset that exists; renders no glyphs.
package org.andengine.opengl.font;

public class Font {
    public void load() {
    }

    public void unload() {
    }
}

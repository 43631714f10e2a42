// Stand-in for AndEngine's ITextureRegion (stubs/): a region's size; toString() is its asset name.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
    float getWidth();

    float getHeight();
}

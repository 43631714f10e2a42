// Stand-in for AndEngine's TextureRegion (stubs/): keeps its asset name and size, no texture coordinates.
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {
    protected final String mAssetPath;
    protected final float mWidth;
    protected final float mHeight;

    public TextureRegion(final String pAssetPath, final float pWidth, final float pHeight) {
        this.mAssetPath = pAssetPath;
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    @Override
    public float getWidth() {
        return this.mWidth;
    }

    @Override
    public float getHeight() {
        return this.mHeight;
    }

    @Override
    public String toString() {
        return this.mAssetPath;
    }
}

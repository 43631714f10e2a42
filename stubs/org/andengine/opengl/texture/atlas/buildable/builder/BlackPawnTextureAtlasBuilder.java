// Stand-in for AndEngine's BlackPawnTextureAtlasBuilder (stubs/): packs nothing, as no pixels are kept.
package org.andengine.opengl.texture.atlas.buildable.builder;

public class BlackPawnTextureAtlasBuilder<S, T> implements ITextureAtlasBuilder<S, T> {
    public BlackPawnTextureAtlasBuilder(final int pBorderSpacing, final int pSourceSpacing, final int pSourcePadding) {
    }
}

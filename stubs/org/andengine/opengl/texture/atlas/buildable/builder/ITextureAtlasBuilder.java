// Stand-in for AndEngine's ITextureAtlasBuilder (stubs/): the builder type and its exception.
package org.andengine.opengl.texture.atlas.buildable.builder;

public interface ITextureAtlasBuilder<S, T> {
    class TextureAtlasBuilderException extends Exception {
    }
}

// Stand-in for AndEngine's IBitmapTextureAtlasSource (stubs/): only a type argument of the atlas builder.
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
}

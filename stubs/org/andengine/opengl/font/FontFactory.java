// Stand-in for AndEngine's FontFactory (stubs/): checks that the font asset opens; reads no glyphs.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.IOException;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static Font createStrokeFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager,
            final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth,
            final int pStrokeColor) {
        final String path = sAssetBasePath + pAssetPath;
        try {
            pAssetManager.open(path).close();
        } catch (final IOException e) {
            throw new IllegalArgumentException("Failed loading font asset: " + path, e);
        }
        // A plain Font that ignores size, colours and stroke; AndEngine returns a StrokeFont built
        // from them.
        return new Font();
    }
}

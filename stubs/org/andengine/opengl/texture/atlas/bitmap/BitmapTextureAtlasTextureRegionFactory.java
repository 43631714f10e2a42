// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory (stubs/): sizes regions from their PNG headers in assets.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath) {
        return createFromAsset(pAtlas, pContext, pAssetPath, 0, 0);
    }

    public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath,
            final int pX, final int pY) {
        // The atlas, pX and pY are ignored, so the region is placed in no atlas; AndEngine draws
        // the image into the atlas at that position.
        final String path = sAssetBasePath + pAssetPath;
        final int[] size = readPngSize(pContext, path);
        return new TextureRegion(path, size[0], size[1]);
    }

    public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath,
            final int pTileColumns, final int pTileRows) {
        final String path = sAssetBasePath + pAssetPath;
        final int[] size = readPngSize(pContext, path);
        return new TiledTextureRegion(path, size[0], size[1], pTileColumns, pTileRows);
    }

    /** Width and height from the IHDR chunk: big-endian ints at bytes 16 and 20. */
    private static int[] readPngSize(final Context pContext, final String pPath) {
        // Reads only the header, where AndEngine decodes the whole bitmap; a non-PNG asset fails
        // here even if Android could decode it.
        try (InputStream in = pContext.getAssets().open(pPath)) {
            final DataInputStream data = new DataInputStream(in);
            if (data.readLong() != 0x89504E470D0A1A0AL) {
                throw new IOException("Not a PNG: " + pPath);
            }
            data.readLong(); // IHDR length and type
            return new int[] { data.readInt(), data.readInt() };
        } catch (final IOException e) {
            throw new IllegalArgumentException("Failed loading texture asset: " + pPath, e);
        }
    }
}

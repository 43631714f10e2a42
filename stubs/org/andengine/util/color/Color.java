// Stand-in for AndEngine's Color (stubs/): the packed colour constants the fonts are made with.
package org.andengine.util.color;

public final class Color {
    public static final int WHITE_ABGR_PACKED_INT = 0xFFFFFFFF;
    public static final int BLACK_ABGR_PACKED_INT = 0xFF000000;

    private Color() {
    }
}

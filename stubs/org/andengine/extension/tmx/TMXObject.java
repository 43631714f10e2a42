// Stand-in for AndEngine's TMXObject (stubs/): a map object's box in map pixels and its properties.
package org.andengine.extension.tmx;

/**
 * Name and type are not kept here; AndEngine's TMXObject also has getName() and getType().
 */
public class TMXObject {
    private final int mX;
    private final int mY;
    private final int mWidth;
    private final int mHeight;
    private final TMXProperties<TMXProperty> mTMXObjectProperties = new TMXProperties<TMXProperty>();

    TMXObject(final int pX, final int pY, final int pWidth, final int pHeight) {
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public int getX() {
        return mX;
    }

    public int getY() {
        return mY;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public TMXProperties<TMXProperty> getTMXObjectProperties() {
        return mTMXObjectProperties;
    }
}

// Stand-in for AndEngine's TMXProperty (stubs/): one name/value property of an object group or object.
package org.andengine.extension.tmx;

public class TMXProperty {
    private final String mName;
    private final String mValue;

    TMXProperty(final String pName, final String pValue) {
        mName = pName;
        mValue = pValue;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }
}

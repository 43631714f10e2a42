// Stand-in for AndEngine's TMXObjectGroup (stubs/): a group's properties and objects, in map order.
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXObjectGroup {
    private final TMXProperties<TMXProperty> mTMXObjectGroupProperties = new TMXProperties<TMXProperty>();
    private final ArrayList<TMXObject> mTMXObjects = new ArrayList<TMXObject>();

    public TMXProperties<TMXProperty> getTMXObjectGroupProperties() {
        return mTMXObjectGroupProperties;
    }

    public ArrayList<TMXObject> getTMXObjects() {
        return mTMXObjects;
    }
}

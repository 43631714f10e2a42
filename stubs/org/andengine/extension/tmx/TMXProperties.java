// Stand-in for AndEngine's TMXProperties (stubs/): properties in the order the map lists them.
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXProperties<T> extends ArrayList<T> {
    private static final long serialVersionUID = 1L;
}

// Stand-in for AndEngine's TMXTileProperty (stubs/): only names the listener's type; no tile is parsed.
package org.andengine.extension.tmx;

public class TMXTileProperty {
}

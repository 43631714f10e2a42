// Stand-in for AndEngine's TMXTile (stubs/): only names the listener's type; layers here keep no tiles.
package org.andengine.extension.tmx;

public class TMXTile {
}

// Stand-in for AndEngine's TMXLayer (stubs/): an attachable entity sized as its tiles; draws nothing.
package org.andengine.extension.tmx;

import org.andengine.entity.Entity;

public class TMXLayer extends Entity {
    TMXLayer(final float pWidth, final float pHeight) {
        setWidth(pWidth);
        setHeight(pHeight);
    }
}

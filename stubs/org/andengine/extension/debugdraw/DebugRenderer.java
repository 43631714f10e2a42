// Stand-in for AndEngine's DebugRenderer (stubs/): an entity keeping the physics world; draws nothing.
package org.andengine.extension.debugdraw;

import org.andengine.entity.Entity;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class DebugRenderer extends Entity {
    protected final PhysicsWorld mWorld;

    public DebugRenderer(final PhysicsWorld pWorld,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        mWorld = pWorld;
    }
}

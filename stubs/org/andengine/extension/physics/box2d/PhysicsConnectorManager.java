// Stand-in for AndEngine's PhysicsConnectorManager (stubs/): the world's connectors, found by entity.
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.IEntity;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
    private static final long serialVersionUID = 1L;

    public PhysicsConnector findPhysicsConnectorByShape(final IEntity pShape) {
        for (final PhysicsConnector connector : this) {
            if (connector.getShape() == pShape) {
                return connector;
            }
        }
        return null;
    }

    public Body findBodyByShape(final IEntity pShape) {
        final PhysicsConnector connector = findPhysicsConnectorByShape(pShape);
        return connector == null ? null : connector.getBody();
    }

    void update() {
        // by index: a connector's entity may run code that changes the list
        for (int i = 0; i < size(); i++) {
            get(i).update();
        }
    }
}

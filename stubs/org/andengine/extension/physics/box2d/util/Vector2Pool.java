// Stand-in for AndEngine's Vector2Pool (stubs/): a plain pool of libGDX Vector2s.
package org.andengine.extension.physics.box2d.util;

import java.util.ArrayDeque;

import com.badlogic.gdx.math.Vector2;

public final class Vector2Pool {
    private static final ArrayDeque<Vector2> POOL = new ArrayDeque<Vector2>();

    private Vector2Pool() {
    }

    public static Vector2 obtain() {
        final Vector2 v = POOL.poll();
        return v != null ? v : new Vector2();
    }

    public static Vector2 obtain(final float pX, final float pY) {
        return obtain().set(pX, pY);
    }

    public static void recycle(final Vector2 pVector2) {
        // Null is skipped here; AndEngine's pool throws IllegalArgumentException for it.
        if (pVector2 != null) {
            POOL.push(pVector2);
        }
    }
}

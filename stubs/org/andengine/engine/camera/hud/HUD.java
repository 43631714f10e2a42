// Stand-in for AndEngine's HUD (stubs/): a Scene fixed to the camera; the engine updates it and offers it touches first.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}

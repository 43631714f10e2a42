/*
 * Checks that a laser beam stops under a wall marked with the "light" property and passes a plain
 * wall. Both setups are added to level 1-1 through PathMachineryTest's load and add helpers.
 */
package com.jumpingboxaer.activity;

import static org.junit.Assert.assertEquals;

import com.melsarix.scene.GameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaserWallTest
{
   @Test
   public void beamStopsAtALightWallAboveItAndPassesAPlainOne()
   {
      final GameDriver game = new GameDriver();
      game.waitFor(2.5f);
      final GameScene level = PathMachineryTest.load(1, 1);
      PathMachineryTest.add(level, 468, 300, 64, 12, "wall", "light", "1");
      PathMachineryTest.add(level, 484, 448, 0, 0, "laserbase");
      PathMachineryTest.add(level, 668, 300, 64, 12, "wall");
      PathMachineryTest.add(level, 684, 448, 0, 0, "laserbase");
      game.waitFor(0.1f);
      // The first beam starts at y 40 and stops at 168, so its height is 168 - 40 = 128. The beam
      // by the plain wall keeps the full screen height of 480.
      assertEquals(40, level.mLights.get(0).getY(), 0);
      assertEquals(168 - 40, level.mLights.get(0).getHeightScaled(), 0.01f);
      assertEquals(480, level.mLights.get(1).getHeightScaled(), 0);
   }
}

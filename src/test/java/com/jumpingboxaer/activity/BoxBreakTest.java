/*
 * Waits out the splash, opens a level and drags across its first box. It then checks that the
 * box's physics body goes while shell bodies appear, and that four visible shells fly more than
 * 100 px from the box's x. After three seconds the shells must be gone from both the physics world
 * and the screen.
 */
package com.jumpingboxaer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melsarix.scene.GameScene;
import com.melsarix.tiledmap.LinkedSprite;
import com.melsarix.tiledmap.Shell;

import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.PhysicsConnectorManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoxBreakTest
{
   @Test
   public void hitBoxBreaksIntoFourShellsThatBlastOutAndGoBackToTheirPools()
   {
      final GameDriver game = new GameDriver();
      // 2.5 s passes the two-second splash timer.
      game.waitFor(2.5f);
      final GameScene level = PathMachineryTest.load(1, 5);
      final PhysicsConnectorManager bodies = level.mPhysicsWorld.getPhysicsConnectorManager();
      final int count = bodies.size();
      final LinkedSprite box = level.mBoxes.get(0);
      final float x = box.getX();
      game.drag(100, 52, 220, 52);
      // Polls every 0.05 s, for at most 1.5 s, until the box is hidden.
      for (int i = 0; i < 30 && box.isVisible(); i++)
      {
         game.waitFor(0.05f);
      }
      assertNull(bodies.findBodyByShape(box));
      // Box body removed and four shell bodies added: count - 1 + 4 = count + 3.
      assertEquals(count + 3, bodies.size());

      game.waitFor(0.1f);
      int shells = 0;
      float far = 0;
      for (int i = 0; i < level.getFirstChild().getChildCount(); i++)
      {
         final IEntity shell = level.getFirstChild().getChildByIndex(i);
         if (shell instanceof Shell && shell.isVisible())
         {
            shells++;
            far = Math.max(far, Math.abs(shell.getX() - x));
         }
      }
      assertEquals(4, shells);
      assertTrue(far > 100);

      game.waitFor(3);
      // The four shell bodies are gone and the box's is not restored, so the total is one below
      // the start.
      assertEquals(count - 1, bodies.size());
      assertTrue(!game.screen().matches("(?s).*gfx/[1-4].png.*"));
   }
}

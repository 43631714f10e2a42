/*
 * Opens level 1-1 from the menus and checks the background, player, finger hint and HUD labels. It
 * also checks the physics bodies built from the map, and that after two seconds the player lies
 * still at y 52.
 */
package com.jumpingboxaer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;
import com.melsarix.scene.GameScene;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelLoadTest
{
   @Test
   public void openLevelLoadsMapAndHudAndPlayerRestsOnFloor()
   {
      final GameDriver game = new GameDriver();
      game.waitFor(2.5f);
      game.tap(400, 177.6f);
      game.tap(191.5f, 225.6f);
      game.tap(122, 309.5f);
      final GameScene scene = (GameScene) game.scene();
      final String screen = game.screen();
      for (String shown : new String[] {"gfx/Chapter1/back.png @ 400,240", "gfx/player.png @ 80,52",
            "gfx/finger.png", "\"Lv 1-1\" @ 320,452", "\"Attempt 5\" @ 480,452"})
      {
         assertTrue(shown, screen.contains(shown));
      }
      final ArrayList<String> bodies = new ArrayList<String>();
      // Each body must carry a Map with a "type" entry; sorting makes the list independent of the
      // world's order.
      for (Iterator<Body> it = scene.mPhysicsWorld.getBodies(); it.hasNext();)
      {
         final Body body = it.next();
         bodies.add(((Map<?, ?>) body.getUserData()).get("type") + " " + body.getType());
      }
      Collections.sort(bodies);
      assertEquals("[enemy DynamicBody, player DynamicBody, wall StaticBody, wall StaticBody, wall StaticBody]", bodies.toString());
      // Two connectors, matching the two dynamic bodies in the list above.
      assertEquals(2, scene.mPhysicsWorld.getPhysicsConnectorManager().size());

      // Two seconds let the figures settle; the player then stays at y 52 within half a pixel,
      // with no speed.
      game.waitFor(2);
      assertTrue(game.screen().contains("gfx/enemy.png @ 350,52\ngfx/player.png @ 80,52\n"));
      assertEquals(52, scene.mPlayer.getY(), 0.5f);
      assertEquals(0, scene.mPlayerBody.getLinearVelocity().len(), 0.01f);
   }
}

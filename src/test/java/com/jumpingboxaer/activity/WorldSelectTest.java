/*
 * Drives the game through GameDriver and reads its text dump from screen(), where each line is
 * "name @ x,y". Tapping play.png, which the menu shows at 400,178, opens the world screen with
 * World 1 open and three locked boxes. A locked box ignores taps. Both the tap at (110, 412) and
 * back() return to a main menu object other than the previous one.
 */
package com.jumpingboxaer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.melsarix.base.BaseScene;
import com.melsarix.scene.LevelSelectScene;
import com.melsarix.scene.WorldSelectScene;
import com.melsarix.scene.MainMenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorldSelectTest
{
   @Test
   public void playShowsWorldsAndBackReturnsToANewMenu()
   {
      final GameDriver game = new GameDriver();
      game.waitFor(2.5f);
      BaseScene menu = game.scene();
      game.tap(400, 177.6f);
      assertTrue(game.scene() instanceof WorldSelectScene);
      final String worlds = game.screen();
      assertTrue(worlds.contains("world_box.png @ 192,226\n\"World 1\" @ 192,204\n"));
      for (String x : new String[] {"331", "470", "609"})
      {
         assertTrue(x, worlds.contains("world_box.png @ " + x + ",226\ngfx/menu/world_lock.png @ " + x + ",214\n\"\" @ " + x + ",204\n"));
      }
      // split gives one more piece than there are matches, because no match ends the text. So 5
      // means exactly four world_box entries: World 1 and the three locked ones.
      assertEquals(5, worlds.split("world_box").length);

      // Tapping inside the locked box at 331,226 must leave the dump exactly equal to the one
      // taken before.
      game.tap(330.5f, 225.6f);
      assertTrue(game.scene() instanceof WorldSelectScene);
      assertEquals(worlds, game.screen());

      game.tap(110, 412);
      assertTrue(game.scene() instanceof MainMenuScene);
      assertNotSame(menu, game.scene());
      assertTrue(game.screen().contains("play.png @ 400,178"));
      menu = game.scene();

      game.tap(400, 177.6f);
      assertTrue(game.scene() instanceof WorldSelectScene);
      game.back();
      assertTrue(game.scene() instanceof MainMenuScene);
      assertNotSame(menu, game.scene());
   }
}

/*
 * Walks from world select into world 1 and checks its ten level tiles, and that a locked tile
 * ignores taps. It then checks that both the on-screen back button and the system back return to
 * world select, and that tapping level 1 stores chapter 1, level 1 and opens the game.
 */
package com.jumpingboxaer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsarix.base.GameData;
import com.melsarix.scene.LevelSelectScene;
import com.melsarix.scene.WorldSelectScene;
import com.melsarix.scene.GameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest
{
   @Test
   public void openWorldShowsItsLevelsAndBackReturnsToWorlds()
   {
      final GameDriver game = new GameDriver();
      game.waitFor(2.5f);
      game.tap(400, 177.6f);
      game.tap(191.5f, 225.6f);
      assertTrue(game.scene() instanceof LevelSelectScene);
      final String levels = game.screen();
      assertTrue(levels.contains("level_box.png @ 122,310\ngfx/menu/star_dark.png @ 94,275\ngfx/menu/star_dark.png @ 122,275\n"
            + "gfx/menu/star_dark.png @ 151,275\n\"1\" @ 122,321\n"));
      assertTrue(levels.contains("level_box.png @ 678,171\ngfx/menu/level_lock.png @ 678,159\n\"\" @ 678,182\n"));
      // A split gives one more piece than there are matches, so a fresh save shows 10 boxes and 9
      // locks.
      assertEquals(11, levels.split("level_box").length);
      assertEquals(10, levels.split("level_lock").length);

      // Level 2's tile is locked, so the screen must stay exactly the same.
      game.tap(261, 309.5f);
      assertEquals(levels, game.screen());

      game.tap(50, 412);
      assertTrue(game.scene() instanceof WorldSelectScene);
      game.tap(191.5f, 225.6f);
      game.back();
      assertTrue(game.scene() instanceof WorldSelectScene);

      game.tap(191.5f, 225.6f);
      game.tap(122, 309.5f);
      assertEquals(1, GameData.getInstance().SelectedChapter);
      assertEquals(1, GameData.getInstance().SelectedLevel);
      assertTrue(game.scene() instanceof GameScene);
   }
}

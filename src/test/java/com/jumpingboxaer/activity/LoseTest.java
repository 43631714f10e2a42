/*
 * Ends rounds three ways and checks the game-over board each time. In world 2 the activity's DEBUG
 * flag is on, which adds a next button and leaves no level locked. In world 3, reset restarts the
 * level; the last round, in world 1, uses a launch toward 200,80.
 */
package com.jumpingboxaer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melsarix.scene.LevelSelectScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoseTest
{
   /**
    * Game-over board layout, with exit at 338,192 and reset at 400,192; when the next button is
    * shown it follows at 462,192.
    */
   private static final String BOARD = "menuboard.png @ 400,240\ngfx/menu_win.png @ 400,288\ngfx/menu_exit.png @ 338,192\ngfx/menu_reset.png @ 400,192\n";
   private GameDriver game;

   @Test
   public void wheelLaserAndFallEndTheRoundWithTheGameOverBoard()
   {
      RuntimeEnvironment.getApplication().getSharedPreferences("gamedata", Context.MODE_PRIVATE).edit().putInt("currentlevel", 23).commit();
      game = new GameDriver();
      game.waitFor(2.5f);
      game.tap(400, 177.6f);
      game.tap(330.5f, 225.6f);
      game.tap(122, 309.5f);
      game.activity.DEBUG = true;
      killed(200, 80);
      assertTrue(game.screen().contains(BOARD + "gfx/menu_next.png @ 462,192\n"));
      game.activity.DEBUG = false;
      game.tap(338, 192);
      assertTrue(game.scene() instanceof LevelSelectScene);
      assertFalse(game.screen().contains("level_lock"));

      game.back();
      game.tap(469.5f, 225.6f);
      game.tap(400, 309.5f);
      killed(230, 122);
      assertFalse(game.screen().contains("menu_next"));
      game.tap(400, 192);
      final String start = game.screen();
      assertTrue(start.contains("player.png @ 80,52\n") && start.contains("\"Attempt 6\"") && !start.contains("blood"));

      game.back();
      game.tap(338, 192);
      // Progress at level 23 leaves world 3 open to level 3, so 7 of its 10 tiles are locked and
      // the split yields 8 pieces.
      assertEquals(8, game.screen().split("level_lock").length);
      game.back();
      game.tap(191.5f, 225.6f);
      game.tap(539, 309.5f);
      game.drag(80, 52, 200, 80);
      game.waitFor(1.5f);
      assertTrue(game.screen().contains(BOARD) && !game.screen().contains("menu_next"));
   }

   /**
    * Launches from the player toward pX,pY and follows the timeline. At 0.6 s blood shows while
    * the board is still off screen at 240,-200; it stays there at 1.4 s, and by 1.9 s it has slid
    * in.
    */
   private void killed(float pX, float pY)
   {
      game.drag(80, 52, pX, pY);
      game.waitFor(0.6f);
      assertTrue(game.screen().contains("blood.png") && game.screen().contains("menuboard.png @ 240,-200"));
      game.waitFor(0.8f);
      assertTrue(game.screen().contains("menuboard.png @ 240,-200"));
      game.waitFor(0.5f);
      assertTrue(game.screen().contains(BOARD));
   }
}

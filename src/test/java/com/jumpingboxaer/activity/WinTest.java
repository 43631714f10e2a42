/*
 * Wins level 1-1 three times, spending two, then one, then no extra launches before a drag toward
 * 200,80 kills the enemy. It checks the hit, the board's arrival, the removal of the enemy's body,
 * the stars and the saved rating, and that progress moves to level 2 only once.
 */
package com.jumpingboxaer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.melsarix.scene.GameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WinTest
{
   @Test
   public void defeatingTheEnemyWinsStarsByAttemptsAndOpensTheNextLevelOnce()
   {
      final SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("gamedata", Context.MODE_PRIVATE);
      final GameDriver game = new GameDriver();
      game.waitFor(2.5f);
      game.tap(400, 177.6f);
      game.tap(191.5f, 225.6f);
      game.tap(122, 309.5f);
      for (int attempts = 3; attempts > 0; attempts--)
      {
         final GameScene level = (GameScene) game.scene();
         // Each wasted launch toward 100,112 uses an attempt and gets 1.2 s to land.
         for (int i = 1; i < attempts; i++)
         {
            game.drag(80, 52, 100, 112);
            game.waitFor(1.2f);
         }
         game.drag(80, 52, 200, 80);
         game.waitFor(0.6f);
         final String hit = game.screen();
         assertTrue(hit.contains("blood.png @ 350,52") && hit.contains("playersword.png") && hit.contains("menuboard.png @ 240,-200"));
         game.waitFor(0.9f);
         assertTrue(game.screen().contains("menuboard.png @ 240,-200"));
         game.waitFor(0.4f);
         assertTrue(game.screen().contains("menuboard.png @ 400,240") && !game.screen().contains("enemy.png"));
         assertNull(level.mPhysicsWorld.getPhysicsConnectorManager().findBodyByShape(level.mEnemys.get(0)));
         game.waitFor(1);
         final String board = game.screen();
         // The stars shown are 4 minus attempts: 1 star for a win on the third try, 3 for a win on
         // the first. The regex counts only glows followed by a position.
         assertEquals(4 - attempts, board.split("star_glow.png @ \\d").length - 1);
         assertTrue(board.contains("menu_next.png @ 462,192") && game.activity.ads.isBannerShown());
         // The saved rating equals the try on which the level was won (3, then 2, then 1), while
         // progress stays at 2.
         assertEquals(attempts, saved.getInt("rating1", 0));
         assertEquals(2, saved.getInt("currentlevel", 0));
         // Resets for the next round, and after the last round taps next.
         game.tap(attempts > 1 ? 400 : 462, 192);
      }
      assertTrue(game.screen().contains("\"Lv 1-2\""));
      game.back();
      assertTrue(game.screen().contains("menuboard.png @ 400,240") && !game.screen().contains("menu_next"));
      game.tap(338, 192);
      final String levels = game.screen();
      assertTrue(levels.contains("level_box.png @ 122,310\ngfx/menu/star_glow.png @ 94,275\ngfx/menu/star_glow.png @ 122,275\n"
            + "gfx/menu/star_glow.png @ 151,275\n"));
      // Only levels 1 and 2 are open, so 8 locks give 9 pieces.
      assertEquals(9, levels.split("level_lock").length);
   }
}

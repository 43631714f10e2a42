/*
 * With progress at level 11, plays level 1-4 to check pausing: back shows the board with a next
 * button and a banner and freezes the player, and back again resumes. It then checks an
 * interstitial after the round ends and that level 1-10 is open. Next on world 1's last level goes
 * to world select, and level 2-1 shows no next.
 */
package com.jumpingboxaer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melsarix.scene.GameScene;
import com.melsarix.scene.WorldSelectScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PauseTest
{
   @Test
   public void backPausesTheWorldAndTheBoardGoesOnToTheNextLevelWhenOpen()
   {
      RuntimeEnvironment.getApplication().getSharedPreferences("gamedata", Context.MODE_PRIVATE).edit().putInt("currentlevel", 11).commit();
      final GameDriver game = new GameDriver();
      game.waitFor(2.5f);
      game.tap(400, 177.6f);
      game.tap(191.5f, 225.6f);
      game.tap(539, 309.5f);
      final GameScene level = (GameScene) game.scene();
      game.drag(80, 52, 180, 60);
      game.back();
      final float x = level.mPlayer.getX();
      assertTrue(game.screen().contains("menuboard.png @ 400,240\ngfx/menu_win.png @ 400,288\ngfx/menu_exit.png @ 338,192\n"
            + "gfx/menu_reset.png @ 400,192\ngfx/menu_next.png @ 462,192\n"));
      assertTrue(game.activity.ads.isBannerShown());
      game.waitFor(1);
      // The paused world does not move the player during a full second.
      assertEquals(x, level.mPlayer.getX(), 0);
      game.back();
      assertTrue(game.screen().contains("menuboard.png @ 240,-200") && !game.activity.ads.isBannerShown());
      game.waitFor(1);
      assertTrue(level.mPlayer.getX() > x + 20);

      game.drag(level.mPlayer.getX(), 52, level.mPlayer.getX() + 150, 192);
      game.waitFor(2);
      assertEquals(1, game.activity.ads.getInterstitialShows());
      assertFalse(game.activity.ads.isBannerShown());

      game.tap(338, 192);
      // Tile 10 of world 1 is open because progress is level 11.
      game.tap(678, 170.5f);
      assertTrue(game.screen().contains("\"Lv 1-10\""));
      game.back();
      game.tap(462, 192);
      assertTrue(game.scene() instanceof WorldSelectScene);
      game.tap(330.5f, 225.6f);
      game.tap(122, 309.5f);
      game.back();
      // Level 2-1 is the highest open level, so its pause board shows no next.
      assertTrue(game.screen().contains("menuboard.png @ 400,240") && !game.screen().contains("menu_next"));
   }
}

/*
 * Seeds the save with progress at level 19 and three ratings before the game starts. It then
 * checks that world 2 is open while the third world shows a lock, and that world 2's tiles show
 * stars from the ratings, with levels up to 9 open and level 10 locked.
 */
package com.jumpingboxaer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelUnlockTest
{
   @Test
   public void progressUpToLevel19OpensWorld2ToItsNinthLevelWithSavedStars()
   {
      RuntimeEnvironment.getApplication().getSharedPreferences("gamedata", Context.MODE_PRIVATE).edit()
            .putInt("currentlevel", 19).putInt("rating11", 1).putInt("rating12", 2).putInt("rating13", 3).commit();
      final GameDriver game = new GameDriver();
      game.waitFor(2.5f);
      game.tap(400, 177.6f);
      final String worlds = game.screen();
      assertTrue(worlds.contains("\"World 2\" @ 331,204"));
      assertTrue(worlds.contains("world_lock.png @ 470,214"));

      game.tap(330.5f, 225.6f);
      final String levels = game.screen();
      assertEquals("***1", tile(levels, "122,310"));
      // The stars shown are four minus the saved rating: rating 1 gives "***", 2 gives "**-" and 3
      // gives "*--".
      assertEquals("**-2", tile(levels, "261,310"));
      assertEquals("*--3", tile(levels, "400,310"));
      assertEquals("---4", tile(levels, "539,310"));
      assertEquals("---9", tile(levels, "539,171"));
      assertEquals("L", tile(levels, "678,171"));
   }

   /**
    * Cuts the screen text from the given tile's box up to the next box or the back button. It then
    * maps glowing stars to *, dark ones to - and a lock to L, and drops positions, quotes,
    * whitespace and the gfx/menu/ prefix, e.g. "***1".
    */
   private static String tile(String pScreen, String pAt)
   {
      return pScreen.split("level_box.png @ " + pAt + "\n")[1].split("level_box|hud_back")[0].replaceAll("\\S*star_glow\\S*", "*")
            .replaceAll("\\S*star_dark\\S*", "-").replaceAll("\\S*level_lock\\S*", "L").replaceAll(" @ \\S+|[\"\\s]|gfx/menu/", "");
   }
}

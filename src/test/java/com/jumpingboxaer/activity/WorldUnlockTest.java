/*
 * Writes currentlevel 20 into the "gamedata" preferences before GameDriver is built, then checks
 * the world screen. World 3 at 470 has its label and the lock at 609 is the only one shown. After
 * tapping the World 3 box, the screen holds ten level_lock entries.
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
public class WorldUnlockTest
{
   @Test
   public void progressAtLevel20OpensWorld3ButNotItsFirstLevel()
   {
      RuntimeEnvironment.getApplication().getSharedPreferences("gamedata", Context.MODE_PRIVATE).edit()
            .putInt("currentlevel", 20).commit();
      final GameDriver game = new GameDriver();
      game.waitFor(2.5f);
      game.tap(400, 177.6f);
      final String worlds = game.screen();
      assertTrue(worlds.contains("\"World 3\" @ 470,204"));
      assertTrue(worlds.contains("world_lock.png @ 609,214"));
      // Two pieces means exactly one world_lock entry, the one at 609.
      assertEquals(2, worlds.split("world_lock").length);

      game.tap(469.5f, 225.6f);
      assertEquals(11, game.screen().split("level_lock").length);
   }
}

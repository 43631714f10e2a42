/*
 * Checks that the game opens on the splash scene with its image centred at 400,240. After 2.5 s
 * the main menu shows, with its background, logo, play, exit, sound and share buttons at fixed
 * points.
 */
package com.jumpingboxaer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsarix.manager.SceneManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
   @Test
   public void splashThenMainMenu()
   {
      final GameDriver game = new GameDriver();
      assertEquals(SceneManager.SceneType.SCENE_SPLASH, SceneManager.getInstance().getCurrentSceneType());
      assertTrue(game.screen().contains("gfx/splash.png @ 400,240"));

      // 2.5 s covers the splash; the other tests wait the same time before using the menu.
      game.waitFor(2.5f);
      assertEquals(SceneManager.SceneType.SCENE_MENU, SceneManager.getInstance().getCurrentSceneType());
      final String screen = game.screen();
      for (String shown : new String[] {"menu_background.png @ 400,240", "logo.png @ 400,336", "play.png @ 400,178",
            "exit.png @ 400,106", "menu_sound.png @ 758,109", "share.png @ 674,109"})
      {
         assertTrue(shown, screen.contains(shown));
      }
   }
}

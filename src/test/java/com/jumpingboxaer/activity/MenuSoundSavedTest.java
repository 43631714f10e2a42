/*
 * With music and sound saved as off, the main menu starts with the sound switch on tile 1 and the
 * music never started. Tapping play then changes scene without a click sound; the sfx reader comes
 * from MenuSoundTest.
 */
package com.jumpingboxaer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melsarix.scene.WorldSelectScene;
import com.melsarix.scene.MainMenuScene;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuSoundSavedTest
{
   @Test
   public void savedOffStartsMuted() throws Exception
   {
      // Mode 0 is Context.MODE_PRIVATE. The values are committed before the driver starts the
      // game, so the start sees them.
      RuntimeEnvironment.getApplication().getSharedPreferences("gamedata", 0).edit()
            .putBoolean("music", false).putBoolean("sound", false).commit();
      final GameDriver game = new GameDriver();
      game.waitFor(2.5f);
      final Music music = (Music) MenuSoundTest.sfx("mMusic");
      assertEquals(1, ((MainMenuScene) game.scene()).soundMenu.getCurrentTileIndex());
      assertFalse(music.isPlaying());
      assertEquals(0, music.getPlayCount());

      game.tap(400, 177.6f);
      assertTrue(game.scene() instanceof WorldSelectScene);
      assertEquals(0, ((Sound) MenuSoundTest.sfx("mClick")).getPlayCount());
   }
}

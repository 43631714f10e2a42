/*
 * Toggles the main menu's sound switch off and on and checks the tile, the music and the two saved
 * flags. It also checks that a menu click is played once sound is back on.
 */
package com.jumpingboxaer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.melsarix.manager.SFXManager;
import com.melsarix.scene.MainMenuScene;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuSoundTest
{
   /**
    * Reads a private static field of SFXManager by reflection; get(null) works only because the
    * field is static.
    */
   static Object sfx(String pName) throws Exception
   {
      final java.lang.reflect.Field field = SFXManager.class.getDeclaredField(pName);
      field.setAccessible(true);
      return field.get(null);
   }

   @Test
   public void switchMutesAndRestores() throws Exception
   {
      final GameDriver game = new GameDriver();
      game.waitFor(2.5f);
      final Music music = (Music) sfx("mMusic");
      final SharedPreferences saved = game.activity.getSharedPreferences("gamedata", 0);
      assertTrue(music.isPlaying());

      game.tap(758, 109);
      assertEquals(1, ((MainMenuScene) game.scene()).soundMenu.getCurrentTileIndex());
      assertFalse(music.isPlaying());
      // The defaults of true mean this passes only if both flags were actually saved as false.
      assertFalse(saved.getBoolean("music", true) || saved.getBoolean("sound", true));

      final int plays = music.getPlayCount();
      game.tap(758, 109);
      assertEquals(0, ((MainMenuScene) game.scene()).soundMenu.getCurrentTileIndex());
      // Turning sound back on starts the music anew, so its play count rises.
      assertTrue(music.isPlaying() && music.getPlayCount() > plays);
      assertTrue(saved.getBoolean("music", false) && saved.getBoolean("sound", false));
      game.tap(400, 177.6f);
      assertEquals(1, ((Sound) sfx("mClick")).getPlayCount());
   }
}

/*
 * Taps the share button on the main menu and checks the chooser it starts: its title, and the
 * plain-text send intent it wraps, with the message and store link.
 */
package com.jumpingboxaer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuShareTest
{
   @Test
   public void shareOpensChooser()
   {
      final GameDriver game = new GameDriver();
      game.waitFor(2.5f);
      game.tap(674, 109);
      final Intent chooser = shadowOf(game.activity).getNextStartedActivity();
      assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
      assertEquals("Box Jump SHARE", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
      // The chooser carries the actual send intent as its EXTRA_INTENT extra.
      final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals(Intent.ACTION_SEND, send.getAction());
      assertEquals("text/plain", send.getType());
      assertEquals(" #Jumping Box Adventurer# \nComing to challenge me!\n"
            + "https://play.google.com/store/apps/details?id=com.jumpingboxaer.activity", send.getStringExtra(Intent.EXTRA_TEXT));
   }
}

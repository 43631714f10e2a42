/*
 * Checks the exit board from the menu. It slides in to x 650, covers the HUD, and offers an ad
 * whose tap starts a VIEW intent and which stays after a failed launch. Back slides the board out,
 * and a second back brings it in with a yes button that ends the process with status 0.
 */
package com.jumpingboxaer.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.security.Permission;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.andengine.entity.shape.Shape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitBoardTest
{
   /**
    * The board as screen() lists it once it has slid in.
    */
   private static final String IN = "ads/menuboard.png @ 650,240";

   @Test
   public void boardSlidesOpensAdAndExits()
   {
      final GameDriver game = new GameDriver();
      game.waitFor(2.5f);
      game.tap(400, 105.6f);
      // Right after the tap the board is still moving.
      assertFalse(game.screen().contains(IN));
      game.waitFor(1);
      String screen = game.screen();
      assertTrue(screen, screen.contains(IN));
      // The HUD's first child spans 5 px past each camera edge.
      assertArrayEquals(new float[] {-5, -5, 805, 485},
            Shape.getSceneBounds(game.activity.getEngine().getCamera().getHUD().getFirstChild()), 0.01f);
      // Captures the ad's digit to check the intent and to find the same sprite again.
      final Matcher ad = Pattern.compile("ads/ad(\\d)\\.png @ 320,316").matcher(screen);
      assertTrue(screen, ad.find());

      game.tap(320, 316);
      final Intent view = shadowOf(game.activity).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, view.getAction());
      assertEquals("market://details?id=com.example.game" + ad.group(1), view.getDataString());
      // From here Robolectric fails launches that no activity matches, so the second tap's launch
      // fails and the ad must stay.
      shadowOf(game.activity.getApplication()).checkActivities(true);
      game.tap(320, 316);
      assertTrue(game.screen().contains(ad.group()));

      game.back();
      game.waitFor(1);
      screen = game.screen();
      assertTrue(screen, screen.contains("ads/menuboard.png @ 950,240") && screen.contains("menubk.png @ -1000,-1000"));
      assertFalse(screen, screen.contains(ad.group()));

      game.back();
      game.waitFor(1);
      screen = game.screen();
      assertTrue(screen, screen.contains(IN) && screen.contains("ads/menuyes.png @ 650,240"));
      final SecurityManager before = System.getSecurityManager();
      // Turns System.exit into a SecurityException carrying the status, so the test sees it
      // without the JVM stopping.
      System.setSecurityManager(new SecurityManager()
      {
         // Allowing every other permission lets the finally block put the old manager back.
         @Override
         public void checkPermission(Permission pPermission)
         {
         }

         @Override
         public void checkExit(int pStatus)
         {
            throw new SecurityException(String.valueOf(pStatus));
         }
      });
      try
      {
         assertEquals("0", assertThrows(SecurityException.class, () -> game.tap(650, 240)).getMessage());
      }
      finally
      {
         System.setSecurityManager(before);
      }
   }
}

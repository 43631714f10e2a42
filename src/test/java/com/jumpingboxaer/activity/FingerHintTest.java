/*
 * Taps through the menu to a level grid and opens its first tile, whose centre is 122, 309.5 in
 * LevelSelector's layout. It then checks that the hint finger moves over 50 px right within 0.8 s
 * and is back at its start 2 s in.
 */
package com.jumpingboxaer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsarix.manager.ResourcesManager;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FingerHintTest
{
   @Test
   public void fingerOnFirstLevelSlidesRightAndStartsAgain()
   {
      final GameDriver game = new GameDriver();
      game.waitFor(2.5f);
      game.tap(400, 177.6f);
      game.tap(191.5f, 225.6f);
      game.tap(122, 309.5f);
      final IEntity finger = PathMachineryTest.find(game.scene().getLastChild(), ResourcesManager.getInstance().mFingerRegion).get(0);
      final float x = finger.getX();
      game.waitFor(0.8f);
      assertTrue(finger.getX() > x + 50);
      game.waitFor(1.2f);
      assertEquals(x, finger.getX(), 0.5f);
   }
}

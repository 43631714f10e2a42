/*
 * Plays the slingshot launch on level 1-1. Pressing on the player and dragging shows and scales
 * the aim arrow and flips the player; releasing throws the player upward and spends an attempt.
 * Once the attempts run out, a further pull does nothing and the game-over board slides in without
 * a next button. The fields let the launch helper reuse the running game and the open level.
 */
package com.jumpingboxaer.activity;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.melsarix.scene.GameScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
   private GameDriver game;
   private GameScene level;

   @Test
   public void dragFromThePlayerAimsAndLaunchesItUntilTheAttemptsRunOut()
   {
      game = new GameDriver();
      game.waitFor(2.5f);
      game.tap(400, 177.6f);
      game.tap(191.5f, 225.6f);
      game.tap(122, 309.5f);
      level = (GameScene) game.scene();
      Sprite arrow = null;
      // Keeps the last sprite in the top layer whose texture name ends in launch.png; arrow stays
      // null if there is none.
      for (int i = 0; i < level.getLastChild().getChildCount(); i++)
      {
         final IEntity child = level.getLastChild().getChildByIndex(i);
         if (child instanceof Sprite && ((Sprite) child).getTextureRegion().toString().endsWith("launch.png"))
         {
            arrow = (Sprite) child;
         }
      }
      // A drag that starts away from the player leaves it at 80,52 with all 5 attempts.
      game.drag(300, 300, 400, 400);
      assertTrue(game.screen().contains("player.png @ 80,52\n") && game.screen().contains("\"Attempt 5\""));

      game.touch(ACTION_DOWN, 55, 30);
      game.waitFor(0.3f);
      assertNotEquals(1, level.mPlayer.getScaleX(), 0.01);
      game.touch(ACTION_MOVE, 90, 60);
      assertTrue(arrow.isVisible());
      assertEquals(1, arrow.getScaleX(), 0);
      assertTrue(level.mPlayer.isFlippedHorizontal());
      game.touch(ACTION_MOVE, 400, 400);
      // The arrow's scale grows with the pull, from 1 on the short pull to 3 on the pull out to
      // 400,400.
      assertEquals(3, arrow.getScaleX(), 0);
      assertFalse(level.mPlayer.isFlippedHorizontal());
      game.touch(ACTION_MOVE, 100, 112.5f);
      game.touch(ACTION_UP, 100, 112.5f);
      // Read right after release, before the game clock moves, so it is the launch speed itself.
      final float v = level.mPlayerBody.getLinearVelocity().y;
      assertTrue(v > 0 && !arrow.isVisible() && level.mPlayer.getScaleX() == 1);
      game.waitFor(1.5f);
      assertTrue(game.screen().contains("\"Attempt 4\""));

      // A 240 pull gives twice the first launch's vertical speed, within 1 percent.
      assertEquals(2 * v, launch(240), v / 100);
      for (int left = 2; left >= 0; left--)
      {
         launch(60);
         assertTrue(game.screen().contains("\"Attempt " + left + "\""));
      }
      assertTrue(game.screen().contains("menuboard.png @ 240,-200"));
      // With no attempts left the pull is ignored, so the player gets no speed.
      assertEquals(0, launch(60), 0.01);
      final String board = game.screen();
      assertTrue(board.contains("menuboard.png @ 400,240\ngfx/menu_win.png @ 400,288\ngfx/menu_exit.png @ 338,192\ngfx/menu_reset.png @ 400,192\n"));
      assertFalse(board.contains("menu_next"));
   }

   /**
    * Presses on the player's current position, pulls 20 across and pDy along y, then releases and
    * reads the vertical speed at once. It then waits 1.5 s so the throw plays out and the attempt
    * counter updates before the next call.
    */
   private float launch(float pDy)
   {
      final float x = level.mPlayer.getX(), y = level.mPlayer.getY();
      game.touch(ACTION_DOWN, x, y);
      game.touch(ACTION_MOVE, x + 20, y + pDy);
      game.touch(ACTION_UP, x + 20, y + pDy);
      final float v = level.mPlayerBody.getLinearVelocity().y;
      game.waitFor(1.5f);
      return v;
   }
}

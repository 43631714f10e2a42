package com.jumpingboxaer.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the game and plays the script in -Dplay, printing after each command the
 * current scene and what is on screen. Commands: wait S, tap X Y, drag X1 Y1 X2 Y2, back.
 */
@RunWith(RobolectricTestRunner.class)
public class Play
{
   @Test
   public void play() throws InterruptedException
   {
      final GameDriver game = new GameDriver();
      for (String command : System.getProperty("play", "wait 3").split(";"))
      {
         final String[] word = command.trim().split("\\s+");
         switch (word[0])
         {
            case "wait":
               waitBothClocks(game, Float.parseFloat(word[1]));
               break;
            case "tap":
               game.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
               break;
            case "drag":
               game.drag(Float.parseFloat(word[1]), Float.parseFloat(word[2]), Float.parseFloat(word[3]), Float.parseFloat(word[4]));
               break;
            case "back":
               game.back();
               break;
            default:
               throw new IllegalArgumentException("Unknown command: " + command);
         }
         System.out.println("> " + command.trim() + "\nscene: " + game.scene().getClass().getSimpleName() + "\n" + game.screen());
      }
   }

   /** Lets the game's clock and the wall clock pass together, as on a device, in slices of 50 ms. */
   private static void waitBothClocks(GameDriver pGame, float pSeconds) throws InterruptedException
   {
      final long start = System.currentTimeMillis();
      final long total = Math.round(pSeconds * 1000);
      for (long done = 0; done < total; )
      {
         final long slice = Math.min(50, total - done);
         pGame.waitFor(slice / 1000f);
         done += slice;
         final long sleep = start + done - System.currentTimeMillis();
         if (sleep > 0)
         {
            Thread.sleep(sleep);
         }
      }
   }
}

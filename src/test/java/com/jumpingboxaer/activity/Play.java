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
   public void play()
   {
      final GameDriver game = new GameDriver();
      for (String command : System.getProperty("play", "wait 3").split(";"))
      {
         final String[] word = command.trim().split("\\s+");
         switch (word[0])
         {
            case "wait":
               game.waitFor(Float.parseFloat(word[1]));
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
}

/*
 * Adds a jump box to a loaded level and samples three boxes for 3.3 s of real time. It counts each
 * time a box rises more than 5 px above y 52. It then checks their jump counts, the first box's
 * highest rise and that the sBox1 sound played three times.
 */
package com.jumpingboxaer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsarix.manager.ResourcesManager;
import com.melsarix.scene.GameScene;

import java.util.List;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JumpBoxTest
{
   // jump boxes time themselves by the wall clock: real sleeps keep it in step
   @Test
   public void jumpBoxesJumpByTheirForceEachDurationWithTheirSoundUnless500ms() throws Exception
   {
      final GameDriver game = new GameDriver();
      game.waitFor(2.5f);
      final GameScene level = PathMachineryTest.load(2, 3);
      PathMachineryTest.add(level, 200, 448, 0, 0, "jumpbox", "tag", "2", "duration", "500", "force", "300");
      final List<IEntity> boxes = PathMachineryTest.find(level.getFirstChild(), ResourcesManager.getInstance().mBoxRegion1);
      final int[] jumps = new int[3];
      final float[] last = new float[3];
      float rise = 0;
      final long end = System.currentTimeMillis() + 3300;
      while (System.currentTimeMillis() < end)
      {
         // Engine time and the wall clock both move 50 ms per step.
         game.waitFor(0.05f);
         Thread.sleep(50);
         for (int i = 0; i < 3; i++)
         {
            final float y = boxes.get(i).getY() - 52;
            // Counts only the crossing from at or below 5 px to above it, so a box still in the
            // air is not counted again.
            jumps[i] += y > 5 && last[i] <= 5 ? 1 : 0;
            last[i] = y;
         }
         rise = Math.max(rise, last[0]);
      }
      assertEquals(2, jumps[0]);
      assertEquals(1, jumps[1]);
      assertTrue(jumps[2] >= 4);
      // The first box's highest rise must be 78 px, give or take 8.
      assertEquals(78, rise, 8);
      assertEquals(3, ((Sound) MenuSoundTest.sfx("sBox1")).getPlayCount());
   }
}

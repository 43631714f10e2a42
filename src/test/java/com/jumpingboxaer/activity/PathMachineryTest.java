/*
 * Loads level 2-6 and adds two path points, a laser base, and a moveblock with the "light"
 * property that travels c, d, c over 4 s. It then follows the level's wheel and the block over
 * time. load and add are shared with LaserWallTest; find picks sprites by texture region.
 */
package com.jumpingboxaer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsarix.base.GameData;
import com.melsarix.manager.ResourcesManager;
import com.melsarix.manager.SceneManager;
import com.melsarix.scene.GameScene;
import com.melsarix.tiledmap.Entities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PathMachineryTest
{
   /**
    * Sets the chapter on the shared GameData before LoadLevel, so the level number is taken within
    * that chapter.
    */
   static GameScene load(int pChapter, int pLevel)
   {
      GameData.getInstance().SelectedChapter = pChapter;
      SceneManager.getInstance().LoadLevel(pLevel);
      return (GameScene) SceneManager.getInstance().getCurrentScene();
   }

   static void add(GameScene pLevel, int pX, int pY, int pWidth, int pHeight, String pType, String... pProperties)
   {
      final HashMap<String, String> properties = new HashMap<String, String>();
      for (int i = 0; i < pProperties.length; i += 2)
      {
         properties.put(pProperties[i], pProperties[i + 1]);
      }
      Entities.addEntity(ResourcesManager.getInstance().activity, pLevel, pX, pY, pWidth, pHeight, pType, 800f, 480f, properties);
   }

   /**
    * Compares regions by reference and looks only at the direct children of the given layer.
    */
   static List<IEntity> find(IEntity pLayer, ITextureRegion pRegion)
   {
      final List<IEntity> found = new ArrayList<IEntity>();
      for (int i = 0; i < pLayer.getChildCount(); i++)
      {
         final IEntity child = pLayer.getChildByIndex(i);
         if (child instanceof Sprite && ((Sprite) child).getTextureRegion() == pRegion)
         {
            found.add(child);
         }
      }
      return found;
   }

   /**
    * Passes when the entity is within 1 pixel of the named path point on both axes.
    */
   private static void assertAt(GameScene pLevel, String pPoint, IEntity pEntity)
   {
      assertTrue(pLevel.mPaths.get(pPoint).epsilonEquals(pEntity.getX(), pEntity.getY(), 1));
   }

   @Test
   public void wheelSpinsAlongItsPathInALoopAndAMoveBlockCutsTheBeamItCrosses()
   {
      final GameDriver game = new GameDriver();
      game.waitFor(2.5f);
      final GameScene level = load(2, 6);
      add(level, 500, 250, 0, 0, "path", "name", "c");
      add(level, 700, 250, 0, 0, "path", "name", "d");
      add(level, 452, 262, 0, 0, "moveblock", "path", "c,d,c", "duration", "4", "light", "1");
      add(level, 584, 448, 0, 0, "laserbase");
      final IEntity wheel = find(level.getFirstChild(), ResourcesManager.getInstance().mWheelRegion).get(0);
      final IEntity block = find(level.getFirstChild(), ResourcesManager.getInstance().mMoveBlockRegion).get(0);
      final Sprite beam = level.mLights.get(0);

      game.waitFor(1);
      assertEquals(180, wheel.getRotation(), 1);
      // While the block is over the base, the beam's far end sits 12 short of the block's y.
      assertEquals(block.getY() - 12, beam.getY() + beam.getHeightScaled(), 1);

      game.waitFor(1);
      assertAt(level, "d", block);
      // Half of the 4 s run, c to d, puts the block at d. Its body x is the pixel x over 32: 700 /
      // 32 = 21.875.
      assertEquals(700 / 32f, level.mPhysicsWorld.getPhysicsConnectorManager().findBodyByShape(block).getPosition().x, 0.03f);
      // Once the block is past the base, the beam is back to full scale 1.
      assertEquals(1, beam.getScaleY(), 0);

      game.waitFor(2);
      // The wheel, both as a sprite and as its entry in mWheels, reaches b at 4 s, a at 8 s and b
      // again at 12 s, so its path loops.
      assertAt(level, "b", wheel);
      assertAt(level, "b", level.mWheels.get(0));
      game.waitFor(4);
      assertAt(level, "a", wheel);
      game.waitFor(4);
      assertAt(level, "b", wheel);
   }
}

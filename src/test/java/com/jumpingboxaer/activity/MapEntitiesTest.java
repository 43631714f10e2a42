/*
 * Adds one of every entity type to level 1-1 through Entities.addEntity and checks the bodies,
 * path points, wheel, moveblock fixture and joint, a falling box and a shortened beam. It then
 * loads all 40 levels of chapters 1 to 4 and checks that each has a player, a goal and its chapter
 * background. Together those levels must use every entity type.
 */
package com.jumpingboxaer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.melsarix.base.GameData;
import com.melsarix.manager.SceneManager;
import com.melsarix.scene.GameScene;
import com.melsarix.tiledmap.Entities;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapEntitiesTest
{
   private static GameScene load(int pChapter, int pLevel)
   {
      GameData.getInstance().SelectedChapter = pChapter;
      SceneManager.getInstance().LoadLevel(pLevel);
      return (GameScene) SceneManager.getInstance().getCurrentScene();
   }

   /**
    * Properties come as key, value pairs, so an odd count would read past the array's end. The map
    * size passed is 800 by 480.
    */
   private static void add(GameDriver pGame, GameScene pScene, int pX, int pY, int pWidth, int pHeight, String pType, String... pProperties)
   {
      final HashMap<String, String> properties = new HashMap<String, String>();
      for (int i = 0; i < pProperties.length; i += 2)
      {
         properties.put(pProperties[i], pProperties[i + 1]);
      }
      Entities.addEntity(pGame.activity, pScene, pX, pY, pWidth, pHeight, pType, 800f, 480f, properties);
   }

   /**
    * Collects each body's "type" entry, optionally with its body type. Bodies without user data
    * are skipped, and the TreeSet sorts the entries and merges duplicates.
    */
   private static TreeSet<String> types(GameScene pScene, boolean pWithBodyType)
   {
      final TreeSet<String> types = new TreeSet<String>();
      for (Iterator<Body> it = pScene.mPhysicsWorld.getBodies(); it.hasNext();)
      {
         final Body body = it.next();
         if (body.getUserData() != null)
         {
            types.add(((Map<?, ?>) body.getUserData()).get("type") + (pWithBodyType ? " " + body.getType() : ""));
         }
      }
      return types;
   }

   @Test
   public void everyEntityTypeIsBuiltWithItsProperties()
   {
      final GameDriver game = new GameDriver();
      game.waitFor(2.5f);
      final GameScene scene = load(1, 1);
      add(game, scene, 300, 100, 20, 10, "path", "name", "p");
      add(game, scene, 500, 100, 0, 0, "path", "name", "q");
      add(game, scene, 600, 448, 0, 0, "box", "static", "1");
      add(game, scene, 200, 300, 0, 0, "box");
      add(game, scene, 520, 448, 0, 0, "jumpbox", "tag", "0");
      add(game, scene, 460, 448, 0, 0, "block");
      add(game, scene, 400, 448, 0, 0, "enemy");
      add(game, scene, 300, 300, 0, 0, "wheel", "path", "p,q");
      add(game, scene, 200, 100, 0, 0, "moveblock", "path", "q,p");
      add(game, scene, 700, 448, 0, 0, "laserbase");
      add(game, scene, 680, 300, 72, 20, "wall", "light", "1");
      // Path points are centred and y is flipped against the 480 map height. p at 300,100 sized 20
      // by 10 gives 300 + 10 = 310 and 480 - 100 - 5 = 375; q, with no size, gives 500,380.
      assertEquals(new Vector2(310, 375), scene.mPaths.get("p"));
      assertEquals(new Vector2(500, 380), scene.mPaths.get("q"));
      // Paths and wheels add no body with a type here, which is why the scan below finds them
      // through mPaths and mWheels instead.
      assertEquals("[block DynamicBody, box DynamicBody, box StaticBody, enemy DynamicBody, jumpbox DynamicBody, laserbase StaticBody,"
            + " moveblock DynamicBody, player DynamicBody, wall StaticBody]", types(scene, true).toString());
      assertEquals(2, scene.mGoalNum);
      assertEquals(1, scene.mWheels.size());

      Body moveblock = null;
      for (Iterator<Body> it = scene.mPhysicsWorld.getBodies(); it.hasNext();)
      {
         final Body body = it.next();
         if (body.getUserData() != null && "moveblock".equals(((Map<?, ?>) body.getUserData()).get("type")))
         {
            moveblock = body;
         }
      }
      final Fixture fixture = moveblock.getFixtureList().first();
      assertEquals(GameScene.MOVEBLOCK_FIXTURE_DEF.friction, fixture.getFriction(), 0);
      assertEquals(GameScene.MOVEBLOCK_FIXTURE_DEF.filter.categoryBits, fixture.getFilterData().categoryBits);
      // The moveblock uses the shared moveblock fixture settings and is held by exactly one joint.
      assertEquals(1, moveblock.getJointList().size);

      // The dynamic box added at 200,300 starts drawn at 220,200, and a second later it has fallen
      // to 220,52.
      assertTrue(game.screen().contains("gfx/box.png @ 220,200"));
      game.waitFor(1);
      assertTrue(game.screen().contains("gfx/box.png @ 220,52"));
      assertEquals(0.25f, scene.mLights.get(0).getScaleY(), 0.01f);

      final TreeSet<String> used = new TreeSet<String>();
      for (int chapter = 1; chapter <= 4; chapter++)
      {
         for (int level = 1; level <= 10; level++)
         {
            final GameScene map = load(chapter, level);
            final String screen = game.screen();
            // The message names a failing level as chapter-level.
            assertTrue(chapter + "-" + level, map.mPlayer != null && map.mGoalNum > 0 && screen.contains("gfx/Chapter" + chapter + "/back.png @ 400,240"));
            used.addAll(types(map, false));
            if (!map.mPaths.isEmpty())
            {
               used.add("path");
            }
            if (!map.mWheels.isEmpty())
            {
               used.add("wheel");
            }
            if (screen.contains("gfx/finger.png"))
            {
               used.add("finger");
            }
         }
      }
      // The union must name every type, so a type that no map uses, or a renamed type, fails here.
      assertEquals("[block, box, enemy, finger, jumpbox, laserbase, moveblock, path, player, wall, wheel]", used.toString());
   }
}

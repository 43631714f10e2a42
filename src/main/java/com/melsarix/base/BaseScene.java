package com.melsarix.base;

import com.jumpingboxaer.activity.GameActivity;
import com.jumpingboxaer.activity.ShakeCamera;
import com.melsarix.manager.ResourcesManager;
import com.melsarix.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Base of every scene: takes the shared engine references from ResourcesManager, then builds the
 * scene through createScene. Subclass field initialisers therefore run after createScene.
 */
public abstract class BaseScene extends Scene
{
   protected Engine engine;
   protected GameActivity activity;
   protected ResourcesManager resourcesManager;
   protected VertexBufferObjectManager vbom;
   protected ShakeCamera camera;

   public BaseScene()
   {
      this.resourcesManager = ResourcesManager.getInstance();
      this.engine = resourcesManager.engine;
      this.activity = resourcesManager.activity;
      this.vbom = resourcesManager.vbom;
      this.camera = resourcesManager.camera;
      createScene();
   }

   public abstract void createScene();

   public abstract void onBackKeyPressed();

   public abstract SceneManager.SceneType getSceneType();

   public abstract void disposeScene();
}

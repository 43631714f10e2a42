package com.melsarix.scene;

import com.melsarix.base.BaseScene;
import com.melsarix.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;

/**
 * The splash image at the centre of the screen, shown while the menu loads.
 */
public class SplashScene extends BaseScene
{
   private Sprite splash;

   @Override
   public void createScene()
   {
      splash = new Sprite(400, 240, resourcesManager.splash_region, vbom);
      attachChild(splash);
   }

   @Override
   public void onBackKeyPressed()
   {
   }

   @Override
   public SceneManager.SceneType getSceneType()
   {
      return SceneManager.SceneType.SCENE_SPLASH;
   }

   @Override
   public void disposeScene()
   {
      splash.detachSelf();
      this.dispose();
   }
}

/*
 * Drives AndEngine's start-up order: onCreateEngineOptions builds the ShakeCamera,
 * onCreateResources hands it with the engine and this activity to ResourcesManager, onCreateScene
 * asks SceneManager for the splash, and onPopulateScene arms a timer that swaps in the menu. Back
 * presses go to whichever scene SceneManager holds as current. Progress is written through
 * GameData on pause and on message 1 of the main-looper handler, and every ad call is run on the
 * UI thread.
 */
package com.jumpingboxaer.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

import com.melsarix.base.GameData;
import com.melsarix.manager.ResourcesManager;
import com.melsarix.manager.SFXManager;
import com.melsarix.manager.SceneManager;

import ads.AdStandIn;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * The program's activity: sets up the engine with an 800 x 480 shaking camera, shows the splash,
 * then the main menu, and owns the ads and the saving of the progress.
 */
public class GameActivity extends BaseGameActivity
{
   /**
    * When true, LevelSelector opens locked tiles as well.
    */
   public boolean DEBUG = false;

   public final AdStandIn ads = new AdStandIn();

   /**
    * Set in onCreateEngineOptions, which AndEngine calls before onCreateResources, so it is ready
    * when passed to ResourcesManager.
    */
   private ShakeCamera camera;

   /**
    * Message 1, sent after a win, saves the progress.
    */
   public final Handler data = new Handler(Looper.getMainLooper())
   {
      @Override
      public void handleMessage(Message pMessage)
      {
         // Any other message code is ignored.
         if (pMessage.what == 1)
         {
            savePreferences();
         }
      }
   };

   @Override
   public EngineOptions onCreateEngineOptions()
   {
      camera = new ShakeCamera(0, 0, ResourcesManager.CAMERA_WIDTH, ResourcesManager.CAMERA_HEIGHT);
      // The first argument asks for full screen; the ratio policy keeps the camera's aspect ratio
      // when scaling to the display.
      return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
            new RatioResolutionPolicy(ResourcesManager.CAMERA_WIDTH, ResourcesManager.CAMERA_HEIGHT), camera);
   }

   @Override
   public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
   {
      // Must come before any BaseScene is built, since BaseScene's constructor copies the engine,
      // activity, buffer manager and camera from ResourcesManager.
      ResourcesManager.prepareManager(mEngine, this, camera, this, getVertexBufferObjectManager());
      pOnCreateResourcesCallback.onCreateResourcesFinished();
   }

   @Override
   public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
   {
      // The callback is handed on, so SceneManager is left to report when the splash scene is
      // ready.
      SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
   }

   @Override
   public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback)
   {
      // The splash stays for two seconds, then the menu replaces it.
      mEngine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback()
      {
         @Override
         public void onTimePassed(TimerHandler pTimerHandler)
         {
            // Unregistering inside the callback makes the timer fire once.
            mEngine.unregisterUpdateHandler(pTimerHandler);
            SceneManager.getInstance().createMenuScene();
            // Splash resources are unloaded only after the menu scene exists.
            ResourcesManager.getInstance().unloadSplashScreen();
         }
      }));
      // Returns at once; the timer fires later from engine updates.
      pOnPopulateSceneCallback.onPopulateSceneFinished();
   }

   @Override
   public boolean onKeyDown(int pKeyCode, KeyEvent pEvent)
   {
      if (pKeyCode == KeyEvent.KEYCODE_BACK)
      {
         SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
         // Returning true keeps Android from handling back itself; the splash scene's handler does
         // nothing.
         return true;
      }
      return super.onKeyDown(pKeyCode, pEvent);
   }

   @Override
   public void onResumeGame()
   {
      super.onResumeGame();
      SFXManager.resumeMusic();
   }

   @Override
   public void onPauseGame()
   {
      super.onPauseGame();
      SFXManager.pauseMusic();
      // Saving here keeps the progress when the app is left.
      savePreferences();
   }

   public void savePreferences()
   {
      // init reloads from storage only the first time or when the preferences object changes, so
      // in-memory progress is kept, and it gives save preferences to write to.
      GameData.getInstance().init(this);
      GameData.getInstance().save();
   }

   public void showBannerAds()
   {
      // runOnUiThread runs the task at once when already on the UI thread and posts it otherwise;
      // the same holds for the three methods below.
      runOnUiThread(new Runnable()
      {
         @Override
         public void run()
         {
            ads.showBanner();
         }
      });
   }

   public void hideBannerAds()
   {
      runOnUiThread(new Runnable()
      {
         @Override
         public void run()
         {
            ads.hideBanner();
         }
      });
   }

   public void loadInterstitialAds()
   {
      runOnUiThread(new Runnable()
      {
         @Override
         public void run()
         {
            ads.loadInterstitial();
         }
      });
   }

   public void showInterstitialAds()
   {
      runOnUiThread(new Runnable()
      {
         @Override
         public void run()
         {
            ads.showInterstitial();
         }
      });
   }
}

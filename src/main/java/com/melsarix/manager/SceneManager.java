/*
 * Builds, switches and disposes the game's scenes through a single shared instance. Every switch
 * goes through setScene, which hands the scene to the engine and records it with its type. The
 * menu, level-select and world-select scenes are rebuilt on each visit; the old ones are disposed
 * and the camera's HUD is cleared first. LoadWorld and LoadLevel store the chosen chapter or level
 * in GameData before the next scene is built, so that scene can read the choice. The engine
 * reference is read from ResourcesManager once, when this class is first used.
 */
package com.melsarix.manager;

import com.melsarix.base.BaseScene;
import com.melsarix.base.GameData;
import com.melsarix.scene.GameScene;
import com.melsarix.scene.LevelSelectScene;
import com.melsarix.scene.MainMenuScene;
import com.melsarix.scene.SplashScene;
import com.melsarix.scene.WorldSelectScene;

import org.andengine.engine.Engine;
import org.andengine.ui.IGameInterface;

public class SceneManager
{
   // ---------------------------------------------
   // SCENES
   // ---------------------------------------------

   
   private BaseScene splashScene;
   /**
    * Each field holds the live instance of its scene, or null once it has been disposed or before
    * it is first built.
    */
   private BaseScene menuScene;
   private BaseScene loadingScene;
   private BaseScene gameScene;
   private BaseScene levelSelectScene;
   private BaseScene worldSelectScene;
   // ---------------------------------------------
   // VARIABLES
   // ---------------------------------------------
   
   
   private static final SceneManager INSTANCE = new SceneManager();
   
   /**
    * Starts as SCENE_SPLASH because createSplashScene sets currentScene without going through
    * setScene.
    */
   private SceneType currentSceneType = SceneType.SCENE_SPLASH;
   
   private BaseScene currentScene;
   
   /**
    * Read once during static initialisation, so ResourcesManager's engine must already be set
    * before SceneManager is first touched.
    */
   private Engine engine = ResourcesManager.getInstance().engine;
   
   public enum SceneType
   {
      SCENE_SPLASH,
      SCENE_MENU,
      SCENE_GAME,
      SCENE_LOADING,
      SCENE_STORE,
      SCENE_ACCOMPLISH,
      SCENE_TOOTH,
      SCENE_LEVELSELECT,
      SCENE_WORLDSELECT
   }
   
   // ---------------------------------------------
   // CLASS LOGIC
   // ---------------------------------------------
   
   public void setScene(BaseScene scene)
   {
      // The engine switches first, then the record is updated, so getCurrentScene and
      // getCurrentSceneType always match the scene last handed to the engine.
      engine.setScene(scene);
      currentScene = scene;
      currentSceneType = scene.getSceneType();
   }
   
   /**
    * Maps a type to the stored instance; the matching scene must already exist. SCENE_TOOTH
    * selects the game scene, while SCENE_GAME, SCENE_STORE and SCENE_ACCOMPLISH reach the default
    * branch and leave the current scene unchanged.
    */
   public void setScene(SceneType sceneType)
   {
      switch (sceneType)
      {
         case SCENE_MENU:
            setScene(menuScene);
            break;
         case SCENE_SPLASH:
            setScene(splashScene);
            break;
         case SCENE_LOADING:
            setScene(loadingScene);
            break;
         case SCENE_TOOTH:
        	 setScene(gameScene);
        	 break;
         case SCENE_LEVELSELECT:
        	 setScene(levelSelectScene); 
        	 break;
         case SCENE_WORLDSELECT:
        	 setScene(worldSelectScene);
        	 break;
         default:
            break;
      }
   }

   public void createMenuScene()
   { 
      // MainMenuScene reads regions such as the menu background from ResourcesManager, so these
      // loads come before it is constructed.
      ResourcesManager.getInstance().loadMenuResources();
      ResourcesManager.getInstance().loadGameResources();
      menuScene = new MainMenuScene();   
      SceneManager.getInstance().setScene(menuScene);
   }
   public void createMenuFromGameScene(Engine mEngine) {
	   menuScene = new MainMenuScene();
	   this.setScene(menuScene);

   }
   
   /**
    * The splash scene is returned through the engine's creation callback rather than through
    * setScene, so only currentScene is updated here.
    */
   public void createSplashScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
   {
      ResourcesManager.getInstance().loadSplashScreen();
      splashScene = new SplashScene();
      currentScene = splashScene;
      pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
   }
   
   private void disposeMenuScene()
   {
	   menuScene.disposeScene();
       menuScene = null;
   }
   private void disposeLevelSelectScene() {
	   levelSelectScene.disposeScene();
	   levelSelectScene = null;
   }
   private void disposeWorldSelectScene() {
	   worldSelectScene.disposeScene();
	   worldSelectScene = null;
   }
   public void loadGameScene(Engine mEngine)
   {
       // Any previous game scene is disposed before the replacement is built, so that replaying a
       // level does not leave the old scene alive.
       if (gameScene != null) {
           gameScene.disposeScene();
           gameScene = null;
       }
       gameScene = new GameScene();
       this.setScene(gameScene);
   }
   
   public void loadMenuScene(Engine mEngine)
   { 
	   menuScene = new MainMenuScene();
	   this.setScene(menuScene); 
   }
   
   /**
    * Returning from the menu or the world selector both come through here. The old scenes are torn
    * down before a fresh LevelSelectScene is created.
    */
   public void loadlevelScene(final Engine mEngine) {
	   if(menuScene != null) this.disposeMenuScene();
	   // Removes any HUD left on the camera by the previous scene, such as the menu's ad board or
	   // a selector's back button.
	   if(mEngine.getCamera().getHUD()!=null){
		   mEngine.getCamera().setHUD(null);
	   }
	   if(levelSelectScene !=null) this.disposeLevelSelectScene();
	   if(worldSelectScene != null)this.disposeWorldSelectScene();
	   levelSelectScene = new LevelSelectScene();
	   this.setScene(levelSelectScene);
   }
   /**
    * SelectedLevel is stored before loadGameScene builds the new GameScene.
    */
   public void LoadLevel(int LevelNumber){
	   GameData.getInstance().init(ResourcesManager.getInstance().context);	   
	   GameData.getInstance().SelectedLevel=LevelNumber;
	   ResourcesManager.getInstance().activity.loadInterstitialAds();
	   this.loadGameScene(this.engine);
   }
   public void LoadWorld(int worldNumber){
	   GameData.getInstance().init(ResourcesManager.getInstance().context);
	   // LevelSelectScene.createScene passes SelectedChapter to its LevelSelector, so the chapter
	   // has to be set before loadlevelScene runs.
	   GameData.getInstance().SelectedChapter=worldNumber;
	   this.loadlevelScene(this.engine);
   }
   public void loadWorldScene(final Engine mEngine) {
	   if(menuScene != null) this.disposeMenuScene();
	   if(mEngine.getCamera().getHUD()!=null){
		   mEngine.getCamera().setHUD(null);
	   }
	   if(levelSelectScene !=null) this.disposeLevelSelectScene();
	   if(worldSelectScene != null)this.disposeWorldSelectScene();
	   worldSelectScene = new WorldSelectScene();
	   this.setScene(worldSelectScene);
   }
   public static SceneManager getInstance()
   {
      return INSTANCE;
   }
   
   public SceneType getCurrentSceneType()
   {
      return currentSceneType;
   }
   
   public BaseScene getCurrentScene()
   {
      return currentScene;
   }

}

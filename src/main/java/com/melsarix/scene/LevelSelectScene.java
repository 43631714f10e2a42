/*
 * Shows the level grid for the selected chapter, using a back button on a HUD. createScene centres
 * the camera and attaches the background and the HUD. It then builds a LevelSelector from
 * GameData's current level and SelectedChapter, and that selector creates and shows the tiles.
 * Both the back button and the back key hide the HUD and ask SceneManager for the world selector.
 * The selector and the sprite list are static, so every instance shares them.
 */
package com.melsarix.scene;

import com.melsarix.base.BaseScene;
import com.melsarix.base.GameData;
import com.melsarix.levelselect.LevelSelector;
import com.melsarix.manager.ResourcesManager;
import com.melsarix.manager.SFXManager;
import com.melsarix.manager.SceneManager;

import java.util.ArrayList;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class LevelSelectScene extends BaseScene implements IOnSceneTouchListener, IOnAreaTouchListener{
	private static LevelSelector levelSelector;
	
	private static ArrayList<Sprite> mLevelLists;
	
	@Override
	public void createScene() {
		this.camera.setCenter(400, 240);
		createBackground();
		   
		createHud();
		// initPart must run before the clear below, because it allocates the list; clearing a
		// freshly created list has no effect.
		initPart();
		
		mLevelLists.clear();
		levelSelector = new LevelSelector(GameData.getInstance().getCurrentLevel(), GameData.getInstance().SelectedChapter, ResourcesManager.CAMERA_WIDTH, ResourcesManager.CAMERA_HEIGHT, this, ResourcesManager.getInstance().engine);
		levelSelector.createTiles(this.resourcesManager.mLevelboxRegion, 
								  this.resourcesManager.mLevelSelectLevelLockRegion,
								  this.resourcesManager.mLevelSelectStarGlowRegion,
								  this.resourcesManager.mLevelSelectStarDarkRegion,
								  this.resourcesManager.font);
		levelSelector.show();
		
		// Touch binding on action down keeps later move and up events going to the area that
		// received the down event, even after the finger slides off it.
		this.setOnAreaTouchTraversalFrontToBack();
		this.setOnSceneTouchListener(this);
		this.setOnAreaTouchListener(this);
		this.setTouchAreaBindingOnActionDownEnabled(true);
	}

	@Override
	public void onBackKeyPressed() {
		CleanList();
	    mHud.setVisible(false);
	    SceneManager.getInstance().loadWorldScene(engine);
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return null;
	}

	@Override
	public void disposeScene() {
		this.detachChildren();
		this.clearEntityModifiers();
		this.clearUpdateHandlers();
		this.clearTouchAreas();
		this.dispose();
		levelSelector = null;
	}
	/**
	 * Replaces the shared list with a new one each time a scene is created.
	 */
	private void initPart(){
		mLevelLists = new ArrayList<Sprite>();
	}
	private void CleanList(){
		mLevelLists.clear();
	}
	private HUD mHud;
	
	
	private void createHud () {
        this.mHud = new HUD();
        // Scales up to 1.1 on press and back to 1.0 on release, and only the release triggers
        // navigation.
        Sprite backbutton = new Sprite(0, 0, resourcesManager.mLevelSelectBackButtonRegion, vbom){
        	@Override
        	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			if(pSceneTouchEvent.isActionDown()){
				setScale(1.1f);
			}
        	if(pSceneTouchEvent.isActionUp()){
        		
        		setScale(1.0f);
				mHud.setVisible(false);
				SFXManager.playClick(1f, 1f);
				SceneManager.getInstance().loadWorldScene(engine);
			}
			return true;
        	}
        };
        // The sprite is anchored at its centre, so x = width/2 puts its left edge at 0. For an
        // 80-pixel-tall button, y sits 68 pixels below CAMERA_HEIGHT.
        backbutton.setPosition(backbutton.getWidth()*0.5f, ResourcesManager.CAMERA_HEIGHT-backbutton.getHeight()*0.85f);
        // Registered on the scene rather than on the HUD, so the scene's own touch handling
        // delivers touches to the button.
        this.registerTouchArea(backbutton);
        this.mHud.attachChild(backbutton);
        this.camera.setHUD(mHud);
    }
	
	
	private void createBackground() {
		   Sprite sp = new Sprite(400, 240, resourcesManager.mLevelSelectBackgroundRegion, vbom);
		   attachChild(sp);
	}



	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		
		// Returning true marks every scene touch as consumed.
		return true;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,ITouchArea pTouchArea, float pTouchAreaLocalX,float pTouchAreaLocalY) {
		return false;
	}
}

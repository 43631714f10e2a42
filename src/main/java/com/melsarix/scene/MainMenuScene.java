/*
 * Builds the main menu: background, a sound toggle, an optional share button, a rocking logo, play
 * and exit buttons, and an ad board on the camera HUD. The sound toggle's tile index stores the
 * mute state and starts from GameData's music switch. Play asks SceneManager for the world
 * selector. Both the exit button and the back key only show the ad board. disposeScene tears down
 * the scene and the ad board.
 */
package com.melsarix.scene;

import android.content.Intent;

import com.melsarix.base.BaseScene;
import com.melsarix.base.GameData;
import com.melsarix.manager.ResourcesManager;
import com.melsarix.manager.SFXManager;
import com.melsarix.manager.SceneManager;
import com.melsarix.tiledmap.ADboard;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class MainMenuScene extends BaseScene implements IOnSceneTouchListener{
	public Sprite playbutton;
	public Sprite exitbutton;
	public Sprite sharebutton;
	public AnimatedSprite soundMenu;
	public Sprite logo;
	@Override
	public void createScene() {
		resourcesManager.activity.hideBannerAds();
		GameData.getInstance().init(resourcesManager.context);
		createBackground();
		// Tile 0 means sound on and tile 1 means muted. Each release flips between them and
		// updates the SFXManager flags and music to match.
		soundMenu = new AnimatedSprite(0, 0, resourcesManager.soundMenuRegion, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					if (getCurrentTileIndex()==0) {
						setCurrentTileIndex(1);
						SFXManager.pauseMusic();
						SFXManager.setSoundMuted(true);
						SFXManager.setMusicMuted(true);
					}
					else{
						setCurrentTileIndex(0);
						SFXManager.setSoundMuted(false);
		            	SFXManager.setMusicMuted(false);
						SFXManager.playMusic();
					}
				}
				return true;
			};
		};
		// The right edge sits 10 pixels in from the camera's right side. With an 800-wide camera
		// and a 60-wide toggle, x is 800 − 30 − 10 = 760.
		soundMenu.setPosition(ResourcesManager.CAMERA_WIDTH-soundMenu.getWidth()*0.5f-10,soundMenu.getHeight()*1.7f);
		registerTouchArea(soundMenu);
		attachChild(soundMenu);
		
		// A music switch that is off starts the toggle on the muted tile and pauses the music, so
		// the icon matches the saved setting.
		if (!GameData.getInstance().getmMusicSwitch()) {
			
			soundMenu.setCurrentTileIndex(1);
            SFXManager.pauseMusic();
		}
		else soundMenu.setCurrentTileIndex(0);
		if (GameData.getInstance().canshowsharebutton) {
			// Placed one toggle-width plus 20 to the left of the toggle's centre, at the same
			// height. With the toggle at x 760 and 60 wide, the share button lands at 680.
			sharebutton  = new Sprite(soundMenu.getX()-soundMenu.getWidth()-20f, soundMenu.getHeight()*1.7f, resourcesManager.mShareButtonRegion, vbom){
				@Override
				public boolean onAreaTouched (final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
			            setScale(1.1f);
			        }
					if(pSceneTouchEvent.isActionUp()){
						setScale(1.0f);
				        // share command
						Intent mIntent = new Intent(Intent.ACTION_SEND);
						mIntent.setType("text/plain");
						mIntent.putExtra(Intent.EXTRA_SUBJECT, "SHARE FUNNY GAME" );
						mIntent.putExtra(Intent.EXTRA_TEXT, " #Jumping Box Adventurer# \n" +"Coming to challenge me!\n"+"https://play.google.com/store/apps/details?id="+resourcesManager.activity.getApplicationContext().getPackageName()); 
						// Needed because the chooser is started from the game's touch handling,
						// outside a normal activity-launch flow.
						mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						resourcesManager.activity.startActivity(Intent.createChooser(mIntent, resourcesManager.activity.getTitle()+" SHARE"));
				     }
				     return true;
				}
			};
			this.registerTouchArea(sharebutton);
			this.attachChild(sharebutton);
		}
		
		logo = new Sprite(400, 336, resourcesManager.mLogoRegion, vbom);
		// A loop count of -1 repeats forever. Each pass rotates from −2° to 2° and back, at 0.9 s
		// per half, for a 1.8 s swing.
		logo.registerEntityModifier(new LoopEntityModifier(null, -1, null, 
					 new SequenceEntityModifier(new RotationModifier(0.9f, -2, 2),new RotationModifier(0.9f, 2, -2))));
		logo.setZIndex(9);
		this.attachChild(logo);
	    // The sort happens before the buttons are attached, so only the children present at this
	    // point are reordered by z-index.
	    this.sortChildren();
	    
		playbutton = new Sprite(400, 177.6f, resourcesManager.mPlayButtonRegion, vbom) 
		{
		    @Override
		    public boolean onAreaTouched (final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		        if (pSceneTouchEvent.isActionDown()) {
		            setScale(1.1f);
		        }
		        
		        if(pSceneTouchEvent.isActionUp()){
		        	setScale(1.0f);
		        	SFXManager.playClick(1f, 1f);
		     
		        	SceneManager.getInstance().loadWorldScene(engine);
		        }
		        return true;
		    }
		};

		this.registerTouchArea(playbutton);
		this.attachChild(playbutton);
		
		exitbutton = new Sprite(400, 105.6f, resourcesManager.mExitButtonRegion, vbom){
			@Override
			public boolean onAreaTouched (final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
		            setScale(1.1f);
		        }
				if(pSceneTouchEvent.isActionUp()){
					setScale(1.0f);
					// Releasing exit only shows the ad board, the same as the back key.
					mADboard.show();
				}
				return true;
			};
		};
		this.registerTouchArea(exitbutton);
		this.attachChild(exitbutton);
		createHUD();
	}
	private HUD hud;
	private ADboard mADboard;
	private void createHUD()
	{
		hud = new HUD();
		// The board spans the full camera width and is 128 tall. Its centre at −64 puts it
		// entirely below the visible area, from y −128 to 0, until show is called.
		mADboard = new ADboard(0,0,ResourcesManager.CAMERA_WIDTH, 128, vbom);
		mADboard.setPosition(400,-mADboard.getHeight()*0.5f);
		mADboard.init(hud);
		hud.attachChild(mADboard);
		// SceneManager's level and world loaders later clear this HUD so the board does not carry
		// over into the next scene.
		resourcesManager.camera.setHUD(hud);
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Returning false leaves scene touches unconsumed.
		return false;
	}

	@Override
	public void onBackKeyPressed() {
		mADboard.show();
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene() {
		
		this.detachChildren();
		this.clearEntityModifiers();
		this.clearUpdateHandlers();
		this.clearTouchAreas();
		this.dispose(); 
		// The ad board lives on the HUD rather than the scene, so the scene's own teardown does
		// not reach it and it is disposed separately.
		mADboard.dispose();
		
		
		System.gc();	   
	}
	private void createBackground(){
		Sprite sp = new Sprite(400, 240, resourcesManager.menu_background_region, vbom);
		   
		attachChild(sp);
	}
}

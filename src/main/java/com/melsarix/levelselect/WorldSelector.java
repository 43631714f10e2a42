/*
 * Builds a single row of four world tiles centred on the camera, locking each tile whose world
 * number is above the highest world reached. The constructor derives that unlocked count and the
 * row's starting corner, and createTiles then places the tiles, registers them as touch areas on
 * the scene and attaches them here. show and hide toggle visibility and the shared hidden flag
 * that every tile checks before reacting to touches, because tiles stay registered while hidden.
 * An unlocked tile that is tapped hides the selector and asks the scene manager to load its world.
 */
package com.melsarix.levelselect;

import com.melsarix.base.GameData;
import com.melsarix.manager.ResourcesManager;
import com.melsarix.manager.SFXManager;
import com.melsarix.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;

public class WorldSelector extends Entity{

	//******* The tile rectangles are actually squares, so all width/height variables are the same.
	
	private final int COLUMNS = 4;
	private final int ROWS = 1;
	/**
	 * Used for both width and height of each tile sprite, and also for the text offsets inside a
	 * tile.
	 */
	private final int TILE_DIMENSION = 114;
	private final int TILE_PADDING = 25;
	
	private final Scene mScene;
	private final Engine mEngine;
	
	/**
	 * Starts true, so tiles ignore touches until show has been called.
	 */
	private boolean mHidden = true;
	
	private final int mCameraWidth;
	private final int mCameraHeight;
	
	private final int mMaxLevel;
	
	// References for the relative starting position of the tiles
	private final float mInitialX;
	private final float mInitialY;
	
	public WorldSelector(int pMaxLevel, int pCameraWidth, int pCameraHeight, Scene pScene, Engine pEngine)
	{
		// Turns a level count into a world count with integer division, plus one so the world
		// holding the current level is open; for example, with 10 levels per world and pMaxLevel
		// 25, this gives 25 / 10 + 1 = 3.
		mMaxLevel = (pMaxLevel / (GameData.MAXLEVELS/GameData.MAXWORLDS)) +1;		
		mCameraWidth = pCameraWidth;
		mCameraHeight = pCameraHeight;
		mScene = pScene;
		mEngine = pEngine;
		
		// Set initial position for the level tiles
		mInitialX = mCameraWidth * 0.5f - (COLUMNS * 0.5f * TILE_DIMENSION + (COLUMNS - 1) * (TILE_PADDING * 0.5f));
		// With one row the padding term is zero, so this is 0.47 of the height plus 57.
		mInitialY = mCameraHeight * 0.47f + (ROWS * 0.5f * TILE_DIMENSION + (ROWS - 1) * (TILE_PADDING * 0.1f));
	}
	
	public void createTiles(final ITextureRegion pLevelboxTextureRegion, final ITextureRegion pLockTextureRegion, final ITextureRegion pStarGlowTextureRegion, final ITextureRegion pStarDarkTextureRegion, final Font pFont)
	{
		// Initialize sprite positions
		float tempX = mInitialX + TILE_DIMENSION * 0.5f;
		float tempY = mInitialY - TILE_DIMENSION * 0.5f;
		int currentTileLevel = 1;
		
		for(int i=0;i<ROWS;i++)
		{
			for(int o=0;o<COLUMNS;o++)
			{
				boolean lockStatus;
				// World numbers run from 1 to 4 here, so any value of mMaxLevel from 4 upward
				// leaves every tile unlocked.
				if(currentTileLevel<=mMaxLevel)
				{
					lockStatus = false;					
				}
				else
				{
					lockStatus = true;
				}
				final LevelTile tile = new LevelTile(tempX, tempY ,lockStatus, currentTileLevel, pLevelboxTextureRegion, pLockTextureRegion, pStarGlowTextureRegion, pStarDarkTextureRegion, pFont);
				tile.attachText();
				// Registration must happen for touches to reach the tile's onAreaTouched.
				mScene.registerTouchArea(tile);
				attachChild(tile);
				
				// Set next x position
				tempX+= TILE_DIMENSION + TILE_PADDING;
				currentTileLevel++;
			}
			// Set next x and y positions
			tempX = mInitialX + TILE_DIMENSION * 0.5f;
			tempY-= TILE_DIMENSION + (TILE_PADDING *0.1f);
		}
	}
	
	public void show()
	{
		mHidden = false;
		// Only attaches on the first call; later calls just make it visible again.
		if(!this.hasParent())
			mScene.attachChild(this);
		this.setVisible(true);
	}
	
	public void hide()
	{
		mHidden = true;
		this.setVisible(false);
	}
	
	public class LevelTile extends Sprite
	{
        private Text mTileText;
        
        private final boolean mIsLocked;
        private final int mLevelNumber;
        
        private final Font mFont;
        private final ITextureRegion mLockTextureRegion;
		
		public LevelTile(final float pX, final float pY, final boolean pIsLocked, final int pLevelNumber, final ITextureRegion pLevelboxTextureRegion, final ITextureRegion pLockTextureRegion, 
												final ITextureRegion pStarGlowTextureRegion, final ITextureRegion pStarDarkTextureRegion, Font pFont) {
			super(pX, pY, TILE_DIMENSION, TILE_DIMENSION, pLevelboxTextureRegion, mEngine.getVertexBufferObjectManager());
			mFont = pFont;
			mIsLocked = pIsLocked;
			mLevelNumber = pLevelNumber;
			mLockTextureRegion = pLockTextureRegion;
		}
		
		public boolean isLocked()
		{
			return mIsLocked;
		}
		
		public int getLevelNumber()
		{
			return mLevelNumber;
		}
		
        public void attachText()
        { 
        		// The null check makes repeated calls harmless, so no second label or lock is
        		// added.
        		if(mTileText == null)
        		{
        			String tileTextString;
        			if(mIsLocked)
        			{
        				tileTextString = "";
        				Sprite lockSprite = new Sprite(0, 0, mLockTextureRegion, mEngine.getVertexBufferObjectManager());
        				// Coordinates are in the tile's local space, placing the lock at the
        				// horizontal centre and slightly below the middle.
        				lockSprite.setPosition(getWidth() * 0.5f, getHeight() * 0.4f);
        				this.attachChild(lockSprite);
        			}
        			else 
        				tileTextString = "World " +String.valueOf(mLevelNumber);
	                final float textPositionX = TILE_DIMENSION * 0.5f;
	                final float textPositionY = TILE_DIMENSION * 0.31f;
	                        
	                // The character capacity equals the initial string length, so locked tiles get
	                // a zero-length text.
	                mTileText = new Text(textPositionX, textPositionY, mFont, tileTextString, tileTextString.length(), mEngine.getVertexBufferObjectManager());
	                mTileText.setScale(0.7f);
	                this.attachChild(mTileText);
        		}
        }

        @Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        	
        	// Hidden tiles are still registered, so this flag keeps them from scaling, clicking or
        	// loading.
        	if(!mHidden)
        	{
	        	if(pSceneTouchEvent.isActionDown())
	        	{
	        		// Enlarges the tile as press feedback; the release branch below restores it.
	        		this.setScale(1.1f);
	        		SFXManager.playClick(1f,1f);
        		}
	        	if(pSceneTouchEvent.isActionUp())
	        	{
	        		this.setScale(1.0f);
	        		// If level is unlocked (or debug mode is on), start selected level
	        		if(!mIsLocked ||  ResourcesManager.getInstance().activity.DEBUG)
	        		{
	        			hide();
	        			SceneManager.getInstance().LoadWorld(this.getLevelNumber());
	        		}
	        		// The release is consumed even for a locked tile that loads nothing.
	        		return true;
	        	}
        	}
        	
        	return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
        }
	}
}

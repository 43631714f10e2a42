/*
 * Builds a chapter's level tiles as a grid centred in the camera. Each tile is locked or open by
 * comparing its global level number with the first unwon one, and open tiles show one to three
 * bright stars from the chapter's GameData ratings. The owner calls the constructor, then
 * createTiles, then show. hide only sets the flag and visibility, so tiles stay registered as
 * touch areas and check mHidden themselves. Releasing an open tile hides the grid and asks
 * SceneManager to load that level.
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

/**
 * WorldSelector's twin for the ten levels of one chapter, in two rows of five.
 */
public class LevelSelector extends Entity{

	/**
	 * Five columns by two rows give the ten levels one chapter holds, as MAXLEVELS / MAXWORLDS is
	 * 40 / 4.
	 */
	private final int COLUMNS = 5;
	private final int ROWS = 2;
	private final int TILE_DIMENSION = 114;
	private final int TILE_PADDING = 25;
	
	private final Scene mScene;
	private final Engine mEngine;
	
	/**
	 * Starts true, so tiles ignore touches until show is called.
	 */
	private boolean mHidden = true;
	
	private final int mCameraWidth;
	private final int mCameraHeight;
	
	// The global number of the first level not yet won, and the chapter shown.
	private final int mMaxLevel;
	private final int mChapter;
	
	private final float mInitialX;
	private final float mInitialY;
	
	public LevelSelector(int pMaxLevel, int pChapter, int pCameraWidth, int pCameraHeight, Scene pScene, Engine pEngine)
	{
		mMaxLevel = pMaxLevel;
		mChapter = pChapter;
		mCameraWidth = pCameraWidth;
		mCameraHeight = pCameraHeight;
		mScene = pScene;
		mEngine = pEngine;
		
		// Top-left reference of the grid, which is centred on the screen.
		mInitialX = mCameraWidth * 0.5f - (COLUMNS * 0.5f * TILE_DIMENSION + (COLUMNS - 1) * (TILE_PADDING * 0.5f));
		// For an 800 x 480 camera, x is 400 - (285 + 50) = 65 and y is 240 + (114 + 12.5) = 366.5,
		// the grid's left and top edges with y growing upward.
		mInitialY = mCameraHeight * 0.5f + (ROWS * 0.5f * TILE_DIMENSION + (ROWS - 1) * (TILE_PADDING * 0.5f));
	}
	
	public void createTiles(final ITextureRegion pLevelboxTextureRegion, final ITextureRegion pLockTextureRegion, final ITextureRegion pStarGlowTextureRegion, final ITextureRegion pStarDarkTextureRegion, final Font pFont)
	{
		// Centre of the first tile: 65 + 57 = 122 and 366.5 - 57 = 309.5 on an 800 x 480 camera.
		float tempX = mInitialX + TILE_DIMENSION * 0.5f;
		float tempY = mInitialY - TILE_DIMENSION * 0.5f;
		// Counts levels within the chapter, 1 to 10, row by row.
		int currentTileLevel = 1;
		
		for(int i=0;i<ROWS;i++)
		{
			for(int o=0;o<COLUMNS;o++)
			{
				// A level is open while its global number has been reached.
				final boolean lockStatus = (mChapter - 1) * (GameData.MAXLEVELS / GameData.MAXWORLDS) + currentTileLevel > mMaxLevel;
				// For chapter 2, tile 3 has global number 10 + 3 = 13 and is locked only when
				// mMaxLevel is 12 or less.
				final LevelTile tile = new LevelTile(tempX, tempY, lockStatus, currentTileLevel, pLevelboxTextureRegion, pLockTextureRegion, pStarGlowTextureRegion, pStarDarkTextureRegion, pFont);
				// Adds the lock or the stars, which depend on the lock status just passed in.
				tile.attachText();
				// Registered on the scene, so touches reach the tile even when the grid is hidden.
				mScene.registerTouchArea(tile);
				attachChild(tile);
				
				tempX+= TILE_DIMENSION + TILE_PADDING;
				currentTileLevel++;
			}
			// Back to the first column and one step of 139 down, since y grows upward: row two
			// sits at 309.5 - 139 = 170.5.
			tempX = mInitialX + TILE_DIMENSION * 0.5f;
			tempY-= TILE_DIMENSION + TILE_PADDING;
		}
	}
	
	public void show()
	{
		mHidden = false;
		// Attaches to the scene on the first show only; later calls just make it visible again.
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
        private final ITextureRegion mStarGlowTextureRegion;
        private final ITextureRegion mStarDarkTextureRegion;
		
		public LevelTile(final float pX, final float pY, final boolean pIsLocked, final int pLevelNumber, final ITextureRegion pLevelboxTextureRegion, final ITextureRegion pLockTextureRegion, 
												final ITextureRegion pStarGlowTextureRegion, final ITextureRegion pStarDarkTextureRegion, Font pFont) {
			// Size is forced to TILE_DIMENSION whatever the texture's size.
			super(pX, pY, TILE_DIMENSION, TILE_DIMENSION, pLevelboxTextureRegion, mEngine.getVertexBufferObjectManager());
			mFont = pFont;
			mIsLocked = pIsLocked;
			mLevelNumber = pLevelNumber;
			mLockTextureRegion = pLockTextureRegion;
			mStarGlowTextureRegion = pStarGlowTextureRegion;
			mStarDarkTextureRegion = pStarDarkTextureRegion;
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
        		// Guards against adding the children twice on a repeated call.
        		if(mTileText == null)
        		{
        			String tileTextString;
        			if(mIsLocked)
        			{
        				tileTextString = "";
        				Sprite lockSprite = new Sprite(0, 0, mLockTextureRegion, mEngine.getVertexBufferObjectManager());
        				// Placed in the tile's own coordinates, centred and a little below the
        				// middle.
        				lockSprite.setPosition(getWidth() * 0.5f, getHeight() * 0.4f);
        				this.attachChild(lockSprite);
        			}
        			else
        			{
        				tileTextString = String.valueOf(mLevelNumber);
        				// A rating of 1 earns three stars, 2 two and 3 one; 0 means not won yet.
        				final int rating = GameData.sStats.getRating(mChapter, mLevelNumber);
        				// Rating 2 gives 4 - 2 = 2 stars, so stars 0 and 1 glow and star 2 stays
        				// dark; any rating of 4 or more gives no bright stars.
        				final int stars = rating == 0 ? 0 : 4 - rating;
        				for(int s = 0; s < 3; s++)
        				{
        					// The three stars sit at a quarter, a half and three quarters of the
        					// tile width, 28.5, 57 and 85.5, at height 22.8.
        					final Sprite star = new Sprite(TILE_DIMENSION * (0.25f + 0.25f * s), TILE_DIMENSION * 0.2f,
        							s < stars ? mStarGlowTextureRegion : mStarDarkTextureRegion, mEngine.getVertexBufferObjectManager());
        					this.attachChild(star);
        				}
        			}
	                // Text capacity equals the string length, so a locked tile's text holds
	                // nothing.
	                mTileText = new Text(TILE_DIMENSION * 0.5f, TILE_DIMENSION * 0.6f, mFont, tileTextString, tileTextString.length(), mEngine.getVertexBufferObjectManager());
	                this.attachChild(mTileText);
        		}
        }

        @Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        	// When hidden, touches fall through to Sprite's default handling.
        	if(!mHidden)
        	{
	        	if(pSceneTouchEvent.isActionDown())
	        	{
	        		this.setScale(1.1f);
	        		SFXManager.playClick(1f,1f);
        		}
	        	if(pSceneTouchEvent.isActionUp())
	        	{
	        		this.setScale(1.0f);
	        		// A locked tile still springs back on release but opens only with the
	        		// activity's DEBUG flag on.
	        		if(!mIsLocked ||  ResourcesManager.getInstance().activity.DEBUG)
	        		{
	        			// Hiding first makes the grid ignore further touches while the level
	        			// loads.
	        			hide();
	        			SceneManager.getInstance().LoadLevel(this.getLevelNumber());
	        		}
	        		// A release is consumed even on a locked tile; a press is left to the default
	        		// return.
	        		return true;
	        	}
        	}
        	
        	return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
        }
	}
}

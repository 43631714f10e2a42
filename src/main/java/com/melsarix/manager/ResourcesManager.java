/*
 * Holds one shared instance that keeps the engine, activity, camera, context and vertex buffer
 * manager given to prepareManager, and loads the textures and fonts that screens then read from
 * its public fields. prepareManager must run before any load method, because every loader reads
 * activity for its texture manager, font manager and assets. Each buildable atlas has its regions
 * registered first, is then packed by a builder and only then uploaded to the GPU. Packing errors
 * are logged and not rethrown. The unload methods release GPU textures but leave the region fields
 * set.
 */
package com.melsarix.manager;

import android.content.Context;

import com.jumpingboxaer.activity.GameActivity;
import com.jumpingboxaer.activity.ShakeCamera;

import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;

/**
 * Single shared resource holder: the instance is created eagerly when the class loads, and all of
 * its state is public, mutable fields.
 */
public class ResourcesManager {
	// ===========================================================//Const
	private static final ResourcesManager INSTANCE = new ResourcesManager();
	/**
	 * Fixed logical screen size in pixels, 800 wide by 480 high, a 5:3 ratio.
	 */
	public final static int CAMERA_WIDTH = 800;
	public final static int CAMERA_HEIGHT = 480;
	// ===========================================================//Core
	public GameActivity activity;
	/**
	 * Core references are null until prepareManager sets them.
	 */
	public ShakeCamera camera;
	public Engine engine;
	public VertexBufferObjectManager vbom;
	public Context context;
	// ===========================================================//Graphics
	public Font font;
	public Font font2;
	public ITextureRegion splash_region;
	/**
	 * Plain atlas with no builder, so its one region is placed at explicit coordinates.
	 */
	private BitmapTextureAtlas splashTextureAtlas;
	/**
	 * Two 1024x1024 menu atlases: the first holds only the two backgrounds, the second holds every
	 * other menu image.
	 */
	private BuildableBitmapTextureAtlas menuTextureAtlas;
	private BuildableBitmapTextureAtlas menuOtherAtlas;
	public ITextureRegion menu_background_region;
	public ITextureRegion mLogoRegion;
	public ITextureRegion mWorldSelectBackgroundRegion;
	public ITextureRegion mPlayButtonRegion;
	public ITextureRegion mShareButtonRegion;
	public ITextureRegion mExitButtonRegion;
	/**
	 * Tiled 2 columns by 1 row, so it has two frames.
	 */
	public ITiledTextureRegion soundMenuRegion;

	public ITextureRegion mLevelboxRegion;

	public ITextureRegion mLevelSelectBackgroundRegion;
	public ITextureRegion mLevelSelectBackButtonRegion;
	public ITextureRegion mLevelSelectWorldLockRegion;
	public ITextureRegion mLevelSelectLevelLockRegion;
	public ITextureRegion mLevelSelectStarDarkRegion;
	public ITextureRegion mLevelSelectStarGlowRegion;
	public ITextureRegion mWorldboxRegion;
	// Enemy
	public BuildableBitmapTextureAtlas EnemyTextureAtlas;
	/**
	 * 3 columns by 1 row gives three frames; blood below is 3 by 2, giving six.
	 */
	public ITiledTextureRegion mEnemyRegion;
	public ITiledTextureRegion mBloodRegion;
	public ITextureRegion mFloorRegion;
	public ITextureRegion mBoxRegion;
	public ITextureRegion mBoxRegion1;
	public ITextureRegion mWheelRegion;
	public ITextureRegion mBlockRegion;
	public ITextureRegion mLaserRegion;
	public ITextureRegion mLaserBaseRegion;
	public ITextureRegion mMoveBlockRegion;
	public ITextureRegion mSpecRegion0;
	public ITextureRegion mSpecRegion1;
	public ITextureRegion mSpecRegion2;
	public ITextureRegion mSpecRegion3;
	// GameMenu
	public BuildableBitmapTextureAtlas GameMenuTextureAtlas;
	public ITextureRegion mBoardMenu;
	public ITextureRegion mExitMenu;
	public ITextureRegion mRestartMenu;
	/**
	 * 1 column by 2 rows, so two frames stacked vertically.
	 */
	public ITiledTextureRegion mWinMenu;
	public ITextureRegion mNextMenu;
	public ITextureRegion mStarDarkMenu;
	public ITextureRegion mStarGlowMenu;
	public ITextureRegion mParticleStarRegion;
	public ITextureRegion mAttemptMenuRegion;
	// Guy
	public BuildableBitmapTextureAtlas GuyTextureAtlas;
	public ITextureRegion mPlayerRegion;
	/**
	 * 3 columns by 4 rows, twelve frames in all.
	 */
	public ITiledTextureRegion mPlayerSwordRegion;
	public ITextureRegion mFingerRegion;
	public ITextureRegion mArrowRegion;
	public ITextureRegion mLaunchRegion;
	// ===========================================================//Public
	// methods

	public void loadMenuResources() {
		// Menu graphics, then audio, then fonts. Each loader sets its own factory asset base path,
		// so the order does not change which folder is read.
		loadMenuGraphics();
		loadMenuAudio();
		loadMenuFonts();
	}

	public void loadGameResources() {
		// Replaces the game atlases and font2 with new objects on every call, so it can run again
		// after unloadGameTextures.
		loadNewGameGraphics();
		loadGameFonts();
	}

	private void loadMenuGraphics() {
		// The asset base path is static state on the factory that every later createFromAsset call
		// uses; the game and splash loaders overwrite it with "gfx/".
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		// Bilinear filtering with premultiplied alpha, on a 1024x1024 texture.
		menuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// On a buildable atlas this only registers the image source; the region gets its place in
		// the texture when build runs.
		menu_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "menu_background.png");
		mWorldSelectBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "worldselect.png");

		menuOtherAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mLogoRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(menuOtherAtlas, activity, "logo.png");
		mPlayButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "play.png");
		soundMenuRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuOtherAtlas, activity, "menu_sound.png", 2, 1);
		mExitButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "exit.png");
		mShareButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "share.png");

		mLevelboxRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "level_box.png");
		mLevelSelectBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "levelselect.png");
		mLevelSelectBackButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "hud_back.png");
		mLevelSelectWorldLockRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "world_lock.png");
		mLevelSelectLevelLockRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "level_lock.png");
		mLevelSelectStarDarkRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "star_dark.png");
		mLevelSelectStarGlowRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "star_glow.png");
		mWorldboxRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "world_box.png");

		try {
			// Packs sources with no border and no spacing between them, and 1 pixel of padding
			// around each. It throws if the images do not fit. Build must come before load so that
			// regions have final positions when the texture is uploaded.
			this.menuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.menuTextureAtlas.load();

			// Shares the try block with the first atlas, so if the first one fails to pack, this
			// atlas is neither built nor loaded.
			menuOtherAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0,0, 1));
			menuOtherAtlas.load();

		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			// On failure the method returns normally, and regions of any atlas that was not built
			// have no valid placement.
			Debug.e(e);
		}
	}

	/**
	 * Loads nothing; the music and sound effects are created in the SFXManager constructor.
	 */
	private void loadMenuAudio() {
	}

	private void loadMenuFonts() {
		FontFactory.setAssetBasePath("font/");
		// A fresh 1024x1024 texture per call, holding the font's glyphs.
		final ITexture mainFontTexture = new BitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Size 48, antialiased, white fill with a 2-pixel black stroke.
		font = FontFactory.createStrokeFromAsset(activity.getFontManager(),
				mainFontTexture, activity.getAssets(), "font.ttf", 48, true,
				Color.WHITE_ABGR_PACKED_INT, 2, Color.BLACK_ABGR_PACKED_INT);
		font.load();
	}
	
	/**
	 * Fills three atlases (enemy and level objects, in-game menu, player), then packs all three
	 * before loading any of them.
	 */
	private void loadNewGameGraphics() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// enemy
		EnemyTextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mEnemyRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(EnemyTextureAtlas, activity,
						"enemy.png", 3, 1);
		mBloodRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(EnemyTextureAtlas, activity,
						"blood.png", 3, 2);
		mFloorRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(EnemyTextureAtlas, activity, "floor.png");
		mBoxRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "box.png");
		mBoxRegion1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "box1.png");
		mWheelRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "wheel.png");
		mBlockRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "block.png");
		mLaserRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "laser.png");
		mLaserBaseRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "laserbase.png");
		mMoveBlockRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "moveblock.png");
		// Four plain-numbered images, 1.png to 4.png, kept in the numbered mSpecRegion fields.
		mSpecRegion0 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "1.png");
		mSpecRegion1 = BitmapTextureAtlasTextureRegionFactory .createFromAsset(EnemyTextureAtlas, activity, "2.png");
		mSpecRegion2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "3.png");
		mSpecRegion3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "4.png");
		
		// GameMenu
		GameMenuTextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBoardMenu = BitmapTextureAtlasTextureRegionFactory .createFromAsset(GameMenuTextureAtlas, activity, "menuboard.png");
		mExitMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "menu_exit.png");
		mRestartMenu = BitmapTextureAtlasTextureRegionFactory .createFromAsset(GameMenuTextureAtlas, activity, "menu_reset.png");
		mWinMenu = BitmapTextureAtlasTextureRegionFactory .createTiledFromAsset(GameMenuTextureAtlas, activity, "menu_win.png", 1, 2);
		mNextMenu = BitmapTextureAtlasTextureRegionFactory .createFromAsset(GameMenuTextureAtlas, activity, "menu_next.png");
		mStarDarkMenu = BitmapTextureAtlasTextureRegionFactory .createFromAsset(GameMenuTextureAtlas, activity, "large_star_dark.png");
		mStarGlowMenu = BitmapTextureAtlasTextureRegionFactory .createFromAsset(GameMenuTextureAtlas, activity, "large_star_glow.png");
		mParticleStarRegion = BitmapTextureAtlasTextureRegionFactory .createFromAsset(GameMenuTextureAtlas, activity, "particle_star.png");
		mAttemptMenuRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "attempt.png");
		// Guy
		GuyTextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mPlayerRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "player.png");
		mPlayerSwordRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity, "playersword.png", 3, 4);
		mFingerRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "finger.png");
		mArrowRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "arrow.png");
		mLaunchRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "launch.png");
		// All three builds run before any load, so if one build throws, none of the three atlases
		// is uploaded, not even those already packed.
		try {
			// 1 - Set up bitmap textures
			EnemyTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			GameMenuTextureAtlas
			.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 0, 1));
			GuyTextureAtlas
			.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 0, 1));

			EnemyTextureAtlas.load();
			GameMenuTextureAtlas.load();
			GuyTextureAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}
	/**
	 * Same setup as loadMenuFonts but at size 20. Each call replaces font2 with a new font on a
	 * new texture.
	 */
	private void loadGameFonts() {
		FontFactory.setAssetBasePath("font/");
		final ITexture mainFontTexture = new BitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		font2 = FontFactory.createStrokeFromAsset(activity.getFontManager(),
				mainFontTexture, activity.getAssets(), "font.ttf", 20, true,
				Color.WHITE_ABGR_PACKED_INT, 2, Color.BLACK_ABGR_PACKED_INT);
		font2.load();
	}

	/**
	 * Must run before unloadSplashScreen, which would otherwise unload a null atlas and throw
	 * NullPointerException.
	 */
	public void loadSplashScreen() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// A 256x256 texture with plain bilinear filtering and no premultiplied alpha, so
		// splash.png must fit within it.
		splashTextureAtlas = new BitmapTextureAtlas(
				activity.getTextureManager(), 256, 256,
				TextureOptions.BILINEAR);
		// Placed by hand at the top-left corner, since no builder packs this atlas.
		splash_region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(splashTextureAtlas, activity, "splash.png", 0,
						0);
		// Loads right away; a plain atlas needs no build step.
		splashTextureAtlas.load();
	}

	public void unloadSplashScreen() {
		splashTextureAtlas.unload();
		// Clears the region so the splash texture cannot be used again until loadSplashScreen
		// runs.
		splash_region = null;
	}

	/**
	 * Only the GPU textures and font2 are released; the region objects stay referenced.
	 * loadGameResources creates new atlases and font2, so calling it again sets up the game
	 * graphics from scratch.
	 */
	public void unloadGameTextures() {
		// Requires loadGameResources to have run; before that these fields are null and this
		// throws NullPointerException.
		EnemyTextureAtlas.unload();
		GameMenuTextureAtlas.unload();
		GuyTextureAtlas.unload();
		font2.unload();
		// Only asks the VM to collect garbage; it does not wait for or guarantee a collection.
		System.gc();
	}

	public void unloadMenuTextures() {
		// Unloads only the background atlas; menuOtherAtlas and font stay on the GPU.
		menuTextureAtlas.unload();
	}

	public void loadMenuTextures() {
		// Uploads the same atlas again without a rebuild, so regions keep the positions from the
		// first build.
		menuTextureAtlas.load();
	}

	// ===========================================================//Class
	// methods

	public static void prepareManager(Engine engine, GameActivity activity,
			ShakeCamera camera, Context con, VertexBufferObjectManager vbom) {
		// Only stores references. It must run before any load method, and before SFXManager is
		// first used, because that class's constructor reads engine, activity and context from
		// this instance.
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
		getInstance().context = con;
	}

	public static ResourcesManager getInstance() {
		// The same eagerly built instance on every call.
		return INSTANCE;
	}
}

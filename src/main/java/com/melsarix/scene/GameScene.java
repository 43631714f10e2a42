/*
 * Runs one level of a launch-and-aim game. createScene builds a Box2D world, loads the chapter's
 * TMX map, hands each map object to Entities.addEntity with this scene, and then builds the HUD
 * and the end-of-round board. The player aims by pressing near the player sprite and dragging; the
 * next non-move event applies an impulse derived from the drag and uses one of Starover attempts.
 * A per-frame handler, paused while isover or ismenushowed is set, tests sprite overlap: enemies
 * count mGoalNum down toward a win, while wheels and lights end the round. killBox runs on the
 * update thread: it removes a box body, spawns four pooled shell bodies that expire after three
 * seconds, and pushes bodies away from the blast point. Once isover is set, later win or loss
 * handling is skipped; roundWon turns the attempt count into a star rating, saves it and may
 * unlock the next level.
 */
package com.melsarix.scene;

import android.hardware.SensorManager;
import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.melsarix.base.BaseScene;
import com.melsarix.base.GameData;
import com.melsarix.manager.PhysicsEditorShapeLibrary;
import com.melsarix.manager.ResourcesManager;
import com.melsarix.manager.SFXManager;
import com.melsarix.manager.SceneManager;
import com.melsarix.tiledmap.EnemySprite;
import com.melsarix.tiledmap.Entities;
import com.melsarix.tiledmap.LinkedSprite;
import com.melsarix.tiledmap.PlayerSprite;
import com.melsarix.tiledmap.Shell;
import com.melsarix.tiledmap.ShellPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.debugdraw.DebugRenderer;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXProperties;
import org.andengine.extension.tmx.TMXTile;
import org.andengine.extension.tmx.TMXTileProperty;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseExponentialOut;

/**
 * Registered as both the scene touch listener and the area touch listener in createScene; scene
 * touches carry the whole aiming and launch gesture, while the board buttons handle their own
 * touches in their anonymous sprite subclasses.
 */
public class GameScene extends BaseScene implements IOnSceneTouchListener, IOnAreaTouchListener {
	// ---------------------------------------------
	// TEXTURE AREA
	// ---------------------------------------------
	private BitmapTextureAtlas backgroundTextureAtlas;

	/**
	 * Filled during map loading, since Entities.addEntity receives this scene; killBox reads
	 * mBoxes by index, so the order of entries decides which box an index refers to.
	 */
	public ArrayList<LinkedSprite> mBoxes;
	/**
	 * Wheels and lights are lethal: any per-frame overlap with a living player ends the round
	 * through GameOverDelay.
	 */
	public ArrayList<Rectangle> mWheels;
	public ArrayList<Sprite> mLights;
	/**
	 * Enemies are goals, not hazards: each one the player overlaps is marked dead and lowers
	 * mGoalNum.
	 */
	public ArrayList<EnemySprite> mEnemys;
	public HashMap<String, Vector2> mPaths;

	/**
	 * Counts releases of the launch drag; after a win, roundWon overwrites it with the rating code
	 * 1 to 3 before it is saved.
	 */
	public int mAttempts;
	/**
	 * Number of enemies still to touch; the win fires only when a decrement lands exactly on zero.
	 */
	public int mGoalNum;
	/**
	 * Aiming arrow, rotated toward the finger and stretched between 1x and 3x while dragging.
	 */
	private Sprite mLaunch;
	public PhysicsEditorShapeLibrary physicsEditorShapeLibrary;

	private int mChapter;
	private int mLevel;
	public Text mAttemptText;
	public Text mLevelText;

	/**
	 * Camera center recorded when the scene is created and put back in exitGameScene after the
	 * chase entity is cleared.
	 */
	private float camcenterX;
	private float camcenterY;
	/**
	 * While true, the per-frame player handler keeps the launch point and mLaunch on the player's
	 * position.
	 */
	public boolean jumping;

	// =========================================================
	// COLLISION AREA
	// ---------------------------------------------
	private final static short WALL = 0x0001; // 0000000000000001 in binary
	private final static short PLAYER = 0x0002; // 0000000000000010 in binary
	private final static short ENEMY = 0x0004; // 0000000000000100 in binary
	private final static short OBJECT = 0x0008; // 0000000000001000 in binary
	private final static short MASK = 0x000F; // 0000000000001111 in binary
	/**
	 * 0x000F & ~0x0004 = 0x000B: a player fixture accepts walls, players and objects but not
	 * enemies. Box2D makes two fixtures collide only when each one's mask contains the other's
	 * category, so players and enemies pass through each other, and their meeting is detected by
	 * sprite overlap in updateEnemys instead.
	 */
	private final static short MASK_PLAYER = MASK
			& (short) (~ENEMY);
	/**
	 * 0x000F & ~0x0002 = 0x000D: walls, enemies and objects.
	 */
	private final static short MASK_ENEMY = MASK
			& (short) (~PLAYER);
	/**
	 * 0x000F & ~0x0006 = 0x0009: only walls and objects, so shell bodies built with
	 * OBJECT_BODY_FIXTURE_DEF never collide with the player or enemies.
	 */
	private final static short MASK_OBJECT = MASK
			& (short) (~(PLAYER | ENEMY));
	// fixture definitions
	public static final FixtureDef STATIC_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1, 0f, 1f, false, WALL, MASK,
					(short) 0);
	/**
	 * Arguments are density, elasticity, friction, sensor flag, category bits, mask bits and group
	 * index. The wall fixture above uses the full mask, so walls stop every category; the player's
	 * friction of 0.2 lets it slide along surfaces.
	 */
	public static final FixtureDef PLAYER_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(15f, 0f, 0.2f, false, PLAYER,
					MASK_PLAYER, (short) 0);
	/**
	 * Same density as the player but friction 10, so enemies grip surfaces rather than slide.
	 */
	public static final FixtureDef ENEMY_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(15f, 0f, 10f, false, ENEMY,
					MASK_ENEMY, (short) 0);

	/**
	 * Box2D mixes friction as the square root of the product, so against the player's 0.2 this
	 * block still gives about 44.7; its full mask lets it hit players and enemies, unlike the
	 * shell fixture.
	 */
	public static final FixtureDef MOVEBLOCK_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(10f, 0f, 10000f, false, OBJECT,
					MASK, (short) 0);
	public static final FixtureDef BLOCK_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(10f, 0f, 0.5f, false, OBJECT,
					MASK, (short) 0);

	/**
	 * The only fixture here with bounce (elasticity 0.4); used for the short-lived shells spawned
	 * when a box explodes.
	 */
	public static final FixtureDef OBJECT_BODY_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1f, 0.4f, 0.5f, false, OBJECT,
					MASK_OBJECT, (short) 0);

	// ---------------------------------------------

	// Box2D physics
	public FixedStepPhysicsWorld mPhysicsWorld;
	/**
	 * Built with the activity and this scene in createScene and installed on the world, so
	 * contacts are reported to WorldContact from the first step.
	 */
	private ContactListener mContactListener;

	// sprite TiledMap
	private TMXTiledMap mTMXTiledMap;

	// mPlayer
	public PlayerSprite mPlayer;
	/**
	 * Created in createScene but not registered there; its checks run only once something
	 * registers it.
	 */
	public IUpdateHandler mPlayerUpdateHandler;
	/**
	 * Receives the launch impulse in onSceneTouchEvent and is used there without a null check, so
	 * it must be set before the first release.
	 */
	public Body mPlayerBody;
	// set once the player has been touched and the launch drag can start
	private boolean mDragReady;

	// ======================================================= //
	// display in-game menu
	// ---------------------------------------------
	private Sprite nextMenu;
	private Sprite exitMenu;
	private Sprite restartMenu;
	// show end round stats
	private Sprite blackstar1; // dark star
	private Sprite blackstar2;
	private Sprite blackstar3;
	private Sprite star1;
	private Sprite star2;
	private Sprite star3;
	/**
	 * Tile 0 is shown on game over and tile 1 on the pause board; on the win board it is hidden
	 * and the stars take its place.
	 */
	private AnimatedSprite winMenu; // winwin board

	// ---------------------------------------------
	// DEFINE HUD
	// ---------------------------------------------
	private HUD hud;

	private Sprite levelMenu;
	private Sprite attemptMenu;
	private Sprite boardMenu;

	/**
	 * Shown at the top edge above the player's X whenever the player is higher than the camera, so
	 * an off-screen player can still be located.
	 */
	private Sprite mArrow;
	/**
	 * True while the board is on screen; it stops the per-frame checks and makes onSceneTouchEvent
	 * ignore touches.
	 */
	private Boolean ismenushowed;
	/**
	 * Attempt thresholds read by roundWon: at most Star3 attempts gives code 1, at most Star2
	 * gives 2, more gives 3. Starover is the number of releases allowed before a release ends the
	 * round instead.
	 */
	public int Star2;
	public int Star3;
	public int Starover;
	/**
	 * Scene point the drag is measured from: the player's horizontal center and its Y at
	 * touch-down, or the player's position on each frame while jumping is set.
	 */
	private float launchpx;
	private float launchpy;
	/**
	 * Wall-clock milliseconds taken after loading, passed to saveLevel on a win.
	 */
	private long mTime;
	/**
	 * Set once the round is decided by a win, a fall, a lethal hazard or running out of attempts;
	 * it blocks further win or loss handling and the back-key menu.
	 */
	public Boolean isover;

	// ---------------------------------------------
	// METHODS
	// ---------------------------------------------
	private void init() {
		// The shape definitions are opened from the shapes/shapes.xml asset before createScene
		// creates any map objects.
		physicsEditorShapeLibrary = new PhysicsEditorShapeLibrary();
		physicsEditorShapeLibrary.open(ResourcesManager.getInstance().context,
				"shapes/shapes.xml");
		ismenushowed = false;
		isover = false;
		// Chapter and level come from the selection stored in the GameData singleton; they pick
		// the TMX file, the background and the HUD label.
		mChapter = GameData.getInstance().SelectedChapter;
		mLevel = GameData.getInstance().SelectedLevel;
		// All counters and flags start clear, so a reloaded scene begins with no attempts used, no
		// drag in progress and no menu.
		mAttempts = 0;
		mDragReady = false;
		jumping = false;
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return null;
	}

	@Override
	public void disposeScene() {
		// The world is detached from both the engine and the scene before its connectors are
		// cleared and it is disposed, so no later tick steps a disposed world. Nulling the field
		// makes a second call skip this block and makes onSceneTouchEvent ignore touches.
		if (mPhysicsWorld != null) {
			resourcesManager.engine.unregisterUpdateHandler(mPhysicsWorld);
			this.unregisterUpdateHandler(mPhysicsWorld);
			mPhysicsWorld.clearPhysicsConnectors();
			mPhysicsWorld.dispose();
			mPhysicsWorld = null;
		}
		// Frees the chapter background texture loaded in createBackground.
		backgroundTextureAtlas.unload();
		this.detachChildren();
		this.clearEntityModifiers();
		this.clearUpdateHandlers();
		this.clearTouchAreas();
		this.dispose();
		System.gc();
	}

	@Override
	public void onBackKeyPressed() {
		// Once the round has ended the back key does nothing; otherwise it toggles the pause
		// board.
		if (!isover) {
			if (ismenushowed) {
				this.hideMenu();
			} else {
				this.showMenu();
			}
		}
	}

	private void exitGameScene() {
		// Preferences are saved before the engine's update handlers are cleared. Clearing them
		// also drops any engine timers still pending, such as the shell expiry and ad timers.
		ResourcesManager.getInstance().activity.savePreferences();
		resourcesManager.engine.clearUpdateHandlers();
		// The HUD stays attached to the camera, so it is moved off screen rather than removed.
		hud.setPosition(-1000, -1000);
		resourcesManager.camera.setChaseEntity(null);
		// The chase entity is cleared first; otherwise the camera would keep following it and
		// override the restored center.
		resourcesManager.camera.setCenter(camcenterX, camcenterY);
		SceneManager.getInstance().loadlevelScene(engine); // load level list
															// scene
	}

	private void createHUD() {
		// Builds two HUD panels and the board as children of the HUD, so they stay fixed on screen
		// while the camera moves.
		hud = new HUD();
		levelMenu = new Sprite(0, 0,
				ResourcesManager.getInstance().mAttemptMenuRegion, vbom);
		hud.attachChild(levelMenu);
		// The panels sit at 40% and 60% of the camera width, with their centers 0.7 of a panel
		// height below the top edge.
		levelMenu.setPosition(ResourcesManager.CAMERA_WIDTH * 0.4f, ResourcesManager.CAMERA_HEIGHT - levelMenu.getHeight() * 0.7f);

		attemptMenu = new Sprite(0, 0,
				ResourcesManager.getInstance().mAttemptMenuRegion, vbom);
		hud.attachChild(attemptMenu);
		// Uses levelMenu's height, which equals its own because both panels use
		// mAttemptMenuRegion.
		attemptMenu.setPosition(ResourcesManager.CAMERA_WIDTH * 0.6f, ResourcesManager.CAMERA_HEIGHT - levelMenu.getHeight() * 0.7f);

		// The numeric argument 10 is the text's character capacity: "Lv 1-12" uses 7 of them, and
		// "Attempt " leaves room for two digits.
		mLevelText = new Text(levelMenu.getWidth() * 0.5f,
				levelMenu.getHeight() * 0.5f,
				ResourcesManager.getInstance().font2, "Lv " + mChapter + "-"
						+ mLevel, 10, vbom);
		levelMenu.attachChild(mLevelText);
		
		// Starts with the full allowance Starover; onSceneTouchEvent later replaces it with the
		// remaining count.
		mAttemptText = new Text(attemptMenu.getWidth() * 0.5f,
				attemptMenu.getHeight() * 0.5f,
				ResourcesManager.getInstance().font2, "Attempt "
						+ Starover, 10, vbom);
		attemptMenu.attachChild(mAttemptText);

		// menu winwin
		boardMenu = new Sprite(0, 0,
				ResourcesManager.getInstance().mBoardMenu, vbom);
		// Parks the board below the screen, with its center half its height below zero minus 50,
		// so its top edge sits 50 units under the bottom. hideMenu restores exactly this position,
		// and every show method moves it to 400, 240.
		boardMenu.setPosition(boardMenu.getWidth() * 0.5f,
				-boardMenu.getHeight() * 0.5f - 50);
		hud.attachChild(boardMenu);
		resourcesManager.camera.setHUD(hud);
	}

	private void initBoard() {

		// ----------------------------------------------------
		// INIT AND ADD MENUS TO THE BOARD
		// ----------------------------------------------------
		winMenu = new AnimatedSprite(boardMenu.getWidth() * 0.5f,
				boardMenu.getHeight() * 0.66f,
				ResourcesManager.getInstance().mWinMenu, vbom);
		winMenu.setVisible(false);
		boardMenu.attachChild(winMenu);

		exitMenu = new Sprite(0, 0,
				ResourcesManager.getInstance().mExitMenu, vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Each button grows to 1.1x on press and acts on release; returning true claims
				// every event that reaches it.
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
					SFXManager.playClick(1f, 1f);
					// hideMenu runs first, so the banner is hidden, updates resume and the board
					// is parked before the level list loads.
					hideMenu();
					exitGameScene();
				}
				return true;
			}
		};
		exitMenu.setPosition(boardMenu.getWidth() * 0.37f,
				boardMenu.getHeight() * 0.34f);
		exitMenu.setCullingEnabled(true);
		registerTouchArea(exitMenu);
		boardMenu.attachChild(exitMenu);

		restartMenu = new Sprite(0, 0,
				ResourcesManager.getInstance().mRestartMenu, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					SFXManager.playClick(1f, 1f);
					setScale(1.0f);
					// Restart reloads the whole game scene through resetGame rather than resetting
					// state in place.
					resetGame();
				}
				return true;
			}
		};
		restartMenu.setPosition(boardMenu.getWidth() * 0.5f,
				boardMenu.getHeight() * 0.34f);
		restartMenu.setCullingEnabled(true);
		registerTouchArea(restartMenu);
		boardMenu.attachChild(restartMenu);

		nextMenu = new Sprite(0, 0, ResourcesManager.getInstance().mNextMenu,
				vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
					SFXManager.playClick(1f, 1f);
					// increase level
					mLevel += 1;
					// Clearing the engine's handlers drops pending engine timers before the next
					// scene loads.
					resourcesManager.engine.clearUpdateHandlers();
					// MAXLEVELS / MAXWORLDS is the level count per world. With 20 per world,
					// leaving level 20 makes mLevel 21, which passes the bound and returns to the
					// world scene instead of loading a level.
					if (mLevel > (GameData.MAXLEVELS / GameData.MAXWORLDS)) {
						SceneManager.getInstance().loadWorldScene(engine);
					} else {
						SceneManager.getInstance().LoadLevel(mLevel);
					}
				}
				return true;
			}
		};

		// The three buttons share one row at 34% of the board height, at 37%, 50% and 63% of its
		// width.
		nextMenu.setPosition(boardMenu.getWidth() * 0.63f,
				boardMenu.getHeight() * 0.34f);
		nextMenu.setCullingEnabled(true);
		registerTouchArea(nextMenu);
		boardMenu.attachChild(nextMenu);

		// add 3 dark stars
		blackstar1 = new Sprite(boardMenu.getWidth() * 0.20f,
				boardMenu.getHeight() * 0.65f,
				ResourcesManager.getInstance().mStarDarkMenu, vbom);
		// The dark slots form an arc at 20%, 50% and 80% of the width; their positions are the
		// targets the glow stars fly to in showStarEffect.
		boardMenu.attachChild(blackstar1);
		blackstar1.setCullingEnabled(true);
		blackstar2 = new Sprite(boardMenu.getWidth() * 0.5f,
				boardMenu.getHeight() * 0.8f,
				ResourcesManager.getInstance().mStarDarkMenu, vbom);
		boardMenu.attachChild(blackstar2);
		blackstar2.setCullingEnabled(true);
		blackstar3 = new Sprite(boardMenu.getWidth() * 0.8f,
				boardMenu.getHeight() * 0.65f,
				ResourcesManager.getInstance().mStarDarkMenu, vbom);
		boardMenu.attachChild(blackstar3);
		blackstar3.setCullingEnabled(true);

		// add 3 glowing stars, parked off screen
		star1 = new Sprite(-1000, -1000,
				ResourcesManager.getInstance().mStarGlowMenu, vbom);
		// Glow stars start at -1000, -1000, off the board, and reach the slots only through the
		// move modifiers in showStarEffect; z index 5 is above the dark stars' default.
		star1.setCullingEnabled(true);
		star1.setZIndex(5);
		boardMenu.attachChild(star1);
		this.sortChildren();
		star2 = new Sprite(-1000, -1000,
				ResourcesManager.getInstance().mStarGlowMenu, vbom);
		star2.setCullingEnabled(true);
		star2.setZIndex(5);
		boardMenu.attachChild(star2);
		this.sortChildren();
		star3 = new Sprite(-1000, -1000,
				ResourcesManager.getInstance().mStarGlowMenu, vbom);
		star3.setCullingEnabled(true);
		star3.setZIndex(5);
		boardMenu.attachChild(star3);
		this.sortChildren();
	}

	@Override
	public void createScene() {
		
		// Build order matters: init sets mChapter and mLevel before the map and background are
		// chosen, and the HUD is built after map loading, so the attempt label reads Starover as
		// it stands by then.
		ResourcesManager.getInstance().activity.hideBannerAds();
		
		init();
		// Saved so exitGameScene can restore the view even if the level has moved the camera.
		camcenterX = resourcesManager.camera.getCenterX();
		camcenterY = resourcesManager.camera.getCenterY();

		// firstlayer is attached first and lastlayer second, so getFirstChild returns the
		// background and map layer, and anything in lastlayer draws above it.
		firstlayer = new Entity();
		this.attachChild(firstlayer);
		lastlayer = new Entity();
		this.attachChild(lastlayer);
		createBackground();

		mPlayerUpdateHandler = new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// While jumping, the launch origin and the arrow follow the player each frame.
				if (GameScene.this.jumping) {

					launchpx = mPlayer.getX();
					launchpy = mPlayer.getY();
					mLaunch.setPosition(launchpx, launchpy);
				}
				// A player more than 50 units below zero has fallen out of the level; the isover
				// check makes this fire GameOver only once.
				if (mPlayer.getY() < -50 && !isover) {
					if (!isover) {
						isover = true;
						GameOver();
					}
				}
				// Above the camera height the player is off the top of the view, so the arrow is
				// pinned at the top edge at the player's X.
				if (mPlayer.getY() > ResourcesManager.CAMERA_HEIGHT) {
					mArrow.setVisible(true);
					mArrow.setPosition(mPlayer.getX(),
							ResourcesManager.CAMERA_HEIGHT - mArrow.getHeight() * 0.5f);
				} else {
					mArrow.setVisible(false);
				}
				
			}

			@Override
			public void reset() {
			}
		};

		// The collections are created empty before map loading, because Entities.addEntity fills
		// them through this scene.
		mPaths = new HashMap<String, Vector2>();
		mBoxes = new ArrayList<LinkedSprite>();
		mEnemys = new ArrayList<EnemySprite>();
		mWheels = new ArrayList<Rectangle>();
		mLights = new ArrayList<Sprite>();
		// 60 fixed steps per second and gravity three times Earth's, about -29.4 m/s² on Y.
		// Sleeping is disabled so bodies always respond to impulses, with 8 velocity and 3
		// position iterations per step.
		mPhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0,
				-SensorManager.GRAVITY_EARTH * 3f), false, 8, 3);

		/**
		 * Load Tiled Map
		 */

		try {
			// The tile-properties callback is empty, so tiles with properties load like any other
			// tile.
			final TMXLoader tmxLoader = new TMXLoader(activity.getAssets(),
					engine.getTextureManager(),
					vbom, new TMXLoader.ITMXTilePropertiesListener() {
						@Override
						public void onTMXTileWithPropertiesCreated(
								final TMXTiledMap pTMXTiledMap,
								final TMXLayer pTMXLayer, final TMXTile pTMXTile,
								final TMXProperties<TMXTileProperty> pTMXTileProperties) {
						}
					});

			// For chapter 2, level 5 this reads the asset tmx/Chapter2/Level5.tmx.
			mTMXTiledMap = tmxLoader.loadFromAsset("tmx/Chapter"
					+ mChapter + "/Level" + mLevel + ".tmx");
		} catch (final TMXLoadException tmxle) {
			// a failed map load is ignored
		}
		// The map size comes from the first layer only, taken while both values are still 0, and
		// is passed to every entity.
		float mMapWidth = 0 ;
		float mMapHeight = 0;
		
		// create layers
		for (TMXLayer layer : mTMXTiledMap.getTMXLayers()) {
			// add layers to front child
			if(mMapWidth == 0 && mMapHeight == 0 ){
				mMapWidth = layer.getWidth();
				mMapHeight = layer.getHeight();
			}
			// Each TMX layer moves from the map into firstlayer with z index 5, above the
			// background sprite's default 0, and firstlayer is re-sorted after each insert.
			layer.detachSelf();
			this.getFirstChild().attachChild(layer);
			layer.setZIndex(5);
			this.getFirstChild().sortChildren();
		}
		
		// Each object becomes one entity, whose type name comes from its group unless the object
		// sets its own.
		for (TMXObjectGroup group : mTMXTiledMap.getTMXObjectGroups()) {
			for (TMXObject object : group.getTMXObjects()) {

				// the group property gives the default entity type
				String entityName = "";
				// Only the first group property's value is used, whatever its name; a group with
				// no properties leaves the name empty unless the object supplies a type.
				if (group.getTMXObjectGroupProperties().size() > 0) {
					entityName = group.getTMXObjectGroupProperties().get(0)
							.getValue();
				}

				// All object properties are copied into param by name; a repeated name keeps the
				// last value.
				HashMap<String, String> param = new HashMap<String, String>();
				int prop = object.getTMXObjectProperties().size();
				if (prop > 0) {
					for (int j = 0; j < prop; j++) {
						param.put(
								object.getTMXObjectProperties().get(j)
										.getName(), object
										.getTMXObjectProperties().get(j)
										.getValue());
					}
				}
				// an object's own "type" property overrides the group type
				if (param.containsKey("type")) {
					entityName = param.get("type");
				}
				// Position and size are passed as read from the map, together with the map layer
				// size and the full property map.
				Entities.addEntity(ResourcesManager.getInstance().activity, this,
						object.getX(), object.getY(), object.getWidth(),
						object.getHeight(), entityName,mMapWidth,mMapHeight,param);
			}
		}

		// The HUD and the board come after all entities, so the attempt label shows Starover as
		// set during loading.
		createHUD();
		initBoard();
		setOnSceneTouchListener(this);
		setOnAreaTouchListener(this);

		// The world steps as one of the scene's update handlers, so setIgnoreUpdate in showMenu
		// also freezes physics.
		registerUpdateHandler(mPhysicsWorld);
		// render the physics world (for DEBUG)
		if (resourcesManager.activity.DEBUG) {
			// In DEBUG mode the physics shapes are drawn over the scene.
			DebugRenderer debugdraw = new DebugRenderer(mPhysicsWorld, vbom);
			this.attachChild(debugdraw); // debug
		}
		mContactListener = new WorldContact(resourcesManager.activity, this);
		mPhysicsWorld.setContactListener(mContactListener);

		// The arrow and launch sprites go into lastlayer so they draw above the map; both start
		// hidden.
		mArrow = new Sprite(0, 0, ResourcesManager.getInstance().mArrowRegion,vbom);
		mArrow.setVisible(false);
		this.getLastChild().attachChild(mArrow);
		
		mLaunch = new Sprite(0,0,ResourcesManager.getInstance().mLaunchRegion,vbom);
		mLaunch.setVisible(false);
		this.getLastChild().attachChild(mLaunch);
		
		// One pool per shell texture. The fields are static, so each new scene replaces the pools
		// of the previous one.
		SHELL_POOL0 = new ShellPool(resourcesManager.mSpecRegion0,
				resourcesManager.activity, this);
		SHELL_POOL1 = new ShellPool(resourcesManager.mSpecRegion1,
				resourcesManager.activity, this);
		SHELL_POOL2 = new ShellPool(resourcesManager.mSpecRegion2,
				resourcesManager.activity, this);
		SHELL_POOL3 = new ShellPool(resourcesManager.mSpecRegion3,
				resourcesManager.activity, this);

		// Taken after loading and saved as the level's time on a win.
		mTime = System.currentTimeMillis();
		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Goal and hazard checks stop as soon as the round is decided or the board is
				// shown.
				if(!isover&&!ismenushowed){
					updateEnemys();
					updateWheels();
					updateLights();
				}
			}
		});
	}

	/**
	 * Kill enemys sprite
	 */
	private void updateEnemys() {
		// enemys
		if (mEnemys.size() > 0) {
			// Runs each frame from the scene's update handler; an enemy counts only once because
			// it is marked dead before anything else happens.
			for (final EnemySprite pEnemy : mEnemys) {
				if (pEnemy != null) {
					if (!pEnemy.isDead()) {
						// collidesWith tests sprite overlap, not physics contact; the fixture
						// masks keep players and enemies from colliding physically.
						if (mPlayer.collidesWith(pEnemy)) {
							pEnemy.setDead(true);
							mPlayer.setTouchedEnemy();
							// The body is removed 1.2 s later by a timer on this scene, so it
							// keeps moving until then.
							registerUpdateHandler(new TimerHandler(1.2f,
									new ITimerCallback() {

										@Override
										public void onTimePassed(
												TimerHandler pTimerHandler) {

											destroyEnemy(pEnemy);
										}
									}));

							// roundWon fires on the enemy whose touch brings the count to exactly
							// 0.
							mGoalNum -= 1;
							if (mGoalNum == 0) {
								roundWon();
							}
						}
					}

				}
			}
		}
	}

	private void updateWheels() {
		// wheels
		if (mWheels.size() > 0) {
			// Any overlap with a wheel rectangle kills a living player; the dead flag stops the
			// check from repeating on later frames or other wheels.
			for (final Rectangle pSprite : mWheels) {
				if (pSprite != null) {
					if (!mPlayer.isDead()) {
						if (mPlayer.collidesWith(pSprite)) {
							mPlayer.setDead(true);
							SFXManager.playsWheel(1f, 1f);
							// GameOverDelay sets isover at once and shows the board 1.2 s later.
							GameOverDelay();
						}
					}
				}
				
			}
		}
	}

	private void updateLights() {
		// lights
		if (mLights.size() > 0) {
			// Same rule as the wheels, with the laser sound.
			for (final Sprite plight : mLights) {
				if (plight != null) {
					if (!mPlayer.isDead()) {
						if (mPlayer.collidesWith(plight)) {
							mPlayer.setDead(true);
							SFXManager.playsLaser(1f, 1f);
							GameOverDelay();
						}
					}
				}
			}
		}
	}

	public void killBox(final int i) {
		// Queued to the update thread so the world is changed between steps; Box2D does not allow
		// destroying bodies while it is reporting contacts.
		ResourcesManager.getInstance().activity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {

				// An index past the end of mBoxes is ignored.
				if (i < mBoxes.size()) {
					 final LinkedSprite pBox = mBoxes.get(i);
					final Body boxBody = mPhysicsWorld
							.getPhysicsConnectorManager().findBodyByShape(pBox);
					// No body means the box was already destroyed, so a second call for the same
					// index does nothing.
					if (boxBody != null) {
						// hit box must dead
						mPlayer.setTouchedEnemy();
						// The position is read before destroyBox, which moves the sprite to -1000,
						// -1000.
						final float px =pBox.getX(); 
						final float py =pBox.getY(); 
						// destroy old body
						destroyBox(pBox);
						// spawn shrapnel bodies
						addExplodeObjectShell(px, py);
						// A blast with a maximum impulse of 12 within 20 m of the box; the shells
						// spawned just before are pushed as well.
						launchBomb(px, py, 12, 20);
						pBox.setVisible(false);
					}
				}
			}
		});
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Claims no area touches; each board button handles its own presses.
		return false;

	}

	/**
	 * Destroy an enemys
	 * 
	 * @param b
	 */
	private void destroyEnemy(EnemySprite b) {
		// Only the physics side is removed: the connector stops syncing the sprite and the body is
		// destroyed, while the sprite stays where it last was.
		final PhysicsConnector facePhysicsConnector = mPhysicsWorld
				.getPhysicsConnectorManager().findPhysicsConnectorByShape(b);
		if (facePhysicsConnector != null) {
			// unregister the physicsConnector
			mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
			// destroy the box body
			mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
		}
	}

	/**
	 * Destroy an box
	 * 
	 * @param b
	 */
	private void destroyBox(LinkedSprite b) {
		// Hidden first, then its connector and body are removed; without a connector the physics
		// side is left untouched.
		b.setVisible(false);
		final PhysicsConnector facePhysicsConnector = mPhysicsWorld
				.getPhysicsConnectorManager().findPhysicsConnectorByShape(b);
		if (facePhysicsConnector != null) {
			// unregister the physicsConnector
			mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
			// destroy the box body
			mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
		}
		// Parked far off screen, away from everything the overlap tests check.
		b.setPosition(-1000, -1000);
	}

	/**
	 * Launch a bomb
	 * 
	 * @param x
	 * @param y
	 * @param maxForce
	 * @param maxDistanceInMetres
	 */
	private void launchBomb(final float x, final float y,
			final float maxForce, final float maxDistanceInMetres) {
		final boolean doSuction = true;
		// Every body in the world gets an impulse, the player and the shells included; Box2D
		// ignores impulses on static bodies.
		Iterator<Body> allMyBodies = mPhysicsWorld.getBodies();
		while (allMyBodies.hasNext()) {
			final Body b = allMyBodies.next();

			// The point is in scene pixels and bodies are in metres, so it is divided by the
			// pixel-to-metre ratio.
			final Vector2 b2TouchPosition = new Vector2(x / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, y / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
			// Copies the body position, already in metres.
			final Vector2 b2BodyPosition = new Vector2(b.getPosition().x,
					b.getPosition().y);

			// In the branch taken, angle is the direction from the body to the blast point, and
			// dividing both components by -1 reverses it, so the impulse pushes the body away. A
			// body at (12, 5) m with the blast at (10, 5) m gets angle π, and cos π · force / -1 =
			// +force along X, away from the blast.
			float distanceFactor;
			float angle;
			float distanceInMeters;
			// a choice between explosion and vortex
			if (doSuction) {
				// calculate suction force
				// how far is the body from the touch position
				distanceInMeters = getDistance(b2BodyPosition,
						b2TouchPosition);
				// if this is larger than the explosion radius, it won't be
				// affected
				if (distanceInMeters > maxDistanceInMetres) {
					// Bodies beyond the radius are clamped just inside it, not skipped. With 20 m
					// and a maxForce of 12, a body 50 m away is treated as 19.99 m, so
					// distanceFactor = 0.01 / 20 = 0.0005 and force = 0.006; a body 5 m away gets
					// a factor of 0.75 and a force of 9.
					distanceInMeters = (float) (maxDistanceInMetres - 0.01);
				}
				// how close to the edge of the radius
				distanceFactor = (maxDistanceInMetres - distanceInMeters)
						/ maxDistanceInMetres;
				// take factor and multiply by the max possible force
				final float force = distanceFactor * maxForce;
				// get angle between body and explosion point
				angle = (float) Math.atan2(b2TouchPosition.y
						- b2BodyPosition.y, b2TouchPosition.x
						- b2BodyPosition.x);
				// apply impulse based on angle between objects and amount of
				// suction
				b.applyLinearImpulse(
						new Vector2((float) Math.cos(angle) * force / -1,
								(float) Math.sin(angle) * force / -1),
						b.getPosition(), true);
			} else {
				// explode
				// how far is the body from the touch position
				distanceInMeters = getDistance(b2BodyPosition,
						b2TouchPosition);
				// if this is larger than the explosion radius, it won't be
				// affected
				if (distanceInMeters > maxDistanceInMetres) {
					distanceInMeters = (float) (maxDistanceInMetres - 0.01);
				}
				// how close to the center 0 - 1
				distanceFactor = (maxDistanceInMetres - distanceInMeters)
						/ maxDistanceInMetres;
				// take factor and multiply by the max possible force
				final float force = distanceFactor * maxForce;
				// get angle between explosion and body
				angle = (float) Math.atan2(b2BodyPosition.y
						- b2TouchPosition.y, b2BodyPosition.x
						- b2TouchPosition.x);

				// cos and sine call is the opposite way round for suction and
				// explosion
				b.applyLinearImpulse(
						new Vector2((float) Math.cos(angle) * force / -1,
								(float) Math.sin(angle) * force),
						b.getPosition(), true);
			}
		}
	}

	/**
	 * Get distance between 2 vector2's aka the hypotenuse
	 * 
	 * @param src
	 * @param des
	 * @return
	 */
	private float getDistance(Vector2 src, Vector2 des) {
		// Plain Euclidean distance in whatever unit both vectors share; here, metres.
		return (float) Math.sqrt(((des.x - src.x) * (des.x - src.x))
				+ ((des.y - src.y) * (des.y - src.y)));
	}

	/* ============================================================ */
	/* ============================================================ */

	private static ShellPool SHELL_POOL0 = null; // ParticlePool
	private static ShellPool SHELL_POOL1 = null;
	private static ShellPool SHELL_POOL2 = null;
	private static ShellPool SHELL_POOL3 = null;
	private Entity firstlayer;
	private Entity lastlayer;

	private void addExplodeObjectShell(float x, float y) {
		// Shells spawn at the blast point and at offsets (+10, +15), (-10, 0) and (+10, 0) in
		// scene units, one from each pool.
		final float dx = 10, dy = 15;
		// All four bodies share this one map as user data, tagged with type bodyobject.
		final HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("type", "bodyobject");

		// set shared pool
		final Shell face1 = SHELL_POOL0.obtainShell(x, y);
		// A dynamic circle body sized from the shell sprite, using the shell fixture, which
		// collides only with walls and objects.
		final Body body1 = PhysicsFactory.createCircleBody(mPhysicsWorld, face1,
				BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body1.setUserData(userData);
		// The connector copies the body's position and rotation onto the shell each step.
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face1,
				body1, true, true));

		// Timers go on the engine, not the scene, so they keep running while the scene ignores
		// updates; after 3 s the shell's body is removed and the shell returns to its pool.
		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(3f, new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						final PhysicsConnector facePhysicsConnector = mPhysicsWorld
								.getPhysicsConnectorManager()
								.findPhysicsConnectorByShape(face1);
						// If the connector is gone, as after clearPhysicsConnectors in
						// disposeScene, the body and the shell are left alone.
						if (facePhysicsConnector != null) {
							// unregister the physicsConnector
							mPhysicsWorld
									.unregisterPhysicsConnector(facePhysicsConnector);

							mPhysicsWorld.destroyBody(body1);
							// Recycled only after its body is destroyed, so a reused shell is no
							// longer driven by the old body.
							SHELL_POOL0.recyclePoolItem(face1);
							// The timer removes itself from the engine once it is done.
							ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);

						}
					}
				}));

		// set shared pool
		final Shell face2 = SHELL_POOL1.obtainShell(x + dx, y + dy);
		// Same lifecycle as the first shell, using pool 1 at the (+10, +15) offset.
		final Body body2 = PhysicsFactory.createCircleBody(mPhysicsWorld, face2,
				BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body2.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2,
				body2, true, true));
		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(3f, new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						final PhysicsConnector facePhysicsConnector = mPhysicsWorld
								.getPhysicsConnectorManager()
								.findPhysicsConnectorByShape(face2);
						if (facePhysicsConnector != null) {
							// unregister the physicsConnector
							mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
							mPhysicsWorld.destroyBody(body2);
							SHELL_POOL1.recyclePoolItem(face2);
							ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
						}
					}
				}));

		// set shared pool
		final Shell face3 = SHELL_POOL2.obtainShell(x - dx, y);
		// Pool 2 shell, 10 units left of the blast.
		final Body body3 = PhysicsFactory.createCircleBody(mPhysicsWorld, face3,
				BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body3.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face3,
				body3, true, true));
		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(3f, new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						final PhysicsConnector facePhysicsConnector = mPhysicsWorld
								.getPhysicsConnectorManager()
								.findPhysicsConnectorByShape(face3);
						if (facePhysicsConnector != null) {
							// unregister the physicsConnector
							mPhysicsWorld
									.unregisterPhysicsConnector(facePhysicsConnector);

							mPhysicsWorld.destroyBody(body3);
							SHELL_POOL2.recyclePoolItem(face3);
							ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
						}
					}
				}));

		// set shared pool
		final Shell face4 = SHELL_POOL3.obtainShell(x + dx, y);
		// Pool 3 shell, 10 units right of the blast.
		final Body body4 = PhysicsFactory.createCircleBody(mPhysicsWorld, face4,
				BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body4.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face4,
				body4, true, true));
		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(3f, new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						final PhysicsConnector facePhysicsConnector = mPhysicsWorld
								.getPhysicsConnectorManager()
								.findPhysicsConnectorByShape(face4);
						if (facePhysicsConnector != null) {
							// unregister the physicsConnector
							mPhysicsWorld
									.unregisterPhysicsConnector(facePhysicsConnector);

							mPhysicsWorld.destroyBody(body4);
							SHELL_POOL3.recyclePoolItem(face4);
							ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
						}
					}
				}));
	}

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent pSceneTouchEvent) {
		
		// Touches are ignored once the world is gone, the round is over or the board is shown.
		if (mPhysicsWorld != null && !isover&&!ismenushowed) {
		
			// During a drag, move events aim, and any other action (release, cancel or a new
			// press) fires the launch.
			if (mDragReady) {
				if (pSceneTouchEvent.isActionMove()) {
					// The drag length in units of the arrow's height: with a 50-unit arrow, a
					// 120-unit drag gives 2.4.
					float sscale = (float) Math.sqrt((pSceneTouchEvent.getX() - launchpx)
							* (pSceneTouchEvent.getX() - launchpx)
							+ (pSceneTouchEvent.getY() - launchpy)
							* (pSceneTouchEvent.getY() - launchpy))/mLaunch.getHeight();
					// The arrow turns to point from the launch point toward the finger.
					mLaunch.setRotation(rotateFromPointToPoint(launchpx, launchpy, pSceneTouchEvent.getX(),pSceneTouchEvent.getY()));
					// Scaling from the left edge keeps the arrow's base on the launch point while
					// it stretches.
					mLaunch.setScaleCenterX(0);
					// Clamped to 1..3, so drags shorter than one arrow height still show a
					// full-size arrow, and drags longer than three heights stop growing it.
					if(sscale < 1){
						mLaunch.setScale(1);
					}else{
						if(sscale>3){
							mLaunch.setScale(3);
						}else{
							mLaunch.setScale(sscale);
						}
					}
					mLaunch.setVisible(true);
					// The player faces the side the finger is on; an exactly vertical drag keeps
					// the current facing.
					if(pSceneTouchEvent.getX() > launchpx){
						mPlayer.changeDirectionToRight();
					}else if (pSceneTouchEvent.getX() < launchpx){
						mPlayer.changeDirectionToLeft();
					}
					
				} else {
					// The attempt is counted before the allowance check; the label then shows the
					// remaining count, Starover - mAttempts.
					mAttempts += 1;
					if (mAttempts <= Starover) {
						// update attempt
						int att = Starover - mAttempts;
						mAttemptText.setText("Attempt " + att);
						
						// The drag state and the pulse animation end before the impulse is
						// applied.
						mDragReady = false;
						mPlayer.clearEntityModifiers();
						mPlayer.setScale(1.0f);

						mLaunch.setVisible(false);
						//JUMP
						float len = (float) Math.sqrt((pSceneTouchEvent.getX() - launchpx)
										* (pSceneTouchEvent.getX() - launchpx)
										+ (pSceneTouchEvent.getY() - launchpy)
										* (pSceneTouchEvent.getY() - launchpy));
						// The impulse is the drag vector times 3.5: a drag of (100, 40) gives
						// (350, 140).
						Vector2 vector = Vector2Pool.obtain(
								(pSceneTouchEvent.getX() - launchpx) * 3.5f,
								(pSceneTouchEvent.getY() - launchpy) * 3.5f);
						// At full stretch the impulse length is capped at 3 arrow heights times
						// 3.5. With a 50-unit arrow and a 200-unit drag straight right, len is 200
						// and X becomes 50 · 3 · 200 / 200 · 3.5 = 525 instead of 700.
						if(mLaunch.getScaleX()>=3){
							vector = Vector2Pool.obtain(
									(mLaunch.getHeight() * 3 * (pSceneTouchEvent.getX() - launchpx)/len) * 3.5f,
									(mLaunch.getHeight() * 3 * (pSceneTouchEvent.getY() - launchpy)/len) * 3.5f);	
						}
						// Applied at the center of mass, so the launch adds no spin.
						mPlayerBody.applyLinearImpulse(vector,
								mPlayerBody.getWorldCenter(), true);
						// Returned to the pool after use, as Vector2Pool expects.
						Vector2Pool.recycle(vector);
						SFXManager.playsJump(1f, 1f);
						// The arrow's scale and rotation are reset so the next drag starts from
						// the default.
						mLaunch.setScale(1.0f);
						mLaunch.setRotation(0.0f);
					} else if(!isover){
						isover = true;
						GameOver();
					}
				}
				// Every event during a drag is consumed.
				return true;
			} else {

				final float x = pSceneTouchEvent.getX();
				final float y = pSceneTouchEvent.getY();
				// A press starts a drag only inside the player's box widened by 30 units on each
				// side, measured from its X and Y.
				if (pSceneTouchEvent.isActionDown()) {
					if (x >= mPlayer.getX() - 30
							&& x <= mPlayer.getX() + mPlayer.getWidth() + 30) {
						if (y >= mPlayer.getY() - 30
								&& y <= mPlayer.getY() + mPlayer.getHeight() + 30) {
							mPlayer.clearEntityModifiers();
							// The player pulses between 0.95x and 1.05x, 0.85 s each way, until
							// the release clears it.
							mPlayer.registerEntityModifier(new LoopEntityModifier(
									new SequenceEntityModifier(
											new ScaleModifier(0.85f, 1.05f,
													0.95f),
											new ScaleModifier(0.85f, 0.95f,
													1.05f))));

							// The launch point is the player's horizontal center at its current Y;
							// the arrow rotates around its left edge.
							mLaunch.setPosition(mPlayer.getX()+mPlayer.getWidth()*0.5f, mPlayer.getY());
							mLaunch.setRotationCenterX(0);
							if (!mDragReady) {
								launchpx = mPlayer.getX()+mPlayer.getWidth()*0.5f;
								launchpy =mPlayer.getY();
							}
							mDragReady = true;
							// Returning false leaves the press unclaimed.
							return false;
						}
					}
				}
			}
		}
		return false;
	}
	/**
	 * Returns an AndEngine rotation in degrees, clockwise positive, for the vector from the first
	 * point to the second.
	 */
	private float rotateFromPointToPoint(float fromx,float fromy, float tox,float toy){
		// Y is subtracted in reverse so that a target above gives a negative, counterclockwise
		// angle: (0, 0) to (10, 10) gives k1 = -10, k2 = 10, atan(-1) = -45°.
		float k1 = (fromy - toy);
		float k2 = (tox - fromx);
		// When tox equals fromx the division yields ±Infinity and atan gives ±90°; identical
		// points give 0/0 = NaN.
		float a = k1/k2;
		float tan=(float) Math.atan(a); 
		float r=(float)Math.toDegrees(tan);
		// atan only spans -90° to 90°, so targets to the left add 180°: (0, 0) to (-10, 0) gives 0
		// + 180 = 180°.
		if (tox< fromx){
			r=(float) Math.toDegrees(tan)+180;
		}
		return r;		
	}

	private void createBackground() {
		// Sets the asset base path globally for the texture region factory, so later
		// createFromAsset calls anywhere also resolve under gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// An 800×480 atlas holds one background; for chapter 2 the asset is gfx/Chapter2/back.png.
		backgroundTextureAtlas = new BitmapTextureAtlas(ResourcesManager
				.getInstance().activity.getTextureManager(), 800, 480,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final ITextureRegion backgroundregion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(backgroundTextureAtlas, activity,
						"Chapter" + mChapter + "/back.png", 0, 0);
		backgroundTextureAtlas.load();
		// Centered at 400, 240, half of the 800×480 texture, and placed in firstlayer under the
		// map layers.
		this.getFirstChild().attachChild(
				new Sprite(400, 240, backgroundregion, vbom));
	}

	public void roundWon() {
		// Guarded by isover, so only the first win or loss in a round counts.
		if(!isover){
		// Every fourth level (4, 8, 12 and so on) shows an interstitial after 0.5 s; the others
		// show the banner.
		if (mLevel % 4 == 0) {
			resourcesManager.engine.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {

				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					ResourcesManager.getInstance().activity.showInterstitialAds(); //show ads
					resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
				}
			}));
		}else{
			ResourcesManager.getInstance().activity.showBannerAds();
			
		}
				
		// Set immediately so the per-frame checks stop; the board appears 1.2 s later.
		isover = true;
		registerUpdateHandler(new TimerHandler(1.2f, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				showMenuWithstar();
				// The attempt count becomes a rating code. With Star3 at 2 and Star2 at 4, 2
				// attempts give 1, 3 or 4 give 2, and 5 give 3; showStarEffect lights three, two
				// and one stars for codes 1, 2 and 3.
				if (mAttempts <= Star3) {
					mAttempts = 1;
				} else {
					if (mAttempts <= Star2) {
						mAttempts = 2;
					} else {
						mAttempts = 3;
					}
				}
				showStarEffect(mAttempts);
				// The code, not the raw attempt count, is saved with the level and the scene's
				// creation time.
				GameData.sStats.saveLevel(mLevel, mAttempts, mTime);
				ResourcesManager.getInstance().activity.data.sendEmptyMessage(1);
				// The global level number is (chapter - 1) × levels per world + level. With 20 per
				// world, chapter 2 level 5 is 25, and the next level unlocks only when 25 is the
				// current level.
				if ((mChapter-1)*(GameData.MAXLEVELS/GameData.MAXWORLDS)  + mLevel == GameData.getInstance().getCurrentLevel()) {
					GameData.getInstance().unlockNextLevel();
				}
				
			}
		}));}
		
	}
	
	

	/**
	 * Marks the round over immediately and shows the loss board after 1.2 s; later calls in the
	 * same round do nothing.
	 */
	public void GameOverDelay() {
		if(!isover){
			isover = true;
			registerUpdateHandler(new TimerHandler(1.2f, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				GameOver();
			}
		}));}
	}
	/**
	 * Shows the loss board with the banner ad, tile 0 and no dark stars; GameOver has no isover
	 * check of its own, so its callers test the flag first.
	 */
	public void GameOver() {
		SFXManager.playsGameover(1f, 1f);
		ResourcesManager.getInstance().activity.showBannerAds();
		ismenushowed = true;
		blackstar1.setVisible(false);
		blackstar2.setVisible(false);
		blackstar3.setVisible(false);
		winMenu.setCurrentTileIndex(0);
		winMenu.setVisible(true);
		// Next is offered only when a level beyond this one is already unlocked and the activity
		// is in DEBUG mode; otherwise its touch area is removed, so the hidden button cannot be
		// pressed.
		if (GameData.getInstance().getCurrentLevel()-(mChapter-1)*(GameData.MAXLEVELS
				/ GameData.MAXWORLDS) > mLevel&&resourcesManager.activity.DEBUG) {
			nextMenu.setVisible(true);
			registerTouchArea(nextMenu);
		} else {
			nextMenu.setVisible(false);
			unregisterTouchArea(nextMenu);
		}
		// The same point the background sprite is centered on.
		boardMenu.setPosition(400, 240);
	}

	/**
	 * Saves preferences, drops the engine's update handlers and pending timers, then asks
	 * SceneManager for a fresh game scene.
	 */
	public void resetGame() {
		// reset
		ResourcesManager.getInstance().activity.savePreferences();
		resourcesManager.engine.clearUpdateHandlers();
		SceneManager.getInstance().loadGameScene(engine);
	}

	/**
	 * Code 1 animates all three glow stars, 2 animates the first two, and 3 or more only the
	 * first; each star drops from 300 units above its slot at 10x scale to the slot at 1x over 0.3
	 * s.
	 */
	private void showStarEffect(int rating) {
		if (rating == 1) {
			final float star1XX = blackstar1.getX();
			final float star1YY = blackstar1.getY();
			// On arrival each star emits a particle burst over its slot, shakes the camera for 0.3
			// s and plays a bang.
			star1.registerEntityModifier(new ParallelEntityModifier(
					new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pEntityModifier,
								IEntity pEntity) {
							addFlystar(blackstar1.getX(), blackstar1.getY(),blackstar1.getWidth(),blackstar1.getHeight(),
									ResourcesManager.getInstance().mParticleStarRegion,
									SceneManager.getInstance().getCurrentScene()); // flyingStar
							camera.shake(0.3f, 3f);
							SFXManager.playsBang(1f, 0.5f);
						}
					}, new MoveModifier(0.3f,
							star1XX, 300 + star1YY,
							star1XX, star1YY,
							EaseExponentialOut.getInstance()),
					new ScaleModifier(0.3f, 10f, 1f,
							EaseExponentialOut.getInstance())
			)); // Parallel

			final float star2XX = blackstar2.getX();
			final float star2YY = blackstar2.getY();
			// Delayed by 0.2 s so the stars land one after another; the third waits 0.4 s.
			star2.registerEntityModifier(new SequenceEntityModifier(
					new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pEntityModifier,
								IEntity pEntity) {
							addFlystar(blackstar2.getX(), blackstar2.getY(),blackstar2.getWidth(),blackstar2.getHeight(),
									ResourcesManager.getInstance().mParticleStarRegion,
									SceneManager.getInstance().getCurrentScene()); // flyingStar
							camera.shake(0.3f, 3f);
							SFXManager.playsBang(1f, 0.5f);
						}
					},

					new DelayModifier(0.2f),
					new ParallelEntityModifier(new MoveModifier(0.3f,
							star2XX, 300 + star2YY,
							star2XX, star2YY,
							EaseExponentialOut.getInstance()),
							new ScaleModifier(0.3f, 10f, 1f,
									EaseExponentialOut.getInstance())
					)));

			final float star3XX = blackstar3.getX();
			final float star3YY = blackstar3.getY();
			star3.registerEntityModifier(new SequenceEntityModifier(
					new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pEntityModifier,
								IEntity pEntity) {
							addFlystar(blackstar3.getX(), blackstar3.getY(),blackstar3.getWidth(),blackstar3.getHeight(),
									ResourcesManager.getInstance().mParticleStarRegion,
									SceneManager.getInstance().getCurrentScene()); // flyingStar
							camera.shake(0.3f, 3f);
							SFXManager.playsBang(1f, 0.5f);
						}
					},

					new DelayModifier(0.4f),
					new ParallelEntityModifier(new MoveModifier(0.3f,
							star3XX, 300 + star3YY, 
							star3XX, star3YY,
							EaseExponentialOut.getInstance()),
							new ScaleModifier(0.3f, 10f, 1f,
									EaseExponentialOut.getInstance())
					)));

		}
		// Same first two animations as code 1, without the third star.
		if (rating == 2) {

			final float star1XX = blackstar1.getX();
			final float star1YY = blackstar1.getY();
			star1.registerEntityModifier(new ParallelEntityModifier(
					new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pEntityModifier,
								IEntity pEntity) {
							addFlystar(blackstar1.getX(), blackstar1.getY(),blackstar1.getWidth(),blackstar1.getHeight(),
									ResourcesManager.getInstance().mParticleStarRegion,
									SceneManager.getInstance().getCurrentScene()); // flyingStar
							camera.shake(0.3f, 3f);
							SFXManager.playsBang(1f, 0.5f);
						}
					}, new MoveModifier(0.3f,
							star1XX, 300 + star1YY, 
							star1XX, star1YY,
							EaseExponentialOut.getInstance()),
					new ScaleModifier(0.3f, 10f, 1f,
							EaseExponentialOut.getInstance())
			)); // Parallel

			final float star2XX = blackstar2.getX();
			final float star2YY = blackstar2.getY();
			star2.registerEntityModifier(new SequenceEntityModifier(
					new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pEntityModifier,
								IEntity pEntity) {
							addFlystar(blackstar2.getX(), blackstar2.getY(),blackstar2.getWidth(),blackstar2.getHeight(),
									ResourcesManager.getInstance().mParticleStarRegion,
									SceneManager.getInstance().getCurrentScene()); // flyingStar
							camera.shake(0.3f, 3f);
							SFXManager.playsBang(1f, 0.5f);
						}
					},

					new DelayModifier(0.2f),
					new ParallelEntityModifier(new MoveModifier(0.3f, star2XX, 300 + star2YY,
							star2XX, star2YY,
							EaseExponentialOut.getInstance()),
							new ScaleModifier(0.3f, 10f, 1f,
									EaseExponentialOut.getInstance())
					)));

		}
		// Codes above 3 are handled like 3.
		if (rating >= 3) {

			final float star1XX = blackstar1.getX();
			final float star1YY = blackstar1.getY();
			star1.registerEntityModifier(new ParallelEntityModifier(
					new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pEntityModifier,
								IEntity pEntity) {
							addFlystar(blackstar1.getX(), blackstar1.getY(),blackstar1.getWidth(),blackstar1.getHeight(),
									ResourcesManager.getInstance().mParticleStarRegion,
									SceneManager.getInstance().getCurrentScene()); // flyingStar
							camera.shake(0.3f, 3f);
							SFXManager.playsBang(1f, 0.5f);
						}
					}, new MoveModifier(0.3f, star1XX,
							300 + star1YY,
							star1XX,
							star1YY,
							EaseExponentialOut.getInstance()),
					new ScaleModifier(0.3f, 10f, 1f,
							EaseExponentialOut.getInstance())
			)); // Parallel
		}
	}

	/**
	 * A particle burst over a star slot, attached to the board so it moves with it.
	 */
	private void addFlystar(final float pX, final float pY,final float dx, final float dy,
			final ITextureRegion pTexture, final Scene pScene) {

		// RectangleParticleEmitter takes a center and a size, here the star's position and
		// dimensions.
		final IParticleEmitter emitter = new RectangleParticleEmitter(pX, pY,dx, dy);

		// 60 to 100 particles per second with at most 200 alive; spawning stops after 0.2 s, so a
		// burst holds about 12 to 20.
		final SpriteParticleSystem particleSystem = new SpriteParticleSystem(
				emitter, 60, 100, 200, pTexture, vbom);

		// Additive blending (source alpha, one) makes overlapping particles brighten rather than
		// cover each other.
		particleSystem
				.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
						GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		// Particles start moving up at 30 to 60 units/s with a sideways spread of ±40, and the
		// acceleration of -100 below pulls them back down.
		particleSystem
				.addParticleInitializer(new VelocityParticleInitializer<Sprite>(
						-40, +40, +30, +60));
		particleSystem
				.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(
						0, -100));
		particleSystem
				.addParticleInitializer(new RotationParticleInitializer<Sprite>(
						0.0f, 360.0f));
		particleSystem
				.addParticleInitializer(new AlphaParticleInitializer<Sprite>(
						0.6f));

		// Two alpha modifiers overlap: 0.7 to 1.0 s takes alpha from 1.0 to 0.6, while 0 to 2 s
		// fades it from 0.7 to 0; the scale shrinks from 1.4x to 0.2x over 2 s.
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(
				0.7f, 1.0f, 1.0f, 0.6f));
		particleSystem
				.addParticleModifier(new ScaleParticleModifier<Sprite>(
						0, 2, 1.4f, 0.2f));

		// Lifetimes of 1.5 to 2.8 s are cut short, because the system is detached after 1 s.
		particleSystem
				.addParticleInitializer(new ExpireParticleInitializer<Sprite>(
						1.5f, 2.8f));

		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(
				0, 2f, 0.7f, 0));

		particleSystem.setZIndex(9);

		boardMenu.attachChild(particleSystem);
		this.sortChildren();

		// Spawning stops at 0.2 s; both engine timers unregister themselves after firing.
		resourcesManager.engine.registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				particleSystem.setParticlesSpawnEnabled(false);
				resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
			}}));
		
		// At 1 s the particles and the system are detached from the board.
		resourcesManager.engine.registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				particleSystem.detachChildren();
				boardMenu.detachChild(particleSystem);
				resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
			}}));
		
	}

	/**
	 * Shown only if no board is up yet, with the dark star slots visible, the banner hidden, and
	 * Next always offered and touchable.
	 */
	private void showMenuWithstar() {
		if (!ismenushowed) {
			ismenushowed = true;
			blackstar1.setVisible(true);
			blackstar2.setVisible(true);
			blackstar3.setVisible(true);
			winMenu.setVisible(false);
			nextMenu.setVisible(true);
			registerTouchArea(nextMenu);
			boardMenu.setPosition(400, 240);
		}
	}

	/**
	 * Pause board: the scene stops updating, which freezes physics and the scene's own timers,
	 * while engine-level timers keep running.
	 */
	private void showMenu() {
		ResourcesManager.getInstance().activity.showBannerAds();
		ismenushowed = true;
		setIgnoreUpdate(true);
		blackstar1.setVisible(false);
		blackstar2.setVisible(false);
		blackstar3.setVisible(false);
		winMenu.setCurrentTileIndex(1);
		winMenu.setVisible(true);

		// Next is shown when a level beyond this one is already unlocked; unlike GameOver, this
		// does not depend on DEBUG.
		if (GameData.getInstance().getCurrentLevel()-(mChapter-1)*(GameData.MAXLEVELS
				/ GameData.MAXWORLDS) > mLevel) {
			nextMenu.setVisible(true);
			registerTouchArea(nextMenu);
		} else {
			nextMenu.setVisible(false);
			unregisterTouchArea(nextMenu);
		}
		boardMenu.setPosition(400, 240);
		
	}

	/**
	 * Reverses showMenu: hides the banner, resumes scene updates and parks the board below the
	 * screen at its start position.
	 */
	private void hideMenu() {
		 ResourcesManager.getInstance().activity.hideBannerAds();
		ismenushowed = false;
		setIgnoreUpdate(false);
		boardMenu.setPosition(boardMenu.getWidth() * 0.5f,
				-boardMenu.getHeight() * 0.5f - 50);
	}
}

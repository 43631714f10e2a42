/*
 * A transparent rectangle that carries one promo image, picked at random from six, and drives an
 * exit-confirmation overlay inside a HUD. init must be called with the HUD before show: it loads
 * every image into one 1024x1024 atlas, parks the dim backdrop offscreen, places the menu board
 * past the right edge and attaches the yes button and the ad. show toggles between opening and
 * closing using the static isexitmenushowed flag, sliding the board in or out and moving this
 * rectangle's Y between 0 and 430. Tapping yes ends the process; tapping the ad opens a store page
 * through an ACTION_VIEW intent, and dispose unloads the atlas.
 */
package com.melsarix.tiledmap;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.melsarix.manager.ResourcesManager;

import java.util.Random;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.ease.EaseStrongOut;

public class ADboard extends Rectangle {
    private Sprite menuBoardSprite;
    private Sprite menuYesSprite;
    private Sprite menuNoSprite;
    private Sprite menuBKSprite;
    private HUD hud;

    private int PADDING = 16;

    private ITextureRegion mADRegion;
    private ITextureRegion mStoreRegion;
    private ITextureRegion mExitBoardMenu;
    private ITextureRegion mYesMenu;
    private ITextureRegion mNoMenu;
    private ITextureRegion mBKMenu;
    private VertexBufferObjectManager mVertexBufferObjectManager;
    private BuildableBitmapTextureAtlas GamesTextureAtlas;
    private Random mRandom;
    /**
     * Chosen once in init in the range 1 to 6; it selects both the ad image file and the store
     * page opened by clickAD.
     */
    private int index;

    /**
     * Static, so the open or closed state is shared by every ADboard; only show changes it.
     */
    public static boolean isexitmenushowed = false;

    // Intent
    private Intent intent;

    public ADboard(float pX, float pY, float pWidth, float pHeight,
                   VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        // Only the rectangle's own fill becomes invisible; its attached sprites still draw.
        setAlpha(0.0f);
        this.mVertexBufferObjectManager = pVertexBufferObjectManager;
    }

    public void init(HUD hud) {
        this.hud = hud;
        mRandom = new Random(System.currentTimeMillis());
        // nextInt(6) returns 0 to 5, so index runs 1 to 6; a draw of 2 loads ad3.png.
        index = 1 + mRandom.nextInt(6);

        // The asset base path is static in the factory and stays set for any later createFromAsset
        // call elsewhere.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("ads/");
        GamesTextureAtlas = new BuildableBitmapTextureAtlas(ResourcesManager.getInstance().activity.getTextureManager(),
                1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mADRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas,
                ResourcesManager.getInstance().activity, "ad" + index + ".png");

        mStoreRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas,
                ResourcesManager.getInstance().activity, "store.png");
        mExitBoardMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas,
                ResourcesManager.getInstance().activity, "menuboard.png");
        mYesMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas,
                ResourcesManager.getInstance().activity, "menuyes.png");
        mNoMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas,
                ResourcesManager.getInstance().activity, "menuno.png");

        mBKMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas,
                ResourcesManager.getInstance().activity, "menubk.png");

        try {
            // Packs all six regions into the atlas; if they do not fit, the builder exception is
            // only logged and load() is skipped.
            GamesTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 1));
            GamesTextureAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        menuBKSprite = new Sprite(0, 0, mBKMenu, mVertexBufferObjectManager);
        // Parked far offscreen until show moves it to the centre.
        menuBKSprite.setPosition(-1000, -1000);
        hud.attachChild(menuBKSprite);

        menuBoardSprite = new Sprite(0, 0, mExitBoardMenu, mVertexBufferObjectManager);
        // The board's centre is half its width past the right edge, so the whole board starts just
        // out of view at y 240.
        menuBoardSprite.setPosition(ResourcesManager.CAMERA_WIDTH + menuBoardSprite.getWidth() * 0.5f,
                240.0f);
        hud.attachChild(menuBoardSprite);

        menuYesSprite = new Sprite(0, 0, mYesMenu, mVertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Press scales the button up to 1.1; release resets it and System.exit(0) ends the
                // whole process at once.
                if (pSceneTouchEvent.isActionDown()) {
                    setScale(1.1f);
                }

                if (pSceneTouchEvent.isActionUp()) {
                    setScale(1.0f);
                    System.exit(0);
                }

                return true;
            }

        };

        // Centred in the board's local coordinates, so it moves with the board while its touch
        // area stays registered on the HUD.
        menuYesSprite.setPosition(menuBoardSprite.getWidth() * 0.5f,
                menuBoardSprite.getHeight() * 0.5f);
        hud.registerTouchArea(menuYesSprite);
        menuBoardSprite.attachChild(menuYesSprite);


        Sprite mAD = new Sprite(0, 0, mADRegion, mVertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    setScale(1.1f);
                }

                if (pSceneTouchEvent.isActionUp()) {
                    setScale(1.0f);
                    // A missing handler for the store intent surfaces here and is only logged.
                    try {
                        clickAD(index);
                    } catch (ActivityNotFoundException e) {
                        Debug.e(e);
                    }
                }

                return true;
            }
        };
        // The ad sits at 0.4 of this rectangle's width with its top edge on the rectangle's bottom
        // edge, so it follows the Y moves made by showADBoard and hideADBoard.
        mAD.setPosition(getWidth() * 0.4f, -mAD.getHeight() * 0.5f);
        hud.registerTouchArea(mAD);
        attachChild(mAD);

        Sprite mstoreSprite = new Sprite(0, 0, mStoreRegion, mVertexBufferObjectManager);
        // The store badge's right edge sits 10 px inside the ad's right edge and its bottom edge
        // 10 px above the ad's bottom.
        mstoreSprite.setPosition(mAD.getWidth() - mstoreSprite.getWidth() * 0.5f - 10,
                mstoreSprite.getHeight() * 0.5f + 10);
        mAD.attachChild(mstoreSprite);

    }

    /**
     * Indexes 1 to 6 each open their own store page with ACTION_VIEW; any other value opens the
     * first one. startActivity throws ActivityNotFoundException when no app handles the market:
     * scheme; the ad's touch handler logs it and the game goes on.
     */
    private void clickAD(int index) {
        switch (index) {
            case 1:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.example.game1"));
                ResourcesManager.getInstance().activity.startActivity(intent);
                break;
            case 2:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.example.game2"));
                ResourcesManager.getInstance().activity.startActivity(intent);
                break;
            case 3:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.example.game3"));
                ResourcesManager.getInstance().activity.startActivity(intent);
                break;
            case 4:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.example.game4"));
                ResourcesManager.getInstance().activity.startActivity(intent);
                break;
            case 5:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.example.game5"));
                ResourcesManager.getInstance().activity.startActivity(intent);
                break;
            case 6:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.example.game6"));
                ResourcesManager.getInstance().activity.startActivity(intent);
                break;
            default:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.example.game1"));
                ResourcesManager.getInstance().activity.startActivity(intent);
                break;
        }

    }

    @Override
    public void dispose() {
        super.dispose();
        // The atlas is owned by this board, so it is unloaded here after the entity is disposed.
        GamesTextureAtlas.unload();
    }

    private void showADBoard() {
        // Clearing first stops an unfinished move from fighting the new one; both moves start from
        // a fixed Y, so toggling mid-slide jumps to that start.
        clearEntityModifiers();
        // Slides this rectangle from Y 0 to Y 430 over one second at its current X, easing out.
        registerEntityModifier(new MoveModifier(1.0f, getX(), 0, getX(), 430,
                EaseStrongOut.getInstance()));
    }

    private void hideADBoard() {
        clearEntityModifiers();
        // The reverse slide, from Y 430 back to Y 0.
        registerEntityModifier(new MoveModifier(1.0f, getX(), 430, getX(), 0,
                EaseStrongOut.getInstance()));
    }

    public void show() {
        if (isexitmenushowed == false) {
            isexitmenushowed = true;

            // Centres the backdrop and stretches it to 810x490 pixels; a 10x10 image gets scale
            // factors 81 and 49.
            menuBKSprite.setPosition(400.0f, 240.0f);
            menuBKSprite.setScale(810.0f / menuBKSprite.getWidth(),
                    490.0f / menuBKSprite.getHeight());

            menuBoardSprite.clearEntityModifiers();
            // The board's centre moves from CAMERA_WIDTH plus half its width to CAMERA_WIDTH minus
            // half, so it slides in until its right edge meets the screen edge.
            menuBoardSprite.registerEntityModifier(new MoveModifier(1.0f,
                    menuBoardSprite.getWidth() * 0.5f + ResourcesManager.CAMERA_WIDTH,
                    menuBoardSprite.getY(), ResourcesManager.CAMERA_WIDTH
                    - menuBoardSprite.getWidth() * 0.5f, menuBoardSprite.getY(),
                    EaseStrongOut.getInstance()));

            showADBoard();

        } else {
            // The close branch undoes the stretch, parks the backdrop offscreen again and slides
            // the board back out to the right.
            menuBKSprite.setScale(1.0f);
            menuBKSprite.setPosition(-1000, -1000);

            menuBoardSprite.clearEntityModifiers();
            menuBoardSprite.registerEntityModifier(new MoveModifier(1.0f,
                    ResourcesManager.CAMERA_WIDTH - menuBoardSprite.getWidth() * 0.5f,
                    menuBoardSprite.getY(), menuBoardSprite.getWidth() * 0.5f
                    + ResourcesManager.CAMERA_WIDTH, menuBoardSprite.getY(),
                    EaseStrongOut.getInstance()));

            hideADBoard();

            // Cleared only after the close animations are started, so the next call opens the
            // board again.
            isexitmenushowed = false;
        }
    }
}

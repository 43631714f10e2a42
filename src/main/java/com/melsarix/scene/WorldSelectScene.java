/*
 * Builds the world-selection screen: a background sprite, a HUD with a back button, and a
 * WorldSelector that lays out world tiles starting from the current level held in GameData.
 * createScene runs these steps in a fixed order, then wires this scene as its own scene and area
 * touch listener. The back key and the back button both hide the HUD and ask SceneManager to load
 * the menu scene. disposeScene detaches and clears this scene's children, modifiers, update
 * handlers and touch areas, then drops the static selector.
 */
package com.melsarix.scene;

import com.melsarix.base.BaseScene;
import com.melsarix.base.GameData;
import com.melsarix.levelselect.WorldSelector;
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

public class WorldSelectScene extends BaseScene implements IOnSceneTouchListener, IOnAreaTouchListener {

    private HUD mHud;
    /**
     * Static, so it is shared by every instance; createScene replaces it and disposeScene sets it
     * to null.
     */
    private static WorldSelector worldSelector;

    /**
     * Static list, created anew by initPart on each createScene and emptied by CleanList.
     */
    private static ArrayList<Sprite> mLevelLists;

    @Override
    public void createScene() {
        // Centres the camera on the same point as the background sprite, so the background fills
        // the view.
        camera.setCenter(400.0f, 240.0f);
        createBackground();
        createHud();

        initPart();


        // initPart must run before this line: on the first scene the static list is still null and
        // clear() would throw a NullPointerException.
        mLevelLists.clear();

        // The selector gets the current level, the camera size, this scene and the engine; its
        // tiles are then built from the world box, lock, glowing star and dark star regions plus
        // the font, and shown.
        worldSelector = new WorldSelector(GameData.getInstance().getCurrentLevel(),
                ResourcesManager.CAMERA_WIDTH, ResourcesManager.CAMERA_HEIGHT, WorldSelectScene.this, ResourcesManager.getInstance().engine);

        worldSelector.createTiles(
                ResourcesManager.getInstance().mWorldboxRegion,
                ResourcesManager.getInstance().mLevelSelectWorldLockRegion,
                ResourcesManager.getInstance().mLevelSelectStarGlowRegion,
                ResourcesManager.getInstance().mLevelSelectStarDarkRegion,
                ResourcesManager.getInstance().font
        );
        worldSelector.show();

        // Touch areas are tested from the top-most entity down, so an overlapping upper sprite
        // gets the event first.
        setOnAreaTouchTraversalFrontToBack();

        // register a touchlistener for this scene
        setOnSceneTouchListener(this);
        setOnAreaTouchListener(this);
        // Once an area receives ACTION_DOWN, later move and up events of that gesture go to the
        // same area even if the finger leaves it, so the back button still gets its ACTION_UP.
        setTouchAreaBindingOnActionDownEnabled(true);


    }

    @Override
    public void onBackKeyPressed() {
        CleanList();
        // The HUD belongs to the shared camera, so it is hidden here or it would stay drawn over
        // the menu scene.
        mHud.setVisible(false);
        SceneManager.getInstance().loadMenuScene(engine);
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
        worldSelector = null;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Returns false, so area touches are not consumed here and each sprite's own handler
        // decides.
        return false;
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // Consumes every scene touch that no area handled.
        return true;
    }

    private void initPart() {
        mLevelLists = new ArrayList<Sprite>();
    }

    private void CleanList() {
        mLevelLists.clear();
    }

    private void createHud() {
        mHud = new HUD();

        // Back button
        Sprite backbutton = new Sprite(0, 0, ResourcesManager.getInstance().mLevelSelectBackButtonRegion, vbom){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if(pSceneTouchEvent.isActionDown()) {
                    setScale(1.1f);
                }

                if(pSceneTouchEvent.isActionUp()) {
                    setScale(1.0f);
                    mHud.setVisible(false);
                    SFXManager.playClick(1.0f, 1.0f);
                    SceneManager.getInstance().loadMenuScene(engine);
                }
                return true;
            }
        };

        // Positions are sprite centres: x is 1.1 button widths from the left and y is 0.85 heights
        // below the top, so a 64x64 button sits at x 70.4 and y CAMERA_HEIGHT minus 54.4.
        backbutton.setPosition(backbutton.getWidth()*1.1f, ResourcesManager.CAMERA_HEIGHT - backbutton.getHeight()*0.85f);
        // Registered as a touch area of this scene while attached to the HUD.
        registerTouchArea(backbutton);
        mHud.attachChild(backbutton);

        camera.setHUD(mHud);
    }
    private void createBackground() {
        attachChild(new Sprite(400.0f, 240.0f, resourcesManager.mWorldSelectBackgroundRegion, vbom));
    }

}

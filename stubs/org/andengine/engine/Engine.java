// Stand-in for AndEngine's Engine (stubs/): owns camera, scene, update handlers and the update-thread queue; maps view touches to the HUD and scene.
package org.andengine.engine;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.music.MusicManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine implements View.OnTouchListener {
    private final Camera mCamera;
    private Scene mScene;
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
    private final List<Runnable> mUpdateThreadRunnables = new ArrayList<>();
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final MusicManager mMusicManager = new MusicManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();

    public Engine(final EngineOptions pEngineOptions) {
        mCamera = pEngineOptions.getCamera();
    }

    public Camera getCamera() {
        return mCamera;
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(final Scene pScene) {
        mScene = pScene;
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public FontManager getFontManager() {
        return mFontManager;
    }

    public MusicManager getMusicManager() {
        return mMusicManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.remove(pUpdateHandler);
    }

    public void clearUpdateHandlers() {
        mUpdateHandlers.clear();
    }

    /** Queues the runnable for the start of the next update. */
    public void runOnUpdateThread(final Runnable pRunnable) {
        synchronized (mUpdateThreadRunnables) {
            mUpdateThreadRunnables.add(pRunnable);
        }
    }

    /** One frame: queued runnables, engine handlers, the scene, then the camera and its HUD. */
    public void onUpdate(final float pSecondsElapsed) {
        final Runnable[] runnables;
        synchronized (mUpdateThreadRunnables) {
            runnables = mUpdateThreadRunnables.toArray(new Runnable[0]);
            mUpdateThreadRunnables.clear();
        }
        for (final Runnable runnable : runnables) {
            runnable.run();
        }
        for (final IUpdateHandler handler : mUpdateHandlers.toArray(new IUpdateHandler[0])) {
            if (mUpdateHandlers.contains(handler)) {
                handler.onUpdate(pSecondsElapsed);
            }
        }
        if (mScene != null) {
            mScene.onUpdate(pSecondsElapsed);
        }
        mCamera.onUpdate(pSecondsElapsed);
        if (mCamera.getHUD() != null) {
            mCamera.getHUD().onUpdate(pSecondsElapsed);
        }
    }

    /**
     * Maps the view's pixels onto the camera (y up; 1 px = 1 unit if the view has no size) and
     * offers the touch to the HUD in camera-relative units, then to the scene in scene units.
     * Always consumes the event so the view keeps receiving the gesture.
     */
    @Override
    public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
        final float scaleX = pView.getWidth() > 0 ? mCamera.getWidth() / pView.getWidth() : 1;
        final float scaleY = pView.getHeight() > 0 ? mCamera.getHeight() / pView.getHeight() : 1;
        final float x = pMotionEvent.getX() * scaleX;
        final float y = mCamera.getHeight() - pMotionEvent.getY() * scaleY;
        final int action = pMotionEvent.getActionMasked();
        final HUD hud = mCamera.getHUD();
        if (hud != null && hud.onSceneTouchEvent(new TouchEvent(x, y, action))) {
            return true;
        }
        if (mScene != null) {
            mScene.onSceneTouchEvent(new TouchEvent(x + mCamera.getXMin(), y + mCamera.getYMin(), action));
        }
        return true;
    }
}

// Stand-in for AndEngine's BaseGameActivity (stubs/): builds engine and game through the IGameInterface steps, routes its view's touches to the engine and posts 60 updates a second on the main looper.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

/**
 * Unlike AndEngine, which draws on a GL surface view and builds the game once that surface exists,
 * this stub uses a plain View and runs every create step inside onCreate.
 */
public abstract class BaseGameActivity extends Activity implements IGameInterface {
    private static final int UPDATES_PER_SECOND = 60;

    protected Engine mEngine;
    private boolean mGameCreated;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mUpdatesStart;
    private long mUpdateCount;
    /** Update n runs at start + n/60 s, so the frames keep to 60 a second on the looper's clock. */
    private final Runnable mUpdate = new Runnable() {
        @Override
        public void run() {
            scheduleUpdate();
            // Always passes 1/60 s, whereas AndEngine's update thread passes the measured elapsed
            // time.
            mEngine.onUpdate(1f / UPDATES_PER_SECOND);
        }
    };

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        mEngine = onCreateEngine(onCreateEngineOptions());
        final View view = new View(this);
        view.setOnTouchListener(mEngine);
        setContentView(view);
        step(() -> onCreateResources(() -> step(() -> onCreateScene(pScene -> {
            mEngine.setScene(pScene);
            step(() -> onPopulateScene(pScene, () -> mGameCreated = true));
        }))));
        mUpdatesStart = SystemClock.uptimeMillis();
        scheduleUpdate();
    }

    public Engine onCreateEngine(final EngineOptions pEngineOptions) {
        return new Engine(pEngineOptions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mGameCreated) {
            onResumeGame();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mGameCreated) {
            onPauseGame();
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mUpdate);
        super.onDestroy();
    }

    /** The updates keep running; subclasses add their own resume work. */
    @Override
    public void onResumeGame() {
    }

    /**
     * Empty here, whereas AndEngine's onPauseGame stops the engine.
     */
    @Override
    public void onPauseGame() {
    }

    public Engine getEngine() {
        return mEngine;
    }

    public TextureManager getTextureManager() {
        return mEngine.getTextureManager();
    }

    public FontManager getFontManager() {
        return mEngine.getFontManager();
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mEngine.getVertexBufferObjectManager();
    }

    public void runOnUpdateThread(final Runnable pRunnable) {
        mEngine.runOnUpdateThread(pRunnable);
    }

    private void scheduleUpdate() {
        mUpdateCount++;
        mHandler.postAtTime(mUpdate, mUpdatesStart + mUpdateCount * 1000 / UPDATES_PER_SECOND);
    }

    private interface Step {
        void run() throws Exception;
    }

    private static void step(final Step pStep) {
        try {
            pStep.run();
        } catch (final RuntimeException e) {
            throw e;
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }
}

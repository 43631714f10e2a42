/*
 * Pools shell sprites so that firing reuses instances instead of allocating new ones. A shell is
 * created only when the pool is empty, and it is attached to the scene's first child at that
 * moment. Afterwards it stays in the scene graph. Recycling hides the shell, moves it off-screen,
 * freezes its updates and clears its dead flag. obtainShell brings it back at a given point and
 * restarts its lifetime clock.
 */
package com.melsarix.tiledmap;

import com.jumpingboxaer.activity.GameActivity;
import com.melsarix.base.BaseScene;
import com.melsarix.manager.ResourcesManager;
import com.melsarix.scene.GameScene;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class ShellPool extends GenericPool<Shell>{

    private ITextureRegion mTextureRegion;
    protected final GameActivity mParent;
    private BaseScene mScene;

    public ShellPool(final ITextureRegion pTextureRegion, final GameActivity pParent, final GameScene gameScene) {
        // A null region is rejected at construction, so shells are never allocated without a
        // texture.
        if (pTextureRegion == null) {
            throw new IllegalArgumentException("The texture region must not be NULL");
        }

        this.mTextureRegion = pTextureRegion;
        this.mParent = pParent;
        this.mScene = gameScene;
    }

    @Override
    public synchronized Shell obtainPoolItem() {
        final Shell bullet = super.obtainPoolItem();
        // Every shell handed out has its entity state reset first, whether it is newly allocated
        // or recycled.
        bullet.reset();

        return bullet;
    }

    @Override
    public synchronized void recyclePoolItem(final Shell bullet) {
        bullet.clearEntityModifiers();
        bullet.setVisible(false);
        // Parking the shell at y = -700 while hidden and not updating keeps it out of view, even
        // though it stays attached to the scene.
        bullet.setPosition(0, -700);
        bullet.setIgnoreUpdate(true);
        // Clearing the dead flag here stops a reused shell from being reported dead as soon as it
        // comes back out.
        bullet.resetDead();
        super.recyclePoolItem(bullet);
    }

    @Override
    protected Shell onAllocatePoolItem() {
        // New shells start off-screen at y = -580. Attaching them only here ensures each instance
        // is added to the scene exactly once.
        final Shell bullet = new Shell(0, -580, mTextureRegion, ResourcesManager.getInstance().vbom);
        bullet.setCullingEnabled(true);
        bullet.setVisible(true);
        mScene.getFirstChild().attachChild(bullet);
        return bullet;
    }
    
    /**
     * Prefer this over obtainPoolItem: it undoes the recycle-time freezing and hiding, places the
     * shell, and restarts its lifetime from the current time.
     */
    public Shell obtainShell(float pX, float pY) {
        Shell bs = this.obtainPoolItem();
        bs.setIgnoreUpdate(false);
        bs.setVisible(true);
        bs.setPosition(pX, pY);
        bs.renewTime();
        return bs;
    }
}

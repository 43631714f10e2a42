/*
 * Draws a projectile sprite that expires on its own after a random lifetime. The caller polls
 * update to mark it dead once enough time has passed since creation or the last renewTime. It then
 * reads isDead to decide when to remove or recycle it. resetDead and renewTime let a pool reuse
 * the same instance.
 */
package com.melsarix.tiledmap;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Shell extends Sprite {

    /**
     * This is declared before lifeTime because field initializers run in order, and lifeTime draws
     * from it.
     */
    private Random random = new Random();
    private boolean dead = false;
    /**
     * nextInt(7) yields 0 to 6, so the lifetime ranges from 1500 to 4500 ms in steps of 500. For
     * example, a draw of 4 gives (4 + 3) × 500 = 3500 ms.
     */
    private long lifeTime = (random.nextInt(7) + 3) * 500;
    private long creationTime = System.currentTimeMillis();

    public Shell(final float px, final float py, final ITextureRegion textureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(px, py, textureRegion, pVertexBufferObjectManager);
    }

    /**
     * The death check only runs when update is called, so expiry is as precise as the caller's
     * polling.
     */
    public void update(){
        if ((System.currentTimeMillis() - creationTime) >= lifeTime){
            dead = true;
        }
    }
    
    public void setDead(){
        dead = true;
    }
    
    public boolean isDead(){
        return dead;
    }
    
    public void resetDead(){
        dead = false;
    }
    
    public void renewTime(){
    	creationTime = System.currentTimeMillis();
    }
    
    public void setLifeTime(int time){
        lifeTime = time;
    }
    
}

/*
 * An animated enemy that loops a three-frame idle cycle, holding the first frame for 2 s and the
 * next two for 150 ms each, and carries a hidden blood animation as a child. setDead(true) plays
 * the blood animation once at 100 ms per frame and, when it finishes, hides the enemy and moves it
 * to (5000, -200) instead of detaching it. The dead and touched flags are plain state read and set
 * by callers; setDead(false) only clears the flag.
 */
package com.melsarix.tiledmap;

import com.melsarix.manager.ResourcesManager;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class EnemySprite extends AnimatedSprite {

    private boolean isdead;
    private boolean isTouchedEnemy;

    private AnimatedSprite bloodSprite;

    public EnemySprite(float pX, float pY,
                       ITiledTextureRegion pTiledTextureRegion,
                       VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
        isdead = false;
        isTouchedEnemy = false;
        this.animate(new long[]{2000, 150, 150}, true);

        // blood
        bloodSprite = new AnimatedSprite(getWidth() * 0.5f, getHeight() * 0.5f, ResourcesManager.getInstance().mBloodRegion, ResourcesManager.getInstance().vbom);
        bloodSprite.setVisible(false);
        attachChild(bloodSprite);
    }

    public boolean isDead() {
        return isdead;
    }

    public void setDead(boolean isDeadornot) {
        this.isdead = isDeadornot;
        // play the death animation
        if (isDeadornot)
            bloodSprite.animate(100, 1, new AnimatedSprite.IAnimationListener() {
                @Override
                public void onAnimationStarted(AnimatedSprite animatedSprite, int i) {
                    bloodSprite.setVisible(true);
                }

                @Override
                public void onAnimationFrameChanged(AnimatedSprite animatedSprite, int i, int i2) {

                }

                @Override
                public void onAnimationLoopFinished(AnimatedSprite animatedSprite, int i, int i2) {

                }

                @Override
                public void onAnimationFinished(AnimatedSprite animatedSprite) {
                    EnemySprite.this.setVisible(false);
                    // Moving far offscreen hides the enemy from play without removing it from the
                    // scene.
                    EnemySprite.this.setPosition(5000, -200);
                }
            });
    }

    /**
     * The Boolean is auto-unboxed, so passing null throws a NullPointerException.
     */
    public void setTouchedEnemy(Boolean touchedOrNot) {
        this.isTouchedEnemy = touchedOrNot;
    }

    public boolean isTouchedEnemy() {
        return this.isTouchedEnemy;
    }
}

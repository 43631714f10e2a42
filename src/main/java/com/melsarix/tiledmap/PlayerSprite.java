/*
 * Draws the player with two overlay animations attached as hidden children: a sword slash and a
 * blood effect. Facing is tracked in a flag, and the sprite is mirrored only when the facing
 * actually changes. Marking the player dead starts the blood effect as an endless loop. Touching
 * an enemy plays the sword animation with a sound and hides the sword again when the animation
 * finishes. The overlay textures and vertex manager come from the shared resources singleton.
 */
package com.melsarix.tiledmap;

import com.melsarix.manager.ResourcesManager;
import com.melsarix.manager.SFXManager;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PlayerSprite extends Sprite {

    private boolean isdead = false;
    /**
     * Starts true, matching the sprite's unflipped state. The direction methods compare against
     * this flag to decide whether a flip is needed.
     */
    private boolean facetoright = true;
    private AnimatedSprite swordSprite;
    private AnimatedSprite bloodSprite;
	
	public PlayerSprite(final float px, final float py, final ITextureRegion textureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(px, py, textureRegion, pVertexBufferObjectManager);

	    // The sword is centered using the size of the texture region passed in, because it is
	    // placed inside this sprite's own coordinates.
	    swordSprite = new AnimatedSprite(textureRegion.getWidth() * 0.5f, textureRegion.getHeight() * 0.5f, ResourcesManager.getInstance().mPlayerSwordRegion, ResourcesManager.getInstance().vbom);
        swordSprite.setVisible(false);
        this.attachChild(swordSprite);

        // The blood effect is centered on the sprite's current width and height. These come from
        // the same texture region, so both overlays share the center point.
        bloodSprite = new AnimatedSprite(getWidth() * 0.5f, getHeight() * 0.5f, ResourcesManager.getInstance().mBloodRegion, ResourcesManager.getInstance().vbom);
        bloodSprite.setVisible(false);
        this.attachChild(bloodSprite);
	}

	public boolean isDead(){
		return isdead;
	}
    /**
     * Only a true value starts the blood animation: 100 ms per frame, looping forever. Passing
     * false just clears the flag.
     */
    public void setDead(boolean dead){
    	isdead=dead;
        if(dead) {
        	bloodSprite.animate(100, true, new AnimatedSprite.IAnimationListener() {
                public void onAnimationStarted(AnimatedSprite animatedSprite, int initialLoopCount) {
                	// The effect stays hidden until the animation has actually started, so the
                	// blood never shows on a frame that has not been set up.
                	bloodSprite.setVisible(true);
                }
                public void onAnimationLoopFinished(AnimatedSprite animatedSprite, int remainingLoopCount, int initialLoopCount) {}
                public void onAnimationFrameChanged(AnimatedSprite animatedSprite, int oldFrameIndex, int newFrameIndex) {}
                public void onAnimationFinished(AnimatedSprite animatedSprite) {}
            });
        }
    }

    /**
     * Mirrors the sprite only on a right-to-left change. Repeated calls while already facing left
     * have no effect.
     */
    public void changeDirectionToLeft(){
        if(facetoright){
            setFlippedHorizontal(true);
        }
    	facetoright = false;
    }
    
    /**
     * Undoes the mirroring only when the sprite was facing left.
     */
    public void changeDirectionToRight(){
        if(!facetoright){
        	setFlippedHorizontal(false);
        }
    	facetoright = true;
    }

    /**
     * Plays the sword overlay at 30 ms per frame with a loop count of 2. The overlay shows and the
     * sword sound plays as the animation begins, and it hides again when the animation ends.
     */
    public void setTouchedEnemy() {
        swordSprite.animate(30, 2, new AnimatedSprite.IAnimationListener() {
            public void onAnimationStarted(AnimatedSprite animatedSprite, int initialLoopCount) {
            	swordSprite.setVisible(true);
                SFXManager.playsSword(1f, 1f);
            }
            public void onAnimationLoopFinished(AnimatedSprite animatedSprite, int remainingLoopCount, int initialLoopCount) {}
            public void onAnimationFrameChanged(AnimatedSprite animatedSprite, int oldFrameIndex, int newFrameIndex) {}
            public void onAnimationFinished(AnimatedSprite animatedSprite) {
            	swordSprite.setVisible(false);
            }
        });
    }
	
}

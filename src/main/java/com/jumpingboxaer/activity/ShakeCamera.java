package com.jumpingboxaer.activity;

import java.util.Random;

import org.andengine.engine.camera.Camera;

/**
 * Camera that can shake: for the given duration each update moves its centre by up to the
 * intensity, then puts it back.
 */
public class ShakeCamera extends Camera
{
   private final Random mRandom = new Random();
   private boolean mShaking = false;
   private float mDuration;
   private float mIntensity;
   private float mElapsed;
   private float mCenterX;
   private float mCenterY;

   public ShakeCamera(float pX, float pY, float pWidth, float pHeight)
   {
      super(pX, pY, pWidth, pHeight);
   }

   public void shake(float pDuration, float pIntensity)
   {
      // A shake that starts during another keeps the first one's resting centre.
      if (!mShaking)
      {
         mCenterX = getCenterX();
         mCenterY = getCenterY();
      }
      mShaking = true;
      mDuration = pDuration;
      mIntensity = pIntensity;
      mElapsed = 0;
   }

   @Override
   public void onUpdate(float pSecondsElapsed)
   {
      super.onUpdate(pSecondsElapsed);
      if (mShaking)
      {
         mElapsed += pSecondsElapsed;
         if (mElapsed < mDuration)
         {
            setCenter(mCenterX + (mRandom.nextFloat() * 2 - 1) * mIntensity,
                  mCenterY + (mRandom.nextFloat() * 2 - 1) * mIntensity);
         }
         else
         {
            mShaking = false;
            setCenter(mCenterX, mCenterY);
         }
      }
   }
}

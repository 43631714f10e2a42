package com.melsarix.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Single shared holder of the player's progress, ratings and sound switches, kept in
 * SharedPreferences. The switches are written at once; progress and ratings are written by save().
 */
public class GameData
{
   public static final int MAXWORLDS = 4;
   public static final int MAXLEVELS = 40;

   private static final GameData INSTANCE = new GameData();

   /**
    * Ratings of the selected chapter's levels; 1 is three stars, 0 not yet won.
    */
   public static final Stats sStats = new Stats();

   public int SelectedChapter = 1;
   public int SelectedLevel = 1;
   public boolean canshowsharebutton = true;

   private SharedPreferences mPreferences;
   private int mCurrentLevel = 1;
   private boolean mMusicSwitch = true;
   private boolean mSoundSwitch = true;
   private final int[] mRatings = new int[MAXLEVELS + 1];
   private final long[] mTimes = new long[MAXLEVELS + 1];

   public static GameData getInstance()
   {
      return INSTANCE;
   }

   /**
    * Loads the saved data the first time, and again whenever the preferences behind the context
    * change.
    */
   public void init(Context pContext)
   {
      final SharedPreferences preferences = pContext.getSharedPreferences("gamedata", Context.MODE_PRIVATE);
      if (preferences != mPreferences)
      {
         mPreferences = preferences;
         mCurrentLevel = preferences.getInt("currentlevel", 1);
         mMusicSwitch = preferences.getBoolean("music", true);
         mSoundSwitch = preferences.getBoolean("sound", true);
         for (int level = 1; level <= MAXLEVELS; level++)
         {
            mRatings[level] = preferences.getInt("rating" + level, 0);
            mTimes[level] = preferences.getLong("time" + level, 0);
         }
      }
   }

   public void save()
   {
      final SharedPreferences.Editor editor = mPreferences.edit();
      editor.putInt("currentlevel", mCurrentLevel);
      editor.putBoolean("music", mMusicSwitch);
      editor.putBoolean("sound", mSoundSwitch);
      for (int level = 1; level <= MAXLEVELS; level++)
      {
         editor.putInt("rating" + level, mRatings[level]);
         editor.putLong("time" + level, mTimes[level]);
      }
      editor.apply();
   }

   /**
    * The global number of the first level not yet won.
    */
   public int getCurrentLevel()
   {
      return mCurrentLevel;
   }

   public void unlockNextLevel()
   {
      mCurrentLevel++;
   }

   public boolean getmMusicSwitch()
   {
      return mMusicSwitch;
   }

   public void setmMusicSwitch(boolean pOn)
   {
      mMusicSwitch = pOn;
      save();
   }

   public boolean getmSoundSwitch()
   {
      return mSoundSwitch;
   }

   public void setmSoundSwitch(boolean pOn)
   {
      mSoundSwitch = pOn;
      save();
   }

   public static class Stats
   {
      /**
       * Keeps the best rating of the selected chapter's level, with the time it was made in.
       */
      public void saveLevel(int pLevel, int pRating, long pTime)
      {
         final GameData data = getInstance();
         final int level = global(data.SelectedChapter, pLevel);
         if (data.mRatings[level] == 0 || pRating < data.mRatings[level])
         {
            data.mRatings[level] = pRating;
            data.mTimes[level] = pTime;
         }
      }

      public int getRating(int pChapter, int pLevel)
      {
         return getInstance().mRatings[global(pChapter, pLevel)];
      }

      private static int global(int pChapter, int pLevel)
      {
         return (pChapter - 1) * (MAXLEVELS / MAXWORLDS) + pLevel;
      }
   }
}

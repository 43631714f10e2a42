/*
 * setup() runs the activity through create, start and resume, and the content view's first child
 * receives all touches. Time moves only in waitFor, which advances Robolectric's paused main
 * looper, and every input helper ends with a 0.1 s wait so the engine handles the input. screen()
 * flattens the visible scene and HUD into lines that tests match as text.
 */
package com.jumpingboxaer.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.melsarix.base.BaseScene;
import com.melsarix.manager.SceneManager;

import java.time.Duration;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;

/**
 * Launches GameActivity under Robolectric and plays it as a person would: taps, drags, the back
 * key and waiting, all in camera coordinates (800 x 480, y up) through the activity's view.
 */
public class GameDriver
{
   public final GameActivity activity;
   private final View mView;

   public GameDriver()
   {
      activity = Robolectric.buildActivity(GameActivity.class).setup().get();
      mView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
   }

   public void waitFor(float pSeconds)
   {
      // Rounds to milliseconds: 0.05 s becomes 50 ms.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(pSeconds * 1000)));
   }

   public void tap(float pX, float pY)
   {
      touch(MotionEvent.ACTION_DOWN, pX, pY);
      touch(MotionEvent.ACTION_UP, pX, pY);
      waitFor(0.1f);
   }

   public void drag(float pX1, float pY1, float pX2, float pY2)
   {
      touch(MotionEvent.ACTION_DOWN, pX1, pY1);
      // Ten equal steps: a drag from x 100 to 220 moves through 112, 124 and on to 220.
      for (int i = 1; i <= 10; i++)
      {
         touch(MotionEvent.ACTION_MOVE, pX1 + (pX2 - pX1) * i / 10, pY1 + (pY2 - pY1) * i / 10);
      }
      touch(MotionEvent.ACTION_UP, pX2, pY2);
      waitFor(0.1f);
   }

   public void back()
   {
      // Calls onKeyDown directly, so only the activity's back handling runs.
      activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
      waitFor(0.1f);
   }

   public void touch(int pAction, float pX, float pY)
   {
      // Before layout the view may have no size; 800 x 480 then makes the mapping one to one.
      final float width = mView.getWidth() > 0 ? mView.getWidth() : 800;
      final float height = mView.getHeight() > 0 ? mView.getHeight() : 480;
      final long now = SystemClock.uptimeMillis();
      // Scales to view pixels and flips y, since the view's y grows downward: y 52 on a 480-high
      // view becomes 428.
      final MotionEvent event = MotionEvent.obtain(now, now, pAction, pX / 800 * width, (480 - pY) / 480 * height, 0);
      mView.dispatchTouchEvent(event);
      // Returns the event to the platform pool after dispatch.
      event.recycle();
   }

   public BaseScene scene()
   {
      return SceneManager.getInstance().getCurrentScene();
   }

   /**
    * What is on screen: each visible sprite by its asset and scene position, and each text.
    */
   public String screen()
   {
      final StringBuilder out = new StringBuilder();
      list(activity.getEngine().getScene(), out);
      if (activity.getEngine().getCamera().getHUD() != null)
      {
         list(activity.getEngine().getCamera().getHUD(), out);
      }
      return out.toString();
   }

   private static void list(IEntity pEntity, StringBuilder pOut)
   {
      // A hidden entity hides its whole subtree.
      if (!pEntity.isVisible())
      {
         return;
      }
      final float[] center = pEntity.getSceneCenterCoordinates();
      // Rounded to whole pixels, so a centre at 309.5 prints as 310.
      final String at = String.format(" @ %.0f,%.0f%n", center[0], center[1]);
      if (pEntity instanceof Sprite)
      {
         // Relies on the region's toString, which tests match against asset paths.
         pOut.append(((Sprite) pEntity).getTextureRegion()).append(at);
      }
      else if (pEntity instanceof Text)
      {
         pOut.append('"').append(((Text) pEntity).getText()).append('"').append(at);
      }
      // Depth first, each parent before its children.
      for (int i = 0; i < pEntity.getChildCount(); i++)
      {
         list(pEntity.getChildByIndex(i), pOut);
      }
   }
}

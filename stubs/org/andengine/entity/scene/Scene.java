// Stand-in for AndEngine's Scene (stubs/): root entity that walks its touch areas (with optional binding on action down), then its touch listener.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    private final List<ITouchArea> mTouchAreas = new ArrayList<>();
    private IOnSceneTouchListener mOnSceneTouchListener;
    private IOnAreaTouchListener mOnAreaTouchListener;
    private boolean mFrontToBack;
    private boolean mTouchAreaBindingOnActionDownEnabled;
    private ITouchArea mBoundTouchArea;

    public void registerTouchArea(final ITouchArea pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
        return mTouchAreas.remove(pTouchArea);
    }

    public void clearTouchAreas() {
        mTouchAreas.clear();
        mBoundTouchArea = null;
    }

    public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
        mOnSceneTouchListener = pOnSceneTouchListener;
    }

    public void setOnAreaTouchListener(final IOnAreaTouchListener pOnAreaTouchListener) {
        mOnAreaTouchListener = pOnAreaTouchListener;
    }

    /** The last registered area is tried first. */
    public void setOnAreaTouchTraversalFrontToBack() {
        mFrontToBack = true;
    }

    public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
        mTouchAreaBindingOnActionDownEnabled = pEnabled;
    }

    /**
     * A MOVE/UP first goes to the area bound by an earlier DOWN. Then the areas holding the point,
     * in traversal order, until one (or the area listener for it) handles it; then the scene
     * listener. Returns whether the touch was handled.
     */
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final ITouchArea bound = pSceneTouchEvent.isActionDown() ? null : mBoundTouchArea;
        if (bound != null) {
            if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
                mBoundTouchArea = null;
            }
            if (onAreaTouchEvent(pSceneTouchEvent, bound)) {
                return true;
            }
        }
        final List<ITouchArea> areas = new ArrayList<>(mTouchAreas);
        if (mFrontToBack) {
            Collections.reverse(areas);
        }
        for (final ITouchArea area : areas) {
            if (area != bound && area.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
                    && onAreaTouchEvent(pSceneTouchEvent, area)) {
                if (mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown()) {
                    mBoundTouchArea = area;
                }
                return true;
            }
        }
        return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
    }

    private boolean onAreaTouchEvent(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea) {
        final float[] local = pTouchArea.convertSceneCoordinatesToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
        return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1])
                || (mOnAreaTouchListener != null && mOnAreaTouchListener.onAreaTouched(pSceneTouchEvent, pTouchArea, local[0], local[1]));
    }
}

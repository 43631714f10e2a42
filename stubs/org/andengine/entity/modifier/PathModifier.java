// Stand-in for AndEngine's PathModifier (stubs/): moves an entity along a path, time spread by length.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class PathModifier extends DurationEntityModifier {
    private final Path mPath;
    private final IPathModifierListener mPathModifierListener;
    private int mWaypoint = -1;

    public PathModifier(final float pDuration, final Path pPath, final IEntityModifierListener pListener,
            final IPathModifierListener pPathModifierListener, final IEaseFunction pEaseFunction) {
        super(pDuration, pListener, pEaseFunction);
        mPath = pPath;
        mPathModifierListener = pPathModifierListener;
    }

    @Override
    protected void onApply(final IEntity pItem, final float p) {
        final Path path = mPath;
        // Fewer than two points are accepted here (empty: nothing moves; one point: the entity
        // goes to it); AndEngine throws IllegalArgumentException for such a path.
        if (path.mCount == 0) {
            return;
        }
        // The eased progress is a distance along the whole path; find its segment.
        float rest = p * path.getLength();
        float x = path.mX[0], y = path.mY[0];
        int segment = 0;
        for (; segment < path.mCount - 1; segment++) {
            final float length = path.getSegmentLength(segment);
            if (rest <= length || segment == path.mCount - 2) {
                final float f = length > 0 ? Math.min(1, rest / length) : 1;
                x = path.mX[segment] + (path.mX[segment + 1] - path.mX[segment]) * f;
                y = path.mY[segment] + (path.mY[segment + 1] - path.mY[segment]) * f;
                break;
            }
            rest -= length;
        }
        while (mWaypoint < segment) {
            mWaypoint++;
            if (mPathModifierListener != null) {
                mPathModifierListener.onPathWaypointStarted(this, pItem, mWaypoint);
            }
        }
        pItem.setPosition(x, y);
    }

    @Override
    public void reset() {
        super.reset();
        mWaypoint = -1;
    }

    /**
     * Only waypoint starts are reported here; AndEngine's listener also hears of path start and
     * finish and each waypoint's finish.
     */
    public interface IPathModifierListener {
        void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);
    }

    /** Points in order; to() appends one (up to the capacity) and returns the path. */
    public static class Path {
        private final float[] mX, mY;
        private int mCount;

        public Path(final int pCapacity) {
            mX = new float[pCapacity];
            mY = new float[pCapacity];
        }

        public Path to(final float pX, final float pY) {
            mX[mCount] = pX;
            mY[mCount] = pY;
            mCount++;
            return this;
        }

        private float getSegmentLength(final int pIndex) {
            return (float) Math.hypot(mX[pIndex + 1] - mX[pIndex], mY[pIndex + 1] - mY[pIndex]);
        }

        private float getLength() {
            float length = 0;
            for (int i = 0; i < mCount - 1; i++) {
                length += getSegmentLength(i);
            }
            return length;
        }
    }
}

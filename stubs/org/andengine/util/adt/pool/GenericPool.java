// Stand-in for AndEngine's GenericPool (stubs/): hands out recycled items before allocating new ones.
package org.andengine.util.adt.pool;

import java.util.ArrayList;

public abstract class GenericPool<T> {
    private final ArrayList<T> mAvailableItems = new ArrayList<>();

    protected abstract T onAllocatePoolItem();

    public synchronized T obtainPoolItem() {
        return mAvailableItems.isEmpty() ? onAllocatePoolItem() : mAvailableItems.remove(mAvailableItems.size() - 1);
    }

    public synchronized void recyclePoolItem(final T pItem) {
        if (pItem == null) {
            throw new IllegalArgumentException("Cannot recycle null item!");
        }
        mAvailableItems.add(pItem);
    }
}

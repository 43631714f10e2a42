// Stand-in for AndEngine's RatioResolutionPolicy (stubs/): accepts the requested size; nothing is rendered to fit it.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
    public RatioResolutionPolicy(final float pWidth, final float pHeight) {
    }
}

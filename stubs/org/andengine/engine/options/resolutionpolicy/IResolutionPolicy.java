// Stand-in for AndEngine's IResolutionPolicy (stubs/): marker for how the view would be sized; nothing is rendered.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}

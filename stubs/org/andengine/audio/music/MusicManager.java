// Stand-in for AndEngine's MusicManager (stubs/): the engine creates one; it manages nothing.
package org.andengine.audio.music;

public class MusicManager {
}

// Stand-in for AndEngine's SoundManager (stubs/): created by the engine or the game; it manages nothing.
package org.andengine.audio.sound;

public class SoundManager {
}

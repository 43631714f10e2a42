/*
 * Loads one looping music track and nine sound effects from "sfx/" assets and exposes static play,
 * volume and mute controls over them. The single instance is built when the class is first
 * initialized; its constructor reads engine, activity and context from ResourcesManager, so
 * ResourcesManager.prepareManager must run before this class is touched. Mute flags start from
 * switches saved in GameData, and every change is written back there as the opposite of the muted
 * flag. Audio handles sit in static fields while the mute flags sit on the instance.
 */
package com.melsarix.manager;

import com.melsarix.base.GameData;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;
import org.andengine.util.debug.Debug;

public class SFXManager {
	// ===========================================================//Const
	private static final SFXManager INSTANCE = new SFXManager();
	// ===========================================================//Var
	private static Music mMusic;
	/**
	 * These static fields have no initializers, so the values the constructor assigns while
	 * INSTANCE is built stay in place; an explicit "= null" here would wipe them afterward.
	 */
	private static Sound mClick;
	private static Sound sBang;
	private static Sound sSword;
	private static Sound sGameover;
	private static Sound sJump;
	private static Sound sLaser;
	private static Sound sBox;
	private static Sound sBox1;
	private static Sound sWheel;
	/**
	 * Both default to muted but are overwritten by the constructor from GameData.
	 */
	public boolean mSoundsMuted = true;
	public boolean mMusicMuted = true;

	// ===========================================================//Public
	// methods

	public static SFXManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Each construction reassigns all the shared static audio fields.
	 */
	public SFXManager() {
		MusicFactory.setAssetBasePath("sfx/");
		try {

			// If the asset fails to load, the IOException is logged and mMusic stays null, so
			// later music calls would throw NullPointerException.
			mMusic = MusicFactory.createMusicFromAsset(
					ResourcesManager.getInstance().engine.getMusicManager(),
					ResourcesManager.getInstance().activity, "music.mp3");

			mMusic.setLooping(true);

		} catch (final IOException e) {
			Debug.e(e);
		}
		// All nine sounds share this one manager, which no field keeps.
		SoundManager soundManager = new SoundManager();
		SoundFactory.setAssetBasePath("sfx/");
		// BindSound
		try {
			// One try covers all nine sounds, so a failure leaves that sound and every later one
			// in this list null.
			mClick = SoundFactory.createSoundFromAsset(soundManager,
					ResourcesManager.getInstance().activity, "click.ogg");
			sBang = SoundFactory.createSoundFromAsset(soundManager,
					ResourcesManager.getInstance().activity, "bang.ogg");
			sJump = SoundFactory.createSoundFromAsset(soundManager,
					ResourcesManager.getInstance().activity, "jump.ogg");
			sLaser = SoundFactory.createSoundFromAsset(soundManager,
					ResourcesManager.getInstance().activity, "laser.ogg");
			sGameover = SoundFactory.createSoundFromAsset(soundManager,
					ResourcesManager.getInstance().activity, "gameover.ogg");
			sSword = SoundFactory.createSoundFromAsset(soundManager,
					ResourcesManager.getInstance().activity, "sword.ogg");
			sBox = SoundFactory.createSoundFromAsset(soundManager,
					ResourcesManager.getInstance().activity, "box.ogg");
			sBox1 = SoundFactory.createSoundFromAsset(soundManager,
					ResourcesManager.getInstance().activity, "box1.ogg");
			sWheel = SoundFactory.createSoundFromAsset(soundManager,
					ResourcesManager.getInstance().activity, "wheel.ogg");

		} catch (final IOException e) {
			Debug.e(e);
		}
		// GameData is given the context before its saved switches are read.
		GameData.getInstance().init(ResourcesManager.getInstance().context);
		// A switch that is on means not muted, for example a saved music switch of true gives
		// mMusicMuted false.
		if (GameData.getInstance().getmMusicSwitch()) {
			mMusicMuted = false;
		} else {
			mMusicMuted = true;
		}
		if (GameData.getInstance().getmSoundSwitch()) {
			mSoundsMuted = false;
		} else {
			mSoundsMuted = true;
		}
	}

	/**
	 * Used only by the mute setters with 0 or 1. The constructor does not call it, so a mute
	 * restored from GameData works only through playSound's check.
	 */
	private static void setVolumeForAllSounds(final float pVolume) {
		mClick.setVolume(pVolume);
		sBang.setVolume(pVolume);
		sJump.setVolume(pVolume);
		sLaser.setVolume(pVolume);
		sGameover.setVolume(pVolume);
		sSword.setVolume(pVolume);
		sBox.setVolume(pVolume);
		sBox1.setVolume(pVolume);
		sWheel.setVolume(pVolume);
	}

	public static boolean isSoundMuted() {
		return SFXManager.getInstance().mSoundsMuted;
	}

	public static void setSoundMuted(final boolean pMuted) {
		// For example pMuted true sets every sound's volume to 0 and saves the sound switch as
		// false.
		SFXManager.getInstance().mSoundsMuted = pMuted;
		SFXManager.setVolumeForAllSounds(SFXManager.getInstance().mSoundsMuted ? 0
				: 1);
		GameData.getInstance()
				.setmSoundSwitch(!SFXManager.getInstance().mSoundsMuted);
	}

	public static boolean toggleSoundMuted() {
		// Flips the flag and returns the new value: if it was false, volumes drop to 0, the switch
		// is saved as false, and true is returned.
		SFXManager.getInstance().mSoundsMuted = !SFXManager.getInstance().mSoundsMuted;
		SFXManager.setVolumeForAllSounds(SFXManager.getInstance().mSoundsMuted ? 0
				: 1);
		GameData.getInstance()
				.setmSoundSwitch(!SFXManager.getInstance().mSoundsMuted);
		return SFXManager.getInstance().mSoundsMuted;
	}

	public static boolean isMusicMuted() {
		return SFXManager.getInstance().mMusicMuted;
	}

	public static void setMusicMuted(final boolean pMuted) {
		// Muting pauses the track and unmuting calls play, even if the track is already playing.
		SFXManager.getInstance().mMusicMuted = pMuted;
		if (SFXManager.getInstance().mMusicMuted) {
			mMusic.pause();
		} else {
			mMusic.play();
		}
		GameData.getInstance()
				.setmMusicSwitch(!SFXManager.getInstance().mMusicMuted);
	}

	public static boolean toggleMusicMuted() {
		// Flips the flag, pauses or plays to match, saves the switch and returns the new muted
		// state.
		SFXManager.getInstance().mMusicMuted = !SFXManager.getInstance().mMusicMuted;

		if (SFXManager.getInstance().mMusicMuted) {
			mMusic.pause();
		} else {
			mMusic.play();
		}
		GameData.getInstance()
				.setmMusicSwitch(!SFXManager.getInstance().mMusicMuted);
		return SFXManager.getInstance().mMusicMuted;
	}

	public static void playMusic() {
		// Plays regardless of mMusicMuted, unlike resumeMusic.
		mMusic.play();
	}

	public static void pauseMusic() {
		mMusic.pause();
	}

	public static void resumeMusic() {
		// Resumes only when music is not muted, so a paused, muted track stays silent.
		if (!SFXManager.isMusicMuted()) {
			mMusic.resume();
		}
	}

	public static float getMusicVolume() {
		// Music volume is kept apart from the mute flags; muting pauses the track rather than
		// changing its volume.
		return mMusic.getVolume();
	}

	public static void setMusicVolume(final float pVolume) {
		mMusic.setVolume(pVolume);
	}

	public static void playClick(final float pRate, final float pVolume) {
		// Rate and volume are chosen per call and passed to the shared helper, as in every playsX
		// method below.
		SFXManager.playSound(mClick, pRate, pVolume);
	}

	public static void playsBang(final float pRate, final float pVolume) {
		SFXManager.playSound(sBang, pRate, pVolume);
	}

	public static void playsSword(final float pRate, final float pVolume) {
		SFXManager.playSound(sSword, pRate, pVolume);
	}

	public static void playsJump(final float pRate, final float pVolume) {
		SFXManager.playSound(sJump, pRate, pVolume);
	}

	public static void playsLaser(final float pRate, final float pVolume) {
		SFXManager.playSound(sLaser, pRate, pVolume);
	}

	public static void playsGameover(final float pRate, final float pVolume) {
		SFXManager.playSound(sGameover, pRate, pVolume);
	}

	public static void playsBox(final float pRate, final float pVolume) {
		SFXManager.playSound(sBox, pRate, pVolume);
	}

	public static void playsBox1(final float pRate, final float pVolume) {
		SFXManager.playSound(sBox1, pRate, pVolume);
	}

	public static void playsWheel(final float pRate, final float pVolume) {
		SFXManager.playSound(sWheel, pRate, pVolume);
	}

	private static void playSound(final Sound pSound, final float pRate,
			final float pVolume) {
		// When sounds are muted nothing plays. Otherwise the volume set here replaces the 0 or 1
		// from setVolumeForAllSounds, so playClick(1f, 0.5f) plays the click at normal speed and
		// half volume.
		if (!SFXManager.isSoundMuted()) {
			pSound.setRate(pRate);
			pSound.setVolume(pVolume);
			pSound.play();
		}
	}

}

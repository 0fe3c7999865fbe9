/*
 * Holds one background MediaPlayer and a SoundPool for effects in a lazily created single
 * instance. updateMusic follows the music settings, and the finish tune replaces the track until
 * the next updateMusic.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.no.poly.artbook.relax.draw.color.MyApp;
import com.rayenergy.smart.draw.vivo.R;

/**
 * The background music, chosen in the custom dialog, and the game's sound effects.
 */
public class MusicManager {
    /**
     * A track's position is the music index kept in PolySettings.
     */
    public static final int[] TRACKS = {R.raw.music_calm, R.raw.music_mystery, R.raw.music_sweet_dreams,
            R.raw.music_quiet, R.raw.music_morning_sun};
    /**
     * Effects by number: 2 a piece placed, 3 a bonus, 4 a piece sent back.
     */
    public static final int[] EFFECTS = {0, 0, R.raw.effect_drop, R.raw.effect_bonus, R.raw.effect_back};

    public MediaPlayer player;
    /**
     * -1 means no track is loaded, which forces the next updateMusic to create a player.
     */
    public int track = -1;
    public SoundPool soundPool;
    public final int[] soundIds = new int[EFFECTS.length];

    public static class Holder {
        /**
         * Created on first use of Holder, since a nested class is loaded only when referenced.
         */
        public static final MusicManager INSTANCE = new MusicManager();
    }

    /**
     * Plays the chosen track when music is on, and stops it when off.
     */
    public void updateMusic() {
        // Music off releases the player; no player or a different chosen track starts a fresh
        // looping one; otherwise the paused player resumes.
        if (!PolySettings.isMusicEnabled()) {
            release();
        } else if (player == null || track != PolySettings.getMusicIndex()) {
            release();
            track = PolySettings.getMusicIndex();
            play(TRACKS[track], true);
        } else {
            player.start();
        }
    }

    public void pauseMusic() {
        if (player != null) {
            player.pause();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Reset even with no player, so a finish tune left in player never counts as the chosen
        // track.
        track = -1;
    }

    public void playFinishMusic() {
        if (PolySettings.isMusicEnabled()) {
            release();
            // Plays once without looping; the next updateMusic finds track -1 and restarts the
            // chosen looping track.
            play(R.raw.music_finish, false);
        }
    }

    /**
     * Plays an effect; with loop it plays twice.
     */
    public void playEffect(int effect, boolean loop) {
        if (soundPool == null) {
            // The pool is built and effects 2 to 4 are loaded on the first effect; entries 0 and 1
            // are never loaded.
            soundPool = new SoundPool.Builder().setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME).build()).build();
            for (int i = 2; i < EFFECTS.length; i++) {
                soundIds[i] = soundPool.load(MyApp.app, EFFECTS[i], 1);
            }
        }
        // The loop argument counts repeats, so 1 plays the sound twice and 0 once.
        soundPool.play(soundIds[effect], 1, 1, 1, loop ? 1 : 0, 1);
    }

    private void play(int resId, boolean looping) {
        player = MediaPlayer.create(MyApp.app, resId);
        // MediaPlayer.create returns null on failure; player then stays null and the next
        // updateMusic tries again.
        if (player != null) {
            player.setLooping(looping);
            player.start();
        }
    }
}

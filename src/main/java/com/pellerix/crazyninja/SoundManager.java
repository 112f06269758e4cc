/*
 * Static state shared by every class: the current mode, the view size, one Random, the scroll
 * speed and the sound switch, plus one SoundPool. load must run before any sound plays; it maps
 * each raw resource id to the pool's sample id, and play looks that id up. With sound off, play
 * starts nothing and returns 0.
 */
package com.pellerix.crazyninja;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

import java.util.Random;

/** The game's shared state (mode, view size, scroll speed) and every sound it plays. */
public class SoundManager {
    static final int[] SOUNDS = {R.raw.gameover, R.raw.jump, R.raw.kill, R.raw.ranning, R.raw.start, R.raw.sword_swing0, R.raw.sword_swing1, R.raw.music};
    // The mode GameScreen draws: 0 splash, 3 main menu, 5 play, 1 paused, 8 game over, 100 exit.
    public static int gameMode = 0;
    public static float screenWidth;
    public static float screenHeight;
    public static Random random = new Random();
    public static float scrollSpeed;
    public static boolean soundEnabled = true;
    public static String packageName;
    static SoundPool soundPool;
    static final SparseIntArray soundIds = new SparseIntArray();
    static int runningStream;

    static void load(Context context) {
        // At most six streams play at once.
        soundPool = new SoundPool.Builder().setMaxStreams(6).build();
        for (int resourceId : SOUNDS) {
            soundIds.put(resourceId, soundPool.load(context, resourceId, 1));
        }
    }

    static int play(int resourceId, int loop) {
        // A loop of -1 repeats until stopped and 0 plays once; the result is the stream id, or 0
        // when nothing started.
        return soundEnabled ? soundPool.play(soundIds.get(resourceId), 1.0f, 1.0f, 1, loop, 1.0f) : 0;
    }

    public static void playSound(int resourceId) {
        play(resourceId, 0);
    }

    public static void playRunningLoop(int resourceId) {
        // Called every frame while running: the loop starts only when none is playing.
        if (runningStream == 0) {
            runningStream = play(resourceId, -1);
        }
    }

    public static void stopRunningLoop() {
        // Setting the id to 0 lets the next playRunningLoop start a fresh loop. With sound off,
        // play returns 0, so no loop is recorded and every later call tries again.
        if (runningStream != 0) {
            soundPool.stop(runningStream);
            runningStream = 0;
        }
    }
}

/*
 * Uses Robolectric's SoundPool shadow to check two runs. A short run with sound on plays the
 * music, the start, jump, kill and game-over sounds, a sword swing, and the running loop once.
 * After sound is turned off from the menu, a second run plays nothing.
 */
package com.pellerix.crazyninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
    @Test
    public void gameSoundsPlayOnlyWhileSoundIsOn() {
        Phone phone = new Phone();
        ShadowSoundPool pool = shadowOf(SoundManager.soundPool);
        assertTrue(pool.wasResourcePlayed(R.raw.music));
        playShortRun(phone);
        for (int sound : new int[] {R.raw.start, R.raw.jump, R.raw.kill, R.raw.gameover}) {
            assertTrue(pool.wasResourcePlayed(sound));
        }
        assertTrue(pool.wasResourcePlayed(R.raw.sword_swing0) || pool.wasResourcePlayed(R.raw.sword_swing1));
        // The running loop starts once and is not restarted on each frame.
        assertEquals(1, pool.getResourcePlaybacks(R.raw.ranning).size());

        // The game-over screen's Menu, then the main menu's sound button.
        phone.tapWorld(0.0f, -0.6f);
        phone.tapWorld(0.0f, -0.6f);
        assertFalse(SoundManager.soundEnabled);
        phone.frames(1);
        // Index 1 is the sound-off image, drawn where the button was tapped.
        assertTrue(phone.drew(phone.game.soundButtons[1], 0.0f, -0.6f));
        // Earlier plays are cleared so the check below covers only the second run.
        pool.clearPlayed();
        playShortRun(phone);
        for (int sound : SoundManager.SOUNDS) {
            assertFalse(pool.wasResourcePlayed(sound));
        }
    }

    /** From the splash or the main menu: Play, run, jump, attack and kill, then a deadly touch and game over. */
    static void playShortRun(Phone phone) {
        phone.startRun();
        phone.frames(3);
        Player player = phone.game.player;
        phone.tap(100.0f, 240.0f);
        phone.tap(700.0f, 240.0f);
        // A walker placed right on the attacking player is killed; the kind-2 enemy placed next
        // ends the run.
        phone.game.enemies[0].reset(player.positionX, player.positionY, 0);
        phone.game.screen.frameCount = 1;
        phone.frames(1);
        phone.game.enemies[0].reset(player.positionX, player.positionY, 2);
        // 60 frames cover the death countdown to game over.
        phone.frames(60);
        assertEquals(8, SoundManager.gameMode);
    }
}

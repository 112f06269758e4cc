/*
 * Launches the game and checks its screens. The first test sees the view set as the activity's
 * content, the splash last 152 frames before the main menu, and Play start a run. The second walks
 * the back key through pause, resume, the exit screen's two buttons and finishing the activity.
 */
package com.pellerix.crazyninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launchShowsSplashThenMenuAndPlayStartsARun() {
        Phone phone = new Phone();
        // The first child of the content frame is the GL view.
        assertSame(phone.game, ((ViewGroup) phone.activity.findViewById(android.R.id.content)).getChildAt(0));
        phone.frames(1);
        assertEquals(0, SoundManager.gameMode);
        assertTrue(phone.drew(phone.game.background, 0.0f, 0.0f));
        // 151 more frames, 152 in all, reach the menu.
        phone.frames(151);
        assertEquals(3, SoundManager.gameMode);
        phone.tapWorld(0.0f, -0.38f);
        assertEquals(5, SoundManager.gameMode);
    }

    @Test
    public void backKeyPausesPlayAndOpensTheExitScreen() {
        Phone phone = new Phone();
        phone.startRun();
        phone.game.score = 2;
        phone.activity.onBackPressed();
        assertEquals(1, SoundManager.gameMode);
        // The pause screen's Play resumes the run as it stands.
        phone.tapWorld(0.0f, -0.38f);
        assertEquals(5, SoundManager.gameMode);
        assertEquals(2, phone.game.score);
        // Back in mode 5 pauses, and back again from mode 1 opens the exit screen.
        phone.activity.onBackPressed();
        phone.activity.onBackPressed();
        assertEquals(100, SoundManager.gameMode);
        // On the exit screen, (-0.5, -0.6) returns to the menu and (0.5, -0.6) finishes the
        // activity.
        phone.tapWorld(-0.5f, -0.6f);
        assertEquals(3, SoundManager.gameMode);
        phone.activity.onBackPressed();
        assertEquals(100, SoundManager.gameMode);
        phone.tapWorld(0.5f, -0.6f);
        assertTrue(phone.activity.isFinishing());
        // Finishing also sets the mode back to 0.
        assertEquals(0, SoundManager.gameMode);
    }
}

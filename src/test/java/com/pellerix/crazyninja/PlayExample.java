/*
 * Scripted play from the command line. Each listed tap fires just before its frame is drawn, every
 * change of mode is printed with its frame, and the final mode, scores and player position are
 * printed at the end.
 */
package com.pellerix.crazyninja;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game as a phone would and plays it by taps: mvn -q test -Dtest=PlayExample
 * -Dtaps=FRAME:X,Y;... -Dframes=N, with X, Y in pixels of an 800 x 480 view.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayExample {
    @Test
    public void play() {
        // An empty taps property gives one empty entry, which fails the three-part check below and
        // is skipped.
        String[] taps = System.getProperty("taps", "").split(";");
        int frames = Integer.parseInt(System.getProperty("frames", "200"));
        Phone phone = new Phone();
        int mode = -1;
        for (int frame = 0; frame < frames; frame++) {
            for (String tap : taps) {
                // Splitting on colons and commas, "12:100,240" gives 12, 100 and 240.
                String[] parts = tap.split("[:,]");
                if (parts.length == 3 && Integer.parseInt(parts[0].trim()) == frame) {
                    phone.tap(Float.parseFloat(parts[1]), Float.parseFloat(parts[2]));
                }
            }
            // mode starts at -1, so the first frame always prints.
            if (SoundManager.gameMode != mode) {
                mode = SoundManager.gameMode;
                System.out.println("frame " + frame + ": mode " + mode);
            }
            phone.frames(1);
        }
        Player player = phone.game.player;
        System.out.println("end: mode " + SoundManager.gameMode + ", score " + phone.game.score + ", best " + phone.game.bestScore
                + ", player at " + player.positionX + ", " + player.positionY);
    }
}

/*
 * Draws one frame in each game mode and checks that a known sprite of that mode lands at its
 * expected point. Then it draws play frames with every player state, enemy type and effect type,
 * showing that each has sprites to draw.
 */
package com.pellerix.crazyninja;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpriteTest {
    @Test
    public void everyModeDrawsItsSpritesWhereGameScreenPutsThem() {
        Phone phone = new Phone();
        GameController world = phone.game;
        world.restart();
        Object[][] modes = {{0, world.background, 0.0f, 0.0f}, {3, world.playButton, 0.0f, -0.38f}, {5, world.tapToStart, 0.0f, 0.4f},
                {1, world.pausedTitle, 0.0f, 0.55f}, {8, world.gameOverTitle, 0.0f, 0.5f}, {100, world.menuButtons[2], 0.5f, -0.6f}};
        for (Object[] mode : modes) {
            SoundManager.gameMode = (int) mode[0];
            phone.frames(1);
            assertTrue("mode " + mode[0], phone.drew((Sprite) mode[1], (float) mode[2], (float) mode[3]));
        }
        // Every player and enemy state, and both effects, have their frames.
        SoundManager.gameMode = 5;
        world.effects.alpha = 1.0f;
        for (int state = 0; state <= 5; state++) {
            world.player.state = state;
            world.effects.type = state % 2;
            // Using the loop value as the enemy type also covers values past 2.
            world.enemies[0].reset(0.5f, 0.0f, state);
            // A small upward speed keeps the state-1 enemy in the air for this frame instead of
            // landing at once.
            world.enemies[0].verticalSpeed = state == 1 ? 0.01f : 0.0f;
            phone.frames(1);
            // A missing frame would throw and fail the test; this confirms obstacle 0 was still
            // drawn.
            assertTrue(phone.drew(world.obstacleSprite, world.obstacles[0].x, world.obstacles[0].y));
        }
    }
}

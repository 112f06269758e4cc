/*
 * Robolectric tests of a run in progress. Each starts from a fresh Phone that has passed the
 * splash and menu and made the first tap, so the game is in mode 5. They drive frames and taps and
 * check the world's fields: scrolling and recycling, the double jump and landing, attacks, deadly
 * contact, falling, enemy spawning and the walker's leap. A tap at pixel x 100 lands on the left
 * half of the 800-pixel view and jumps; one at x 700 lands on the right half and attacks.
 */
package com.pellerix.crazyninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameplayTest {
    static final float LEFT = 100.0f;
    static final float RIGHT = 700.0f;
    Phone phone;
    GameController world;

    @Before
    public void startRun() {
        this.phone = new Phone();
        this.phone.startRun();
        this.world = this.phone.game;
    }

    @Test
    public void firstTapStartsAndTheWorldScrollsAndRecycles() {
        assertTrue(this.world.started);
        float x = this.world.obstacles[1].x;
        this.phone.frames(10);
        // Nothing recycles obstacle 1 in these ten frames, so it moves exactly RUNNING_SPEED a
        // frame.
        assertEquals(x - 10 * GameController.RUNNING_SPEED, this.world.obstacles[1].x, 0.001f);
        // An obstacle past -4 comes back behind the previous slot, 0.70 to 0.99 from its edge.
        Obstacle previous = this.world.obstacles[1];
        Obstacle recycled = this.world.obstacles[2];
        recycled.x = -4.01f;
        this.phone.frames(1);
        // Edge to edge: each x minus or plus half its drawn width, which is widthScale times 0.25.
        float gap = (recycled.x - recycled.widthScale * 0.25f) - (previous.x + previous.widthScale * 0.25f);
        assertTrue("gap " + gap, gap >= 0.69f && gap <= 0.99f);
    }

    @Test
    public void jumpsTwiceAtMostAndLandsOnAnObstacle() {
        Player player = this.world.player;
        float ground = player.positionY;
        // A long first obstacle to land on again.
        this.world.obstacles[0].widthScale = 20.0f;
        this.phone.tap(LEFT, 240.0f);
        assertEquals(1, player.state);
        this.phone.frames(5);
        this.phone.tap(LEFT, 240.0f);
        // The second tap sets the velocity to 0.07 rather than adding to it.
        assertEquals(0.07f, player.velocityY, 0.0001f);
        this.phone.frames(5);
        float velocity = player.velocityY;
        this.phone.tap(LEFT, 240.0f);
        // A third tap in the air changes nothing.
        assertEquals(velocity, player.velocityY, 0.0f);
        assertEquals(2, player.jumps);
        // 45 frames are enough to come down on the 20-wide obstacle 0, and landing clears the
        // jumps and the state.
        this.phone.frames(45);
        assertEquals(ground, player.positionY, 0.0001f);
        assertEquals(0, player.jumps);
        assertEquals(0, player.state);
    }

    @Test
    public void attackKillsAWalkerItMeets() {
        Player player = this.world.player;
        // 0.03 ahead of the player and 0.01 above, the walker is within reach.
        this.world.enemies[0].reset(player.positionX + 0.03f, player.positionY + 0.01f, 0);
        this.phone.tap(RIGHT, 240.0f);
        assertTrue(player.state == 2 || player.state == 3);
        this.world.screen.frameCount = 1;
        this.phone.frames(1);
        assertEquals(1, this.world.score);
        assertEquals(1, this.world.bestScore);
        // A killed enemy is parked at -100; the tolerance allows one scroll step after that.
        assertEquals(-100.0f, this.world.enemies[0].positionX, GameController.RUNNING_SPEED);
        assertEquals(0, this.world.effects.type);
        assertTrue(this.world.effects.alpha > 0.0f);
    }

    @Test
    public void touchingAnEnemyWithoutAttackingEndsInGameOver() {
        // Kind 2 is deadly to touch, and kind 0 is deadly when met without an attack.
        for (int type : new int[] {2, 0}) {
            this.world.restart();
            this.world.started = true;
            SoundManager.gameMode = 5;
            Player player = this.world.player;
            this.world.enemies[0].reset(player.positionX + 0.03f, player.positionY + 0.01f, type);
            this.phone.frames(1);
            assertEquals(1, this.world.deathTimer);
            assertEquals(0.0f, SoundManager.scrollSpeed, 0.0f);
            assertEquals(4, player.state);
            // A hit player cannot kill a walker it touches.
            this.world.enemies[1].reset(player.positionX + 0.03f, player.positionY + 0.01f, 0);
            this.phone.frames(1);
            assertEquals(0, this.world.score);
            // Taps no longer act once the countdown runs.
            this.phone.tap(LEFT, 240.0f);
            assertEquals(0, player.jumps);
            // Fifty frames let the death countdown reach mode 8, game over.
            this.phone.frames(50);
            assertEquals(8, SoundManager.gameMode);
        }
    }

    @Test
    public void fallingBelowTheScreenEndsInGameOverAndPlayStartsANewRun() {
        this.world.score = 3;
        this.world.bestScore = 3;
        // Pushed back by a side hit, then fallen.
        this.world.player.positionX = -0.7f;
        this.world.player.positionY = -0.6f;
        // y -0.6 is below every obstacle top, the lowest being -0.45, and one frame there ends the
        // run.
        this.phone.frames(1);
        assertEquals(8, SoundManager.gameMode);
        this.phone.frames(1);
        // The same point that starts play from the menu starts a new run from game over.
        this.phone.tapWorld(0.0f, -0.38f);
        assertEquals(5, SoundManager.gameMode);
        assertEquals(0, this.world.score);
        // restart clears the score but keeps the best score.
        assertEquals(3, this.world.bestScore);
        assertFalse(this.world.started);
        assertEquals(0, this.world.deathTimer);
        assertEquals(-0.5f, this.world.player.positionX, 0.0f);
    }

    @Test
    public void spawnsOneEnemyOnAWideObstacleNearTheRightEdge() {
        Obstacle obstacle = this.world.obstacles[3];
        obstacle.widthScale = 2.0f;
        obstacle.x = 1.1f;
        // A scale-2 obstacle just past the right edge on frame 40 should get exactly one enemy.
        this.world.screen.frameCount = 40;
        this.phone.frames(1);
        int spawned = 0;
        for (Enemy enemy : this.world.enemies) {
            // Parked enemies sit near -100, so anything right of -1.4 was placed on this frame.
            if (enemy.positionX > -1.4f) {
                spawned++;
                // Standing height: obstacle y, plus half of its 1.4 drawn height, plus half of the
                // 0.15 enemy height.
                assertEquals(obstacle.y + 0.7f + 0.075f, enemy.positionY, 0.0001f);
            }
        }
        assertEquals(1, spawned);
    }

    @Test
    public void walkerLeapsAndLandsWhereItStood() {
        this.world.obstacles[0].widthScale = 20.0f;
        Enemy walker = this.world.enemies[0];
        // At x 5.0 the walker stays far right of the player.
        walker.reset(5.0f, -0.2f, 0);
        this.phone.frames(40);
        assertEquals(1, walker.state);
        assertTrue(walker.positionY > -0.2f);
        // The arc takes 26 frames, so 30 more frames see it landed.
        this.phone.frames(30);
        assertEquals(0, walker.state);
        assertEquals(-0.2f, walker.positionY, 0.0f);
    }
}

/*
 * Simple physics for the runner. update, called once a frame, applies gravity to velocityY, moves
 * positionY and advances the animation. standOn ends a fall and resets the jump count, and
 * setState changes the state and restarts the frame count.
 */
package com.pellerix.crazyninja;

/** The runner: stays at one x while the world scrolls, and jumps, falls, attacks and gets hit. */
public class Player {
    static final float GRAVITY = 0.005f;
    float positionX;
    float positionY;
    float velocityY;
    // 0 run, 1 jump, 2 and 3 attack, 4 and 5 hit.
    int state;
    int frame;
    int jumps;

    void update(int frameCount) {
        this.velocityY -= GRAVITY;
        this.positionY += this.velocityY;
        // The animation steps every fourth frame; an attack ends after two swings of three frames.
        if (frameCount % 4 == 0) {
            this.frame++;
            // Example: setState(2) sets frame to 0, so six steps (24 frames) later the player is
            // running again.
            if ((this.state == 2 || this.state == 3) && this.frame >= 6) {
                this.state = 0;
            }
        }
    }

    void standOn(float y) {
        this.positionY = y;
        this.velocityY = 0.0f;
        this.jumps = 0;
        if (this.state == 1) {
            this.state = 0;
        }
    }

    void setState(int state) {
        this.state = state;
        this.frame = 0;
    }
}

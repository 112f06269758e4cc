/*
 * Moves one enemy left by the shared scroll speed and steps its four-image animation every fifth
 * frame. reset places it on an obstacle, and update, called once a frame, runs the leap as a small
 * arc under GRAVITY.
 */
package com.pellerix.crazyninja;

/** An enemy riding an obstacle: kind 0 can be cut down and now and then leaps (state 1), kind 2 cannot. */
public class Enemy {
    static final float GRAVITY = 0.004f;
    float positionX = -100.0f;
    float positionY;
    float groundY;
    int state;
    int animationStep;
    int phase;
    float verticalSpeed;

    void reset(float x, float y, int type) {
        this.positionX = x;
        this.positionY = y;
        this.groundY = y;
        this.state = type;
        this.animationStep = 0;
        this.phase = 0;
        this.verticalSpeed = 0.0f;
    }

    void update(int frameCount) {
        this.positionX -= SoundManager.scrollSpeed;
        if (frameCount % 5 == 0) {
            this.animationStep = (this.animationStep + 1) % 4;
        }
        // A kind-0 enemy leaps every 40 frames and lands where it stood.
        if (this.state == 0 && ++this.phase >= 40) {
            this.state = 1;
            this.verticalSpeed = 0.05f;
        }
        // Example: rising at 0.05 and losing 0.004 a frame, the leap peaks after 13 frames and is
        // back at groundY on frame 26, where it snaps to groundY and the 40-frame count starts
        // again.
        if (this.state == 1) {
            this.positionY += this.verticalSpeed;
            this.verticalSpeed -= GRAVITY;
            if (this.positionY <= this.groundY) {
                this.positionY = this.groundY;
                this.verticalSpeed = 0.0f;
                this.state = 0;
                this.phase = 0;
            }
        }
    }
}

/*
 * A block that moves left by the shared scroll speed on each call to move. recycle gives it a
 * fresh random width, height and tint before setX places it.
 */
package com.pellerix.crazyninja;

/** A coloured block the player runs on, scrolled left and recycled to the right by updateGameplay. */
public class Obstacle {
    float x;
    float y;
    float widthScale;
    float red;
    float green;
    float blue;

    void move() {
        this.x -= SoundManager.scrollSpeed;
    }

    void recycle() {
        // Widths 0.8 to 2.6 of the sprite. Drawn 1.4 high around y, the top lies between -0.45 and
        // -0.2 and the bottom below the screen.
        this.widthScale = 0.8f + (SoundManager.random.nextInt(19) * 0.1f);
        // nextInt(26) gives 0 to 25, so y runs from -1.15 to -0.90.
        this.y = -1.15f + (SoundManager.random.nextInt(26) * 0.01f);
        // Each colour channel lies between 0.3 and 0.8.
        this.red = 0.3f + (SoundManager.random.nextFloat() * 0.5f);
        this.green = 0.3f + (SoundManager.random.nextFloat() * 0.5f);
        this.blue = 0.3f + (SoundManager.random.nextFloat() * 0.5f);
    }

    void setX(float x) {
        this.x = x;
    }
}

/*
 * A one-method drawing contract: the renderer calls draw once a frame with the current GL context.
 */
package com.pellerix.crazyninja;

import javax.microedition.khronos.opengles.GL10;

/** Something the renderer draws once a frame: GameScreen draws the whole screen for the current mode. */
public abstract class TextureSprite {
    public abstract void draw(GL10 gl);
}

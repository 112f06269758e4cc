/*
 * Plays the phone's part for the Robolectric tests: it launches Start, feeds frames to its
 * renderer and sends taps. GL calls pass through a dynamic proxy. For every glTranslatef the proxy
 * records the texture bound last and the point it moved to, so a test can ask whether a sprite was
 * drawn at a given place. Every call then goes on to the object from GlStandIn.create.
 */
package com.pellerix.crazyninja;

import android.view.MotionEvent;

import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import standin.GlStandIn;

/**
 * Does the phone's part: launches Start, drives its renderer on an 800 x 480 view with the GL
 * stand-in, and taps. It notes where each frame puts each texture.
 */
class Phone {
    static final int WIDTH = 800;
    static final int HEIGHT = 480;
    final List<String> drawn = new ArrayList<>();
    int boundTexture;
    final GL10 gl;
    final Start activity;
    final GameController game;

    Phone() {
        GL10 standIn = GlStandIn.create();
        // Sprite.draw binds before it translates, so the last bound texture is the one being
        // placed.
        this.gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
            if (method.getName().equals("glBindTexture")) {
                this.boundTexture = (int) args[1];
            } else if (method.getName().equals("glTranslatef")) {
                this.drawn.add(place(this.boundTexture, (float) args[0], (float) args[1]));
            }
            return method.invoke(standIn, args);
        });
        // SoundManager is static and outlives each test, so the mode and the sound switch are
        // reset before launching.
        SoundManager.gameMode = 0;
        SoundManager.soundEnabled = true;
        this.activity = Robolectric.buildActivity(Start.class).setup().get();
        this.game = this.activity.view;
        // The renderer callbacks are called directly with the proxy: creation first, so sprites
        // exist, then the size.
        this.game.onSurfaceCreated(this.gl, null);
        this.game.onSurfaceChanged(this.gl, WIDTH, HEIGHT);
    }

    void frames(int count) {
        for (int frame = 0; frame < count; frame++) {
            // Only the placements of the last frame are kept.
            this.drawn.clear();
            this.game.onDrawFrame(this.gl);
        }
    }

    static String place(int texture, float x, float y) {
        // Adding 0 turns -0.0 into 0.0.
        return texture + " at " + (x + 0.0f) + ", " + (y + 0.0f);
    }

    boolean drew(Sprite sprite, float x, float y) {
        return this.drawn.contains(place(sprite.texture, x, y));
    }

    void tap(float pixelX, float pixelY) {
        touch(MotionEvent.ACTION_DOWN, pixelX, pixelY);
        touch(MotionEvent.ACTION_UP, pixelX, pixelY);
    }

    void tapWorld(float x, float y) {
        // World to pixels: x from -1..1 maps to 0..800, and y from 1..-1 maps to 0..480, so y
        // flips. Example: (0, -0.38) gives (400, 331.2).
        tap((x / 2.0f + 0.5f) * WIDTH, (0.5f - y / 2.0f) * HEIGHT);
    }

    void touch(int action, float pixelX, float pixelY) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, pixelX, pixelY, 0);
        this.game.dispatchTouchEvent(event);
        event.recycle();
    }

    /** From the splash to the main menu, then Play and the first tap. */
    void startRun() {
        // 152 frames take the splash to the main menu, mode 3.
        frames(152);
        tapWorld(0.0f, -0.38f);
        tapWorld(0.0f, 0.0f);
    }
}

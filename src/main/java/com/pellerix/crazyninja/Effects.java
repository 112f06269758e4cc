/*
 * Holds one mark: spawn places it fully opaque, and each update fades it by 0.05, so it is gone
 * after 20 updates.
 */
package com.pellerix.crazyninja;

/** The fading mark left where an enemy went: type 0 a kill, type 1 a removed kind-2 enemy. */
public class Effects {
    float x;
    float y;
    int type;
    float alpha;

    void spawn(float x, float y, int type) {
        this.x = x;
        this.y = y;
        this.type = type;
        this.alpha = 1.0f;
    }

    void update() {
        this.alpha -= 0.05f;
    }
}

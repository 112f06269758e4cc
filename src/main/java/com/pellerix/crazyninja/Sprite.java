/*
 * Loads one bitmap into a GL texture when constructed, then draws it as a unit square scaled to
 * its width and height. Every draw variant ends in draw, which binds the texture, sets a tint and
 * alpha, and transforms the shared quad between a push and a pop, so the model-view matrix is left
 * as it was. A sprite must be built on the GL thread with a live context, after GameController has
 * set appContext.
 */
package com.pellerix.crazyninja;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One texture from res/drawable-nodpi drawn as a quad centred on a point. Width and height are in
 * world units, where the view spans -1..1 both ways.
 */
public class Sprite {
    /**
     * A unit square centred on 0, given as a triangle strip: bottom-left, bottom-right, top-left,
     * top-right.
     */
    static final FloatBuffer QUAD = floats(-0.5f, -0.5f, 0.5f, -0.5f, -0.5f, 0.5f, 0.5f, 0.5f);
    /**
     * V runs from 1 at the bottom to 0 at the top because Android bitmaps store their top row
     * first, so images come out upright.
     */
    static final FloatBuffer TEXTURE_COORDS = floats(0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f);
    final int texture;
    final float width;
    final float height;

    public Sprite(GL10 gl, int resourceId, float width, float height) {
        this.width = width;
        this.height = height;
        int[] names = new int[1];
        gl.glGenTextures(1, names, 0);
        this.texture = names[0];
        gl.glBindTexture(GL10.GL_TEXTURE_2D, this.texture);
        // No mipmaps are built, so the min filter has to be a non-mipmap mode such as linear for
        // the texture to be usable.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        Bitmap bitmap = BitmapFactory.decodeResource(GameController.appContext.getResources(), resourceId);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        // GLUtils has already copied the pixels into the texture, so the bitmap's memory can be
        // freed at once.
        bitmap.recycle();
    }

    static FloatBuffer floats(float... values) {
        // GL reads vertex data from a direct buffer in native byte order, 4 bytes per float;
        // position(0) rewinds after put so reading starts at the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    public void drawTranslated(GL10 gl, float x, float y) {
        draw(gl, x, y, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
    }

    public void drawRotated(GL10 gl, float x, float y, float angle) {
        draw(gl, x, y, angle, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
    }

    public void drawScaled(GL10 gl, float x, float y, float scale, float alpha) {
        draw(gl, x, y, 0.0f, scale, scale, 1.0f, 1.0f, 1.0f, alpha);
    }

    public void drawColored(GL10 gl, float x, float y, float red, float green, float blue, float scaleX, float scaleY) {
        draw(gl, x, y, 0.0f, scaleX, scaleY, red, green, blue, 1.0f);
    }

    /**
     * Translate, then rotate in degrees about z, then scale: the quad is scaled first, turned
     * about its own centre, then moved to x, y. Example: width 0.5 with scaleX 2 gives a quad 1.0
     * wide.
     */
    void draw(GL10 gl, float x, float y, float angle, float scaleX, float scaleY, float red, float green, float blue, float alpha) {
        gl.glBindTexture(GL10.GL_TEXTURE_2D, this.texture);
        // The tint multiplies the texture's colour, and alpha blends through the function set in
        // onSurfaceCreated.
        gl.glColor4f(red, green, blue, alpha);
        gl.glPushMatrix();
        gl.glTranslatef(x, y, 0.0f);
        gl.glRotatef(angle, 0.0f, 0.0f, 1.0f);
        gl.glScalef(this.width * scaleX, this.height * scaleY, 1.0f);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, QUAD);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, TEXTURE_COORDS);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glPopMatrix();
    }
}

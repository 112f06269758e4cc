/*
 * The launcher activity. It loads the sounds before building the GL view, because onResume, which
 * follows onCreate, starts the music through the pool. It passes the activity's pause and resume
 * on to the view and stops and restarts the music with them. The ad methods only forward their
 * calls to AdNetwork.
 */
package com.pellerix.crazyninja;

import android.app.Activity;
import android.os.Bundle;

import standin.AdNetwork;

/** The launcher activity: loads the sounds and shows the game's GL view. */
public class Start extends Activity {
    GameController view;
    int musicStream;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoundManager.load(this);
        SoundManager.packageName = getPackageName();
        this.view = new GameController(this);
        setContentView(this.view);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // GLSurfaceView must hear of pause and resume so its GL thread stops and restarts with the
        // activity.
        this.view.onPause();
        stopMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.view.onResume();
        startMusic();
    }

    @Override
    public void onBackPressed() {
        // Back pauses play (mode 1) and elsewhere opens the exit screen (mode 100).
        SoundManager.gameMode = SoundManager.gameMode == 5 ? 1 : 100;
    }

    public void loadInterstitial() {
        AdNetwork.loadInterstitial();
    }

    public void showInterstitial() {
        AdNetwork.showInterstitial();
    }

    public void showAd() {
        AdNetwork.showAd();
    }

    public void startMusic() {
        // The stream id is kept for stopMusic; it is 0 when sound is off.
        this.musicStream = SoundManager.play(R.raw.music, -1);
    }

    public void stopMusic() {
        SoundManager.soundPool.stop(this.musicStream);
    }
}

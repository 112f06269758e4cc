/*
 * Runs each frame's drawing and every touch for the game, choosing what to do from the shared
 * static SoundManager.gameMode. draw is called once a frame: it hands off to a draw method for the
 * current mode and then bumps frameCount, which times the splash screen, animations and enemy
 * spawning. In gameplay, drawGame renders obstacles, player, enemies and the hit effect, then runs
 * updateGameplay once the run has started. handleTouch sends each MotionEvent to the handler for
 * the current mode. A handler maps pixels into -1..1 world space, stores the button under the
 * finger in selectedButton, and acts only on ACTION_UP, so the draw methods highlight whatever the
 * last touch selected. All sprites and game objects are read from the GameController in world,
 * which must be set before any draw or touch call.
 */
package com.pellerix.crazyninja;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws and handles touch for every mode held in SoundManager.gameMode: 0 splash, 3 main menu, 5
 * gameplay, 1 paused and 8 game over, 100 the exit screen.
 */
public class GameScreen extends TextureSprite {
    /**
     * Static, so main-menu handlers on any instance can reach it; it is set only by the Context
     * constructor, and every main-menu action calls loadInterstitial on it.
     */
    public static Start startac;
    /**
     * Vertical stretch on the obstacle sprite, used both when obstacles are drawn and when they
     * are hit-tested, so the visible and solid heights stay equal.
     */
    final float heightRatio = 1.4f;
    Context context;
    GameController world = null;
    /**
     * Counts draw calls: the splash ends past 150, enemy spawning runs on multiples of 40, and
     * spin angles are 30 degrees per count. The exit screen's quit button resets it to 0.
     */
    int frameCount = 0;
    /**
     * Button under the last touch, 0 for none; 1 to 5 and 10 are screen buttons, 100 is the
     * pulsing sprite. Draw methods show the selected one at scale 1.1 with alpha 0.5.
     */
    int selectedButton = 0;
    /**
     * pulseScale moves by pulseStep (plus or minus 0.005) each time the pulse sprite is drawn,
     * bouncing between about 0.9 and 1.04.
     */
    float pulseScale = 1.0f;
    float pulseStep = 0.005f;

    public GameScreen(Context context) {
        this.context = context;
        // The context must be a Start. This sets the static startac that main-menu buttons call.
        // world stays null here: the GameController that makes this screen sets it to itself.
        startac = (Start) this.context;
    }

    float toWorldX(float screenX) {
        // Maps a pixel to -1..1 by dividing by SoundManager.screenWidth: 0 gives -1, half of it
        // gives 0.
        return ((screenX / SoundManager.screenWidth) - 0.5f) * 2.0f;
    }

    float toWorldY(float screenY) {
        // Same mapping with the sign flipped so up is positive, dividing by
        // SoundManager.screenHeight: 0 gives 1.
        return ((screenY / SoundManager.screenHeight) - 0.5f) * -2.0f;
    }

    /**
     * Leaves context null and does not set startac, so main-menu touches need a screen built with
     * the Context constructor.
     */
    public GameScreen(GameController gameWorld) {
        this.world = gameWorld;
    }

    void drawSprite(GL10 gl, Sprite sprite, float x, float y) {
        sprite.drawTranslated(gl, x, y);
    }

    void drawSpriteRotated(GL10 gl, Sprite sprite, float x, float y, float angle) {
        sprite.drawRotated(gl, x, y, angle);
    }

    void drawSpriteScaled(GL10 gl, Sprite sprite, float x, float y, float scale, float alpha) {
        sprite.drawScaled(gl, x, y, scale, alpha);
    }

    /**
     * Draws the decimal digits of value from left to right, starting at centerX and stepping half
     * a digit-sprite width each time. Example: with digit width 0.1, the value 42 draws 4 at
     * centerX and 2 at centerX + 0.05.
     */
    void drawNumber(GL10 gl, int value, float centerX, float topY) {
        float digitStep = this.world.digits[0].getWidth() * 0.5f;
        String digits = "" + value;
        for (int i = 0; i < digits.length(); i++) {
            // Subtracting '0' turns a digit character into an index 0 to 9; a minus sign gives a
            // negative index, which the check below skips.
            int digitIndex = digits.charAt(i) - '0';
            if (digitIndex >= 0 && digitIndex < this.world.digits.length) {
                this.world.digits[digitIndex].drawTranslated(gl, i * digitStep + centerX, topY);
            }
        }
    }

    /**
     * Centre-distance test: true when the points are within aWidth + bWidth horizontally and
     * aHeight + bWidth vertically, so callers pass half sizes. Example: a at x 0 with aWidth 0.2
     * and bWidth 0.01 accepts bX up to 0.21.
     */
    boolean isInRange(double aX, double aY, double aWidth, double aHeight, double bX, double bY, double bWidth) {
        return Math.abs(bX - aX) <= aWidth + bWidth && Math.abs(bY - aY) <= aHeight + bWidth;
    }

    /**
     * Overlap of two boxes given by centre and full size, with strict comparisons so boxes that
     * only touch do not count. Example: a at x 0 width 0.4 spans -0.2..0.2; b at x 0.22 width 0.05
     * spans 0.195..0.245, which overlaps.
     */
    boolean rectsOverlap(float aX, float aY, float aWidth, float aHeight, float bX, float bY, float bWidth, float bHeight) {
        float aLeft = aX - (aWidth / 2.0f);
        float aTop = (aHeight / 2.0f) + aY;
        float bLeft = bX - (bWidth / 2.0f);
        float bTop = (bHeight / 2.0f) + bY;
        return aLeft + aWidth > bLeft && aTop - aHeight < bTop && bLeft + bWidth > aLeft && bTop - bHeight < aTop;
    }

    /**
     * One gameplay step, in this order: the death countdown, the fall check, the player update,
     * obstacle collision and recycling, enemy spawning, movement of obstacles and enemies, enemy
     * contact, and the running sound. drawGame calls it after drawing, so the moves made here show
     * on the next frame.
     */
    void updateGameplay() {
        // deathTimer is set to 1 by a harmful contact and counts up once per frame. The game-over
        // sound plays at 10, and the screen switches to mode 8 once it passes 50; after that,
        // drawGame and this method no longer run.
        if (this.world.deathTimer > 0) {
            if (this.world.deathTimer == 10) {
                SoundManager.playSound(R.raw.gameover);
            }
            this.world.deathTimer++;
            if (this.world.deathTimer > 50) {
                GameController.activity.stopMusic();
                SoundManager.gameMode = 8;
                GameController.activity.startMusic();
            }
        }
        // Falling below -0.5 ends the run at once without waiting for the death countdown.
        if (this.world.player.positionY < -0.5f) {
            GameController.activity.stopMusic();
            SoundManager.gameMode = 8;
            GameController.activity.startMusic();
        }
        this.world.player.update(this.frameCount);
        for (int slot = 0; slot < this.world.obstacles.length; slot++) {
            // The player's box is 0.05 wide and 0.2 tall around its position. The obstacle's box
            // is its scaled width by its stretched height.
            if (rectsOverlap(this.world.obstacles[slot].x, this.world.obstacles[slot].y, this.world.obstacles[slot].widthScale * this.world.obstacleSprite.getWidth(), this.world.obstacleSprite.getHeight() * this.heightRatio, this.world.player.positionX, this.world.player.positionY, 0.05f, 0.2f)) {
                // A player whose centre is below the obstacle's top hit its side and is pushed
                // back to the obstacle's left edge. Otherwise, only a falling player (velocityY <
                // 0) lands, standing 0.065 above the top.
                if (this.world.player.positionY < this.world.obstacles[slot].y + (this.world.obstacleSprite.getHeight() * this.heightRatio * 0.5f)) {
                    this.world.player.positionX = this.world.obstacles[slot].x - (this.world.obstacles[slot].widthScale * this.world.obstacleSprite.getWidth() * 0.5f);
                } else if (this.world.player.velocityY < 0.0f) {
                    this.world.player.standOn(0.065f + this.world.obstacles[slot].y + (this.world.obstacleSprite.getHeight() * this.heightRatio * 0.5f));
                }
            }
            // An obstacle past x = -4 is moved to just after the previous slot, with slot 0
            // wrapping to the last slot. The gap is 0.7 to 0.99 plus both half-widths. Example:
            // previous at 1.0, both widthScale 1, sprite width 0.4 gives 1.0 + 0.7..0.99 + 0.4 =
            // 2.1..2.39.
            if (this.world.obstacles[slot].x < -4.0f) {
                int previousSlot = slot == 0 ? this.world.obstacles.length - 1 : slot - 1;
                this.world.obstacles[slot].recycle();
                this.world.obstacles[slot].setX(this.world.obstacles[previousSlot].x + ((SoundManager.random.nextInt(30) * 0.01f) + 0.7f) + ((this.world.obstacles[previousSlot].widthScale + this.world.obstacles[slot].widthScale) * (this.world.obstacleSprite.getWidth() / 2.0f)));
            }
        }
        for (int slot = 0; slot < this.world.obstacles.length; slot++) {
            // The break leaves the whole loop on frames not divisible by 40, so spawning is
            // checked only every 40th frame.
            if (this.frameCount % 40 != 0) {
                break;
            }
            // Only obstacles wider than 1.2 whose span, trimmed to 35% of its width on each side
            // of centre, reaches x = 1.1 can receive an enemy.
            if (this.world.obstacles[slot].widthScale > 1.2f && isInRange(this.world.obstacles[slot].x, this.world.obstacles[slot].y, this.world.obstacles[slot].widthScale * this.world.obstacleSprite.getWidth() * 0.35, this.world.obstacleSprite.getHeight() * this.heightRatio * 0.5, 1.1, this.world.obstacles[slot].y, 0.01)) {
                int enemySlot = 0;
                while (enemySlot < this.world.enemies.length && this.world.obstacles[slot].widthScale > 0.8) {
                    // An enemy slot is free once its x is below -1.4; killed enemies are parked at
                    // -100. reset puts the enemy at x 1.3, 0.075 above the obstacle's top, in
                    // state 0 or 2 at random.
                    if (this.world.enemies[enemySlot].positionX < -1.4) {
                        Enemy enemy = this.world.enemies[enemySlot];
                        float halfHeight = this.world.obstacleSprite.getHeight() * this.heightRatio * 0.5f;
                        enemy.reset(1.3f, 0.075f + this.world.obstacles[slot].y + halfHeight, SoundManager.random.nextBoolean() ? 0 : 2);
                        // One enemy per qualifying obstacle.
                        break;
                    }
                    enemySlot++;
                }
            }
        }
        Obstacle[] obstacles = this.world.obstacles;
        for (Obstacle obstacle : obstacles) {
            obstacle.move();
        }
        Enemy[] enemies = this.world.enemies;
        for (Enemy enemy : enemies) {
            enemy.update(this.frameCount);
        }
        // Enemies in state 5 are skipped. Contact uses 30% of the player sprite's size as reach
        // around the enemy.
        for (int enemySlot = 0; enemySlot < this.world.enemies.length; enemySlot++) {
            if (this.world.enemies[enemySlot].state != 5 && isInRange(this.world.enemies[enemySlot].positionX, this.world.enemies[enemySlot].positionY, this.world.playerSprite.getWidth() * 0.3, this.world.playerSprite.getHeight() * 0.3, this.world.player.positionX, this.world.player.positionY, this.world.playerSprite.getWidth() * 0.3)) {
                // A state-2 enemy harms the player whether or not the player is attacking. A
                // running player (state 0) goes to state 4 and the enemy goes to 5 with its
                // animation reset. In any other player state, a type-1 effect spawns and the enemy
                // is removed. Both paths stop scrolling.
                if (this.world.enemies[enemySlot].state == 2) {
                    if (this.world.player.state == 0) {
                        SoundManager.scrollSpeed = 0.0f;
                        this.world.player.setState(4);
                        this.world.enemies[enemySlot].state = 5;
                        this.world.enemies[enemySlot].animationStep = 0;
                        this.world.enemies[enemySlot].phase = 0;
                    } else {
                        this.world.effects.spawn(this.world.enemies[enemySlot].positionX, this.world.enemies[enemySlot].positionY, 1);
                        SoundManager.scrollSpeed = 0.0f;
                        this.world.enemies[enemySlot].positionX = -100.0f;
                    }
                    // Only starting the countdown when it is 0 keeps a second contact from
                    // restarting it.
                    if (this.world.deathTimer == 0) {
                        this.world.deathTimer = 1;
                    }
                } else if ((this.world.player.state == 2 || this.world.player.state == 3) && this.world.enemies[enemySlot].animationStep <= this.world.player.frame) {
                    this.world.score++;
                    this.world.combo++;
                    if (this.world.score > this.world.bestScore) {
                        this.world.bestScore = this.world.score;
                    }
                    this.world.effects.spawn(this.world.enemies[enemySlot].positionX, this.world.enemies[enemySlot].positionY, 0);
                    this.world.enemies[enemySlot].positionX = -100.0f;
                    SoundManager.playSound(R.raw.kill);
                } else {
                    SoundManager.scrollSpeed = 0.0f;
                    if (this.world.player.state < 4) {
                        if (this.world.enemies[enemySlot].state == 1) {
                            this.world.player.setState(5);
                        } else {
                            this.world.player.setState(4);
                        }
                    }
                    if (this.world.deathTimer == 0) {
                        this.world.deathTimer = 1;
                    }
                }
            }
        }
        // The running loop plays only while the player is on the ground (no jumps used) and the
        // world is scrolling.
        if (this.world.player.jumps == 0 && SoundManager.scrollSpeed != 0.0f) {
            SoundManager.playRunningLoop(R.raw.ranning);
        } else {
            SoundManager.stopRunningLoop();
        }
    }

    /**
     * Returns true in every mode, so each event is consumed. Paused (1) and game over (8) share
     * one handler; the splash and unknown modes ignore touches.
     */
    public boolean handleTouch(MotionEvent event) {
        switch (SoundManager.gameMode) {
            case 1:
            case 8:
                return handleGameOverTouch(event);
            case 3:
                return handleMainMenuTouch(event);
            case 5:
                return handleGameTouch(event);
            case 100:
                handleExitTouch(event);
                return true;
            default:
                return true;
        }
    }

    /**
     * An id containing '+' is treated as a developer name and opens that developer's store
     * listing; any other id opens an app details page. The activity starts from
     * GameController.appContext.
     */
    void openStorePage(String storeId) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (storeId.toLowerCase().contains("+".toLowerCase())) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + storeId));
        } else {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + storeId));
        }
        GameController.appContext.startActivity(intent);
    }

    void openDeveloperPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Games"));
        GameController.appContext.startActivity(intent);
    }

    /**
     * Opens the store entry for this class's package name through the market: scheme.
     */
    void rateApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getClass().getPackage().getName()));
        GameController.appContext.startActivity(intent);
    }

    /**
     * When the pulse sprite is selected, it is drawn fixed at scale 1.1 with alpha 0.5, but its
     * oscillation keeps advancing underneath. The step flips once the scale passes 1.04 or drops
     * below 0.9.
     */
    void drawPulseSprite(GL10 gl, float x, float y) {
        this.world.pulseSprite.drawScaled(gl, x, y, this.selectedButton == 100 ? 1.1f : this.pulseScale, this.selectedButton == 100 ? 0.5f : 1.0f);
        this.pulseScale += this.pulseStep;
        if (this.pulseScale > 1.04) {
            this.pulseStep = -0.005f;
        }
        if (this.pulseScale < 0.9) {
            this.pulseStep = 0.005f;
        }
    }

    /**
     * Each test overwrites the one before it, so on overlap the later button wins and the pulse
     * sprite (100) takes priority. The three bottom buttons sit at x -0.5, 0 and 0.5, y -0.6,
     * sized by menuButtons[0]; the centre image is sized by menuButtons[3].
     */
    void handleExitTouch(MotionEvent event) {
        this.selectedButton = 0;
        if (isInRange(-0.5d, -0.6000000238418579d, ((double) this.world.menuButtons[0].getWidth()) * 0.5d, ((double) this.world.menuButtons[0].getHeight()) * 0.5d, (double) toWorldX(event.getX()), (double) toWorldY(event.getY()), 0.02d)) {
            this.selectedButton = 1;
        }
        if (isInRange(-0.0d, -0.6000000238418579d, ((double) this.world.menuButtons[0].getWidth()) * 0.5d, ((double) this.world.menuButtons[0].getHeight()) * 0.5d, (double) toWorldX(event.getX()), (double) toWorldY(event.getY()), 0.02d)) {
            this.selectedButton = 2;
        }
        if (isInRange(0.5d, -0.6000000238418579d, ((double) this.world.menuButtons[0].getWidth()) * 0.5d, ((double) this.world.menuButtons[0].getHeight()) * 0.5d, (double) toWorldX(event.getX()), (double) toWorldY(event.getY()), 0.02d)) {
            this.selectedButton = 3;
        }
        if (isInRange(0.0d, 0.0d, ((double) this.world.menuButtons[3].getWidth()) * 0.5d, ((double) this.world.menuButtons[3].getHeight()) * 0.5d, (double) toWorldX(event.getX()), (double) toWorldY(event.getY()), 0.02d)) {
            this.selectedButton = 10;
        }
        if (isInRange(-0.699999988079071d, 0.699999988079071d, ((double) this.world.pulseSprite.getWidth()) * 0.5d, ((double) this.world.pulseSprite.getHeight()) * 0.5d, (double) toWorldX(event.getX()), (double) toWorldY(event.getY()), 0.02d)) {
            this.selectedButton = 100;
        }
        // Down and move events only highlight; the action runs on ACTION_UP, and the selection is
        // then cleared.
        if (event.getAction() == MotionEvent.ACTION_UP && this.selectedButton > 0) {
            switch (this.selectedButton) {
                case 1:
                    SoundManager.gameMode = 3;
                    break;
                case 2:
                    rateApp();
                    break;
                case 3:
                    // Finishes the activity, returns to splash mode and restarts the frame count
                    // through world.screen, so the splash timer starts over.
                    GameController.activity.finish();
                    SoundManager.gameMode = 0;
                    this.world.screen.frameCount = 0;
                    break;
                case 10:
                    openStorePage("com.samplegames.tankhero");
                    break;
                case 100:
                    // If SoundManager.packageName differs from this package, that app's store page
                    // opens; otherwise the developer listing opens.
                    if (!SoundManager.packageName.equalsIgnoreCase(getClass().getPackage().getName())) {
                        openStorePage(SoundManager.packageName);
                        break;
                    } else {
                        openDeveloperPage();
                        break;
                    }
            }
            this.selectedButton = 0;
        }
    }

    /**
     * Sprite positions here match the hit zones tested in handleMainMenuTouch. The sound button
     * shows soundButtons[0] when sound is on and [1] when off.
     */
    void drawMainMenu(GL10 gl) {
        drawSprite(gl, this.world.titleLogo, 0.0f, 0.52f);
        drawSpriteScaled(gl, this.world.primaryButton, 0.0f, -0.1f, this.selectedButton == 1 ? 1.1f : 1.0f, this.selectedButton == 1 ? 0.5f : 1.0f);
        drawSpriteScaled(gl, this.world.playButton, -0.0f, -0.38f, this.selectedButton == 2 ? 1.1f : 1.0f, this.selectedButton == 2 ? 0.5f : 1.0f);
        drawSpriteScaled(gl, this.world.soundButtons[SoundManager.soundEnabled ? 0 : 1], 0.0f, -0.6f, this.selectedButton == 4 ? 1.1f : 1.0f, this.selectedButton == 4 ? 0.5f : 1.0f);
        drawPulseSprite(gl, 0.7f, 0.8f);
    }

    /**
     * Hit zones are 36% by 45% of the primaryButton size, plus 0.01 for the touch point. Every
     * action first calls startac.loadInterstitial.
     */
    boolean handleMainMenuTouch(MotionEvent event) {
        this.selectedButton = 0;
        if (isInRange(0.0d, -0.10000000149011612d, ((double) this.world.primaryButton.getWidth()) * 0.36d, ((double) this.world.primaryButton.getHeight()) * 0.45d, (double) toWorldX(event.getX()), (double) toWorldY(event.getY()), 0.009999999776482582d)) {
            this.selectedButton = 1;
        }
        if (isInRange(-0.0d, -0.3799999952316284d, ((double) this.world.primaryButton.getWidth()) * 0.36d, ((double) this.world.primaryButton.getHeight()) * 0.45d, (double) toWorldX(event.getX()), (double) toWorldY(event.getY()), 0.009999999776482582d)) {
            this.selectedButton = 2;
        }
        if (isInRange(0.5199999809265137d, -0.3799999952316284d, ((double) this.world.primaryButton.getWidth()) * 0.36d, ((double) this.world.primaryButton.getHeight()) * 0.45d, (double) toWorldX(event.getX()), (double) toWorldY(event.getY()), 0.009999999776482582d)) {
        }
        if (isInRange(0.0d, -0.6000000238418579d, ((double) this.world.soundButtons[0].getWidth()) * 0.45d, ((double) this.world.soundButtons[0].getHeight()) * 0.45d, (double) toWorldX(event.getX()), (double) toWorldY(event.getY()), 0.009999999776482582d)) {
            this.selectedButton = 4;
        }
        if (isInRange(0.7d, 0.800000011920929d, ((double) this.world.pulseSprite.getWidth()) * 0.4d, ((double) this.world.pulseSprite.getHeight()) * 0.45d, (double) toWorldX(event.getX()), (double) toWorldY(event.getY()), 0.009999999776482582d)) {
            this.selectedButton = 100;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && this.selectedButton > 0) {
            switch (this.selectedButton) {
                case 1:
                    startac.loadInterstitial();
                    rateApp();
                    break;
                case 2:
                    startac.loadInterstitial();
                    // The world is restarted before entering mode 5, so a new run begins from
                    // fresh state.
                    this.world.restart();
                    SoundManager.gameMode = 5;
                    SoundManager.playSound(R.raw.start);
                    break;
                case 3:
                    startac.loadInterstitial();
                    GameController.activity.showAd();
                    break;
                case 4:
                    startac.loadInterstitial();
                    // Flips the shared sound flag, which drawMainMenu reads to pick the sound
                    // button sprite.
                    SoundManager.soundEnabled = !SoundManager.soundEnabled;
                    break;
                case 100:
                    startac.loadInterstitial();
                    if (!SoundManager.packageName.equalsIgnoreCase(getClass().getPackage().getName())) {
                        openStorePage(SoundManager.packageName);
                        break;
                    } else {
                        openDeveloperPage();
                        break;
                    }
            }
            this.selectedButton = 0;
        }
        return true;
    }

    /**
     * Mode 1 shows the paused title; any other mode shows the game-over title. Both show the
     * current score and the best score on the tinted panel.
     */
    void drawGameOverMenu(GL10 gl) {
        if (SoundManager.gameMode == 1) {
            drawSprite(gl, this.world.pausedTitle, 0.0f, 0.55f);
        } else {
            drawSprite(gl, this.world.gameOverTitle, 0.0f, 0.5f);
        }
        this.world.panel.drawColored(gl, 0.0f, 0.12f, 0.9f, 0.9f, 0.9f, 1.0f, 1.0f);
        drawSprite(gl, this.world.scoreLabel, -0.28f, 0.24f);
        drawNumber(gl, this.world.score, -0.38f, 0.17f);
        drawSprite(gl, this.world.bestLabel, -0.32f, 0.1f);
        drawNumber(gl, this.world.bestScore, -0.38f, 0.03f);
        drawSpriteScaled(gl, this.world.playButton, 0.0f, -0.38f, this.selectedButton == 1 ? 1.1f : 1.0f, this.selectedButton == 1 ? 0.5f : 1.0f);
        drawSpriteScaled(gl, this.world.menuButton, 0.0f, -0.6f, this.selectedButton == 5 ? 1.1f : 1.0f, this.selectedButton == 5 ? 0.5f : 1.0f);
        drawPulseSprite(gl, -0.7f, 0.82f);
    }

    /**
     * Zones are tested in order, so a later match replaces an earlier one; the pulse sprite at
     * (-0.7, 0.82) comes last.
     */
    boolean handleGameOverTouch(MotionEvent event) {
        this.selectedButton = 0;
        if (isInRange(0.0d, -0.3799999952316284d, ((double) this.world.primaryButton.getWidth()) * 0.36d, ((double) this.world.primaryButton.getHeight()) * 0.45d, (double) toWorldX(event.getX()), (double) toWorldY(event.getY()), 0.009999999776482582d)) {
            this.selectedButton = 1;
        }
        if (isInRange(-0.5199999809265137d, -0.10000000149011612d, ((double) this.world.primaryButton.getWidth()) * 0.36d, ((double) this.world.primaryButton.getHeight()) * 0.45d, (double) toWorldX(event.getX()), (double) toWorldY(event.getY()), 0.009999999776482582d)) {
            this.selectedButton = 2;
        }
        if (isInRange(0.5199999809265137d, -0.10000000149011612d, ((double) this.world.primaryButton.getWidth()) * 0.36d, ((double) this.world.primaryButton.getHeight()) * 0.45d, (double) toWorldX(event.getX()), (double) toWorldY(event.getY()), 0.009999999776482582d)) {
            this.selectedButton = 3;
        }
        if (isInRange(0.6000000238418579d, -0.10000000149011612d, ((double) this.world.soundButtons[0].getWidth()) * 0.45d, ((double) this.world.soundButtons[0].getHeight()) * 0.45d, (double) toWorldX(event.getX()), (double) toWorldY(event.getY()), 0.009999999776482582d)) {
        }
        if (isInRange(0.0d, -0.6000000238418579d, ((double) this.world.primaryButton.getWidth()) * 0.36d, ((double) this.world.primaryButton.getHeight()) * 0.45d, (double) toWorldX(event.getX()), (double) toWorldY(event.getY()), 0.009999999776482582d)) {
            this.selectedButton = 5;
        }
        if (isInRange(-0.699999988079071d, 0.8199999928474426d, ((double) this.world.pulseSprite.getWidth()) * 0.4d, ((double) this.world.pulseSprite.getHeight()) * 0.45d, (double) toWorldX(event.getX()), (double) toWorldY(event.getY()), 0.009999999776482582d)) {
            this.selectedButton = 100;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && this.selectedButton > 0) {
            switch (this.selectedButton) {
                case 1:
                    // From game over the run restarts; from pause, play resumes with the world
                    // unchanged.
                    if (SoundManager.gameMode == 8) {
                        this.world.restart();
                        SoundManager.playSound(R.raw.start);
                    }
                    SoundManager.gameMode = 5;
                    break;
                case 2:
                    GameController.activity.showInterstitial();
                    break;
                case 3:
                    GameController.activity.showAd();
                    break;
                case 5:
                    // Goes back to the main menu without restarting; the main menu's play button
                    // does the restart.
                    SoundManager.gameMode = 3;
                    break;
                case 100:
                    if (!SoundManager.packageName.equalsIgnoreCase(getClass().getPackage().getName())) {
                        openStorePage(SoundManager.packageName);
                        break;
                    } else {
                        openDeveloperPage();
                        break;
                    }
            }
            this.selectedButton = 0;
        }
        return true;
    }

    /**
     * Draws obstacles, then the player, enemies and effect, and only then advances the game. Until
     * the first tap sets started, nothing moves and the tap-to-start prompt is shown.
     */
    void drawGame(GL10 gl) {
        for (int slot = 0; slot < this.world.obstacles.length; slot++) {
            this.world.obstacleSprite.drawColored(gl, this.world.obstacles[slot].x, this.world.obstacles[slot].y, this.world.obstacles[slot].red, this.world.obstacles[slot].green, this.world.obstacles[slot].blue, this.world.obstacles[slot].widthScale, this.heightRatio);
        }
        // Player states: 1 spins at -30 degrees per frame; 2 and 3 attack, with a sword overlay
        // while scrolling and the idle sprite once scrolling has stopped; 4 and 5 use
        // altFrames[state % 2], that is rows 0 and 1; anything else runs with frames cycling mod
        // 5.
        switch (this.world.player.state) {
            case 1:
                drawSpriteRotated(gl, this.world.playerFrames[1][0], this.world.player.positionX, this.world.player.positionY, (float) ((-this.frameCount) * 30));
                break;
            case 2:
            case 3:
                if (SoundManager.scrollSpeed != 0.0f) {
                    drawSprite(gl, this.world.playerFrames[0][this.world.player.frame % 5], this.world.player.positionX, this.world.player.positionY - 0.028f);
                    drawSprite(gl, this.world.playerFrames[2][this.world.player.frame % 3], this.world.player.positionX + 0.063f + (this.world.player.frame % 3 * 0.002f), this.world.player.positionY + 0.039f + (this.world.player.frame % 3 * 0.002f));
                    break;
                } else {
                    drawSprite(gl, this.world.idleSprite, this.world.player.positionX, this.world.player.positionY - 0.028f);
                    break;
                }
            case 4:
            case 5:
                drawSprite(gl, this.world.altFrames[this.world.player.state % 2][0], this.world.player.positionX, this.world.player.positionY - 0.02f);
                break;
            default:
                drawSprite(gl, this.world.playerFrames[0][this.world.player.frame % 5], this.world.player.positionX, this.world.player.positionY - 0.028f);
                drawSprite(gl, this.world.playerFrames[0][5], this.world.player.positionX + 0.042f + ((this.world.player.frame % 3) * 0.004f), this.world.player.positionY + 0.059f + ((this.world.player.frame % 3) * 0.004f));
                break;
        }
        // Enemies in states 0 and 2 cycle their row by animationStep modulo its length. State 1
        // spins while rising (verticalSpeed > 0); otherwise it cycles frames 1 to 4, or shows
        // enemyDead once the player is in state 4 or 5. Other states, such as 5, use altFrames[1].
        for (int enemySlot = 0; enemySlot < this.world.enemies.length; enemySlot++) {
            switch (this.world.enemies[enemySlot].state) {
                case 0:
                    drawSprite(gl, this.world.enemyFrames[this.world.enemies[enemySlot].state][this.world.enemies[enemySlot].animationStep % this.world.enemyFrames[this.world.enemies[enemySlot].state].length], this.world.enemies[enemySlot].positionX, this.world.enemies[enemySlot].positionY);
                    break;
                case 1:
                    if (this.world.enemies[enemySlot].verticalSpeed <= 0.0f) {
                        if (this.world.player.state > 3) {
                            drawSprite(gl, this.world.enemyDead, this.world.enemies[enemySlot].positionX, this.world.enemies[enemySlot].positionY - 0.028f);
                            break;
                        } else {
                            drawSprite(gl, this.world.enemyFrames[1][(this.world.enemies[enemySlot].animationStep % 4) + 1], this.world.enemies[enemySlot].positionX, this.world.enemies[enemySlot].positionY);
                            break;
                        }
                    } else {
                        drawSpriteRotated(gl, this.world.enemyFrames[1][0], this.world.enemies[enemySlot].positionX, this.world.enemies[enemySlot].positionY, (float) (this.frameCount * 30));
                        break;
                    }
                case 2:
                    drawSprite(gl, this.world.enemyFrames[this.world.enemies[enemySlot].state][this.world.enemies[enemySlot].animationStep % this.world.enemyFrames[this.world.enemies[enemySlot].state].length], this.world.enemies[enemySlot].positionX, this.world.enemies[enemySlot].positionY);
                    break;
                default:
                    drawSprite(gl, this.world.altFrames[this.world.enemies[enemySlot].state % 2][0], this.world.enemies[enemySlot].positionX, this.world.enemies[enemySlot].positionY - 0.02f);
                    break;
            }
        }
        // The effect draws and fades only while its alpha is positive: type 0 uses the first frame
        // of enemy row 0, type 1 the first frame of row 2.
        if (this.world.effects.alpha > 0.0f) {
            if (this.world.effects.type == 0) {
                drawSpriteScaled(gl, this.world.enemyFrames[0][0], this.world.effects.x, this.world.effects.y, 1.0f, this.world.effects.alpha);
            }
            if (this.world.effects.type == 1) {
                drawSpriteScaled(gl, this.world.enemyFrames[2][0], this.world.effects.x, this.world.effects.y, 1.0f, this.world.effects.alpha);
            }
            this.world.effects.update();
        }
        if (this.world.started) {
            updateGameplay();
            return;
        }
        drawSprite(gl, this.world.tapToStart, 0.0f, 0.4f);
    }

    /**
     * Acts only on ACTION_DOWN and only before a death countdown has begun. The first tap starts
     * the run. Later taps on the right half attack, with state 2 or 3 picked at random and frame
     * reset. Taps on the left half jump with velocity 0.07, at most twice before jumps is cleared,
     * with the jump sound only on the first.
     */
    boolean handleGameTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && this.world.deathTimer == 0) {
            if (!this.world.started) {
                this.world.started = true;
            } else if (event.getX() >= SoundManager.screenWidth / 2.0f) {
                this.world.player.state = SoundManager.random.nextInt(2) + 2;
                this.world.player.frame = 0;
                if (SoundManager.random.nextBoolean()) {
                    SoundManager.playSound(R.raw.sword_swing0);
                } else {
                    SoundManager.playSound(R.raw.sword_swing1);
                }
            } else if (this.world.player.jumps < 2) {
                this.world.player.velocityY = 0.07f;
                this.world.player.state = 1;
                this.world.player.jumps++;
                if (this.world.player.jumps == 1) {
                    SoundManager.playSound(R.raw.jump);
                }
            }
        }
        return true;
    }

    void drawExitScreen(GL10 g) {
        // Draws the mode-100 screen at the positions handleExitTouch tests.
        drawSpriteScaled(g, this.world.menuButtons[3], 0.0f, 0.0f, this.selectedButton == 10 ? 1.0f : 0.9f, this.selectedButton == 10 ? 0.5f : 1.0f);
        drawSpriteScaled(g, this.world.menuButtons[0], -0.5f, -0.6f, this.selectedButton == 1 ? 1.1f : 1.0f, this.selectedButton == 1 ? 0.5f : 1.0f);
        drawSpriteScaled(g, this.world.menuButtons[1], -0.0f, -0.6f, this.selectedButton == 2 ? 1.1f : 1.0f, this.selectedButton == 2 ? 0.5f : 1.0f);
        drawSpriteScaled(g, this.world.menuButtons[2], 0.5f, -0.6f, this.selectedButton == 3 ? 1.1f : 1.0f, this.selectedButton == 3 ? 0.5f : 1.0f);
        drawPulseSprite(g, -0.7f, 0.7f);
    }

    /**
     * Modes not listed draw nothing, but frameCount still advances.
     */
    @Override
    public void draw(GL10 g) {
        switch (SoundManager.gameMode) {
            case 0:
                drawSprite(g, this.world.background, 0.0f, 0.0f);
                // frameCount is checked before it is incremented, so the splash switches to the
                // main menu on the 152nd frame, when the count first exceeds 150.
                if (this.frameCount > 150) {
                    SoundManager.gameMode = 3;
                    break;
                }
                break;
            case 1:
            case 8:
                drawGameOverMenu(g);
                break;
            case 3:
                drawMainMenu(g);
                break;
            case 5:
                drawGame(g);
                break;
            case 100:
                drawExitScreen(g);
                break;
        }
        this.frameCount++;
    }
}

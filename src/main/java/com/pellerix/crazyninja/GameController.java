/*
 * Owns the game world (player, six reused obstacles, three enemy slots, one effect mark, the
 * scores) and ties it to Android's GL view. The constructor builds these objects and a GameScreen
 * pointed back at this world. The GL thread then calls onSurfaceCreated to load every sprite,
 * onSurfaceChanged to fix a -1..1 projection and record the view size, and onDrawFrame every
 * frame, which leaves all drawing to the screen. Touches go straight to the same screen, and
 * restart puts the world back to the start of a run.
 */
package com.pellerix.crazyninja;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** The view Start shows: renders GameScreen, hands it each touch, and holds the world it reads. */
public class GameController extends GLSurfaceView implements GLSurfaceView.Renderer {
    static final float RUNNING_SPEED = 0.025f;
    static final float BUTTON_WIDTH = 0.44f;
    static final float BUTTON_HEIGHT = 0.18f;
    static final float OBSTACLE_WIDTH = 0.5f;
    static final float OBSTACLE_HEIGHT = 1.0f;
    /**
     * Set in the constructor; Sprite reads appContext to decode its images, so a GameController
     * must exist before any sprite is built.
     */
    public static Start activity;
    public static Context appContext;
    final GameScreen screen;
    final Player player = new Player();
    /**
     * Created once in the constructor and reused by restart; restart parks every enemy at x -100,
     * well off the left of the view.
     */
    final Obstacle[] obstacles = new Obstacle[6];
    final Enemy[] enemies = new Enemy[3];
    final Effects effects = new Effects();
    int score;
    int combo;
    int bestScore;
    int deathTimer;
    boolean started;
    Sprite background;
    Sprite titleLogo;
    Sprite primaryButton;
    Sprite playButton;
    Sprite menuButton;
    Sprite[] soundButtons;
    Sprite[] menuButtons;
    Sprite pulseSprite;
    Sprite pausedTitle;
    Sprite gameOverTitle;
    Sprite panel;
    Sprite scoreLabel;
    Sprite bestLabel;
    Sprite[] digits;
    Sprite tapToStart;
    Sprite obstacleSprite;
    Sprite playerSprite;
    Sprite idleSprite;
    Sprite[][] playerFrames;
    Sprite[][] altFrames;
    Sprite[][] enemyFrames;
    Sprite enemyDead;

    public GameController(Start start) {
        super(start);
        activity = start;
        appContext = start;
        // setRenderer starts the GL thread that calls the three Renderer methods below.
        setRenderer(this);
        for (int slot = 0; slot < this.obstacles.length; slot++) {
            this.obstacles[slot] = new Obstacle();
        }
        for (int slot = 0; slot < this.enemies.length; slot++) {
            this.enemies[slot] = new Enemy();
        }
        // The screen needs this reference before any frame is drawn, because frames read and
        // change the fields here.
        this.screen = new GameScreen(start);
        this.screen.world = this;
    }

    void restart() {
        this.score = 0;
        this.combo = 0;
        this.deathTimer = 0;
        this.started = false;
        // The scroll speed is static in SoundManager so that obstacles and enemies can read it; a
        // hit sets it to 0, so each run must restore it.
        SoundManager.scrollSpeed = RUNNING_SPEED;
        // A side hit may have pushed the player back; each run starts at -0.5.
        this.player.positionX = -0.5f;
        // The first obstacle is wide and under the player; the rest follow by updateGameplay's
        // respawn rule.
        for (int slot = 0; slot < this.obstacles.length; slot++) {
            // recycle draws a fresh width, height and colour; for slot 0 the width is then
            // replaced by 4.
            this.obstacles[slot].recycle();
            if (slot == 0) {
                // Four sprite widths (2.0 units) centred on the player, so a run starts on solid
                // ground.
                this.obstacles[slot].widthScale = 4.0f;
                this.obstacles[slot].setX(this.player.positionX);
            } else {
                // Each later obstacle starts a random 0.70 to 0.99 past the previous one's right
                // edge, half a width being widthScale times 0.25. Example: previous at x 1.0 with
                // scale 2, this one scale 1, nextInt gives 10: 1.0 + 0.8 + 3 × 0.25 = 2.55.
                this.obstacles[slot].setX(this.obstacles[slot - 1].x + ((SoundManager.random.nextInt(30) * 0.01f) + 0.7f) + ((this.obstacles[slot - 1].widthScale + this.obstacles[slot].widthScale) * (OBSTACLE_WIDTH / 2.0f)));
            }
        }
        for (Enemy enemy : this.enemies) {
            enemy.positionX = -100.0f;
        }
        // Alpha 0 hides any mark left over from the last run.
        this.effects.alpha = 0.0f;
        // setState(0) puts the player back to running before standOn clears the fall and the jump
        // count.
        this.player.setState(0);
        // The top of obstacle 0 is its y plus half its drawn height; 0.065 more puts the player's
        // centre a little under half the 0.14-high player sprite above it.
        this.player.standOn(0.065f + this.obstacles[0].y + (OBSTACLE_HEIGHT * this.screen.heightRatio * 0.5f));
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Blending by source alpha lets transparent pixels and faded sprites show through. The
        // vertex and texture-coordinate arrays stay enabled because every Sprite draws through
        // them.
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glClearColor(0.55f, 0.8f, 0.95f, 1.0f);
        // Sizes are in world units; each image has 400 x 240 pixels a unit, 1:1 on an 800 x 480 view.
        this.background = new Sprite(gl, R.drawable.splash, 2.0f, 2.0f);
        this.titleLogo = new Sprite(gl, R.drawable.title, 1.2f, 0.4f);
        this.primaryButton = new Sprite(gl, R.drawable.btn_rate, BUTTON_WIDTH, BUTTON_HEIGHT);
        this.playButton = new Sprite(gl, R.drawable.btn_play, BUTTON_WIDTH, BUTTON_HEIGHT);
        this.menuButton = new Sprite(gl, R.drawable.btn_menu, BUTTON_WIDTH, BUTTON_HEIGHT);
        // Index 0 is the sound-on image and 1 the sound-off image.
        this.soundButtons = new Sprite[] {new Sprite(gl, R.drawable.btn_sound_on, BUTTON_WIDTH, BUTTON_HEIGHT), new Sprite(gl, R.drawable.btn_sound_off, BUTTON_WIDTH, BUTTON_HEIGHT)};
        // primaryButton doubles as this menu's second entry, so both share one texture.
        this.menuButtons = new Sprite[] {new Sprite(gl, R.drawable.btn_back, BUTTON_WIDTH, BUTTON_HEIGHT), this.primaryButton, new Sprite(gl, R.drawable.btn_exit, BUTTON_WIDTH, BUTTON_HEIGHT), new Sprite(gl, R.drawable.btn_try, 0.6f, 0.5f)};
        this.pulseSprite = new Sprite(gl, R.drawable.more_games, 0.3f, 0.3f);
        this.pausedTitle = new Sprite(gl, R.drawable.paused, 1.0f, 0.3f);
        this.gameOverTitle = new Sprite(gl, R.drawable.game_over, 1.0f, 0.3f);
        this.panel = new Sprite(gl, R.drawable.panel, 1.0f, 0.4f);
        this.scoreLabel = new Sprite(gl, R.drawable.score_label, 0.3f, 0.1f);
        this.bestLabel = new Sprite(gl, R.drawable.best_label, 0.3f, 0.1f);
        int[] digitImages = {R.drawable.digit_0, R.drawable.digit_1, R.drawable.digit_2, R.drawable.digit_3, R.drawable.digit_4, R.drawable.digit_5, R.drawable.digit_6, R.drawable.digit_7, R.drawable.digit_8, R.drawable.digit_9};
        this.digits = new Sprite[digitImages.length];
        for (int digit = 0; digit < digitImages.length; digit++) {
            this.digits[digit] = new Sprite(gl, digitImages[digit], 0.12f, 0.1f);
        }
        this.tapToStart = new Sprite(gl, R.drawable.tap_to_start, 0.8f, 0.15f);
        this.obstacleSprite = new Sprite(gl, R.drawable.obstacle, OBSTACLE_WIDTH, OBSTACLE_HEIGHT);
        // Frames of one thing share one image.
        this.playerSprite = new Sprite(gl, R.drawable.player, 0.1f, 0.14f);
        this.idleSprite = this.playerSprite;
        Sprite run = this.playerSprite;
        Sprite swing = new Sprite(gl, R.drawable.swing, 0.08f, 0.06f);
        Sprite hit = new Sprite(gl, R.drawable.player_hit, 0.1f, 0.14f);
        this.playerFrames = new Sprite[][] {{run, run, run, run, run, new Sprite(gl, R.drawable.sword, 0.06f, 0.03f)}, {run}, {swing, swing, swing}};
        this.altFrames = new Sprite[][] {{hit}, {hit}};
        Sprite walker = new Sprite(gl, R.drawable.enemy_walker, 0.1f, 0.15f);
        Sprite leaper = new Sprite(gl, R.drawable.enemy_leaper, 0.1f, 0.15f);
        Sprite spiked = new Sprite(gl, R.drawable.enemy_spiked, 0.1f, 0.15f);
        this.enemyFrames = new Sprite[][] {{walker}, {leaper, leaper, leaper, leaper, leaper}, {spiked}};
        this.enemyDead = new Sprite(gl, R.drawable.enemy_dead, 0.1f, 0.15f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // The view spans -1..1 on both axes whatever its pixel size, so sprite sizes stay in world
        // units and stretch with the view's aspect.
        gl.glOrthof(-1.0f, 1.0f, -1.0f, 1.0f, -1.0f, 1.0f);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        // The pixel size is kept in SoundManager's shared state for code that needs it.
        SoundManager.screenWidth = width;
        SoundManager.screenHeight = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Only colour is cleared; there is no depth buffer, so drawing order decides what
        // overlaps.
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        this.screen.draw(gl);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both down and up events go to the screen, and its return value tells Android whether the
        // event was consumed.
        return this.screen.handleTouch(event);
    }
}

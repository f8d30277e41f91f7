/*
 * Runs an underwater collecting game on a 320-pixel-wide full-screen canvas. A background thread
 * in run advances whichever screen screenState names and then calls repaint. paint draws that
 * screen and also makes some transitions, and keyPressed moves between screens and steers the
 * diver. Startup plays a logo, builds menu images step by step, then offers sound, menu and level
 * choices. A game loads its images in steps, spawns and moves fish, creatures and pickups each
 * tick, scores contacts in checkCollisions, and ends in paint on level clear, empty oxygen or time
 * out; hand-pointer coordinates and frame counters serve as selection and timing state.
 */
import com.nokia.mid.ui.DeviceControl;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/**
 * Extends GameCanvas for full-screen drawing and key events. Implements Runnable for the game
 * thread started in the constructor, and PlayerListener so playerUpdate can restart the background
 * music when a track ends.
 */
public final class UnderwaterGame extends GameCanvas implements Runnable, PlayerListener
{
    /**
     * Owning application object. Its state field gates the run loop, which advances a screen only
     * when the value is 1 or 3; hideNotify, showNotify and sizeChanged write it. It is also used
     * to pause, resume, open links and end the app.
     */
    private BuildF midlet;
    /**
     * Thread that runs run, created and started once in the constructor. The loop in run ends only
     * on the stopped flag, so setting this reference to null by itself leaves the loop running.
     */
    private Thread gameThread;
    private Sprite skipSprite;
    private Sprite warningSprite;
    String statusText = "";
    /**
     * Countdown task whose secondsLeft is the game clock. loadGameData step 30 creates it and
     * resetLevel replaces it, because a TimerTask that has been scheduled once cannot be scheduled
     * again on a new Timer.
     */
    private CountdownTask timerTask;
    /**
     * Timer driving timerTask. paint cancels the previous Timer before scheduling a fresh one at
     * the start of each game, so only one clock ticks at a time.
     */
    private Timer clockTimer;
    /**
     * Sentinel start value. While timeLeft is 91, the next gameplay paint starts the clock and
     * sets it to 90; resetLevel puts 91 back for the next game. After that, each HUD paint copies
     * the task's seconds into it.
     */
    private int timeLeft = 91;
    /**
     * Shared counter with several separate uses: level-3 overlay swaps, the length of a message
     * banner, the level-clear and game-over delays, and, between pause and resume, the seconds
     * left on the clock. A use that starts while another left it non-zero waits less than its full
     * interval.
     */
    private int blinkTime = 0;
    /**
     * Back button, placed at the bottom-right corner in menu step 80. It is painted on every menu
     * sub-screen and on the stock screens.
     */
    private Sprite backButton;
    /**
     * Holds the volume choice as a frame number: the sound screen sets frame 9 for full volume or
     * frame 0 for mute. playSound and playerUpdate multiply this frame to get the player levels.
     */
    private Sprite volumeBar;
    /**
     * Splash image, shown in state 10 while menu images load. clearSplash drops it once the menu
     * (state 2) is reached.
     */
    private Sprite splashImage;
    /**
     * Menu background image, reloaded lazily where it is missing. It is drawn behind the submarine
     * during the game intro and set to null when a game starts or resumes.
     */
    private Sprite menuBackground;
    /**
     * Menu loading step. loadMenuStep moves it through 0, 2, 10, 20, 30 … 80, 81, 82, 92, 95, 96,
     * 97, 99 and 100, which is seventeen calls from 0. unloadMenuData sets it back to 0 when a
     * game starts.
     */
    private int loadStep;
    /**
     * Game loading step, moved by loadGameData through 0, 10, 30, 60, 90, 99 and 100, which is six
     * calls. unloadGameData sets it back to 0.
     */
    private int gameLoadStep = 0;
    /**
     * Sub-screen shown while screenState is 2. Values: 0 main menu, 1 background only, 2
     * controls/sound, 3 instructions, 4, 5, 9 and 11 blank with a back button, 7 about, 8 resume
     * choice, 10 mission, 12 level select.
     */
    private int menuState = 0;
    /**
     * Read once in the constructor and used only to center the logo, load bar and skip button.
     * Almost every other position in the class is a fixed coordinate.
     */
    private int screenWidth, screenHeight;
    /**
     * Top-level screen. Values: 0 logo, 10 splash and menu loading, 1 sound choice, 2 menu, 3
     * gameplay, 4 this game's stock, 7 best scores, 8 leaving a game, 6 unsupported width. States
     * 401 to 406 hold the link and warning screens, and 405 ends the app after a delay.
     */
    private int screenState;
    /**
     * Set when the player leaves a stock or best-score screen. Once set, starting a level calls
     * resetLevel, and screen 401 returns to the menu instead of the sound screen.
     */
    private boolean hasPlayed = false;
    /**
     * Set by hideNotify when a game is turned into a paused menu, and cleared on resume, on level
     * reset and at game over. The right soft key on the main menu checks it to open the resume
     * choice rather than level select.
     */
    private boolean paused = false;
    /**
     * Ends the loop in run once it is set by stopGame.
     */
    private boolean stopped = false;
    /**
     * While true, the gameplay tick skips all world updates, such as scrolling, spawning,
     * collisions and movement. paint sets it while a message, level-clear or game-over banner is
     * showing.
     */
    private boolean updatesPaused = false;
    /**
     * Becomes true one tick after the logo animation finishes. From then on the load bar animates
     * and paint draws it.
     */
    private boolean logoHold = false;

    // menu sprites
    private Sprite newGameIcon, aboutText, soundIcon, soundScreen, soundWaves;
    private Sprite stockButton, controlsButton, highScoreButton, missionButton, aboutButton, helpButton;
    private Sprite moreGamesButton, facebookIcon, twitterIcon, playButton, exitButton;
    private Sprite handPointer, handPointerMenu;
    private Sprite logoSprite, loadBarSprite;

    /**
     * Gameplay tick counter, incremented only in state 3, including while updates are paused;
     * resetLevel sets it to 0. Nearly every spawn and timer tests it with a modulo, so each of
     * those events fires on frame 0 and then on every multiple of its period.
     */
    private int frameCounter = 0;
    /**
     * Field used as the loop index by loadGameData, paint, unloadGameData, resetLevel and
     * startLevel2/3. checkCollisions declares its own local i instead.
     */
    private int i = 0;
    /**
     * Counts paints of the sound and menu screens. It drives the sound-wave, glow and locked-sign
     * animations; the level-select key handler sets it back to 0.
     */
    private int menuFrame = 0;
    private int speedCounter = 1;
    /**
     * Shield timer. It is 1 when no shield is active; a treasure sets it to 300 and
     * checkCollisions subtracts one per call. While it is above 1, enemies do no harm and the
     * shield sprite is drawn.
     */
    private int powerBoost = 1;
    /**
     * Diver movement state: 0 idle, 1 moving left, 2 moving right, 3 stopped at the left wall, 4
     * stopped at the right wall. Keys set 1 and 2, the edge tests in run set 3 and 4, and
     * keyReleased sets it back to 0.
     */
    private int dirChange = 0;
    /**
     * Oxygen used, from 0 (full) to 3 (empty). It rises one step every 280 frames; cylinders lower
     * it by one step, the oxygen power-up sets it to 0 and the whale sets it to 2. At 3, paint
     * ends the game.
     */
    private int oxygenCounter = 0;
    /**
     * Per-game catch totals for each fish kind, used only for best scores. Unlike the stock
     * counts, enemy hits never reduce them.
     */
    private int orangeEaten = 0;
    private int yellowEaten = 0;
    private int pinkEaten = 0;
    /**
     * Score: +1 per fish caught and −5 per enemy or tortoise hit. run clamps it at 0 after
     * collisions.
     */
    private int score = 0;
    private int treasureCount = 0;
    /**
     * Stock counts per fish kind: fish 3 feeds orange, fish 1 feeds pink and fish 2 feeds yellow.
     * Enemies take them away, run caps them at 99, and level 1 is cleared when all three reach 10,
     * level 2 when all three reach 20.
     */
    private int orangeFishCount = 0;
    private int pinkCounter = 0;
    private int yellowFishCount = 0;
    /**
     * One-hit flags: each enemy's flag is armed when it spawns and cleared on its first hit. This
     * way a creature overlapping the diver for several ticks costs only once.
     */
    private boolean tortoiseCollision;
    /**
     * Visibility requests for the froth, rotating diver, HUD and shield. run shows the froth and
     * diver when their flag is false, and paint hides them when it is true.
     */
    private boolean frothHidden = true;
    /**
     * When true, the next unpaused gameplay tick after the intro hides the menu layer and may
     * reposition the diver. Resume and resetLevel set it again.
     */
    private boolean init = true;
    /**
     * Only one power-up falls at a time; spawning one clears this flag, and catching it or losing
     * it off the bottom sets it again. While a power-up falls, no new jellyfish, octopus or
     * tortoise is spawned.
     */
    private boolean powerupSlotFree = true;
    /**
     * True until the diver is first seen clear of both walls. While true, the first-tick setup
     * moves the froth and diver to (130, 120).
     */
    private boolean diverAtStart = true;
    private boolean diverHidden = true;
    private boolean hudHidden = true;
    /**
     * True during the intro, when paint draws the menu background and submarine over the play
     * field.
     */
    private boolean menuVisible = true;
    private boolean pinkCollisionA, pinkCollisionB;
    private boolean yellowCollision1, yellowCollision2, orangeCollision1, orangeCollision2;
    /**
     * Makes each whale drain oxygen at most once. The first touch sets it, and a new whale clears
     * it.
     */
    private boolean oxygenCued = false;
    /**
     * Admits one jellyfish, octopus or tortoise at a time. Each spawn clears it, which also makes
     * any later spawn test in the same tick fail; the creature's movement code sets it again when
     * the creature leaves the screen.
     */
    private boolean creatureSpawnReady = true;
    private boolean shieldHidden = true;
    /**
     * Set by startLevel2 and startLevel3 when a level is cleared. Level select reads them, and so
     * do the glow colors built in menu step 82.
     */
    private boolean level2Unlocked = false;
    private boolean level3Unlocked = false;
    /**
     * Set when an oxygen cylinder is caught, and cleared on the next frame that is a multiple of
     * 7. While it is set, the periodic oxygen step is skipped.
     */
    private boolean pickingPowerUp = false;
    /**
     * Whale phase flag: false while the whale dives and swims, true while it rises; it is reset
     * when the whale leaves the top.
     */
    private boolean whaleUp = false;
    /**
     * While true, paint blinks messageText in place of the diver and holds world updates until the
     * banner has run its course.
     */
    private boolean messageOn = false;

    // instruction screen sprites
    private Sprite dangerShellIcon, fishesIcon, greenOctopusIcon, jellyFishIcon, orangeOctopusIcon, oxygenIcon;
    /**
     * Twelve instruction icons and the twelve text images that go with them, built by
     * loadInstructionSprites. The right soft key releases them all.
     */
    private Sprite pearlsIcon, powerUpIcon, seaShellIcon, tortoiseIcon, treasureIcon, whaleIcon;
    private Sprite leftArrow, rightArrow;
    private Sprite dangerShellText, fishesText, greenOctopusText, jellyFishText, orangeOctopusText, oxygenText;
    private Sprite pearlText, powerUpText, seaShellText, tortoiseText, treasureText, whaleText;

    // gameplay sprites
    private int level;
    /**
     * Gameplay sprites, mostly built by loadGameData. The level field declared above (1 to 3) is
     * set by level select and by startLevel2/3, and chooses the background strips, speeds, gauges
     * and badge.
     */
    private Sprite waterSprite, submarineSprite, frothSprite, diverSprite, diverIdle, backgroundWater;
    /**
     * Level 3 overlays. bgLevel3A and bgLevel3D ride on the two strips at the right edge;
     * bgLevel3B and bgLevel3B1 replace them now and then and narrow the swimming area.
     */
    private Sprite bgRock1, bgLevel3A, bgLevel3B1, bgLevel3B, bgRock2, bgLevel3D;
    /**
     * The five power-ups. They are created once and kept across games because unloadGameData does
     * not clear them.
     */
    private Sprite seaShellPowerup, oxygenPowerup, slowSpawnPowerup, treasurePowerup, timePowerup;
    /**
     * Four slots per fish kind, so up to four of each kind can be on screen. Slots 2 and 3 are
     * drawn mirrored.
     */
    private Sprite[] fish1Sprites = new Sprite[4];
    private Sprite[] fish2Sprites = new Sprite[4];
    private Sprite[] fish3Sprites = new Sprite[4];
    private Sprite[] jellyFishSprites = new Sprite[2];
    /**
     * Only indexes 0 and 2 hold octopus sprites. Every use either names those indexes or tests for
     * null first.
     */
    private Sprite[] octopusASprites = new Sprite[4];
    private Sprite[] octopusBSprites = new Sprite[4];
    private Sprite tortoiseSprite, whaleSprite, oxygenBarSprite, timeIcon, bubbleLarge, bubbleSmall;
    private Sprite scoreIcon, shieldEffect, messageText, orangeStock, pinkStock, yellowStock, oxygenCylinder;
    /**
     * Stock and best-score pages: 3 shows the fish counts, 1 the oxygen cylinders, time power-ups
     * and treasures, and 2 the sea shells, oxygen power-ups and slow-spawns. Only one page is
     * visible at a time.
     */
    private Sprite stockScreen3, stockScreen1, stockScreen2, levelBadge;
    /**
     * Level-select screen parts, built in menu step 82. buttonsControls is the second page of the
     * controls screen.
     */
    private Sprite earthSprite, level1Glow, level2Glow, level3Glow, lockedSign, buttonsControls;

    // score items
    private int timePowerupCount = 0;
    /**
     * Per-game pickup counts, shown on the stock pages and folded into the best values by
     * saveHighScores. resetLevel sets them to 0.
     */
    private int seaShellCount = 0;
    private int oxygenPowerupCount = 0;
    private int slowSpawnPowerupCount = 0;
    private int treasurePowerupCount = 0;
    private int oxygenCount = 0;
    /**
     * Instructions carousel page, from 1 to 12. The right key walks it 1, 12, 11 … 2, 1 and the
     * left key walks it 1, 2 … 12, 1.
     */
    private int instructionPage = 1;
    /**
     * Distance: +1 every 30 frames, +80 per fish 1, +30 per fish 2, +50 per sea shell and −50 per
     * orange-octopus hit. The thresholds at 100, 300, 500 and 800 gate spawns and set speeds.
     */
    private int distance = 0;
    /**
     * Best totals across sessions. Menu step 80 reads them from the store, and saveHighScores
     * raises and writes them; both use the same entry order.
     */
    private int bestOrange, bestYellow, bestPink, bestTimePowerup, bestSeaShell, bestOxygenPowerup, bestSlowSpawnPowerup, bestTreasure, bestOxygen;

    // sound
    private Player eatPlayer = null;
    /**
     * Background music player. It plays once per start, and playerUpdate makes a new one to loop
     * it during play.
     */
    private Player backgroundPlayer = null;
    /**
     * Non-null only after playSound got a volume control from the eat player. Every sound call
     * tests it, so it also works as the sound-on flag.
     */
    private VolumeControl eatVolume;
    private VolumeControl backgroundVolume;

    private Font font;
    private Random random;
    /**
     * Persistent store of the nine best values. Construction and loading failures are ignored; its
     * later reads and writes sit inside try blocks.
     */
    private HighScoreStore highScoreStore;
    /**
     * Screen to return to when the canvas width becomes 320 again.
     */
    private int savedState;
    /**
     * Counts the froth's rise steps during the intro. At 3 the intro ends and the scrolling play
     * begins; resetLevel sets it back to 0.
     */
    private int rockCount;
    private int randomValue;
    /**
     * Raised by one every 200 frames up to 20. It shortens the fish 1 and fish 3 spawn periods and
     * lengthens the fish 2 period.
     */
    private int difficulty;
    private int randomChoice;
    /**
     * Ticks since the spawn window last opened. At 15 the window reopens and the count restarts;
     * the whale sets it to −15.
     */
    private int spawnCounter;
    /**
     * Open spawn window for fish. The first fish spawn test that passes closes it.
     */
    private boolean spawning;
    /**
     * Power-up roll from 0 to 9. Only 0 to 4 match a kind, so half of the rolls launch nothing.
     */
    private int powerUpSpawner;


    /**
     * Sets up the canvas, loads the stored best values, the logo, load bar and splash, shows the
     * canvas, then starts the game thread in state 0 (logo). Everything else is built later, step
     * by step.
     */
    public UnderwaterGame(BuildF midlet)
    {
        // With false, key events are not suppressed, so keyPressed and keyReleased receive them.
        super(false);

        random = new Random();
        rockCount = 0;
        difficulty = 0;
        spawnCounter = 0;
        this.spawning = true;
        try
        {
            // A failure here is swallowed. The later reads in menu step 80 and the writes in
            // saveHighScores have their own try blocks.
            highScoreStore = new HighScoreStore();
            highScoreStore.loadEntries();
        }
        catch (Exception e)
        {
        }

        this.midlet = midlet;

        // Full-screen mode is set before the size is read, so the width and height used for
        // centering are the full-screen ones.
        setFullScreenMode(true);
        this.screenWidth = this.getWidth();
        this.screenHeight = this.getHeight();
        System.out.println(screenWidth + "X" + screenHeight);
        this.screenState = 0;

        try
        {
            // The logo is a strip of 124×124 frames; frames 0 to 8 are played in state 0. It is
            // centered on the screen.
            this.logoSprite = new Sprite(Image.createImage("/res/sprite-logo.png"), 124, 124);
            logoSprite.setPosition((screenWidth - logoSprite.getWidth()) / 2, (screenHeight - logoSprite.getHeight()) / 2);

            // The load bar has frames of 124×10 and sits 20 pixels below the logo with the same
            // left edge. Frames 0 to 4 are played.
            this.loadBarSprite = new Sprite(Image.createImage("/res/playbuff.png"), 124, 10);
            loadBarSprite.setPosition(logoSprite.getX(), logoSprite.getY() + logoSprite.getHeight() + 20);
            this.splashImage = new Sprite(Image.createImage("/res/Splash.jpg"));
        }
        catch (Exception e)
        {
            System.out.println(e);
        }
        // The canvas is made current before the thread starts, so the first repaint in run targets
        // a shown canvas.
        Display.getDisplay(midlet).setCurrent(this);

        loadStep = 0;
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        // The field is still null at this point, so exactly one game thread is created and
        // started.
        if (gameThread == null)
        {
            gameThread = new Thread(this);
        }
        gameThread.start();
    }

    /**
     * Shows the unsupported-width screen (state 6) whenever the width is not 320, and restores the
     * saved screen when it is 320 again. hideNotify runs first, so a game in state 3 or 8 becomes
     * a paused menu and savedState records 2: rotating back shows the paused menu, not the game.
     */
    protected final void sizeChanged(int newWidth, int newHeight)
    {
        // Only the width is checked; any height is accepted.
        if (newWidth != 320)
        {
            hideNotify();
            if (this.screenState != 6)
            {
                // Keeps the first saved state when several non-320 changes arrive in a row, so the
                // state to return to is never overwritten with 6.
                this.savedState = this.screenState;
            }
            // With midlet.state 2 the run loop advances nothing, so only the system's own repaints
            // show the warning.
            this.midlet.state = 2;
            this.screenState = 6;
        }
        else if (newWidth == 320 && this.screenState == 6)
        {
            // showNotify sets midlet.state back to 3 so the loop resumes on the restored screen.
            this.screenState = this.savedState;
            this.showNotify();
        }
    }

    /**
     * Called when the canvas is hidden, and also directly from sizeChanged and from paint state 8.
     * It stops the music. During gameplay (3) or the pause transition (8), it parks the remaining
     * seconds in blinkTime, finishes loading the menu, and leaves the menu's first page showing
     * with paused set.
     */
    public final void hideNotify()
    {
        // eatVolume is non-null only when playSound got the controls and started the background
        // player. This guard is reused as a "sound is running" flag.
        if (eatVolume != null)
        {
            backgroundPlayer.close();
        }
        // On any other screen, hiding only stops the music.
        if (this.screenState == 8 || this.screenState == 3)
        {
            try
            {
                // the remaining time is kept here until the game resumes
                blinkTime = timeLeft;
                // Builds every missing menu image on this thread before the menu shows; after
                // unloadMenuData this is seventeen calls. Except at step 10, loadStep advances
                // only after a step's images load, so a step that throws is tried again on the
                // next pass.
                while (loadStep != 100)
                {
                    try
                    {
                        loadMenuStep();
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
            catch (Exception e)
            {
                System.out.println("Problem with load menu");
                e.printStackTrace();
            }
            System.out.println("<<<<<<<<<STATE CHANGED TO STATE PAUSED>>>>>>>>>>");
            midlet.state = 2;
            // Shows the first menu page (mission, controls, help). missionButton's visibility is
            // also what the main-menu key handlers use to tell which page is current.
            missionButton.setVisible(true);
            controlsButton.setVisible(true);
            helpButton.setVisible(true);

            this.midlet.pauseGame();
            this.midlet.notifyPaused();
            this.midlet.pauseGame();
            this.midlet.notifyPaused();

            // The main menu with paused set; its right soft key now leads to the resume choice
            // (menuState 8), whose resume option restores blinkTime into the clock.
            this.screenState = 2;
            menuState = 0;
            paused = true;
            System.gc();
        }
    }

    /**
     * Sets midlet.state to 3, one of the two values for which the run loop advances screens. paint
     * state 8 calls it right after hideNotify so the loop keeps running on the paused menu.
     */
    public final void showNotify()
    {
        midlet.state = 3;
    }

    /**
     * Asks the game thread to finish. run checks stopped before each pass, so the loop ends after
     * the pass in progress.
     */
    final synchronized void stopGame()
    {
        // the game loop exits once this flag is set
        stopped = true;
        gameThread = null;
    }

    /**
     * Game thread body. Each pass, when midlet.state is 1 or 3, does the current screen's work
     * (animate, load, simulate or wait), then calls repaint so paint draws what the pass produced.
     * Exceptions inside a pass are printed and the loop carries on.
     */
    public final void run()
    {
        System.out.println(" . . . . . run . . .. ");
        try
        {
            repaint();
            DeviceControl.setLights(0, 100); // light up the backlight
            System.out.println("LIGHT CHANGED...");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // When midlet.state is neither 1 nor 3, a pass does nothing and the loop checks the flags
        // again at once.
        while (!stopped)
        {
            if (midlet.state == 1 || midlet.state == 3)
            {
                try
                {
                    switch (screenState)
                    {
                        case 0: // logo and loading bar
                            try
                            {
                                // Worked timing: 8 logo ticks, 1 tick to set logoHold, 4 load-bar
                                // ticks and a final tick with a 2.5 s hold, all at 160 ms per
                                // tick. That is about 4.7 s before the splash state.
                                if (logoSprite.getFrame() != 8)
                                {
                                    logoSprite.nextFrame();
                                }
                                else
                                {
                                    // Setting logoHold takes a full tick, so the finished logo is
                                    // shown alone for one tick before paint starts drawing the
                                    // bar.
                                    if (!logoHold)
                                    {
                                        logoHold = true;
                                    }
                                    else
                                    {
                                        if (loadBarSprite.getFrame() != 4)
                                        {
                                            loadBarSprite.nextFrame();
                                        }
                                        else
                                        {
                                            try
                                            {
                                                Thread.sleep(2500);
                                            }
                                            catch (InterruptedException e)
                                            {
                                                e.printStackTrace();
                                            }
                                            // State 10 shows the splash and builds one menu step
                                            // per tick until it moves on by itself.
                                            screenState = 10;
                                        }
                                    }
                                }
                                Thread.sleep(160);
                            }
                            catch (Exception e)
                            {
                                System.out.println("Exception1 : " + e);
                            }
                            break;
                        case 1: // sound selection screen
                            try
                            {
                                // A link chosen on screen 401 is opened here on the game thread,
                                // not inside the key handler. The flag is cleared even when no
                                // handler is found, so each request is tried once.
                                if (BuildF.linkPending)
                                {
                                    try
                                    {
                                        midlet.openLink();
                                    }
                                    catch (ConnectionNotFoundException e)
                                    {
                                    }
                                    BuildF.linkPending = false;
                                }
                            }
                            catch (Exception e)
                            {
                            }

                            // clearSplash changes nothing in state 1. The splash is dropped once
                            // the menu is reached.
                            clearSplash();
                            try
                            {
                                Thread.sleep(70);
                            }
                            catch (Exception e)
                            {
                                System.out.println("wekjyweiuryiuweryiuew   " + e);
                            }
                            break;
                        case 2: // menu screen
                            try
                            {
                                // Same pending-link handling as the sound screen, since screen 401
                                // can lead to either one.
                                if (BuildF.linkPending)
                                {
                                    try
                                    {
                                        midlet.openLink();
                                    }
                                    catch (ConnectionNotFoundException e)
                                    {
                                    }
                                    BuildF.linkPending = false;
                                }
                                Thread.sleep(50);
                            }
                            catch (Exception ex)
                            {
                            }

                            // On the menu, clearSplash releases splashImage, which is no longer
                            // drawn.
                            clearSplash();
                            break;
                        case 3:
                            if (frameCounter % 1000 == 0)
                            {
                                clearSplash();
                            }
                            try
                            {
                                // While paint holds updates for a banner, the world freezes. The
                                // sleep and frameCounter increment at the end of this case still
                                // run, so frame-based blinking keeps changing.
                                if (!updatesPaused)
                                {
                                    // Two background strips start at y 0 and y −240 and scroll
                                    // down together. The one whose y reaches 240 is moved back to
                                    // −240, above the other. Because of the else-if, at most one
                                    // strip wraps per tick.
                                    if (bgRock1.getY() >= 240)
                                    {
                                        bgRock1.setPosition(0, -240);
                                        // On level 3, bgLevel3A rides with strip 1 at the right
                                        // edge. Each wrap counts blinkTime; on the wrap where
                                        // blinkTime + 1 is a multiple of 20, bgLevel3B is shown
                                        // instead for that pass. While bgLevel3B is shown, the
                                        // right wall moves in to 265.
                                        if (level == 3)
                                        {
                                            bgLevel3A.setPosition(320 - bgLevel3A.getWidth(), -240);
                                            if (((blinkTime + 1) % 20) == 0)
                                            {
                                                bgLevel3A.setVisible(false);
                                                bgLevel3B.setVisible(true);
                                                bgLevel3B.setPosition(320 - bgLevel3B.getWidth(), -240);
                                                blinkTime = 0;
                                            }
                                            else
                                            {
                                                bgLevel3A.setVisible(true);
                                                bgLevel3B.setVisible(false);
                                                blinkTime++;
                                            }
                                        }
                                    }
                                    else if (bgRock2.getY() >= 240)
                                    {
                                        // On level 3, bgLevel3D rides with strip 2. On the wrap
                                        // where blinkTime + 1 is a multiple of 25, bgLevel3B1
                                        // appears at the left edge instead. While it is shown, the
                                        // left wall moves in to 52.
                                        bgRock2.setPosition(0, -240);
                                        if (level == 3)
                                        {
                                            bgLevel3D.setPosition(320 - bgLevel3D.getWidth(), -240);
                                            if (((blinkTime + 1) % 25) == 0)
                                            {
                                                bgLevel3D.setVisible(false);
                                                bgLevel3B1.setVisible(true);
                                                bgLevel3B1.setPosition(0, -240);
                                                blinkTime = 0;
                                            }
                                            else
                                            {
                                                bgLevel3D.setVisible(true);
                                                bgLevel3B1.setVisible(false);
                                            }
                                            blinkTime++;
                                        }
                                    }

                                    // Intro, first phase: the submarine moves 14 left and 1 down
                                    // every second tick until x reaches the middle less 50, or y
                                    // reaches 180. With width 320 and a start at x 350, 18 moves
                                    // (36 ticks) bring x to 98, under the 110 threshold.
                                    if (submarineSprite.getX() > (this.getWidth() / 2 - 50) && submarineSprite.getY() < 180)
                                    {
                                        if ((frameCounter % 2) == 0)
                                        {
                                            submarineSprite.move(-14, 1);
                                        }
                                        submarineSprite.nextFrame();
                                    }
                                    else if (rockCount < 3)
                                    {
                                        // Intro, second phase: the froth shows and rises 11 pixels
                                        // per tick while its y is at least 40, and each rise
                                        // counts in rockCount. From y 70 (height 240 minus 170)
                                        // the rises go 70, 59, 48, 37, and rockCount reaches 3 as
                                        // the froth passes above 40.
                                        frothHidden = false;
                                        submarineSprite.nextFrame();
                                        if (frothSprite.getY() >= 40)
                                        {
                                            frothSprite.move(0, -11);
                                            if ((frameCounter % 2) == 0)
                                            {
                                                frothSprite.nextFrame();
                                            }
                                            rockCount++;
                                        }
                                    }
                                    else if (rockCount >= 3)
                                    {
                                        // Scroll speed in pixels per tick. Level 1 uses 10 below
                                        // distance 300, 16 up to 799 and 20 from 800; level 2
                                        // always uses 20. Level 3 matches none of these tests and
                                        // uses 26 below, moving its overlays along.
                                        if (distance >= 300 && distance < 800 && level == 1)
                                        {
                                            bgRock1.move(0, 16);
                                            bgRock2.move(0, 16);
                                        }
                                        else if ((distance >= 800 && level == 1) || level == 2)
                                        {
                                            bgRock1.move(0, 20);
                                            bgRock2.move(0, 20);
                                        }
                                        else if (distance < 300 && level == 1)
                                        {
                                            bgRock1.move(0, 10);
                                            bgRock2.move(0, 10);
                                        }

                                        if (level == 3)
                                        {
                                            bgRock1.move(0, 26);
                                            bgRock2.move(0, 26);
                                            bgLevel3A.move(0, 26);
                                            bgLevel3D.move(0, 26);
                                            // The B overlays move only while shown. A hidden one
                                            // is put back at y −240 when it is next shown.
                                            if (bgLevel3B.isVisible())
                                            {
                                                bgLevel3B.move(0, 26);
                                            }
                                            if (bgLevel3B1.isVisible())
                                            {
                                                bgLevel3B1.move(0, 26);
                                            }
                                        }

                                        if ((frameCounter % 3) == 0)
                                        {
                                            frothSprite.nextFrame();
                                        }

                                        try
                                        {
                                            // Chooses which fish kinds may spawn this tick.
                                            // Through the fall-through, a 0 tests fish 1, 2 and 3
                                            // in turn, and a 1 tests fish 2 and 3, so fish 2 and 3
                                            // are offered on more ticks. The first test that
                                            // passes closes the window, and every later test then
                                            // fails.
                                            randomChoice = this.random.nextInt(2);
                                            // the cases fall through on purpose
                                            switch (randomChoice)
                                            {
                                                case 0:
                                                    // Fish 1 needs a frame that is a multiple of 40 −
                                                    // difficulty, no slow-spawn in effect, an open
                                                    // window, and a cylinder y outside −49..50. The
                                                    // cylinder's last position counts even while it is
                                                    // hidden. Example: with difficulty 5, frames 0, 35,
                                                    // 70 … qualify.
                                                    if ((frameCounter % (40 - difficulty)) == 0 && speedCounter == 1 && this.spawning && ((oxygenCylinder.getY() > 50) || (oxygenCylinder.getY() <= -50)))
                                                    {
                                                        randomValue = random.nextInt(4);
                                                        // The window closes even when the chosen slot is
                                                        // already on screen and nothing appears, so an
                                                        // occupied slot still uses up the window.
                                                        this.spawning = false;
                                                        // Each slot enters at its own x, 60 pixels above the
                                                        // top. Slot 2 also drifts left as it falls.
                                                        if (!fish1Sprites[randomValue].isVisible())
                                                        {
                                                            switch (randomValue)
                                                            {
                                                                case 0:
                                                                    fish1Sprites[0].setVisible(true);
                                                                    fish1Sprites[0].setPosition(100, -60);
                                                                    break;
                                                                case 1:
                                                                    fish1Sprites[1].setVisible(true);
                                                                    fish1Sprites[1].setPosition(70, -60);
                                                                    break;
                                                                case 2:
                                                                    fish1Sprites[2].setVisible(true);
                                                                    fish1Sprites[2].setPosition(190, -60);
                                                                    break;
                                                                case 3:
                                                                    fish1Sprites[3].setVisible(true);
                                                                    fish1Sprites[3].setPosition(270, -60);
                                                                    break;
                                                            }
                                                        }
                                                    }
                                                case 1:
                                                    // Fish 2 period is 30 + difficulty frames, growing
                                                    // from 30 to 50, so fish 2 come less often as play
                                                    // goes on.
                                                    if ((frameCounter % (30 + difficulty)) == 0 && speedCounter == 1 && this.spawning)
                                                    {
                                                        // Here randomValue is 1 to 3, and the slot launched
                                                        // is randomValue − 1. The slot at randomValue must
                                                        // also be hidden, so a fish in the next slot holds
                                                        // this one back.
                                                        randomValue = random.nextInt(3) + 1;
                                                        this.spawning = false;
                                                        if (!fish2Sprites[randomValue].isVisible() && !fish2Sprites[randomValue - 1].isVisible())
                                                        {
                                                            switch (randomValue)
                                                            {
                                                                case 1:
                                                                    fish2Sprites[0].setVisible(true);
                                                                    fish2Sprites[0].setPosition(85, -60);
                                                                    break;
                                                                case 2:
                                                                    fish2Sprites[1].setVisible(true);
                                                                    fish2Sprites[1].setPosition(90, -60);
                                                                    break;
                                                                case 3:
                                                                    fish2Sprites[2].setVisible(true);
                                                                    fish2Sprites[2].setPosition(220, -60);
                                                                    break;
                                                                case 4:
                                                                    fish2Sprites[3].setVisible(true);
                                                                    fish2Sprites[3].setPosition(250, -60);
                                                                    break;
                                                            }
                                                        }
                                                    }
                                                case 2:
                                                    // Fish 3 period is 35 − difficulty frames, shrinking
                                                    // from 35 to 15, and fish 3 appear only after
                                                    // distance 100.
                                                    if ((frameCounter % (35 - difficulty)) == 0 && speedCounter == 1 && distance > 100 && this.spawning)
                                                    {
                                                        // randomValue is 0 to 2, choosing among entry x 240,
                                                        // 110 and 165.
                                                        randomValue = random.nextInt(3);
                                                        this.spawning = false;
                                                        if (!fish3Sprites[randomValue].isVisible())
                                                        {
                                                            switch (randomValue)
                                                            {
                                                                case 0:
                                                                    fish3Sprites[0].setVisible(true);
                                                                    fish3Sprites[0].setPosition(240, -60);
                                                                    break;
                                                                case 1:
                                                                    fish3Sprites[1].setVisible(true);
                                                                    fish3Sprites[1].setPosition(110, -60);
                                                                    break;
                                                                case 2:
                                                                    fish3Sprites[2].setVisible(true);
                                                                    fish3Sprites[2].setPosition(165, -60);
                                                                    break;
                                                                case 3:
                                                                    fish3Sprites[3].setVisible(true);
                                                                    fish3Sprites[3].setPosition(205, -60);
                                                                    break;
                                                            }
                                                        }
                                                    }
                                            }
                                            // The window reopens every 15 ticks whether or not a
                                            // fish started, so at most one fish begins per 15-tick
                                            // window. The whale's −15 keeps it shut for 30 ticks.
                                            spawnCounter++;
                                            if (spawnCounter == 15)
                                            {
                                                this.spawning = true;
                                                spawnCounter = 0;
                                            }

                                            // A cylinder enters every 150 frames, or every 100
                                            // frames while between 6 and 14 seconds remain, unless
                                            // one is already falling. Example: with 12 s left,
                                            // frames 100, 150, 200 and 300 all qualify.
                                            if (((frameCounter % 150) == 0 || (timeLeft < 15 && timeLeft > 5 && (frameCounter % 100) == 0)) && !oxygenCylinder.isVisible())
                                            {
                                                // Entry x runs from 40 to 289, 60 pixels above the
                                                // top.
                                                oxygenCylinder.setPosition(random.nextInt(250) + 40, -60);
                                                oxygenCylinder.setVisible(true);
                                            }

                                            // Falls 8 per tick and is hidden once y passes 250,
                                            // which from −60 takes 39 ticks.
                                            if (oxygenCylinder.isVisible())
                                            {
                                                oxygenCylinder.move(0, 8);
                                                if (oxygenCylinder.getY() > 250)
                                                {
                                                    oxygenCylinder.setVisible(false);
                                                }
                                            }

                                            // Creature spawns share one slot, and each spawn also
                                            // arms that creature's one-hit flag for
                                            // checkCollisions.
                                            if (creatureSpawnReady)
                                            {
                                                if ((frameCounter % 160) == 0)
                                                {
                                                    randomValue = random.nextInt(2);
                                                    // A roll of 0 sends a jellyfish in from the left at
                                                    // (−40, 60); a roll of 1 sends one from the right at
                                                    // (325, 60), but only if neither slot-2 octopus is
                                                    // on screen. A falling power-up or the tortoise
                                                    // blocks both.
                                                    if (!jellyFishSprites[randomValue].isVisible() && !tortoiseSprite.isVisible() && this.powerupSlotFree)
                                                    {
                                                        switch (randomValue)
                                                        {
                                                            case 0:
                                                                System.out.println(" jelly 0000 is generated....");
                                                                jellyFishSprites[0].setVisible(true);
                                                                jellyFishSprites[0].setPosition(-40, 60);
                                                                pinkCollisionA = true;
                                                                creatureSpawnReady = false;
                                                                break;
                                                            case 1:
                                                                if (!octopusBSprites[2].isVisible() && !octopusASprites[2].isVisible() && this.powerupSlotFree)
                                                                {
                                                                    System.out.println(" jelly 11111111111 is generated....");
                                                                    jellyFishSprites[1].setVisible(true);
                                                                    jellyFishSprites[1].setPosition(325, 60);
                                                                    pinkCollisionB = true;
                                                                    creatureSpawnReady = false;
                                                                }
                                                                break;
                                                        }
                                                    }
                                                }

                                                // Octopus A slot 0 enters at (100, −40) every 250
                                                // frames once distance passes 300, and only while no
                                                // cylinder is falling.
                                                if ((frameCounter % 250) == 0 && distance > 300 && creatureSpawnReady && !oxygenCylinder.isVisible())
                                                {
                                                    randomValue = random.nextInt(2);
                                                    if (randomValue != 1 && !octopusASprites[randomValue].isVisible() && this.powerupSlotFree)
                                                    {
                                                        switch (randomValue)
                                                        {
                                                            case 0:
                                                                if (!octopusASprites[2].isVisible())
                                                                {
                                                                    System.out.println(" octopuus 100      00is generated....");
                                                                    octopusASprites[0].setVisible(true);
                                                                    octopusASprites[0].setPosition(100, -40);
                                                                    yellowCollision1 = true;
                                                                    creatureSpawnReady = false;
                                                                }
                                                                break;
                                                            case 1:
                                                                if (!octopusASprites[0].isVisible() && this.powerupSlotFree)
                                                                {
                                                                    System.out.println(" octopuus 11 is generated....");
                                                                    octopusASprites[2].setVisible(true);
                                                                    octopusASprites[2].setPosition(250, -40);
                                                                    yellowCollision2 = true;
                                                                    creatureSpawnReady = false;
                                                                }
                                                                break;
                                                        }
                                                    }
                                                }

                                                // Score-driven octopus: whenever score mod 15 is 2
                                                // and the creature slot is free, octopus A slot 2
                                                // enters at (180, −40). Scores 2, 17 and 32 qualify.
                                                // Since the score can stay put, it can enter again
                                                // as soon as the previous creature leaves.
                                                if ((score % 15) == 2 && creatureSpawnReady && this.powerupSlotFree)
                                                {
                                                    System.out.println(" octopuus 1111111111 is generated....");
                                                    octopusASprites[2].setVisible(true);
                                                    octopusASprites[2].setPosition(180, -40);
                                                    yellowCollision2 = true;
                                                    creatureSpawnReady = false;
                                                }

                                                // Octopus B slot 0 enters at (60, −40) every 275
                                                // frames, only when no other octopus and no
                                                // right-side jellyfish is on screen.
                                                if ((frameCounter % 275 == 0) && !octopusBSprites[2].isVisible() && creatureSpawnReady && this.powerupSlotFree)
                                                {
                                                    System.out.println(" octopuus 20000000000 is generated....");
                                                    if (!octopusBSprites[0].isVisible() && !octopusASprites[0].isVisible() && !octopusASprites[2].isVisible() && !jellyFishSprites[1].isVisible())
                                                    {
                                                        octopusBSprites[0].setVisible(true);
                                                        octopusBSprites[0].setPosition(60, -40);
                                                        orangeCollision1 = true;
                                                        creatureSpawnReady = false;
                                                    }
                                                }

                                                // Octopus B slot 2 enters at (130, −40) every 325
                                                // frames, kept out by the right-side jellyfish,
                                                // octopus B slot 0 and octopus A slot 0.
                                                if ((frameCounter % 325 == 0) && !jellyFishSprites[1].isVisible() && creatureSpawnReady && !octopusBSprites[0].isVisible() && !octopusASprites[0].isVisible() && this.powerupSlotFree)
                                                {
                                                    System.out.println(" octopuus 2 is generated....");
                                                    if (!octopusBSprites[2].isVisible())
                                                    {
                                                        octopusBSprites[2].setVisible(true);
                                                        octopusBSprites[2].setPosition(130, -40);
                                                        orangeCollision2 = true;
                                                        creatureSpawnReady = false;
                                                    }
                                                }
                                                // The tortoise enters from the left at (−80, 50)
                                                // every 300 frames once distance passes 300.
                                                if ((frameCounter % 300 == 0) && distance > 300 && creatureSpawnReady && this.powerupSlotFree)
                                                {
                                                    System.out.println("torouse generated...................sjdwsiafhsyhbcxyguh");
                                                    if (!tortoiseSprite.isVisible())
                                                    {
                                                        tortoiseSprite.setVisible(true);
                                                        tortoiseSprite.setPosition(-80, 50);
                                                        tortoiseCollision = true;
                                                        creatureSpawnReady = false;
                                                    }
                                                }
                                            }

                                            // The whale appears only on level 3, every 290 frames,
                                            // and not while octopus A slot 2 is on screen. It
                                            // ignores creatureSpawnReady and powerupSlotFree, and
                                            // starts at (250, −80) with oxygenCued cleared.
                                            if (level == 3 && (frameCounter % 290 == 0) && !whaleSprite.isVisible() && !octopusASprites[2].isVisible())
                                            {
                                                // These two lines keep new fish out for 30 ticks
                                                // while the whale passes.
                                                this.spawnCounter = -15;
                                                this.spawning = false;
                                                whaleUp = false;
                                                whaleSprite.setVisible(true);
                                                whaleSprite.setPosition(250, -80);
                                                oxygenCued = false;
                                            }

                                            // Counting from 0, frames 0, 200 … 3800 raise
                                            // difficulty, so it reaches its cap of 20 at frame
                                            // 3800.
                                            if (difficulty < 20 && (frameCounter % 200) == 0)
                                            {
                                                difficulty++;
                                            }

                                            // fish movement
                                            if (fish1Sprites[0].isVisible())
                                            {
                                                // Every fish animates and falls by its distance
                                                // band: 8 below 300, 10 up to 799, 14 from 800.
                                                // Exactly one of the three moves applies per tick.
                                                // Once past y 250 it is hidden, freeing its slot.
                                                fish1Sprites[0].nextFrame();
                                                if (distance < 300)
                                                {
                                                    fish1Sprites[0].move(0, 8);
                                                }
                                                if (distance >= 300 && distance < 800)
                                                {
                                                    fish1Sprites[0].move(0, 10);
                                                }
                                                else if (distance >= 800)
                                                {
                                                    fish1Sprites[0].move(0, 14);
                                                }
                                                if (fish1Sprites[0].getY() > 250)
                                                {
                                                    fish1Sprites[0].setVisible(false);
                                                }
                                            }
                                            if (fish1Sprites[1].isVisible())
                                            {
                                                fish1Sprites[1].nextFrame();
                                                if (distance < 300)
                                                {
                                                    fish1Sprites[1].move(0, 8);
                                                }
                                                if (distance >= 300 && distance < 800)
                                                {
                                                    fish1Sprites[1].move(0, 10);
                                                }
                                                else if (distance >= 800)
                                                {
                                                    fish1Sprites[1].move(0, 14);
                                                }
                                                if (fish1Sprites[1].getY() > 250)
                                                {
                                                    fish1Sprites[1].setVisible(false);
                                                }
                                            }
                                            if (fish1Sprites[2].isVisible())
                                            {
                                                fish1Sprites[2].nextFrame();
                                                if (distance < 300)
                                                {
                                                    // Slot 2 of fish 1 also drifts one pixel left per
                                                    // tick and is dropped if x goes below 0.
                                                    fish1Sprites[2].move(-1, 8);
                                                }
                                                if (distance >= 300 && distance < 800)
                                                {
                                                    fish1Sprites[2].move(-1, 10);
                                                }
                                                else if (distance >= 800)
                                                {
                                                    fish1Sprites[2].move(-1, 14);
                                                }
                                                if (fish1Sprites[2].getY() > 250 || fish1Sprites[2].getX() < 0)
                                                {
                                                    fish1Sprites[2].setVisible(false);
                                                }
                                            }
                                            if (fish1Sprites[3].isVisible())
                                            {
                                                fish1Sprites[3].nextFrame();
                                                if (distance < 300)
                                                {
                                                    fish1Sprites[3].move(0, 8);
                                                }
                                                if (distance >= 300 && distance < 800)
                                                {
                                                    fish1Sprites[3].move(0, 10);
                                                }
                                                else if (distance >= 800)
                                                {
                                                    fish1Sprites[3].move(0, 14);
                                                }
                                                if (fish1Sprites[3].getY() > 250 || fish1Sprites[3].getX() < 0)
                                                {
                                                    fish1Sprites[3].setVisible(false);
                                                }
                                            }
                                            // fish 2
                                            if (fish2Sprites[0].isVisible())
                                            {
                                                fish2Sprites[0].nextFrame();
                                                if (distance < 300)
                                                {
                                                    fish2Sprites[0].move(0, 8);
                                                }
                                                if (distance >= 300 && distance < 800)
                                                {
                                                    fish2Sprites[0].move(0, 10);
                                                }
                                                else if (distance >= 800)
                                                {
                                                    fish2Sprites[0].move(0, 14);
                                                }
                                                if (fish2Sprites[0].getY() > 250 || fish2Sprites[0].getX() > 340)
                                                {
                                                    fish2Sprites[0].setVisible(false);
                                                }
                                            }
                                            if (fish2Sprites[1].isVisible())
                                            {
                                                fish2Sprites[1].nextFrame();
                                                if (distance < 300)
                                                {
                                                    // Fish 2 slot 1 drifts right: 1 pixel per tick below
                                                    // distance 300, 2 beyond.
                                                    fish2Sprites[1].move(1, 8);
                                                }
                                                if (distance >= 300 && distance < 800)
                                                {
                                                    fish2Sprites[1].move(2, 10);
                                                }
                                                else if (distance >= 800)
                                                {
                                                    fish2Sprites[1].move(2, 14);
                                                }
                                                if (fish2Sprites[1].getY() > 250 || fish2Sprites[1].getX() > 340)
                                                {
                                                    fish2Sprites[1].setVisible(false);
                                                }
                                            }
                                            if (fish2Sprites[2].isVisible())
                                            {
                                                fish2Sprites[2].nextFrame();
                                                if (distance < 300)
                                                {
                                                    fish2Sprites[2].move(0, 8);
                                                }
                                                if (distance >= 300 && distance < 800)
                                                {
                                                    fish2Sprites[2].move(0, 10);
                                                }
                                                else if (distance >= 800)
                                                {
                                                    fish2Sprites[2].move(0, 14);
                                                }
                                                if (fish2Sprites[2].getY() > 250 || fish2Sprites[2].getX() < 0)
                                                {
                                                    fish2Sprites[2].setVisible(false);
                                                }
                                            }
                                            if (fish2Sprites[3].isVisible())
                                            {
                                                fish2Sprites[3].nextFrame();
                                                if (distance < 300)
                                                {
                                                    fish2Sprites[3].move(0, 8);
                                                }
                                                if (distance >= 300 && distance < 800)
                                                {
                                                    fish2Sprites[3].move(0, 10);
                                                }
                                                else if (distance >= 800)
                                                {
                                                    fish2Sprites[3].move(0, 14);
                                                }
                                                if (fish2Sprites[3].getX() < 0 || fish2Sprites[3].getY() > 250)
                                                {
                                                    fish2Sprites[3].setVisible(false);
                                                }
                                            }

                                            // fish 3
                                            if (fish3Sprites[0].isVisible())
                                            {
                                                fish3Sprites[0].nextFrame();
                                                if (distance < 300)
                                                {
                                                    fish3Sprites[0].move(0, 8);
                                                }
                                                if (distance >= 300 && distance < 800)
                                                {
                                                    fish3Sprites[0].move(0, 10);
                                                }
                                                else if (distance >= 800)
                                                {
                                                    fish3Sprites[0].move(0, 14);
                                                }
                                                if (fish3Sprites[0].getX() > 330 || fish3Sprites[0].getY() > 250)
                                                {
                                                    fish3Sprites[0].setVisible(false);
                                                }
                                            }
                                            if (fish3Sprites[1].isVisible())
                                            {
                                                fish3Sprites[1].nextFrame();
                                                if (distance < 300)
                                                {
                                                    fish3Sprites[1].move(0, 8);
                                                }
                                                if (distance >= 300 && distance < 800)
                                                {
                                                    fish3Sprites[1].move(0, 10);
                                                }
                                                else if (distance >= 800)
                                                {
                                                    fish3Sprites[1].move(0, 14);
                                                }
                                                if (fish3Sprites[1].getX() > 330 || fish3Sprites[1].getY() > 250)
                                                {
                                                    fish3Sprites[1].setVisible(false);
                                                }
                                            }
                                            if (fish3Sprites[2].isVisible())
                                            {
                                                fish3Sprites[2].nextFrame();
                                                if (distance < 300)
                                                {
                                                    // Fish 3 slots 2 and 3 drift one pixel left per
                                                    // tick.
                                                    fish3Sprites[2].move(-1, 8);
                                                }
                                                if (distance >= 300 && distance < 800)
                                                {
                                                    fish3Sprites[2].move(-1, 10);
                                                }
                                                else if (distance >= 800)
                                                {
                                                    fish3Sprites[2].move(-1, 14);
                                                }
                                                if (fish3Sprites[2].getY() > 250 || fish3Sprites[2].getX() > 330)
                                                {
                                                    fish3Sprites[2].setVisible(false);
                                                }
                                            }
                                            if (fish3Sprites[3].isVisible())
                                            {
                                                fish3Sprites[3].nextFrame();
                                                if (distance < 300)
                                                {
                                                    fish3Sprites[3].move(-1, 8);
                                                }
                                                if (distance >= 300 && distance < 800)
                                                {
                                                    fish3Sprites[3].move(-1, 10);
                                                }
                                                else if (distance >= 800)
                                                {
                                                    fish3Sprites[3].move(-1, 14);
                                                }
                                                if (fish3Sprites[3].getX() < 0 || fish3Sprites[3].getY() > 250)
                                                {
                                                    fish3Sprites[3].setVisible(false);
                                                }
                                            }
                                            // Jellyfish move 2 sideways and 4 down per tick at
                                            // every distance. When the lower edge passes 250 or
                                            // the far side is crossed, the jellyfish leaves and
                                            // frees the creature slot.
                                            if (jellyFishSprites[0].isVisible())
                                            {
                                                jellyFishSprites[0].nextFrame();
                                                if (distance < 300)
                                                {
                                                    jellyFishSprites[0].move(2, 4);
                                                }
                                                if (distance >= 300 && distance < 800)
                                                {
                                                    jellyFishSprites[0].move(2, 4);
                                                }
                                                else if (distance >= 800)
                                                {
                                                    jellyFishSprites[0].move(2, 4);
                                                }
                                                if (jellyFishSprites[0].getY() + jellyFishSprites[0].getHeight() > 250 || jellyFishSprites[0].getX() > 320)
                                                {
                                                    jellyFishSprites[0].setVisible(false);
                                                    creatureSpawnReady = true;
                                                }
                                            }
                                            if (jellyFishSprites[1].isVisible())
                                            {
                                                jellyFishSprites[1].nextFrame();
                                                if (distance < 300)
                                                {
                                                    jellyFishSprites[1].move(-2, 4);
                                                }
                                                if (distance >= 300 && distance < 800)
                                                {
                                                    jellyFishSprites[1].move(-2, 4);
                                                }
                                                else if (distance >= 800)
                                                {
                                                    jellyFishSprites[1].move(-2, 4);
                                                }
                                                if (jellyFishSprites[1].getY() + jellyFishSprites[1].getHeight() > 250 || jellyFishSprites[1].getX() < 0)
                                                {
                                                    jellyFishSprites[1].setVisible(false);
                                                    creatureSpawnReady = true;
                                                }
                                            }
                                            // Octopuses fall 10, 12 or 14 per tick by distance
                                            // band, and free the creature slot once past y 250.
                                            if (octopusASprites[0].isVisible())
                                            {
                                                octopusASprites[0].nextFrame();
                                                if (distance < 300)
                                                {
                                                    octopusASprites[0].move(0, 10);
                                                }
                                                if (distance >= 300 && distance < 800)
                                                {
                                                    octopusASprites[0].move(0, 12);
                                                }
                                                else if (distance >= 800)
                                                {
                                                    octopusASprites[0].move(0, 14);
                                                }
                                                if (octopusASprites[0].getY() > 250)
                                                {
                                                    octopusASprites[0].setVisible(false);
                                                    creatureSpawnReady = true;
                                                }
                                            }

                                            if (octopusASprites[2].isVisible())
                                            {
                                                octopusASprites[2].nextFrame();
                                                if (distance < 300)
                                                {
                                                    octopusASprites[2].move(0, 10);
                                                }
                                                if (distance >= 300 && distance < 800)
                                                {
                                                    octopusASprites[2].move(0, 12);
                                                }
                                                else if (distance >= 800)
                                                {
                                                    octopusASprites[2].move(0, 14);
                                                }
                                                if (octopusASprites[2].getY() > 250)
                                                {
                                                    octopusASprites[2].setVisible(false);
                                                    creatureSpawnReady = true;
                                                }
                                            }

                                            if (octopusBSprites[0].isVisible())
                                            {
                                                octopusBSprites[0].nextFrame();
                                                if (distance < 300)
                                                {
                                                    octopusBSprites[0].move(0, 10);
                                                }
                                                if (distance >= 300 && distance < 800)
                                                {
                                                    octopusBSprites[0].move(0, 12);
                                                }
                                                else if (distance >= 800)
                                                {
                                                    octopusBSprites[0].move(0, 14);
                                                }
                                                if (octopusBSprites[0].getY() > 250)
                                                {
                                                    octopusBSprites[0].setVisible(false);
                                                    creatureSpawnReady = true;
                                                }
                                            }

                                            if (octopusBSprites[2].isVisible())
                                            {
                                                octopusBSprites[2].nextFrame();
                                                if (distance < 300)
                                                {
                                                    octopusBSprites[2].move(0, 10);
                                                }
                                                if (distance >= 300 && distance < 800)
                                                {
                                                    octopusBSprites[2].move(0, 12);
                                                }
                                                else if (distance >= 800)
                                                {
                                                    octopusBSprites[2].move(0, 14);
                                                }
                                                if (octopusBSprites[2].getY() > 250)
                                                {
                                                    octopusBSprites[2].setVisible(false);
                                                    creatureSpawnReady = true;
                                                }
                                            }

                                            // The tortoise crosses left to right: 3 across and 2
                                            // down per tick up to distance 300, then 4 across.
                                            if (tortoiseSprite.isVisible())
                                            {
                                                tortoiseSprite.nextFrame();
                                                if (distance <= 300)
                                                {
                                                    tortoiseSprite.move(3, 2);
                                                }
                                                if (distance > 300)
                                                {
                                                    tortoiseSprite.move(4, 2);
                                                }
                                                // With its 32-pixel frame width, it is removed once
                                                // x passes 272, or once it falls below 350.
                                                if (tortoiseSprite.getX() - tortoiseSprite.getWidth() > 240 || tortoiseSprite.getY() > 350)
                                                {
                                                    tortoiseSprite.setVisible(false);
                                                    creatureSpawnReady = true;
                                                }
                                            }

                                            // Whale path in three phases: dive 20 per tick to y
                                            // 205, swim left 12 per tick to x below 40, then rise
                                            // 20 per tick until it is hidden at y −80. From (250,
                                            // −80) that is 15 dive ticks to y 220, 18 swim ticks
                                            // to x 34 and 15 rise ticks, 48 in all.
                                            if (whaleSprite.isVisible())
                                            {
                                                if (whaleSprite.getY() < 205 && !whaleUp)
                                                {
                                                    whaleSprite.move(0, 20);
                                                    // Animation plays only below y 150. Higher up the
                                                    // whale holds frame 0 on the way down and frame 15
                                                    // on the way up.
                                                    if (whaleSprite.getY() > 150)
                                                    {
                                                        whaleSprite.nextFrame();
                                                    }
                                                    else
                                                    {
                                                        whaleSprite.setFrame(0);
                                                    }
                                                    System.out.println("hello");
                                                }
                                                else if (whaleSprite.getY() >= 205 && !whaleUp)
                                                {
                                                    whaleSprite.move(-12, 0);
                                                    whaleSprite.nextFrame();
                                                    if (whaleSprite.getX() < 40)
                                                    {
                                                        whaleUp = true;
                                                    }
                                                }
                                                else
                                                {
                                                    if (whaleSprite.getX() >= 50)
                                                    {
                                                        whaleUp = true;
                                                    }
                                                    whaleUp = true;
                                                    System.out.println("hiiiiii");
                                                    whaleSprite.move(0, -20);

                                                    if (whaleSprite.getY() > 150)
                                                    {
                                                        whaleSprite.nextFrame();
                                                    }
                                                    else
                                                    {
                                                        whaleSprite.setFrame(15);
                                                    }
                                                }
                                                // whaleUp is cleared with the hide so the next whale
                                                // starts with the dive.
                                                if (whaleSprite.getY() <= -80)
                                                {
                                                    whaleSprite.setVisible(false);
                                                    whaleUp = false;
                                                }
                                            }

                                            // speedCounter counts down from 200 after the slowSpawnPowerup
                                            // pickup. While it is above 1, all spawn checks that
                                            // need speedCounter == 1 are suppressed.
                                            if (speedCounter > 1)
                                            {
                                                speedCounter--;
                                            }
                                        }
                                        catch (Exception e)
                                        {
                                            System.out.println("exception in fish generator    " + e);
                                        }

                                        try
                                        {
                                            // Every 200 frames, if no power-up is falling, a roll
                                            // of 0 to 4 launches one kind at its own x, 70 pixels
                                            // above the top. Launching takes the shared slot,
                                            // which also holds back new creatures.
                                            if ((frameCounter % 200) == 0 && this.powerupSlotFree)
                                            {
                                                powerUpSpawner = random.nextInt(10);
                                                switch (powerUpSpawner)
                                                {
                                                    case 0:
                                                        if (!seaShellPowerup.isVisible())
                                                        {
                                                            seaShellPowerup.setVisible(true);
                                                            seaShellPowerup.setPosition(40, -70);
                                                            this.powerupSlotFree = false;
                                                        }
                                                        break;
                                                    case 1:
                                                        if (!oxygenPowerup.isVisible())
                                                        {
                                                            oxygenPowerup.setVisible(true);
                                                            oxygenPowerup.setPosition(200, -70);
                                                            this.powerupSlotFree = false;
                                                        }
                                                        break;
                                                    case 2:
                                                        if (!slowSpawnPowerup.isVisible())
                                                        {
                                                            slowSpawnPowerup.setVisible(true);
                                                            slowSpawnPowerup.setPosition(150, -70);
                                                            this.powerupSlotFree = false;
                                                        }
                                                        break;
                                                    case 3:
                                                        if (!treasurePowerup.isVisible())
                                                        {
                                                            treasurePowerup.setVisible(true);
                                                            treasurePowerup.setPosition(180, -70);
                                                            this.powerupSlotFree = false;
                                                        }
                                                        break;
                                                    case 4:
                                                        if (!timePowerup.isVisible())
                                                        {
                                                            timePowerup.setVisible(true);
                                                            timePowerup.setPosition(100, -70);
                                                            this.powerupSlotFree = false;
                                                        }
                                                        break;
                                                }
                                            }
                                            // Power-ups fall 12 per tick and free the slot once
                                            // past y 400, about 40 ticks from −70. A catch frees
                                            // it sooner.
                                            if (slowSpawnPowerup.isVisible())
                                            {
                                                slowSpawnPowerup.move(0, 12);
                                                if (slowSpawnPowerup.getY() > 400)
                                                {
                                                    slowSpawnPowerup.setVisible(false);
                                                    this.powerupSlotFree = true;
                                                }
                                            }
                                            if (oxygenPowerup.isVisible())
                                            {
                                                oxygenPowerup.move(0, 12);
                                                if (oxygenPowerup.getY() > 400)
                                                {
                                                    oxygenPowerup.setVisible(false);
                                                    this.powerupSlotFree = true;
                                                }
                                            }
                                            if (seaShellPowerup.isVisible())
                                            {
                                                seaShellPowerup.move(0, 12);
                                                if (seaShellPowerup.getY() > 400)
                                                {
                                                    seaShellPowerup.setVisible(false);
                                                    this.powerupSlotFree = true;
                                                }
                                            }
                                            if (treasurePowerup.isVisible())
                                            {
                                                treasurePowerup.move(0, 12);
                                                if (treasurePowerup.getY() > 400)
                                                {
                                                    treasurePowerup.setVisible(false);
                                                    this.powerupSlotFree = true;
                                                }
                                            }
                                            if (timePowerup.isVisible())
                                            {
                                                timePowerup.move(0, 12);
                                                if (timePowerup.getY() > 400)
                                                {
                                                    timePowerup.setVisible(false);
                                                    this.powerupSlotFree = true;
                                                }
                                            }
                                        }
                                        catch (Exception e)
                                        {
                                            System.out.println("exception in powerup generator    " + e);
                                        }

                                        try
                                        {
                                            // Collisions run after everything has moved this tick,
                                            // so they see this tick's positions.
                                            checkCollisions();
                                        }
                                        catch (Exception e)
                                        {
                                            System.out.println("excepyion in clooision     " + e);
                                        }

                                        // Clearing hudHidden also enables key codes 102 and 104,
                                        // which keyPressed ignores until now.
                                        hudHidden = false;
                                        // Runs once per start or resume. It hides the intro layer,
                                        // and puts the froth and diver at (130, 120) if the diver
                                        // has not yet moved off its start or the shield is
                                        // showing.
                                        if (init)
                                        {
                                            menuVisible = false;
                                            if (diverAtStart || (!shieldHidden))
                                            {
                                                frothSprite.setPosition(130, 120);
                                                diverSprite.setPosition(130, 120);
                                            }
                                            init = false;
                                        }

                                        // Moving left: the rotating diver steps two frames
                                        // forward, and diver, froth and idle diver move 10 pixels
                                        // together so they stay aligned. The froth and shield give
                                        // way to the rotating sprite while moving.
                                        if (dirChange == 1)
                                        {
                                            diverSprite.nextFrame();
                                            diverSprite.nextFrame();
                                            diverSprite.move(-10, 0);
                                            frothSprite.move(-10, 0);
                                            diverIdle.move(-10, 0);
                                            frothHidden = true;
                                            shieldHidden = true;
                                            diverHidden = false;
                                        }
                                        else if (dirChange == 2)
                                        {
                                            // Moving right mirrors this, stepping the rotating
                                            // sprite two frames back.
                                            diverSprite.prevFrame();
                                            diverSprite.prevFrame();
                                            diverSprite.move(+10, 0);
                                            frothSprite.move(+10, 0);
                                            diverIdle.move(+10, 0);
                                            shieldHidden = true;
                                            frothHidden = true;
                                            diverHidden = false;
                                        }

                                        // Because && binds tighter than ||, the first two terms
                                        // reduce to x below 30 on any level; the third narrows
                                        // level 3 to 52 while bgLevel3B1 shows. Setting 3 stops
                                        // movement, and keyPressed ignores left presses while it
                                        // holds.
                                        if (level != 3 && diverSprite.getX() < 30 || level == 3 && diverSprite.getX() < 30
                                                || level == 3 && bgLevel3B1.isVisible() && diverSprite.getX() < 52)
                                        {
                                            dirChange = 3;
                                            if (powerBoost > 1)
                                            {
                                                shieldHidden = false;
                                            }
                                            else if (powerBoost == 1)
                                            {
                                                frothHidden = false;
                                                shieldHidden = true;
                                            }
                                            diverHidden = true;
                                        }
                                        else if (level != 3 && diverSprite.getX() + diverSprite.getWidth() > 290
                                                || level == 3 && diverSprite.getX() + diverSprite.getWidth() > 290
                                                || level == 3 && bgLevel3B.isVisible() && diverSprite.getX() + diverSprite.getWidth() > 265)
                                        {
                                            // Right wall: right edge past 290 on any level, or
                                            // past 265 on level 3 while bgLevel3B shows. Setting 4
                                            // stops movement and blocks right presses.
                                            dirChange = 4;
                                            if (powerBoost > 1)
                                            {
                                                shieldHidden = false;
                                            }
                                            else if (powerBoost == 1)
                                            {
                                                frothHidden = false;
                                                shieldHidden = true;
                                            }
                                            diverHidden = true;
                                        }
                                        else
                                        {
                                            // Once the diver is clear of both walls, a later
                                            // resume keeps its position unless the shield is
                                            // showing.
                                            diverAtStart = false;
                                        }

                                        // Standing still shows the shielded idle diver while
                                        // powerBoost is above 1, and the froth otherwise.
                                        if (dirChange == 0)
                                        {
                                            if (powerBoost > 1)
                                            {
                                                shieldHidden = false;
                                                diverHidden = true;
                                            }
                                            else
                                            {
                                                frothHidden = false;
                                                diverHidden = true;
                                                shieldHidden = true;
                                            }
                                        }

                                        // Enemy hits take 5 from the score; clamping here means a
                                        // hit at score 3 leaves 0.
                                        if (score < 0)
                                        {
                                            score = 0;
                                        }

                                        // One step every 30 frames is about one per 1.5 s at the
                                        // 50 ms tick.
                                        if (frameCounter % 30 == 0)
                                        {
                                            distance++;
                                        }
                                        // While shielded, the idle diver follows the froth's
                                        // position, and the shield effect sits 4 pixels left and
                                        // 25 below it.
                                        if (powerBoost > 1)
                                        {
                                            frothHidden = true;
                                            diverIdle.nextFrame();
                                            shieldEffect.nextFrame();
                                            diverIdle.setPosition(frothSprite.getX(), frothSprite.getY());
                                            shieldEffect.setPosition(diverIdle.getX() - 4, diverIdle.getY() + 25);
                                        }
                                        // powerBoost 2 is the last shielded tick, because
                                        // checkCollisions brings it to 1 on the next one. The
                                        // froth is therefore shown again just before the shield
                                        // drops.
                                        if (powerBoost == 2)
                                        {
                                            frothHidden = false;
                                        }

                                        // Each multiple of 280 frames uses one step of oxygen
                                        // unless a cylinder was just caught. From full, three
                                        // steps (about 840 frames, or 42 s) empty it.
                                        if (((frameCounter % 280) == 0) && !pickingPowerUp)
                                        {
                                            if (oxygenCounter == 0)
                                            {
                                                oxygenCounter = 1;
                                            }
                                            else if (oxygenCounter == 1)
                                            {
                                                oxygenCounter = 2;
                                            }
                                            else if (oxygenCounter == 2)
                                            {
                                                oxygenCounter = 3;
                                            }
                                        }
                                    }

                                    // Level 2 gauges: frame 0 below 5, 1 below 10, 2 below 20, and
                                    // 3 at exactly the target of 20. This block runs on every
                                    // unpaused tick, including the intro.
                                    if (level == 2)
                                    {
                                        if (orangeFishCount >= 0 && orangeFishCount < 5)
                                        {
                                            orangeStock.setFrame(0);
                                        }
                                        else if (orangeFishCount >= 5 && orangeFishCount < 10)
                                        {
                                            orangeStock.setFrame(1);
                                        }
                                        else if (orangeFishCount >= 10 && orangeFishCount < 20)
                                        {
                                            orangeStock.setFrame(2);
                                        }
                                        else if (orangeFishCount == 20)
                                        {
                                            orangeStock.setFrame(3);
                                        }
                                        if (pinkCounter >= 0 && pinkCounter < 5)
                                        {
                                            pinkStock.setFrame(0);
                                        }
                                        else if (pinkCounter >= 5 && pinkCounter < 10)
                                        {
                                            pinkStock.setFrame(1);
                                        }
                                        else if (pinkCounter >= 10 && pinkCounter < 20)
                                        {
                                            pinkStock.setFrame(2);
                                        }
                                        else if (pinkCounter == 20)
                                        {
                                            pinkStock.setFrame(3);
                                        }
                                        if (yellowFishCount >= 0 && yellowFishCount < 5)
                                        {
                                            yellowStock.setFrame(0);
                                        }
                                        else if (yellowFishCount >= 5 && yellowFishCount < 10)
                                        {
                                            yellowStock.setFrame(1);
                                        }
                                        else if (yellowFishCount >= 10 && yellowFishCount < 20)
                                        {
                                            yellowStock.setFrame(2);
                                        }
                                        else if (yellowFishCount == 20)
                                        {
                                            yellowStock.setFrame(3);
                                        }
                                    }

                                    // Level 1 gauges use steps 2, 4 and 6, and frame 3 at exactly
                                    // 10. Counts of 6 to 9 match no branch and keep the current
                                    // frame: going from 5 to 7 leaves frame 2 showing.
                                    if (level == 1)
                                    {
                                        if (orangeFishCount >= 0 && orangeFishCount < 2)
                                        {
                                            orangeStock.setFrame(0);
                                        }
                                        else if (orangeFishCount >= 2 && orangeFishCount < 4)
                                        {
                                            orangeStock.setFrame(1);
                                        }
                                        else if (orangeFishCount >= 4 && orangeFishCount < 6)
                                        {
                                            orangeStock.setFrame(2);
                                        }
                                        else if (orangeFishCount == 10)
                                        {
                                            orangeStock.setFrame(3);
                                        }
                                        if (pinkCounter >= 0 && pinkCounter < 2)
                                        {
                                            pinkStock.setFrame(0);
                                        }
                                        else if (pinkCounter >= 2 && pinkCounter < 4)
                                        {
                                            pinkStock.setFrame(1);
                                        }
                                        else if (pinkCounter >= 4 && pinkCounter < 6)
                                        {
                                            pinkStock.setFrame(2);
                                        }
                                        else if (pinkCounter == 10)
                                        {
                                            pinkStock.setFrame(3);
                                        }
                                        if (yellowFishCount >= 0 && yellowFishCount < 2)
                                        {
                                            yellowStock.setFrame(0);
                                        }
                                        else if (yellowFishCount >= 2 && yellowFishCount < 4)
                                        {
                                            yellowStock.setFrame(1);
                                        }
                                        else if (yellowFishCount >= 4 && yellowFishCount < 6)
                                        {
                                            yellowStock.setFrame(2);
                                        }
                                        else if (yellowFishCount == 10)
                                        {
                                            yellowStock.setFrame(3);
                                        }
                                    }
                                    // Only the show half of the hide flags is applied here; paint
                                    // applies the hide half.
                                    if (!frothHidden)
                                    {
                                        frothSprite.setVisible(true);
                                    }
                                    if (!diverHidden)
                                    {
                                        diverSprite.setVisible(true);
                                    }
                                    // pickingPowerUp lasts until the next frame that is a multiple
                                    // of 7, at most 7 ticks.
                                    if (pickingPowerUp && (frameCounter % 7) == 0)
                                    {
                                        pickingPowerUp = false;
                                    }

                                    // Caps the clock at 45 s on level 1 and 60 s otherwise.
                                    // Example on level 1: 40 s plus a 20 s pickup makes 60, and
                                    // this brings secondsLeft back to 45 in the same tick. It also
                                    // trims the sentinel 91 during the intro.
                                    if (timeLeft > 45 && level == 1)
                                    {
                                        timerTask.setSecondsLeft(45);
                                    }
                                    if (timeLeft > 60 && level != 1)
                                    {
                                        timerTask.setSecondsLeft(60);
                                    }

                                    // counters shown on screen stay below 100
                                    if (yellowFishCount > 99)
                                    {
                                        // The stock pages draw each count as a tens digit and a
                                        // ones digit, so 99 is the largest value they can show.
                                        yellowFishCount = 99;
                                    }
                                    if (orangeFishCount > 99)
                                    {
                                        orangeFishCount = 99;
                                    }
                                    if (pinkCounter > 99)
                                    {
                                        pinkCounter = 99;
                                    }

                                    // Bubbles move here during the intro and play; on the menu,
                                    // paint moves them.
                                    moveBubbles();
                                }
                                // The sleep and counter run even while updates are held, so
                                // banners and frame-based blinking keep their timing.
                                Thread.sleep(50);
                                frameCounter++;
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                System.out.println("problem in game update " + e.getMessage());
                            }
                            break;

                        // clearSplash drops the logo and load bar, then one menu step runs per 70
                        // ms tick. With about 18 calls, the splash shows for roughly 1.3 s before
                        // the last call switches to the sound screen.
                        case 10:
                            clearSplash();
                            try
                            {
                                // loadMenuStep's default branch, reached at loadStep 100, is what
                                // moves this state to 1.
                                loadMenuStep();
                            }
                            catch (Exception e)
                            {
                                System.out.println("Exception in Loading Data11111111111...: " + loadStep);
                            }

                            try
                            {
                                Thread.sleep(70);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            break;

                        // 402 and 403 are pass-through states, each lasting one tick and ending at
                        // 401, whose paint then switches to 405.
                        case 402:
                            screenState = 403;
                            break;
                        case 403:
                            screenState = 401;
                            break;
                        // 405 holds the warning for 5 s on the game thread; 406 then ends the
                        // application.
                        case 405:
                            repaint();
                            try
                            {
                                Thread.sleep(5000);
                            }
                            catch (Exception e)
                            {
                            }
                            screenState = 406;
                            break;
                        case 406:
                            midlet.destroyApp(true);
                            break;
                    }
                    repaint();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads gameplay images in six calls, one for each value of gameLoadStep (0, 10, 30, 60, 90,
     * 99), each advancing it; callers loop until it reaches 100. Sprites behind a null test
     * survive unloadGameData and are reused, and the rest are made again for every game.
     */
    private void loadGameData() throws IOException
    {
        System.out.println("Loading game data in loadadta...");
        switch (gameLoadStep)
        {
            case 0:
                // The submarine sprite is kept between games; resetLevel puts it back at (350,
                // 140).
                if (submarineSprite == null)
                {
                    this.submarineSprite = new Sprite(Image.createImage("/res/Submarine.png"), 81, 70);
                    this.submarineSprite.setPosition(350, 140);
                }
                this.waterSprite = new Sprite(Image.createImage("/res/Water.png"));

                if (frothSprite == null)
                {
                    this.frothSprite = new Sprite(Image.createImage("/res/Diver/Water froth sprite.png"), 36, 90);
                    // The froth's start is 50 left of the middle and 170 above the bottom, where
                    // the intro raises it from.
                    this.frothSprite.setPosition(this.getWidth() / 2 - 50, this.getHeight() - 170);
                    this.frothSprite.setVisible(false);
                }
                if (diverSprite == null)
                {
                    this.diverSprite = new Sprite(Image.createImage("/res/Diver/Diver-rotating-sprite.png"), 36, 60);
                    this.diverSprite.setVisible(false);
                }
                // diverIdle and shieldEffect are created together; unloadGameData clears both, so
                // both come back here.
                if (diverIdle == null)
                {
                    this.diverIdle = new Sprite(Image.createImage("/res/Diver/Diver.png"), 30, 66);
                    this.shieldEffect = new Sprite(Image.createImage("/res/Diver/Shield-effect.png"), 43, 70);
                }
                this.backgroundWater = new Sprite(Image.createImage("/res/Background-water.jpg"));

                // Level 3 uses a different pair of scrolling strips plus four overlays aligned to
                // x 320. The B variants start hidden and are swapped in by run.
                if (level != 3)
                {
                    bgRock1 = new Sprite(Image.createImage("/res/Background rock 1.png"));
                    bgRock1.setPosition(0, 0);
                    bgRock2 = new Sprite(Image.createImage("/res/Background rock 2.png"));
                    bgRock2.setPosition(0, -240);
                }
                else if (level == 3)
                {
                    bgRock1 = new Sprite(Image.createImage("/res/New level backgrounds/Png files/Background a.png"));
                    bgRock2 = new Sprite(Image.createImage("/res/New level backgrounds/Png files/Background c.png"));
                    bgRock1.setPosition(0, 0);
                    bgRock2.setPosition(0, -240);

                    bgLevel3A = new Sprite(Image.createImage("/res/New level backgrounds/Png files/Background a(1).png"));
                    bgLevel3D = new Sprite(Image.createImage("/res/New level backgrounds/Png files/Background d.png"));
                    bgLevel3B1 = new Sprite(Image.createImage("/res/New level backgrounds/Png files/Background b(1).png"));
                    bgLevel3B = new Sprite(Image.createImage("/res/New level backgrounds/Png files/Background b.png"));
                    bgLevel3B1.setVisible(false);
                    bgLevel3B.setVisible(false);

                    bgLevel3A.setPosition(320 - bgLevel3A.getWidth(), 0);
                    bgLevel3D.setPosition(320 - bgLevel3D.getWidth(), -240);
                }
                // gameplay counters
                this.timeIcon = new Sprite(Image.createImage("/res/Game play score icon/Time left icon.png"));
                this.timeIcon.setPosition(25, 195);
                // Gauges are 73×20 frame strips at the right edge, stacked orange at 140, yellow
                // at 160 and pink at 180.
                this.orangeStock = new Sprite(Image.createImage("/res/Game play score icon/Orange fish stock.png"), 73, 20);
                this.orangeStock.setPosition(247, 140);
                this.pinkStock = new Sprite(Image.createImage("/res/Game play score icon/Pink fish stock.png"), 73, 20);
                this.pinkStock.setPosition(247, 180);
                this.yellowStock = new Sprite(Image.createImage("/res/Game play score icon/Yellow fish stock.png"), 73, 20);
                this.yellowStock.setPosition(247, 160);
                System.gc();
                System.gc();
                gameLoadStep += 10;
                break;
            case 10:
                // The five power-ups are made once and then kept; treasurePowerup stands for the
                // group in the null test.
                if (treasurePowerup == null)
                {
                    this.treasurePowerup = new Sprite(Image.createImage("/res/Game play score icon/Treasure.png"));
                    this.slowSpawnPowerup = new Sprite(Image.createImage("/res/Powers/1 (3).png"));
                    this.oxygenPowerup = new Sprite(Image.createImage("/res/Powers/1 (1).png"));
                    this.timePowerup = new Sprite(Image.createImage("/res/Powers/1 (4).png"));
                    this.seaShellPowerup = new Sprite(Image.createImage("/res/Powers/Sea shell.png"));
                    this.seaShellPowerup.setVisible(false);
                    this.oxygenPowerup.setVisible(false);
                    this.slowSpawnPowerup.setVisible(false);
                    this.treasurePowerup.setVisible(false);
                    this.timePowerup.setVisible(false);
                }
                System.gc();
                gameLoadStep += 20;
                break;
            case 30:
                // A CountdownTask is made only if none exists; resetLevel replaces it on restarts.
                if (timerTask == null)
                {
                    timerTask = new CountdownTask();
                }
                this.oxygenCylinder = new Sprite(Image.createImage("/res/Game play score icon/Oxygen cylinder icon.png"));
                this.oxygenCylinder.setVisible(false);
                System.gc();
                gameLoadStep += 30;
                break;
            case 60:
                // A fresh Random replaces the constructor's one each time a game loads.
                this.random = new Random();
                // Each of the four slots of each fish kind gets its own sprite, so all of them can
                // be on screen at once.
                for (i = 0; i <= 3; i++)
                {
                    this.fish1Sprites[i] = new Sprite(Image.createImage("/res/Octopus and fishes/Fish 1.png"), 29, 26);
                    this.fish1Sprites[i].setVisible(false);
                    this.fish2Sprites[i] = new Sprite(Image.createImage("/res/Octopus and fishes/Fish 2.png"), 33, 28);
                    this.fish2Sprites[i].setVisible(false);
                    this.fish3Sprites[i] = new Sprite(Image.createImage("/res/Octopus and fishes/Fish-3.png"), 31, 16);
                    this.fish3Sprites[i].setVisible(false);
                }
                // Octopus arrays have four slots, but only 0 and 2 are filled here.
                this.octopusASprites[0] = new Sprite(Image.createImage("/res/Octopus and fishes/Octopus 1.png"), 33, 38);
                this.octopusASprites[0].setVisible(false);
                this.octopusASprites[2] = new Sprite(Image.createImage("/res/Octopus and fishes/Octopus 1.png"), 33, 38);
                this.octopusASprites[2].setVisible(false);
                this.octopusBSprites[0] = new Sprite(Image.createImage("/res/Octopus and fishes/Octopus 2.png"), 33, 38);
                this.octopusBSprites[0].setVisible(false);
                this.octopusBSprites[2] = new Sprite(Image.createImage("/res/Octopus and fishes/Octopus 2.png"), 33, 38);
                this.octopusBSprites[2].setVisible(false);
                this.tortoiseSprite = new Sprite(Image.createImage("/res/Octopus and fishes/Tortoise.png"), 32, 18);
                this.tortoiseSprite.setVisible(false);
                this.whaleSprite = new Sprite(Image.createImage("/res/Octopus and fishes/Whale-sprite.png"), 102, 76);
                this.whaleSprite.setVisible(false);
                this.jellyFishSprites[0] = new Sprite(Image.createImage("/res/Octopus and fishes/jelly-fish.png"), 27, 38);
                this.jellyFishSprites[0].setVisible(false);
                this.jellyFishSprites[1] = new Sprite(Image.createImage("/res/Octopus and fishes/jelly-fish.png"), 27, 38);
                this.jellyFishSprites[1].setVisible(false);

                // mirror the fishes on the right half
                for (i = 2; i <= 3; i++)
                {
                    // Slots 2 and 3 of each fish kind are drawn mirrored.
                    this.fish1Sprites[i].setTransform(Sprite.TRANS_MIRROR);
                    this.fish2Sprites[i].setTransform(Sprite.TRANS_MIRROR);
                    this.fish3Sprites[i].setTransform(Sprite.TRANS_MIRROR);
                }

                System.gc();
                gameLoadStep += 30;
                break;
            case 90:
                try
                {
                    // The oxygen bar is a strip of 24×90 frames; paint selects frames 0 to 2 from
                    // oxygenCounter, and frame 3 at game over.
                    if (oxygenBarSprite == null)
                    {
                        this.oxygenBarSprite = new Sprite(Image.createImage("/res/Fuel icon sprite/Oxyzen cylinder icon sprite.png"), 24, 90);
                    }
                    this.oxygenBarSprite.setPosition(0, 113);
                    this.scoreIcon = new Sprite(Image.createImage("/res/Game play score icon/Game play score icon.png"));
                    this.scoreIcon.setPosition(75, 0);

                    // The badge shows the level at (38, 224). startLevel2/3 and resetLevel replace
                    // it when the level changes.
                    if (level == 1)
                    {
                        levelBadge = new Sprite(Image.createImage("/res/Game play score icon/1.png"));
                        levelBadge.setPosition(38, 224);
                    }
                    else if (level == 2)
                    {
                        levelBadge = new Sprite(Image.createImage("/res/Game play score icon/2.png"));
                        levelBadge.setPosition(38, 224);
                    }
                    else if (level == 3)
                    {
                        levelBadge = new Sprite(Image.createImage("/res/Game play score icon/3.png"));
                        levelBadge.setPosition(38, 224);
                    }
                }
                catch (Exception e)
                {
                    System.out.println("Problem in loaddata" + e);
                }
                System.gc();
                gameLoadStep += 9;
                break;
            // Step 99 only moves the counter to 100, the value callers wait for.
            case 99:
                gameLoadStep++;
                System.out.println("state change to ..... .. .. .. .");
                break;
        }
    }

    // bubble animation at regular intervals
    private void moveBubbles()
    {
        // Runs one bubble at a time, from (120, 270) up past y −40: in play (called from run) and
        // on the menu (called from paint). A roll of 0 tries a large bubble on frames divisible by
        // 5 and, failing that, falls through to a small one on frames divisible by 8; a roll of 1
        // tries only the small one.
        if (screenState == 3)
        {
            switch (random.nextInt(2))
            {
                case 0:
                    if (frameCounter % 5 == 0 && !bubbleLarge.isVisible() && !bubbleSmall.isVisible())
                    {
                        bubbleLarge.setVisible(true);
                        bubbleLarge.setPosition(120, 270);
                        break;
                    }
                case 1:
                    if ((frameCounter % 8) == 0 && !bubbleSmall.isVisible() && !bubbleLarge.isVisible())
                    {
                        bubbleSmall.setVisible(true);
                        bubbleSmall.setPosition(120, 270);
                    }
                    break;
            }
            if (bubbleLarge.isVisible())
            {
                // In play, bubbles rise 15 per tick, and 35 from distance 500 on.
                if (distance < 500)
                {
                    bubbleLarge.move(0, -15);
                }
                else
                {
                    bubbleLarge.move(0, -35);
                }

                if (bubbleLarge.getY() < -40)
                {
                    bubbleLarge.setVisible(false);
                }
            }
            if (bubbleSmall.isVisible())
            {
                if (distance < 500)
                {
                    bubbleSmall.move(0, -15);
                }
                else
                {
                    bubbleSmall.move(0, -35);
                }

                if (bubbleSmall.getY() < -40)
                {
                    bubbleSmall.setVisible(false);
                }
            }
        }

        // Menu version: the same spawn rule, with a slower rise of 5 per call.
        if (screenState == 2)
        {
            switch (random.nextInt(2))
            {
                case 0:
                    if (frameCounter % 5 == 0 && !bubbleLarge.isVisible() && !bubbleSmall.isVisible())
                    {
                        bubbleLarge.setVisible(true);
                        bubbleLarge.setPosition(120, 270);
                        break;
                    }
                case 1:
                    if ((frameCounter % 8) == 0 && !bubbleSmall.isVisible() && !bubbleLarge.isVisible())
                    {
                        bubbleSmall.setVisible(true);
                        bubbleSmall.setPosition(120, 270);
                    }
                    break;
            }
            if (bubbleLarge.isVisible())
            {
                bubbleLarge.move(0, -5);
                if (bubbleLarge.getY() < -40)
                {
                    bubbleLarge.setVisible(false);
                }
            }
            if (bubbleSmall.isVisible())
            {
                bubbleSmall.move(0, -5);
                if (bubbleSmall.getY() < -40)
                {
                    bubbleSmall.setVisible(false);
                }
            }
        }
    }

    /**
     * Resolves contacts between the diver and everything on screen, once per unpaused gameplay
     * tick after movement. Pixel-level collidesWith finds no collision when either sprite is
     * hidden, so hidden pickups cannot be caught. Fish count in any case, enemies hurt only while
     * powerBoost is 1, and pickups work with or without the shield.
     */
    private void checkCollisions()
    {
        try
        {
            // Fish are caught by the froth, the rotating diver, or the idle diver while it shows.
            // Each catch adds one to score, one to the stock count and one to the per-game eaten
            // total.
            for (int i = 0; i < 4; i++)
            {
                if (fish1Sprites[i].isVisible() && (fish1Sprites[i].collidesWith(frothSprite, true) || fish1Sprites[i].collidesWith(diverSprite, true) || diverIdle.isVisible() && fish1Sprites[i].collidesWith(diverIdle, true)))
                {
                    System.out.println("fish1" + i);
                    score++;
                    pinkCounter++;
                    // Fish 1 also adds 80 to distance, fish 2 adds 30 and fish 3 adds nothing.
                    distance += 80;
                    fish1Sprites[i].setVisible(false);
                    pinkEaten++;
                    try
                    {
                        // The eat sound plays only when playSound obtained a volume control.
                        if (eatVolume != null)
                        {
                            eatPlayer.start();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        catch (Exception e)
        {
            System.out.println("Exeption 1111111111" + e);
        }

        try
        {
            for (int i = 0; i < 4; i++)
            {
                if (fish2Sprites[i].isVisible() && (fish2Sprites[i].collidesWith(frothSprite, true) || fish2Sprites[i].collidesWith(diverSprite, true) || diverIdle.isVisible() && fish2Sprites[i].collidesWith(diverIdle, true)))
                {
                    System.out.println("fish2");
                    score++;
                    yellowFishCount++;
                    distance += 30;
                    yellowEaten++;
                    fish2Sprites[i].setVisible(false);
                    try
                    {
                        if (eatVolume != null)
                        {
                            eatPlayer.start();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        catch (Exception e)
        {
            System.out.println("Exeption 2222222222222" + e);
        }

        try
        {
            for (int i = 0; i < 4; i++)
            {
                if (fish3Sprites[i].isVisible() && (fish3Sprites[i].collidesWith(frothSprite, true) || fish3Sprites[i].collidesWith(diverSprite, true) || diverIdle.isVisible() && fish3Sprites[i].collidesWith(diverIdle, true)))
                {
                    System.out.println("fish3");
                    orangeFishCount++;
                    score++;
                    orangeEaten++;
                    fish3Sprites[i].setVisible(false);
                    try
                    {
                        if (eatVolume != null)
                        {
                            eatPlayer.start();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        catch (Exception e)
        {
            System.out.println("Exeption 333333333333333333333" + e);
        }

        // enemies only hurt while the shield is off
        if (powerBoost == 1)
        {
            // Each enemy costs at most once per appearance: its flag, armed at spawn, is cleared
            // on the first hit. Only the froth and rotating diver are tested for these.
            try
            {
                if (jellyFishSprites[0].isVisible() && pinkCollisionA && (jellyFishSprites[0].collidesWith(frothSprite, true) || jellyFishSprites[0].collidesWith(diverSprite, true)))
                {
                    try
                    {
                        // A new banner image is loaded for each hit. While messageOn is set, paint
                        // blinks it and holds updates.
                        messageText = new Sprite(Image.createImage("/res/Level cleared screen/Pink fishes text.png"));
                        messageText.setPosition(85, 70);
                    }
                    catch (Exception e)
                    {
                        System.out.println(e);
                    }
                    // A jellyfish costs 5 pink and 5 score. Pink is clamped at 0 here, and score
                    // is clamped in run.
                    pinkCounter = pinkCounter - 5;
                    score = score - 5;
                    pinkCollisionA = false;
                    messageOn = true;
                    if (pinkCounter < 0)
                    {
                        pinkCounter = 0;
                    }
                }

                if (jellyFishSprites[1].isVisible() && pinkCollisionB && (jellyFishSprites[1].collidesWith(frothSprite, true) || jellyFishSprites[1].collidesWith(diverSprite, true)))
                {
                    try
                    {
                        messageText = new Sprite(Image.createImage("/res/Level cleared screen/Pink fishes text.png"));
                        messageText.setPosition(85, 70);
                    }
                    catch (Exception e)
                    {
                        System.out.println(e);
                    }

                    pinkCollisionB = false;
                    score = score - 5;
                    pinkCounter = pinkCounter - 5;
                    messageOn = true;

                    if (pinkCounter < 0)
                    {
                        pinkCounter = 0;
                    }
                }
            }
            catch (Exception e)
            {
                System.out.println("Exeption 4444444444444444441" + e);
            }

            try
            {
                // Octopus A costs 5 yellow and 5 score, with yellow clamped at 0.
                if (octopusASprites[0].isVisible() && yellowCollision1 && (octopusASprites[0].collidesWith(frothSprite, true) || octopusASprites[0].collidesWith(diverSprite, true)))
                {
                    try
                    {
                        messageText = new Sprite(Image.createImage("/res/Level cleared screen/Yellow fishes text.png"));
                        messageText.setPosition(85, 70);
                    }
                    catch (Exception e)
                    {
                        System.out.println(e);
                    }

                    yellowFishCount = yellowFishCount - 5;
                    score = score - 5;
                    messageOn = true;
                    if (yellowFishCount < 0)
                    {
                        yellowFishCount = 0;
                    }
                    yellowCollision1 = false;
                }

                if (octopusASprites[2].isVisible() && yellowCollision2 && (octopusASprites[2].collidesWith(frothSprite, true) || octopusASprites[2].collidesWith(diverSprite, true)))
                {
                    try
                    {
                        messageText = new Sprite(Image.createImage("/res/Level cleared screen/Yellow fishes text.png"));
                        messageText.setPosition(85, 70);
                    }
                    catch (Exception e)
                    {
                        System.out.println(e);
                    }
                    yellowFishCount = yellowFishCount - 5;
                    score = score - 5;
                    messageOn = true;

                    if (yellowFishCount < 0)
                    {
                        yellowFishCount = 0;
                    }
                    yellowCollision2 = false;
                }
            }
            catch (Exception e)
            {
                System.out.println("Exeption 5555555555555555555" + e);
            }

            try
            {
                // Octopus B costs 5 orange, 5 score and 50 distance.
                if (octopusBSprites[0].isVisible() && orangeCollision1 && (octopusBSprites[0].collidesWith(frothSprite, true) || octopusBSprites[0].collidesWith(diverSprite, true)))
                {
                    try
                    {
                        messageText = new Sprite(Image.createImage("/res/Level cleared screen/Orange fish text.png"));
                        messageText.setPosition(85, 70);
                    }
                    catch (Exception e)
                    {
                        System.out.println(e);
                    }
                    orangeFishCount = orangeFishCount - 5;
                    score = score - 5;
                    messageOn = true;

                    if (orangeFishCount < 0)
                    {
                        orangeFishCount = 0;
                    }
                    orangeCollision1 = false;
                    distance = distance - 50;
                }
                if (octopusBSprites[2].isVisible() && orangeCollision2 && (octopusBSprites[2].collidesWith(frothSprite, true) || octopusBSprites[2].collidesWith(diverSprite, true)))
                {
                    try
                    {
                        messageText = new Sprite(Image.createImage("/res/Level cleared screen/Orange fish text.png"));
                        messageText.setPosition(85, 70);
                    }
                    catch (Exception e)
                    {
                        System.out.println(e);
                    }
                    orangeFishCount = orangeFishCount - 5;
                    messageOn = true;
                    if (orangeFishCount < 0)
                    {
                        orangeFishCount = 0;
                    }
                    orangeCollision2 = false;
                    score = score - 5;
                    distance = distance - 50;
                }
            }
            catch (Exception e)
            {
                System.out.println("Exeption 666666666666666666666666666" + e);
            }

            try
            {
                // The tortoise also hits the idle diver. It empties one stock count completely,
                // orange on a roll of 0 and pink on 1, and costs 5 score. The froth is hidden
                // until run shows it again next tick.
                if (tortoiseSprite.isVisible() && tortoiseCollision && (tortoiseSprite.collidesWith(frothSprite, true) || tortoiseSprite.collidesWith(diverSprite, true) || diverIdle.isVisible() && tortoiseSprite.collidesWith(diverIdle, true)))
                {
                    frothSprite.setVisible(false);
                    messageOn = true;

                    switch (random.nextInt(2))
                    {
                        case 0:
                            try
                            {
                                messageText = new Sprite(Image.createImage("/res/Level cleared screen/Orange fish text.png"));
                                messageText.setPosition(85, 70);
                            }
                            catch (Exception e)
                            {
                                System.out.println(e);
                            }
                            orangeFishCount = 0;
                            break;

                        case 1:
                            try
                            {
                                messageText = new Sprite(Image.createImage("/res/Level cleared screen/Pink fishes text.png"));
                                messageText.setPosition(85, 70);
                            }
                            catch (Exception e)
                            {
                                System.out.println(e);
                            }
                            pinkCounter = 0;
                            break;

                        case 2:
                            try
                            {
                                messageText = new Sprite(Image.createImage("/res/Level cleared screen/Yellow fishes text.png"));
                                messageText.setPosition(85, 70);
                            }
                            catch (Exception e)
                            {
                                System.out.println(e);
                            }
                            yellowFishCount = 0;
                            break;
                    }
                    tortoiseCollision = false;
                    score = score - 5;
                }
            }
            catch (Exception e)
            {
                System.out.println("Exeption 7777777777777777777" + e);
            }
        }

        // The cylinder is caught whether or not the shield is up. It gives +10 s, written to both
        // timeLeft and the task so the next paint keeps it, and one step of oxygen back (3→2, 2→1,
        // 1→0).
        if (oxygenCylinder.isVisible() && (oxygenCylinder.collidesWith(frothSprite, true) || oxygenCylinder.collidesWith(diverSprite, true) || diverIdle.isVisible() && oxygenCylinder.collidesWith(diverIdle, true)))
        {
            oxygenCylinder.setVisible(false);
            timeLeft = timeLeft + 10;
            timerTask.secondsLeft = timeLeft;
            pickingPowerUp = true;
            oxygenCount++;
            if (oxygenCounter == 1)
            {
                oxygenCounter = 0;
            }
            else if (oxygenCounter == 2)
            {
                oxygenCounter = 1;
            }
            else if (oxygenCounter == 3)
            {
                oxygenCounter = 2;
            }
        }

        // Touching the whale sets oxygen to step 2, one step from empty, even from full and even
        // under the shield. oxygenCued limits this to once per whale.
        if (whaleSprite.isVisible() && (!oxygenCued) && (whaleSprite.collidesWith(frothSprite, true) || whaleSprite.collidesWith(diverSprite, true) || diverIdle.isVisible() && whaleSprite.collidesWith(diverIdle, true)))
        {
            oxygenCounter = 2;

            try
            {
                messageText = new Sprite(Image.createImage("/res/Level cleared screen/Oxygen level danger text.png"));
                messageText.setPosition(85, 70);
            }
            catch (Exception e)
            {
                System.out.println(e);
            }

            messageOn = true;
            oxygenCued = true;
        }

        // Power-ups need no visibility test, since collidesWith ignores hidden sprites. A sea
        // shell adds 50 to distance.
        if (seaShellPowerup.collidesWith(frothSprite, true) || seaShellPowerup.collidesWith(diverSprite, true) || diverIdle.isVisible() && seaShellPowerup.collidesWith(diverIdle, true))
        {
            seaShellPowerup.setVisible(false);
            this.powerupSlotFree = true;
            distance += 50;
            seaShellCount++;
        }

        if (oxygenPowerup.collidesWith(frothSprite, true) || oxygenPowerup.collidesWith(diverSprite, true) || diverIdle.isVisible() && oxygenPowerup.collidesWith(diverIdle, true))
        {
            oxygenPowerup.setVisible(false);
            this.powerupSlotFree = true;
            oxygenPowerupCount++;
            // The oxygen power-up refills oxygen to full (step 0).
            oxygenCounter = 0;
        }
        if (slowSpawnPowerup.collidesWith(frothSprite, true) || slowSpawnPowerup.collidesWith(diverSprite, true) || diverIdle.isVisible() && slowSpawnPowerup.collidesWith(diverIdle, true))
        {
            slowSpawnPowerup.setVisible(false);
            // Slow-spawn sets speedCounter to 200, which holds back fish spawns for 199 ticks
            // while run counts it down.
            speedCounter = 200;
            this.powerupSlotFree = true;
            slowSpawnPowerupCount++;
        }
        if (treasurePowerup.collidesWith(frothSprite, true) || treasurePowerup.collidesWith(diverSprite, true) || diverIdle.isVisible() && treasurePowerup.collidesWith(diverIdle, true))
        {
            treasurePowerup.setVisible(false);
            // Treasure sets powerBoost to 300, so the shield lasts until the decrement below has
            // run 299 times, about 15 s of unpaused play.
            powerBoost = 300;
            treasurePowerupCount++;
            this.powerupSlotFree = true;
            treasureCount++;
        }

        if (timePowerup.collidesWith(frothSprite, true) || timePowerup.collidesWith(diverSprite, true) || diverIdle.isVisible() && timePowerup.collidesWith(diverIdle, true))
        {
            timePowerup.setVisible(false);
            treasureCount++;
            timePowerupCount++;
            this.powerupSlotFree = true;
            // A time power-up adds 20 s, written to both copies; run then caps it at 45 or 60.
            timeLeft = timeLeft + 20;
            timerTask.secondsLeft = timeLeft;
        }
        // The shield counts down once per collision pass, so it stops counting while updates are
        // held.
        if (powerBoost > 1)
        {
            powerBoost--;
        }
    }

    /**
     * Builds the three pages shared by the stock and best-score screens: page 3 (fish) shows
     * first, pages 1 and 2 start hidden, and only the right arrow shows. The right and left keys
     * in states 4 and 7 walk 3 → 1 → 2 and back.
     */
    private void initScoreSprites()
    {
        try
        {
            stockScreen3 = new Sprite(Image.createImage("/res/Total stock screen/3.png"));
            stockScreen3.setPosition(75, 85);

            stockScreen1 = new Sprite(Image.createImage("/res/Total stock screen/1.png"));
            stockScreen1.setPosition(75, 85);
            stockScreen1.setVisible(false);
            stockScreen2 = new Sprite(Image.createImage("/res/Total stock screen/2.png"));
            stockScreen2.setPosition(75, 85);
            stockScreen2.setVisible(false);
            leftArrow = new Sprite(Image.createImage("/res/Instructions screen/Left arrow enabled.png"));
            leftArrow.setPosition(10, 105);
            leftArrow.setVisible(false);
            rightArrow = new Sprite(Image.createImage("/res/Instructions screen/Right arrow enabled.png"));
            rightArrow.setPosition(297, 105);
        }
        catch (Exception e)
        {
            System.out.println("Problm in score generation" + e);
        }
    }

    /**
     * Drops menu images before a game to free memory, and sets loadStep to 0 so the next menu
     * build runs every step. Clearing earthSprite makes step 82 rebuild the level glows with the
     * current unlocks.
     */
    private void unloadMenuData()
    {
        aboutButton = helpButton = controlsButton = missionButton = stockButton = highScoreButton = aboutText = newGameIcon = soundIcon = earthSprite = null;
        loadStep = 0;
        System.out.println("....unloaded menu data......");
    }

    /**
     * Folds this game's totals into the best values, keeping the larger of each, and writes all
     * nine to the store. It then switches to the best-scores screen (7). Store errors are only
     * printed.
     */
    private void saveHighScores()
    {
        try
        {
            menuBackground = new Sprite(Image.createImage("/res/menubackground.jpg"));
        }
        catch (Exception e)
        {
        }

        // Example: bestOrange 12 and orangeEaten 15 give 15, while a game total of 9 leaves 12.
        if (orangeEaten > bestOrange)
        {
            bestOrange = orangeEaten;
        }
        if (yellowEaten > bestYellow)
        {
            bestYellow = yellowEaten;
        }
        if (pinkEaten > bestPink)
        {
            bestPink = pinkEaten;
        }
        if (timePowerupCount > bestTimePowerup)
        {
            bestTimePowerup = timePowerupCount;
        }
        if (seaShellCount > bestSeaShell)
        {
            bestSeaShell = seaShellCount;
        }
        if (oxygenPowerupCount > bestOxygenPowerup)
        {
            bestOxygenPowerup = oxygenPowerupCount;
        }
        if (slowSpawnPowerupCount > bestSlowSpawnPowerup)
        {
            bestSlowSpawnPowerup = slowSpawnPowerupCount;
        }
        if (treasurePowerupCount > bestTreasure)
        {
            bestTreasure = treasurePowerupCount;
        }
        if (oxygenCount > bestOxygen)
        {
            bestOxygen = oxygenCount;
        }
        try
        {
            // Entry order: 1 orange, 2 pink, 3 yellow, 4 time, 5 sea shell, 6 oxygen power-up, 7
            // slow-spawn, 8 treasure, 9 oxygen cylinders. Menu step 80 reads them back in this
            // order, so both must change together.
            highScoreStore.saveEntry(String.valueOf(bestOrange), 1);
            highScoreStore.saveEntry(String.valueOf(bestPink), 2);
            highScoreStore.saveEntry(String.valueOf(bestYellow), 3);
            highScoreStore.saveEntry(String.valueOf(bestTimePowerup), 4);
            highScoreStore.saveEntry(String.valueOf(bestSeaShell), 5);
            highScoreStore.saveEntry(String.valueOf(bestOxygenPowerup), 6);
            highScoreStore.saveEntry(String.valueOf(bestSlowSpawnPowerup), 7);
            highScoreStore.saveEntry(String.valueOf(bestTreasure), 8);
            highScoreStore.saveEntry(String.valueOf(bestOxygen), 9);
        }
        catch (Exception e)
        {
            System.out.println("hello record exception" + e);
        }
        this.screenState = 7;
    }

    /**
     * Sets up sound for a new or resumed game: a fresh eat player and a fresh background player,
     * both prefetched from MP3 resources. Music starts only if the eat player has a volume
     * control; otherwise eatVolume ends up null and every sound call is skipped.
     */
    private void playSound()
    {
        try
        {
            // The previous eat player is closed before it is replaced.
            if (eatPlayer != null)
            {
                eatPlayer.close();
            }
            eatPlayer = Manager.createPlayer(getClass().getResourceAsStream("/res/sounds/fishEat.mp3"), "audio/mpeg");
            eatPlayer.prefetch();

            backgroundPlayer = Manager.createPlayer(getClass().getResourceAsStream("/res/sounds/Background.mp3"), "audio/mpeg");
            backgroundPlayer.prefetch();
            // The listener lets playerUpdate start the music again when it ends.
            backgroundPlayer.addPlayerListener(this);
            eatVolume = (VolumeControl) eatPlayer.getControl("VolumeControl");
            backgroundVolume = (VolumeControl) backgroundPlayer.getControl("VolumeControl");
            if (eatVolume != null)
            {
                // Levels are 8 and 6 times the volume-bar frame: frame 9 (full) gives 72 and 54,
                // and frame 0 (mute) gives 0 for both, within VolumeControl's 0 to 100 range.
                eatVolume.setLevel(8 * volumeBar.getFrame());
                backgroundVolume.setLevel(6 * volumeBar.getFrame());
                System.out.println("SOUND SETTING IS DONE........................................................");

                // A loop count of 1 plays the track once; repetition comes from playerUpdate.
                backgroundPlayer.setLoopCount(1);
                backgroundPlayer.start();
            }
        }
        catch (Exception e)
        {
            System.out.println("PROBLEM IN SOUND" + e.getMessage());
        }
    }

    /**
     * Draws the current screenState, and also changes state in places: it advances menu
     * animations, starts the game clock, detects level clear and game over, switches 401 to 405,
     * and in state 8 unloads the game and heads for the menu. The repaint after each pass of run
     * drives it.
     */
    public final void paint(Graphics g)
    {
        g.setFont(font);
        g.setColor(255, 255, 255);
        // Logo screen: white background, the logo, and the load bar once logoHold is set.
        if (screenState == 0)
        {
            g.fillRect(0, 0, screenWidth, screenHeight);
            logoSprite.paint(g);
            if (logoHold)
                loadBarSprite.paint(g);
        }
        else if (screenState == 10)
        {
            if (splashImage != null)
            {
                splashImage.paint(g);
            }
        }
        else if (screenState == 1)
        {
            // The sound waves step on every third paint of this screen.
            menuFrame++;

            soundScreen.paint(g);
            soundWaves.paint(g);
            soundIcon.paint(g);
            if (menuFrame % 3 == 0)
            {
                soundWaves.nextFrame();
            }

            handPointer.paint(g);
        }
        else if (screenState == 2)
        {
            // Menu: a white fill, then the sub-screen chosen by menuState, then the bubbles on
            // top.
            menuFrame++;
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, screenWidth, screenHeight);

            if (menuState == 1)
            {
                menuBackground.paint(g);
            }
            else if (menuState == 2)
            {
                // Controls/sound screen with two pages: the sound waves with the volume choice, or
                // the buttons-controls image. soundWaves' visibility tells which page is up.
                soundScreen.paint(g);
                if (soundWaves.isVisible())
                {
                    soundWaves.paint(g);
                    soundIcon.paint(g);
                    handPointer.paint(g);
                    if (menuFrame % 3 == 0)
                    {
                        soundWaves.nextFrame();
                    }
                }
                if (leftArrow.isVisible())
                {
                    leftArrow.paint(g);
                }
                if (rightArrow.isVisible())
                {
                    rightArrow.paint(g);
                }
                if (buttonsControls.isVisible())
                {
                    buttonsControls.paint(g);
                }

                backButton.paint(g);
            }
            else if (menuState == 3)
            {
                soundScreen.paint(g);
                try
                {
                    // Instructions: this selection frame at (140, 157) sits over the middle icon
                    // slot at x 143, and the one visible text belongs to that icon. The frame is
                    // loaded on every paint.
                    Sprite selectionIcon = new Sprite(Image.createImage("/res/Instructions screen/Selection icon.png"));

                    selectionIcon.setPosition(140, 157);
                    selectionIcon.paint(g);
                }
                catch (Exception e)
                {
                }

                leftArrow.paint(g);
                rightArrow.paint(g);
                // Seven of the twelve icons are visible at a time, in slots 35 pixels apart from x
                // 38 to 248.
                if (dangerShellIcon.isVisible())
                {
                    dangerShellIcon.paint(g);
                }
                if (fishesIcon.isVisible())
                {
                    fishesIcon.paint(g);
                }
                if (greenOctopusIcon.isVisible())
                {
                    greenOctopusIcon.paint(g);
                }
                if (jellyFishIcon.isVisible())
                {
                    jellyFishIcon.paint(g);
                }
                if (orangeOctopusIcon.isVisible())
                {
                    orangeOctopusIcon.paint(g);
                }
                if (oxygenIcon.isVisible())
                {
                    oxygenIcon.paint(g);
                }
                if (pearlsIcon.isVisible())
                {
                    pearlsIcon.paint(g);
                }
                if (powerUpIcon.isVisible())
                {
                    powerUpIcon.paint(g);
                }
                if (seaShellIcon.isVisible())
                {
                    seaShellIcon.paint(g);
                }
                if (tortoiseIcon.isVisible())
                {
                    tortoiseIcon.paint(g);
                }
                if (treasureIcon.isVisible())
                {
                    treasureIcon.paint(g);
                }
                if (whaleIcon.isVisible())
                {
                    whaleIcon.paint(g);
                }
                if (dangerShellText.isVisible())
                {
                    dangerShellText.paint(g);
                }
                if (fishesText.isVisible())
                {
                    fishesText.paint(g);
                }
                if (greenOctopusText.isVisible())
                {
                    greenOctopusText.paint(g);
                }
                if (jellyFishText.isVisible())
                {
                    jellyFishText.paint(g);
                }
                if (orangeOctopusText.isVisible())
                {
                    orangeOctopusText.paint(g);
                }
                if (oxygenText.isVisible())
                {
                    oxygenText.paint(g);
                }
                if (pearlText.isVisible())
                {
                    pearlText.paint(g);
                }
                if (powerUpText.isVisible())
                {
                    powerUpText.paint(g);
                }
                if (seaShellText.isVisible())
                {
                    seaShellText.paint(g);
                }
                if (tortoiseText.isVisible())
                {
                    tortoiseText.paint(g);
                }
                if (treasureText.isVisible())
                {
                    treasureText.paint(g);
                }
                if (whaleText.isVisible())
                {
                    whaleText.paint(g);
                }

                backButton.paint(g);
            }
            else if (menuState == 4)
            {
                soundScreen.paint(g);
                backButton.paint(g);
            }
            else if (menuState == 5)
            {
                soundScreen.paint(g);
                backButton.paint(g);
            }
            else if (menuState == 7)
            {
                soundScreen.paint(g);
                aboutText.paint(g);
                backButton.paint(g);
            }
            else if (menuState == 8)
            {
                soundScreen.paint(g);
                backButton.paint(g);
                newGameIcon.paint(g);
                // Resume choice: the hand pointer's x, 18 or 108, marks the highlighted option.
                newGameIcon.setPosition(70, 80);

                handPointer.paint(g);
            }
            else if (menuState == 9)
            {
                soundScreen.paint(g);
                backButton.paint(g);
            }
            else if (menuState == 10)
            {
                soundScreen.paint(g);
                try
                {
                    // The mission image is loaded fresh on every paint of this sub-screen.
                    Sprite missionBg = new Sprite(Image.createImage("/res/menu/Mission screen.png"));

                    missionBg.setPosition(35, 40);
                    missionBg.paint(g);
                }
                catch (Exception e)
                {
                }

                backButton.paint(g);
            }
            else if (menuState == 11)
            {
                soundScreen.paint(g);
                backButton.paint(g);
            }
            else if (menuState == 12)
            {
                soundScreen.paint(g);
                // Level select: a globe with three level glows (green when unlocked, red
                // otherwise), the hand pointer and the back button.
                earthSprite.paint(g);
                level1Glow.paint(g);
                level2Glow.paint(g);
                level3Glow.paint(g);
                // The locked sign shows on even paints and is hidden at menuFrame 9. The key
                // handler sets menuFrame to 0, so the sign blinks four times.
                if (menuFrame % 2 == 0 && lockedSign.isVisible())
                {
                    lockedSign.paint(g);
                }
                if (menuFrame % 9 == 0)
                {
                    lockedSign.setVisible(false);
                }

                // The glows step on every fourth paint.
                if (menuFrame % 4 == 0)
                {
                    level1Glow.nextFrame();
                    level2Glow.nextFrame();
                    level3Glow.nextFrame();
                }

                handPointer.paint(g);
                backButton.paint(g);
            }
            else
            {
                // Main menu: three pages of three buttons, chosen by which of missionButton,
                // highScoreButton or moreGamesButton is visible, plus Play and Exit. The hand
                // pointer's y (30, 83 or 138) marks the row.
                try
                {
                    soundScreen.paint(g);

                    if (missionButton.isVisible())
                    {
                        missionButton.paint(g);
                        controlsButton.paint(g);
                        helpButton.paint(g);
                    }
                    // The second page's stock and about buttons are made visible here on each
                    // paint rather than when the page is entered.
                    if (highScoreButton.isVisible())
                    {
                        highScoreButton.paint(g);
                        stockButton.paint(g);
                        stockButton.setVisible(true);
                        aboutButton.setVisible(true);
                        aboutButton.paint(g);
                    }
                    playButton.paint(g);
                    exitButton.paint(g);
                    if (moreGamesButton.isVisible())
                    {
                        facebookIcon.setVisible(true);
                        twitterIcon.setVisible(true);
                        moreGamesButton.paint(g);
                        facebookIcon.paint(g);
                        twitterIcon.paint(g);
                    }
                    handPointerMenu.paint(g);
                }
                catch (Exception e)
                {
                    System.out.println("in paint 2 and temp 0" + e);
                }
            }
            // run moves bubbles only in gameplay, so the menu moves them here, once per paint.
            moveBubbles();
            bubbleLarge.paint(g);
            bubbleSmall.paint(g);
        }
        else if (screenState == 401)
        {
            if (soundScreen != null)
            {
                soundScreen.paint(g);
            }
            if (skipSprite != null)
            {
                skipSprite.paint(g);
            }
            // State 401 lasts a single paint: it switches to 405 at once, and the check at the end
            // of paint draws the warning in the same frame.
            screenState = 405;

            handPointer.paint(g);
        }
        else if (screenState == 402)
        {
            if (soundScreen != null)
            {
                soundScreen.paint(g);
            }
            g.drawString("loading just wait" + screenState, 100, 70, 0);
        }
        else if (screenState == 403)
        {
            if (soundScreen != null)
            {
                soundScreen.paint(g);
            }
        }
        else if (screenState == 3)
        {
            try
            {
                // menuBackground is reloaded when missing because the intro draws it behind the
                // submarine.
                if (menuBackground == null)
                {
                    menuBackground = new Sprite(Image.createImage("/res/menubackground.jpg"));
                }

                backgroundWater.paint(g);
                // The strips are drawn in the loop's first pass, so fish of all four slots land on
                // top of them.
                for (i = 0; i < 4; i++)
                {
                    if (i == 0)
                    {
                        bgRock1.paint(g);
                        bgRock2.paint(g);
                        if (level == 3)
                        {
                            bgLevel3A.paint(g);
                            bgLevel3D.paint(g);
                            if (bgLevel3B1.isVisible())
                            {
                                bgLevel3B1.paint(g);
                            }
                            if (bgLevel3B.isVisible())
                            {
                                bgLevel3B.paint(g);
                            }
                        }
                    }
                    fish1Sprites[i].paint(g);
                    fish2Sprites[i].paint(g);
                    fish3Sprites[i].paint(g);
                }

                octopusASprites[0].paint(g);
                octopusASprites[2].paint(g);

                jellyFishSprites[0].paint(g);
                jellyFishSprites[1].paint(g);

                tortoiseSprite.paint(g);
                if (level == 3)
                {
                    whaleSprite.paint(g);
                }
                oxygenCylinder.paint(g);

                oxygenPowerup.paint(g);
                seaShellPowerup.paint(g);
                slowSpawnPowerup.paint(g);
                treasurePowerup.paint(g);
                timePowerup.paint(g);

                // During the intro, the menu background and submarine cover the play field; the
                // first play tick in run turns this off.
                if (menuVisible)
                {
                    menuBackground.paint(g);
                    submarineSprite.paint(g);
                }

                // oxygenCounter values 0, 1 and 2 select bar frames 0 to 2; frame 3 is set only in
                // the game-over branch.
                if (oxygenCounter == 0)
                {
                    oxygenBarSprite.setFrame(0);
                }
                if (oxygenCounter == 1)
                {
                    oxygenBarSprite.setFrame(1);
                }
                if (oxygenCounter == 2)
                {
                    oxygenBarSprite.setFrame(2);
                }

                // A true hide flag takes effect here; run applies the false ones.
                if (frothHidden)
                {
                    frothSprite.setVisible(false);
                }

                if (diverHidden)
                {
                    diverSprite.setVisible(false);
                }

                // While a banner is up, the diver is not drawn and updatesPaused freezes the
                // world. The banner shows on two frames of every three, and blinkTime counts
                // paints. When blinkTime reaches a multiple of 6, at most six paints, the pause
                // lifts.
                if (!messageOn)
                {
                    frothSprite.paint(g);
                    diverSprite.paint(g);

                    if (!shieldHidden)
                    {
                        diverIdle.paint(g);
                    }
                }
                else if (messageOn)
                {
                    updatesPaused = true;
                    if ((frameCounter % 3) != 0)
                    {
                        messageText.paint(g);
                    }
                    blinkTime++;
                    System.out.println("collision loop is " + blinkTime);
                    if ((blinkTime % 6) == 0)
                    {
                        updatesPaused = false;
                        messageOn = false;
                        blinkTime = 0;
                    }
                }

                // The shield is drawn over the diver while powerBoost is above 1.
                if (powerBoost > 1)
                {
                    shieldEffect.paint(g);
                }

                // The water overlay is drawn over the creatures and the diver.
                waterSprite.paint(g);

                // start the countdown on the first frame of a game
                if (this.timeLeft == 91)
                {
                    try
                    {
                        // The task ticks every 1000 ms from now. Each paint copies
                        // timerTask.secondsLeft back into timeLeft, so the task, not timeLeft, is the
                        // source of truth for the clock.
                        if (clockTimer != null)
                        {
                            clockTimer.cancel();
                        }
                        clockTimer = new Timer();
                        clockTimer.scheduleAtFixedRate(this.timerTask, 0, 1000);
                        timeLeft = 90;
                    }
                    catch (Exception e)
                    {
                        System.out.println("tttttimer problem" + e);
                    }
                    if (level == 1)
                    {
                        timerTask.secondsLeft = 45;
                    }
                }

                // HUD: score, time and level icons, the clock, distance at (120, 12), score at
                // (185, 12) and the oxygen bar.
                if (!hudHidden)
                {
                    scoreIcon.paint(g);
                    timeIcon.paint(g);
                    levelBadge.paint(g);

                    // timeLeft is overwritten every frame here. Any direct change to timeLeft
                    // elsewhere must also be written to timerTask.secondsLeft, or it is lost on the
                    // next paint; the oxygen and time pickups do both.
                    timeLeft = timerTask.secondsLeft;
                    // A negative count is not drawn; the game-over branch resets it to 0.
                    g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    if (timeLeft >= 0)
                    {
                        g.drawString(" " + timeLeft + " sec", 180, 215, 0);
                    }

                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    g.drawString("" + distance, 120, 12, 0);

                    g.drawString("" + score, 185, 12, 0);

                    oxygenBarSprite.paint(g);
                }

                // Level 1 shows each count as count × 10 percent (10 = 100%), and level 2 as count
                // × 5 (20 = 100%). The figure is dropped once a count passes the target. Red is
                // set before the yellow figure and stays for the rest of this paint.
                if (level == 1 && !hudHidden)
                {
                    orangeStock.paint(g);
                    pinkStock.paint(g);
                    yellowStock.paint(g);

                    if (orangeFishCount <= 10)
                    {
                        g.drawString("" + (orangeFishCount * 10) + "%", 280, 143, 0);
                    }
                    if (pinkCounter <= 10)
                    {
                        g.drawString("" + (pinkCounter * 10) + "%", 280, 180, 0);
                    }
                    g.setColor(255, 0, 0);
                    if (yellowFishCount <= 10)
                    {
                        g.drawString("" + (yellowFishCount * 10) + "%", 280, 163, 0);
                    }
                }
                else if (level == 2 && !hudHidden)
                {
                    orangeStock.paint(g);
                    if (orangeFishCount <= 20)
                    {
                        g.drawString("" + (orangeFishCount * 5) + "%", 280, 140, 0);
                    }
                    pinkStock.paint(g);
                    if (pinkCounter <= 20)
                    {
                        g.drawString("" + (pinkCounter * 5) + "%", 280, 180, 0);
                    }
                    yellowStock.paint(g);
                    g.setColor(255, 0, 0);
                    if (yellowFishCount <= 20)
                    {
                        g.drawString("" + (yellowFishCount * 5) + "%", 280, 163, 0);
                    }
                }

                // level clear screen
                if (pinkCounter >= 20 && yellowFishCount >= 20 && orangeFishCount >= 20 && level == 2)
                {
                    // Level 2 is cleared when pink, yellow and orange have each reached 20; this
                    // is checked before level 1's rule. The images are loaded on each paint, and
                    // the banner blinks on even frames while startLevel3 waits out its delay.
                    Sprite levelClearedBanner = new Sprite(Image.createImage("/res/Level cleared screen/Level cleared.png"));
                    levelClearedBanner.setPosition(48, 100);

                    Sprite levelClearedScreen = new Sprite(Image.createImage("/res/Level cleared screen/Screen.png"));
                    levelClearedScreen.paint(g);

                    if ((frameCounter % 2) == 0)
                    {
                        levelClearedBanner.paint(g);
                    }
                    startLevel3();
                }
                else if (pinkCounter >= 10 && yellowFishCount >= 10 && orangeFishCount >= 10 && level == 1)
                {
                    // Level 1 is cleared at 10 of each kind; startLevel2 waits out its delay the
                    // same way.
                    Sprite levelClearedBanner = new Sprite(Image.createImage("/res/Level cleared screen/Level cleared.png"));
                    levelClearedBanner.setPosition(48, 100);

                    Sprite levelClearedScreen = new Sprite(Image.createImage("/res/Level cleared screen/Screen.png"));
                    levelClearedScreen.paint(g);

                    if ((frameCounter % 2) == 0)
                    {
                        levelClearedBanner.paint(g);
                    }
                    startLevel2();
                }
                else if (oxygenCounter == 3 || (timeLeft <= 0))
                {
                    // Game over when oxygen reaches step 3 or the clock runs out. The music stops,
                    // the bar shows empty, and the matching banner blinks; no-oxygen takes
                    // priority over time-out.
                    if (eatVolume != null)
                    {
                        backgroundPlayer.close();
                    }

                    oxygenBarSprite.setFrame(3);

                    paused = false;
                    Sprite gameOverScreen = new Sprite(Image.createImage("/res/Level cleared screen/Screen1.png"));
                    gameOverScreen.paint(g);

                    Sprite noOxygenBanner = new Sprite(Image.createImage("/res/Level cleared screen/No oxygen.png"));
                    noOxygenBanner.setPosition(82, 75);

                    Sprite timeOutBanner = new Sprite(Image.createImage("/res/Level cleared screen/Time out.png"));
                    timeOutBanner.setPosition(82, 75);

                    if (oxygenCounter == 3 && (frameCounter % 2) == 0)
                    {
                        noOxygenBanner.paint(g);
                    }
                    if (timeLeft <= 0 && oxygenCounter != 3 && (frameCounter % 2) == 0)
                    {
                        timeOutBanner.paint(g);
                        timeLeft = 0;
                    }

                    updatesPaused = true;

                    blinkTime++;

                    // After blinkTime + 1 reaches a multiple of 20 (20 paints from 0), the stock
                    // screen for this game (state 4) is prepared and shown.
                    if (((blinkTime + 1) % 20) == 0)
                    {
                        initScoreSprites();
                        this.screenState = 4;

                        blinkTime = 0;
                    }
                }

                // Octopus B sprites are drawn last, above the HUD and banners.
                octopusBSprites[0].paint(g);
                octopusBSprites[2].paint(g);

                bubbleLarge.paint(g);
                bubbleSmall.paint(g);
            }
            catch (Exception e)
            {
                System.out.println("PROBLEM IN PAINTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTT" + screenState + e);
            }
        }
        else if (screenState == 4)
        {
            try
            {
                // Stock screen for the game just played. The visible page decides which three
                // counts are drawn, each as a tens digit and a ones digit at fixed x: 23 yellow
                // fish draw 2 at x 93 and 3 at x 103.
                soundScreen.paint(g);
                stockScreen3.paint(g);

                if (stockScreen3.isVisible())
                {
                    int tens1 = yellowFishCount / 10;
                    g.drawString("" + tens1, 93, 145, 0);
                    int ones1 = yellowFishCount % 10;
                    g.drawString("" + ones1, 103, 145, 0);

                    int tens2 = orangeFishCount / 10;
                    g.drawString("" + tens2, 149, 145, 0);
                    int ones2 = orangeFishCount % 10;
                    g.drawString("" + ones2, 159, 145, 0);

                    int tens3 = pinkCounter / 10;
                    g.drawString("" + tens3, 205, 145, 0);
                    int ones3 = pinkCounter % 10;
                    g.drawString("" + ones3, 215, 145, 0);
                }
                // Page 1 shows oxygen cylinders, time power-ups and treasures; page 2 shows sea
                // shells, oxygen power-ups and slow-spawns.
                if (stockScreen1.isVisible())
                {
                    int tens1 = oxygenCount / 10;
                    g.drawString("" + tens1, 93, 145, 0);
                    int ones1 = oxygenCount % 10;
                    g.drawString("" + ones1, 103, 145, 0);

                    int tens2 = timePowerupCount / 10;
                    g.drawString("" + tens2, 149, 145, 0);
                    int ones2 = timePowerupCount % 10;
                    g.drawString("" + ones2, 159, 145, 0);

                    int tens3 = treasurePowerupCount / 10;
                    g.drawString("" + tens3, 205, 145, 0);
                    int ones3 = treasurePowerupCount % 10;
                    g.drawString("" + ones3, 215, 145, 0);
                }
                if (stockScreen2.isVisible())
                {
                    int tens1 = seaShellCount / 10;
                    g.drawString("" + tens1, 93, 145, 0);
                    int ones1 = seaShellCount % 10;
                    g.drawString("" + ones1, 103, 145, 0);

                    int tens2 = oxygenPowerupCount / 10;
                    g.drawString("" + tens2, 149, 145, 0);
                    int ones2 = oxygenPowerupCount % 10;
                    g.drawString("" + ones2, 159, 145, 0);

                    int tens3 = slowSpawnPowerupCount / 10;
                    g.drawString("" + tens3, 205, 145, 0);
                    int ones3 = slowSpawnPowerupCount % 10;
                    g.drawString("" + ones3, 215, 145, 0);
                }
                // Sprite.paint draws nothing for a hidden sprite, so painting every page sprite
                // shows only the current page.
                stockScreen2.paint(g);
                stockScreen1.paint(g);
                leftArrow.paint(g);
                rightArrow.paint(g);
                backButton.paint(g);
            }
            catch (Exception e)
            {
                System.out.println("PROBLEM IN STATE 4 PAINT" + e);
            }
        }
        else if (screenState == 5)
        {
            // Menu background with the distance right-aligned at x 340.
            menuBackground.paint(g);
            g.setColor(255, 0, 0);

            g.setFont(font);
            g.drawString("" + distance, 340, 160, Graphics.TOP | Graphics.RIGHT);
        }
        else if (screenState == 6)
        {
            // Shown while the width is not 320; sizeChanged leaves this state when the width is
            // 320 again.
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(255, 255, 255);
            g.drawString("SCREEN MODE NOT SUPPORTED", 20, getHeight() / 2, 0);
        }
        else if (screenState == 405)
        {
            if (this.warningSprite != null)
            {
                soundScreen.paint(g);
            }
            this.warningSprite.paint(g);
        }
        else if (screenState == 7)
        {
            try
            {
                // Best-scores screen: the same layout as the stock screen, filled from the best
                // values.
                soundScreen.paint(g);
                stockScreen3.paint(g);

                if (stockScreen3.isVisible())
                {
                    int tens1 = bestYellow / 10;
                    g.drawString("" + tens1, 93, 145, 0);
                    int ones1 = bestYellow % 10;
                    g.drawString("" + ones1, 103, 145, 0);

                    int tens2 = bestOrange / 10;
                    g.drawString("" + tens2, 149, 145, 0);
                    int ones2 = bestOrange % 10;
                    g.drawString("" + ones2, 159, 145, 0);

                    int tens3 = bestPink / 10;
                    g.drawString("" + tens3, 205, 145, 0);
                    int ones3 = bestPink % 10;
                    g.drawString("" + ones3, 215, 145, 0);
                }
                if (stockScreen1.isVisible())
                {
                    int tens1 = bestOxygen / 10;
                    g.drawString("" + tens1, 93, 145, 0);
                    int ones1 = bestOxygen % 10;
                    g.drawString("" + ones1, 103, 145, 0);

                    int tens2 = bestTimePowerup / 10;
                    g.drawString("" + tens2, 149, 145, 0);
                    int ones2 = bestTimePowerup % 10;
                    g.drawString("" + ones2, 159, 145, 0);

                    int tens3 = bestTreasure / 10;
                    g.drawString("" + tens3, 205, 145, 0);
                    int ones3 = bestTreasure % 10;
                    g.drawString("" + ones3, 215, 145, 0);
                }
                if (stockScreen2.isVisible())
                {
                    int tens1 = bestSeaShell / 10;
                    g.drawString("" + tens1, 93, 145, 0);
                    int ones1 = bestSeaShell % 10;
                    g.drawString("" + ones1, 103, 145, 0);

                    int tens2 = bestOxygenPowerup / 10;
                    g.drawString("" + tens2, 149, 145, 0);
                    int ones2 = bestOxygenPowerup % 10;
                    g.drawString("" + ones2, 159, 145, 0);

                    int tens3 = bestSlowSpawnPowerup / 10;
                    g.drawString("" + tens3, 205, 145, 0);
                    int ones3 = bestSlowSpawnPowerup % 10;
                    g.drawString("" + ones3, 215, 145, 0);
                }

                stockScreen2.paint(g);
                leftArrow.paint(g);
                rightArrow.paint(g);
                stockScreen1.paint(g);
                backButton.paint(g);
            }
            catch (Exception e)
            {
                System.out.println("PROBLEM IN STATE 7PAINT" + e);
            }
        }
        else if (screenState == 8)
        {
            // State 8, leaving a game: the sound screen with a blinking loading text is drawn,
            // game images are dropped, and then this paint decides where to go.
            if (soundScreen == null)
            {
                try
                {
                    soundScreen = new Sprite(Image.createImage("/res/menu/Sound-screen.jpg"));
                }
                catch (Exception e)
                {
                }
            }

            soundScreen.paint(g);
            if (frameCounter % 2 == 0)
            {
                g.drawString("Loding....", 70, 150, 0);
            }
            System.out.println("loading data");
            unloadGameData();
            // If the game is still playable (not paused, oxygen left, time left), hideNotify turns
            // it into the paused menu with the seconds kept in blinkTime, and showNotify keeps the
            // loop running. Otherwise the menu is finished and its main page shown.
            if (!this.paused && this.oxygenCounter != 3 && this.timeLeft > 0)
            {
                System.out.println("loading data resume......");
                this.hideNotify();
                this.showNotify();
            }
            else
            {
                System.out.println("loading data time    ");

                while (loadStep < 100)
                {
                    try
                    {
                        loadMenuStep();
                    }
                    catch (Exception e)
                    {
                    }
                }
                if (loadStep == 100)
                {
                    screenState = 2;
                    menuState = 0;
                }
            }
        }

        // Draws the warning again after the chain above, which covers the frame in which 401 has
        // just switched to 405.
        if (screenState == 405)
        {
            soundScreen.paint(g);
            this.warningSprite.paint(g);
        }
    }

    /**
     * Releases the gameplay images (strips, gauges, fish, octopuses, jellyfish, score and shield
     * sprites) and sets gameLoadStep to 0 so the next game loads from the first step. Sprites not
     * cleared here, such as the submarine, froth, diver, power-ups and oxygen bar, are reused by
     * loadGameData's null tests.
     */
    private void unloadGameData()
    {
        // gameplay sprites
        backgroundWater = waterSprite = bgRock1 = bgRock2 = timeIcon = orangeStock = pinkStock = yellowStock = timeIcon = oxygenCylinder = null;

        for (i = 0; i <= 3; i++)
        {
            fish1Sprites[i] = fish2Sprites[i] = fish3Sprites[i] = octopusASprites[i] = octopusBSprites[i] = null;
        }
        jellyFishSprites[0] = jellyFishSprites[1] = null;
        scoreIcon = diverIdle = shieldEffect = null;

        gameLoadStep = 0;
    }

    /**
     * Builds the instructions screen: seven icons visible at y 161, from x 38 to 248 in 35-pixel
     * steps, five more hidden for scrolling, and the arrows. Of the twelve texts only
     * jellyFishText starts visible, matching jellyFishIcon in the middle slot at x 143.
     */
    private void loadInstructionSprites()
    {
        try
        {
            dangerShellIcon = new Sprite(Image.createImage("/res/Instructions screen/Instruction screen items/Danger shell.png"));
            dangerShellIcon.setPosition(38, 161);

            fishesIcon = new Sprite(Image.createImage("/res/Instructions screen/Instruction screen items/Fishes.png"));
            fishesIcon.setPosition(73, 161);

            greenOctopusIcon = new Sprite(Image.createImage("/res/Instructions screen/Instruction screen items/Green octopus.png"));
            greenOctopusIcon.setPosition(108, 161);

            jellyFishIcon = new Sprite(Image.createImage("/res/Instructions screen/Instruction screen items/Jelly fish.png"));
            jellyFishIcon.setPosition(143, 161);

            orangeOctopusIcon = new Sprite(Image.createImage("/res/Instructions screen/Instruction screen items/Orange octopus.png"));
            orangeOctopusIcon.setPosition(178, 161);

            oxygenIcon = new Sprite(Image.createImage("/res/Instructions screen/Instruction screen items/Oxygen cylinder icon.png"));
            oxygenIcon.setPosition(213, 161);

            pearlsIcon = new Sprite(Image.createImage("/res/Instructions screen/Instruction screen items/Pearls.png"));
            pearlsIcon.setPosition(248, 161);

            // The five icons that start off screen have no position until the carousel gives them
            // one.
            powerUpIcon = new Sprite(Image.createImage("/res/Instructions screen/Instruction screen items/Power up.png"));
            powerUpIcon.setVisible(false);

            seaShellIcon = new Sprite(Image.createImage("/res/Instructions screen/Instruction screen items/Sea shell.png"));
            seaShellIcon.setVisible(false);

            tortoiseIcon = new Sprite(Image.createImage("/res/Instructions screen/Instruction screen items/Tortoise.png"));
            tortoiseIcon.setVisible(false);

            treasureIcon = new Sprite(Image.createImage("/res/Instructions screen/Instruction screen items/Treasure icon.png"));
            treasureIcon.setVisible(false);

            whaleIcon = new Sprite(Image.createImage("/res/Instructions screen/Instruction screen items/Whale.png"));
            whaleIcon.setVisible(false);

            leftArrow = new Sprite(Image.createImage("/res/Instructions screen/Left arrow enabled.png"));
            leftArrow.setPosition(10, 105);
            rightArrow = new Sprite(Image.createImage("/res/Instructions screen/Right arrow enabled.png"));
            rightArrow.setPosition(297, 105);

            dangerShellText = new Sprite(Image.createImage("/res/Instructions screen/Instruction screen items/Danger shell text.png"));
            dangerShellText.setPosition(80, 75);
            dangerShellText.setVisible(false);

            fishesText = new Sprite(Image.createImage("/res/Instructions screen/Instruction screen items/Fishes instruction.png"));
            fishesText.setPosition(65, 45);
            fishesText.setVisible(false);

            greenOctopusText = new Sprite(Image.createImage("/res/Instructions screen/Instruction screen items/Green octopus text.png"));
            greenOctopusText.setPosition(60, 70);
            greenOctopusText.setVisible(false);

            jellyFishText = new Sprite(Image.createImage("/res/Instructions screen/Instruction screen items/Jelly fish text.png"));
            jellyFishText.setPosition(70, 70);

            orangeOctopusText = new Sprite(Image.createImage("/res/Instructions screen/Instruction screen items/orange octopus text.png"));
            orangeOctopusText.setPosition(65, 70);
            orangeOctopusText.setVisible(false);

            oxygenText = new Sprite(Image.createImage("/res/Instructions screen/Instruction screen items/Oxygen cylinder text.png"));
            oxygenText.setPosition(68, 70);
            oxygenText.setVisible(false);

            pearlText = new Sprite(Image.createImage("/res/Instructions screen/Instruction screen items/Pearl text.png"));
            pearlText.setPosition(70, 80);
            pearlText.setVisible(false);

            powerUpText = new Sprite(Image.createImage("/res/Instructions screen/Instruction screen items/Power up text.png"));
            powerUpText.setPosition(70, 80);
            powerUpText.setVisible(false);

            seaShellText = new Sprite(Image.createImage("/res/Instructions screen/Instruction screen items/Sea shell text.png"));
            seaShellText.setPosition(75, 70);
            seaShellText.setVisible(false);

            tortoiseText = new Sprite(Image.createImage("/res/Instructions screen/Instruction screen items/Tortoise text.png"));
            tortoiseText.setPosition(75, 70);
            tortoiseText.setVisible(false);

            treasureText = new Sprite(Image.createImage("/res/Instructions screen/Instruction screen items/Treasure text.png"));
            treasureText.setPosition(60, 60);
            treasureText.setVisible(false);

            whaleText = new Sprite(Image.createImage("/res/Instructions screen/Instruction screen items/whale text.png"));
            whaleText.setPosition(70, 70);
            whaleText.setVisible(false);
        }
        catch (Exception e)
        {
            System.out.println("in mission generate" + e);
        }
    }

    /**
     * Handles every key by screen. In play, keys only set dirChange for run to act on. On menus,
     * the hand pointer's exact coordinates are the selection, so each branch compares getX or getY
     * with fixed values; a position changed in one place must change in every comparison that
     * reads it.
     */
    protected final void keyPressed(int keyCode)
    {
        System.out.println("key code is   " + keyCode);
        if (keyCode == 102 && !hudHidden) // move diver left
        {
            if (screenState == 3 && this.dirChange != 3)
            {
                this.dirChange = 1;
            }
        }
        else if (keyCode == 104 && !hudHidden) // move diver right
        {
            if (screenState == 3 && this.dirChange != 4)
            {
                this.dirChange = 2;
            }
        }
        else if (keyCode == -2) // down
        {
            // Sound choice (state 1, or the sound page of the controls screen): y 150 is the
            // full-volume row and 188 the mute row.
            if (screenState == 1 || (screenState == 2 && this.menuState == 2 && soundWaves.isVisible()))
            {
                if (handPointer.getY() == 150)
                {
                    handPointer.setPosition(60, 188);
                }
            }
            else if (screenState == 2 && this.menuState == 0)
            {
                // Main menu: down moves through rows 30, 83 and 138. From 138 it wraps to row 30
                // of the next page, going mission → high score → more games → mission.
                if (missionButton.isVisible())
                {
                    if (handPointerMenu.getY() == 30)
                    {
                        handPointerMenu.setPosition(85, 83);
                    }
                    else if (handPointerMenu.getY() == 83)
                    {
                        handPointerMenu.setPosition(175, 138);
                    }
                    else if (handPointerMenu.getY() == 138)
                    {
                        handPointerMenu.setPosition(-5, 30);
                        missionButton.setVisible(false);
                        highScoreButton.setVisible(true);
                    }
                }
                else if (highScoreButton.isVisible())
                {
                    if (handPointerMenu.getY() == 30)
                    {
                        handPointerMenu.setPosition(85, 83);
                    }
                    else if (handPointerMenu.getY() == 83)
                    {
                        handPointerMenu.setPosition(175, 138);
                    }
                    else if (handPointerMenu.getY() == 138)
                    {
                        handPointerMenu.setPosition(-5, 30);
                        highScoreButton.setVisible(false);
                        moreGamesButton.setVisible(true);
                    }
                }
                else if (moreGamesButton.isVisible())
                {
                    if (handPointerMenu.getY() == 30)
                    {
                        handPointerMenu.setPosition(85, 83);
                    }
                    else if (handPointerMenu.getY() == 83)
                    {
                        handPointerMenu.setPosition(175, 138);
                    }
                    else if (handPointerMenu.getY() == 138)
                    {
                        handPointerMenu.setPosition(-5, 30);
                        moreGamesButton.setVisible(false);
                        missionButton.setVisible(true);
                    }
                }
            }
            else if (screenState == 2 && this.menuState == 12)
            {
                // level selection screen
                if (handPointer.getY() == 82)
                {
                    // Level-select rows: 82 for level 3, 104 for level 2, 162 for level 1; down
                    // moves 82 → 104 → 162.
                    handPointer.setPosition(46, 104);
                }
                else if (handPointer.getY() == 104)
                {
                    handPointer.setPosition(61, 162);
                }
            }
            else if (screenState == 401)
            {
                // Screen 401 has two rows, 108 and 165.
                if (handPointer.getY() == 108)
                {
                    handPointer.setPosition(50, 165);
                }
            }
        }
        else if (keyCode == -1) // up
        {
            if (screenState == 1 || (screenState == 2 && this.menuState == 2 && soundWaves.isVisible()))
            {
                if (handPointer.getY() == 188)
                {
                    handPointer.setPosition(60, 150);
                }
            }
            else if (screenState == 2 && this.menuState == 0)
            {
                if (missionButton.isVisible())
                {
                    if (handPointerMenu.getY() == 138)
                    {
                        handPointerMenu.setPosition(85, 83);
                    }
                    else if (handPointerMenu.getY() == 83)
                    {
                        handPointerMenu.setPosition(-5, 30);
                    }
                    else if (handPointerMenu.getY() == 30)
                    {
                        // Up from row 30 wraps to row 138 of the previous page, going mission →
                        // more games → high score → mission.
                        handPointerMenu.setPosition(175, 138);
                        missionButton.setVisible(false);
                        moreGamesButton.setVisible(true);
                    }
                }
                else if (highScoreButton.isVisible())
                {
                    if (handPointerMenu.getY() == 138)
                    {
                        handPointerMenu.setPosition(85, 83);
                    }
                    else if (handPointerMenu.getY() == 83)
                    {
                        handPointerMenu.setPosition(-5, 30);
                    }
                    else if (handPointerMenu.getY() == 30)
                    {
                        handPointerMenu.setPosition(175, 138);
                        highScoreButton.setVisible(false);
                        missionButton.setVisible(true);
                    }
                }
                else if (moreGamesButton.isVisible())
                {
                    if (handPointerMenu.getY() == 138)
                    {
                        handPointerMenu.setPosition(85, 83);
                    }
                    else if (handPointerMenu.getY() == 83)
                    {
                        handPointerMenu.setPosition(-5, 30);
                    }
                    else if (handPointerMenu.getY() == 30)
                    {
                        handPointerMenu.setPosition(175, 138);
                        moreGamesButton.setVisible(false);
                        highScoreButton.setVisible(true);
                    }
                }
            }
            else if (screenState == 2 && this.menuState == 12)
            {
                // level selection screen
                if (handPointer.getY() == 162)
                {
                    handPointer.setPosition(46, 104);
                }
                else if (handPointer.getY() == 104)
                {
                    handPointer.setPosition(139, 82);
                }
            }
            else if (screenState == 401)
            {
                if (handPointer.getY() == 165)
                {
                    handPointer.setPosition(50, 108);
                }
            }
        }
        else if (keyCode == -5) // select
        {
            if (screenState == 1 || (screenState == 2 && this.menuState == 2 && soundWaves.isVisible()))
            {
                if (handPointer.getY() == 150)
                {
                    System.out.println("FULL VOLUME");
                    // Frame 9 means full volume and frame 0 mute; playSound scales it for each
                    // player. Both choices then open the main menu.
                    volumeBar.setFrame(9);
                    screenState = 2;
                    menuState = 0;
                }
                if (handPointer.getY() == 188)
                {
                    volumeBar.setFrame(0);
                    screenState = 2;
                    menuState = 0;
                    System.out.println("MUTEEEEEEEEEEEEE");
                }
            }
            else if (screenState == 2 && this.menuState == 8)
            {
                // Resume at x 108: menu images are dropped, all game images are reloaded, sound
                // restarts, and the task gets back the seconds that hideNotify parked in
                // blinkTime. init makes the next play tick redo the start-of-play setup.
                if (handPointer.getX() == 108)
                {
                    // resume the paused game
                    midlet.resumeRequest();
                    init = true;
                    unloadMenuData();
                    // All six load steps run at once on the event thread; a step that throws is
                    // retried until gameLoadStep reaches 100.
                    while (gameLoadStep != 100)
                    {
                        try
                        {
                            loadGameData();
                        }
                        catch (Exception e)
                        {
                        }
                    }
                    playSound();
                    // restore the time saved when the game was paused
                    timerTask.secondsLeft = blinkTime;
                    blinkTime = 0;
                    screenState = 3;
                    menuBackground = null;
                    paused = false;
                    System.gc();
                }
                else if (handPointer.getX() == 18)
                {
                    // x 18 is the other option: level select, with the pointer on level 1.
                    System.out.println("maraaaaaaa");
                    handPointer.setPosition(61, 162);
                    screenState = 2;
                    this.menuState = 12;
                }
            }
            else if (screenState == 2 && this.menuState == 0)
            {
                if (missionButton.isVisible())
                {
                    // Mission page: row 30 opens the mission screen, 83 the controls/sound screen
                    // and 138 the instructions.
                    if (handPointerMenu.getY() == 30)
                    {
                        menuState = 10;
                        screenState = 2;
                    }
                    else if (handPointerMenu.getY() == 83)
                    {
                        try
                        {
                            // The controls screen opens on its sound page (waves visible, only the
                            // right arrow) with the pointer on the full-volume row.
                            soundWaves.setVisible(true);
                            leftArrow = new Sprite(Image.createImage("/res/Instructions screen/Left arrow enabled.png"));
                            leftArrow.setPosition(10, 105);

                            rightArrow = new Sprite(Image.createImage("/res/Instructions screen/Right arrow enabled.png"));
                            rightArrow.setPosition(297, 105);
                            buttonsControls = new Sprite(Image.createImage("/res/menu/Buttons controls.png"));
                        }
                        catch (Exception e)
                        {
                        }

                        buttonsControls.setPosition(50, 90);
                        buttonsControls.setVisible(false);
                        leftArrow.setVisible(false);
                        rightArrow.setVisible(true);
                        menuState = 2;

                        handPointer.setPosition(60, 150);
                    }
                    else if (handPointerMenu.getY() == 138)
                    {
                        loadInstructionSprites();

                        menuState = 3;
                    }
                }
                else if (highScoreButton.isVisible())
                {
                    if (handPointerMenu.getY() == 30)
                    {
                        // High-score page: row 30 opens the best scores (state 7), 83 the last
                        // game's stock (state 4) and 138 the about text.
                        initScoreSprites();
                        timeLeft++;
                        screenState = 7;
                    }
                    else if (handPointerMenu.getY() == 83)
                    {
                        initScoreSprites();
                        screenState = 4;
                    }
                    else if (handPointerMenu.getY() == 138)
                    {
                        menuState = 7;
                    }
                }
                else if (moreGamesButton.isVisible())
                {
                    if (handPointerMenu.getY() == 30)
                    {
                        System.out.println("moregames pressed");
                        try
                        {
                            // More-games page: each row asks the platform to open an external
                            // page. If no handler is found, the warning screen (405) follows and
                            // ends the application after 5 s.
                            midlet.platformRequest("http://store.ovi.com/publisher/ExampleStudio/");
                        }
                        catch (ConnectionNotFoundException e)
                        {
                            System.out.println("Facebook ConnectionNotFoundException" + e);
                            try
                            {
                                menuBackground = new Sprite(Image.createImage("/res/menubackground.jpg"));
                            }
                            catch (Exception e1)
                            {
                                System.out.println("PAAJI FACEBOOK AAHEY");
                                e1.printStackTrace();
                            }

                            screenState = 405;
                        }
                    }
                    else if (handPointerMenu.getY() == 83)
                    {
                        System.out.println("facebook pressed");
                        try
                        {
                            midlet.platformRequest("http://www.facebook.com/plugins/like.php?href=www.facebook.com%2Fexamplestudio&amp;send=false&amp;layout=standard&amp;width=450&amp;show_faces=false&amp;action=like&amp;colorscheme=light&amp;font&amp;height=35");
                        }
                        catch (ConnectionNotFoundException e)
                        {
                            System.out.println("Facebook ConnectionNotFoundException" + e);
                            try
                            {
                                menuBackground = new Sprite(Image.createImage("/res/menubackground.jpg"));
                            }
                            catch (Exception e1)
                            {
                                System.out.println("Paaji Image ka panga...");
                                e1.printStackTrace();
                            }
                            screenState = 405;
                        }
                    }
                    else if (handPointerMenu.getY() == 138)
                    {
                        System.out.println("twitter pressed");
                        try
                        {
                            midlet.platformRequest("http://www.twitter.com/examplestudio");
                        }
                        catch (ConnectionNotFoundException e)
                        {
                            System.out.println("Twitter ConnectionNotFoundException" + e);
                            try
                            {
                                menuBackground = new Sprite(Image.createImage("/res/menubackground.jpg"));
                            }
                            catch (Exception e1)
                            {
                                e1.printStackTrace();
                            }

                            screenState = 405;
                        }
                    }
                }
            }
            else if (screenState == 2 && this.menuState == 12)
            {
                // Level 1 is always open. Selecting it drops menu images and loads all game
                // images; if a game was played or paused before, resetLevel clears the per-game
                // state so the new game starts fresh.
                if (handPointer.getY() == 162)
                {
                    lockedSign.setVisible(false);
                    level = 1;
                    System.out.println("level number" + level);
                    menuFrame = 0;
                    unloadMenuData();
                    while (gameLoadStep != 100)
                    {
                        try
                        {
                            loadGameData();
                        }
                        catch (Exception e)
                        {
                            System.out.println("loding game data  " + gameLoadStep + "               " + e);
                        }
                    }

                    screenState = 3;
                    // On the first game of a session resetLevel is skipped, and the fields'
                    // initial values serve instead.
                    if (this.hasPlayed || this.paused)
                    {
                        this.gameThread = null;
                        try
                        {
                            resetLevel();
                        }
                        catch (Exception e1)
                        {
                            System.out.println("PROBLEMMM IN GAME RESTARTTTTTTTTTTTTTTTTTTT" + e1.getMessage());
                            e1.printStackTrace();
                        }
                    }
                    playSound();
                    menuBackground = null;
                    System.gc();
                    System.out.println("LEVEL 1 LOADED");
                }
                else if (handPointer.getY() == 104 && !this.level2Unlocked)
                {
                    // A locked level shows the blinking locked sign; menuFrame 0 restarts its
                    // blink count.
                    lockedSign.setVisible(true);
                    menuFrame = 0;
                }
                else if (handPointer.getY() == 82 && !this.level3Unlocked)
                {
                    lockedSign.setVisible(true);
                    menuFrame = 0;
                }
                else if (handPointer.getY() == 104 && this.level2Unlocked)
                {
                    // Level 2, once unlocked by clearing level 1 in startLevel2, loads the same
                    // way.
                    lockedSign.setVisible(false);

                    screenState = 3;
                    level = 2;
                    System.out.println("level number" + level);

                    unloadMenuData();
                    while (gameLoadStep != 100)
                    {
                        try
                        {
                            loadGameData();
                        }
                        catch (Exception e)
                        {
                            System.out.println("loding game data  " + gameLoadStep + "               " + e);
                        }
                    }
                    if (this.hasPlayed || this.paused)
                    {
                        this.gameThread = null;
                        try
                        {
                            resetLevel();
                        }
                        catch (Exception e1)
                        {
                            System.out.println("PROBLEMMM IN GAME RESTARTTTTTTTTTTTTTTTTTTT" + e1.getMessage());
                            e1.printStackTrace();
                        }
                    }
                    playSound();
                    menuBackground = null;
                    System.gc();
                    System.out.println("LEVEL 1 LOADED");
                    menuFrame = 0;
                }
                else if (handPointer.getY() == 82 && this.level3Unlocked)
                {
                    lockedSign.setVisible(false);
                    screenState = 3;
                    level = 3;
                    System.out.println("level number" + level);

                    unloadMenuData();
                    while (gameLoadStep != 100)
                    {
                        try
                        {
                            loadGameData();
                        }
                        catch (Exception e)
                        {
                            System.out.println("loding game data  " + gameLoadStep + "               " + e);
                        }
                    }
                    if (this.hasPlayed || this.paused)
                    {
                        this.gameThread = null;
                        try
                        {
                            resetLevel();
                        }
                        catch (Exception e1)
                        {
                            System.out.println("PROBLEMMM IN GAME RESTARTTTTTTTTTTTTTTTTTTT" + e1.getMessage());
                            e1.printStackTrace();
                        }
                    }
                    playSound();
                    menuBackground = null;
                    System.gc();
                    System.out.println("LEVEL 1 LOADED");
                }
            }
            else if (screenState == 401)
            {
                if (handPointer.getY() == 108)
                {
                    // Row 108 asks for a link to be opened; run picks up linkPending on the next
                    // sound-screen or menu tick. Both rows go to the sound screen on first use,
                    // and to the main menu after a game.
                    BuildF.linkPending = true;
                    if (!this.hasPlayed && !this.paused)
                    {
                        screenState = 1;
                    }
                    else
                    {
                        screenState = 2;
                        this.menuState = 0;
                    }
                }
                else if (handPointer.getY() == 165)
                {
                    if (!this.hasPlayed && !this.paused)
                    {
                        screenState = 1;
                    }
                    else
                    {
                        screenState = 2;
                        this.menuState = 0;
                    }
                }
            }
        }
        else if (keyCode == -4) // right
        {
            // Resume choice: right moves the pointer from x 18 to 108.
            if (screenState == 2 && this.menuState == 8)
            {
                if (handPointer.getX() == 18)
                {
                    handPointer.setPosition(108, 80);
                }
            }
            else if (screenState == 3)
            {
                // In play, right starts moving unless the diver is at the right wall (dirChange
                // 4).
                if (this.dirChange != 4)
                {
                    this.dirChange = 2;
                }
            }
            else if (screenState == 2 && this.menuState == 2 && soundWaves.isVisible())
            {
                // Controls screen: right flips to the buttons page.
                soundWaves.setVisible(false);
                buttonsControls.setVisible(true);
                leftArrow.setVisible(true);
                rightArrow.setVisible(false);
            }
            else if (screenState == 4 || screenState == 7)
            {
                // Stock and best-score screens: right pages 3 → 1 → 2 and hides the right arrow on
                // the last page.
                if (rightArrow.isVisible())
                {
                    if (stockScreen3.isVisible())
                    {
                        leftArrow.setVisible(true);
                        stockScreen1.setVisible(true);
                        stockScreen3.setVisible(false);
                    }
                    else if (stockScreen1.isVisible())
                    {
                        stockScreen2.setVisible(true);
                        stockScreen1.setVisible(false);
                        rightArrow.setVisible(false);
                    }
                }
            }
            else if (screenState == 2 && this.menuState == 3)
            {
                System.out.println("in right arrow  " + instructionPage);
                // Carousel to the right: the right-slot icon is hidden, the others shift 35 pixels
                // right, the next icon enters at x 38, and the text switches to the new middle
                // icon. Each branch checks both the page number and that its key icon is visible.
                if (dangerShellIcon.isVisible() && instructionPage == 1)
                {
                    greenOctopusText.setVisible(true);
                    jellyFishText.setVisible(false);
                    pearlsIcon.setVisible(false);
                    oxygenIcon.setPosition(248, 161);
                    orangeOctopusIcon.setPosition(213, 161);
                    jellyFishIcon.setPosition(178, 161);
                    greenOctopusIcon.setPosition(143, 161);
                    fishesIcon.setPosition(108, 161);
                    dangerShellIcon.setPosition(73, 161);
                    whaleIcon.setVisible(true);
                    whaleIcon.setPosition(38, 161);
                    instructionPage = 12;
                }
                else if (whaleIcon.isVisible() && instructionPage == 12)
                {
                    fishesText.setVisible(true);
                    greenOctopusText.setVisible(false);
                    oxygenIcon.setVisible(false);
                    orangeOctopusIcon.setPosition(248, 161);
                    jellyFishIcon.setPosition(213, 161);
                    greenOctopusIcon.setPosition(178, 161);
                    fishesIcon.setPosition(143, 161);
                    dangerShellIcon.setPosition(108, 161);
                    whaleIcon.setPosition(73, 161);
                    treasureIcon.setVisible(true);
                    treasureIcon.setPosition(38, 161);
                    instructionPage--;
                }
                else if (treasureIcon.isVisible() && instructionPage == 11)
                {
                    dangerShellText.setVisible(true);
                    fishesText.setVisible(false);
                    orangeOctopusIcon.setVisible(false);
                    jellyFishIcon.setPosition(248, 161);
                    greenOctopusIcon.setPosition(213, 161);
                    fishesIcon.setPosition(178, 161);
                    dangerShellIcon.setPosition(143, 161);
                    whaleIcon.setPosition(108, 161);
                    treasureIcon.setPosition(73, 161);
                    tortoiseIcon.setVisible(true);
                    tortoiseIcon.setPosition(38, 161);
                    instructionPage--;
                }
                else if (tortoiseIcon.isVisible() && instructionPage == 10)
                {
                    whaleText.setVisible(true);
                    dangerShellText.setVisible(false);
                    jellyFishIcon.setVisible(false);
                    greenOctopusIcon.setPosition(248, 161);
                    fishesIcon.setPosition(213, 161);
                    dangerShellIcon.setPosition(178, 161);
                    whaleIcon.setPosition(143, 161);
                    treasureIcon.setPosition(108, 161);
                    tortoiseIcon.setPosition(73, 161);
                    seaShellIcon.setVisible(true);
                    seaShellIcon.setPosition(38, 161);
                    instructionPage--;
                }
                else if (seaShellIcon.isVisible() && instructionPage == 9)
                {
                    treasureText.setVisible(true);
                    whaleText.setVisible(false);
                    greenOctopusIcon.setVisible(false);
                    fishesIcon.setPosition(248, 161);
                    dangerShellIcon.setPosition(213, 161);
                    whaleIcon.setPosition(178, 161);
                    treasureIcon.setPosition(143, 161);
                    tortoiseIcon.setPosition(108, 161);
                    seaShellIcon.setPosition(73, 161);
                    powerUpIcon.setVisible(true);
                    powerUpIcon.setPosition(38, 161);
                    instructionPage--;
                }
                else if (powerUpIcon.isVisible() && instructionPage == 8)
                {
                    tortoiseText.setVisible(true);
                    treasureText.setVisible(false);
                    fishesIcon.setVisible(false);
                    dangerShellIcon.setPosition(248, 161);
                    whaleIcon.setPosition(213, 161);
                    treasureIcon.setPosition(178, 161);
                    tortoiseIcon.setPosition(143, 161);
                    seaShellIcon.setPosition(108, 161);
                    powerUpIcon.setPosition(73, 161);
                    pearlsIcon.setVisible(true);
                    pearlsIcon.setPosition(38, 161);
                    instructionPage--;
                }
                else if (pearlsIcon.isVisible() && instructionPage == 7)
                {
                    seaShellText.setVisible(true);
                    tortoiseText.setVisible(false);
                    dangerShellIcon.setVisible(false);
                    whaleIcon.setPosition(248, 161);
                    treasureIcon.setPosition(213, 161);
                    tortoiseIcon.setPosition(178, 161);
                    seaShellIcon.setPosition(143, 161);
                    powerUpIcon.setPosition(108, 161);
                    pearlsIcon.setPosition(73, 161);
                    oxygenIcon.setVisible(true);
                    oxygenIcon.setPosition(38, 161);
                    instructionPage--;
                }
                else if (oxygenIcon.isVisible() && instructionPage == 6)
                {
                    powerUpText.setVisible(true);
                    seaShellText.setVisible(false);
                    whaleIcon.setVisible(false);
                    treasureIcon.setPosition(248, 161);
                    tortoiseIcon.setPosition(213, 161);
                    seaShellIcon.setPosition(178, 161);
                    powerUpIcon.setPosition(143, 161);
                    pearlsIcon.setPosition(108, 161);
                    oxygenIcon.setPosition(73, 161);
                    orangeOctopusIcon.setVisible(true);
                    orangeOctopusIcon.setPosition(38, 161);
                    instructionPage--;
                }
                else if (orangeOctopusIcon.isVisible() && instructionPage == 5)
                {
                    pearlText.setVisible(true);
                    powerUpText.setVisible(false);
                    treasureIcon.setVisible(false);
                    tortoiseIcon.setPosition(248, 161);
                    seaShellIcon.setPosition(213, 161);
                    powerUpIcon.setPosition(178, 161);
                    pearlsIcon.setPosition(143, 161);
                    oxygenIcon.setPosition(108, 161);
                    orangeOctopusIcon.setPosition(73, 161);
                    jellyFishIcon.setVisible(true);
                    jellyFishIcon.setPosition(38, 161);
                    instructionPage--;
                }
                else if (jellyFishIcon.isVisible() && instructionPage == 4)
                {
                    oxygenText.setVisible(true);
                    pearlText.setVisible(false);
                    tortoiseIcon.setVisible(false);
                    seaShellIcon.setPosition(248, 161);
                    powerUpIcon.setPosition(213, 161);
                    pearlsIcon.setPosition(178, 161);
                    oxygenIcon.setPosition(143, 161);
                    orangeOctopusIcon.setPosition(108, 161);
                    jellyFishIcon.setPosition(73, 161);
                    greenOctopusIcon.setVisible(true);
                    greenOctopusIcon.setPosition(38, 161);
                    instructionPage--;
                }
                else if (greenOctopusIcon.isVisible() && instructionPage == 3)
                {
                    orangeOctopusText.setVisible(true);
                    oxygenText.setVisible(false);
                    seaShellIcon.setVisible(false);
                    powerUpIcon.setPosition(248, 161);
                    pearlsIcon.setPosition(213, 161);
                    oxygenIcon.setPosition(178, 161);
                    orangeOctopusIcon.setPosition(143, 161);
                    jellyFishIcon.setPosition(108, 161);
                    greenOctopusIcon.setPosition(73, 161);
                    fishesIcon.setVisible(true);
                    fishesIcon.setPosition(38, 161);
                    instructionPage--;
                }
                else if (fishesIcon.isVisible() && instructionPage == 2)
                {
                    jellyFishText.setVisible(true);
                    orangeOctopusText.setVisible(false);
                    powerUpIcon.setVisible(false);
                    pearlsIcon.setPosition(248, 161);
                    oxygenIcon.setPosition(213, 161);
                    orangeOctopusIcon.setPosition(178, 161);
                    jellyFishIcon.setPosition(143, 161);
                    greenOctopusIcon.setPosition(108, 161);
                    fishesIcon.setPosition(73, 161);
                    dangerShellIcon.setVisible(true);
                    dangerShellIcon.setPosition(38, 161);
                    instructionPage--;
                }
            }
        }
        else if (keyCode == -3) // left
        {
            // Resume choice: left moves the pointer back to x 18.
            if (screenState == 2 && this.menuState == 8)
            {
                if (handPointer.getX() == 108)
                {
                    handPointer.setPosition(18, 80);
                }
            }
            else if (screenState == 3)
            {
                // In play, left starts moving unless the diver is at the left wall (dirChange 3).
                if (this.dirChange != 3)
                {
                    this.dirChange = 1;
                }
            }
            else if (screenState == 2 && this.menuState == 2)
            {
                // Controls screen: left returns to the sound page.
                if (!soundWaves.isVisible())
                {
                    soundWaves.setVisible(true);
                    buttonsControls.setVisible(false);
                    leftArrow.setVisible(false);
                    rightArrow.setVisible(true);
                }
            }
            else if (screenState == 4 || screenState == 7)
            {
                // Stock screens: left pages 2 → 1 → 3 and hides the left arrow on the first page.
                if (leftArrow.isVisible())
                {
                    if (stockScreen1.isVisible())
                    {
                        leftArrow.setVisible(false);
                        stockScreen1.setVisible(false);
                        stockScreen3.setVisible(true);
                    }
                    else if (stockScreen2.isVisible())
                    {
                        stockScreen1.setVisible(true);
                        stockScreen2.setVisible(false);
                        rightArrow.setVisible(true);
                    }
                }
            }
            else if (screenState == 2 && this.menuState == 3)
            {
                // Carousel to the left is the mirror image: the left-slot icon is hidden, the rest
                // shift left, the next icon enters at x 248, and instructionPage walks 1 → 2 … →
                // 12 → 1.
                if (dangerShellIcon.isVisible() && instructionPage == 1)
                {
                    orangeOctopusText.setVisible(true);
                    jellyFishText.setVisible(false);
                    dangerShellIcon.setVisible(false);
                    fishesIcon.setPosition(38, 161);
                    greenOctopusIcon.setPosition(73, 161);
                    jellyFishIcon.setPosition(108, 161);
                    orangeOctopusIcon.setPosition(143, 161);
                    oxygenIcon.setPosition(178, 161);
                    pearlsIcon.setPosition(213, 161);
                    powerUpIcon.setVisible(true);
                    powerUpIcon.setPosition(248, 161);
                    instructionPage++;
                    System.out.println("text5" + instructionPage);
                }
                else if (fishesIcon.isVisible() && instructionPage == 2)
                {
                    oxygenText.setVisible(true);
                    orangeOctopusText.setVisible(false);
                    fishesIcon.setVisible(false);
                    greenOctopusIcon.setPosition(38, 161);
                    jellyFishIcon.setPosition(73, 161);
                    orangeOctopusIcon.setPosition(108, 161);
                    oxygenIcon.setPosition(143, 161);
                    pearlsIcon.setPosition(178, 161);
                    powerUpIcon.setPosition(213, 161);
                    seaShellIcon.setVisible(true);
                    seaShellIcon.setPosition(248, 161);
                    instructionPage++;
                    System.out.println("text6" + instructionPage);
                }
                else if (greenOctopusIcon.isVisible() && instructionPage == 3)
                {
                    pearlText.setVisible(true);
                    oxygenText.setVisible(false);
                    greenOctopusIcon.setVisible(false);
                    jellyFishIcon.setPosition(38, 161);
                    orangeOctopusIcon.setPosition(73, 161);
                    oxygenIcon.setPosition(108, 161);
                    pearlsIcon.setPosition(143, 161);
                    powerUpIcon.setPosition(178, 161);
                    seaShellIcon.setPosition(213, 161);
                    tortoiseIcon.setVisible(true);
                    tortoiseIcon.setPosition(248, 161);
                    instructionPage++;
                    System.out.println("text7" + instructionPage);
                }
                else if (jellyFishIcon.isVisible() && instructionPage == 4)
                {
                    pearlText.setVisible(false);
                    powerUpText.setVisible(true);
                    jellyFishIcon.setVisible(false);
                    orangeOctopusIcon.setPosition(38, 161);
                    oxygenIcon.setPosition(73, 161);
                    pearlsIcon.setPosition(108, 161);
                    powerUpIcon.setPosition(143, 161);
                    seaShellIcon.setPosition(178, 161);
                    tortoiseIcon.setPosition(213, 161);
                    treasureIcon.setVisible(true);
                    treasureIcon.setPosition(248, 161);
                    instructionPage++;
                    System.out.println("text8" + instructionPage);
                }
                else if (orangeOctopusIcon.isVisible() && instructionPage == 5)
                {
                    seaShellText.setVisible(true);
                    powerUpText.setVisible(false);
                    orangeOctopusIcon.setVisible(false);
                    oxygenIcon.setPosition(38, 161);
                    pearlsIcon.setPosition(73, 161);
                    powerUpIcon.setPosition(108, 161);
                    seaShellIcon.setPosition(143, 161);
                    tortoiseIcon.setPosition(178, 161);
                    treasureIcon.setPosition(213, 161);
                    whaleIcon.setVisible(true);
                    whaleIcon.setPosition(248, 161);
                    instructionPage++;
                    System.out.println("text9" + instructionPage);
                }
                else if (oxygenIcon.isVisible() && instructionPage == 6)
                {
                    tortoiseText.setVisible(true);
                    seaShellText.setVisible(false);
                    oxygenIcon.setVisible(false);
                    pearlsIcon.setPosition(38, 161);
                    powerUpIcon.setPosition(73, 161);
                    seaShellIcon.setPosition(108, 161);
                    tortoiseIcon.setPosition(143, 161);
                    treasureIcon.setPosition(178, 161);
                    whaleIcon.setPosition(213, 161);
                    dangerShellIcon.setVisible(true);
                    dangerShellIcon.setPosition(248, 161);
                    instructionPage++;
                    System.out.println("text10" + instructionPage);
                }
                else if (pearlsIcon.isVisible() && instructionPage == 7)
                {
                    treasureText.setVisible(true);
                    tortoiseText.setVisible(false);
                    pearlsIcon.setVisible(false);
                    powerUpIcon.setPosition(38, 161);
                    seaShellIcon.setPosition(73, 161);
                    tortoiseIcon.setPosition(108, 161);
                    treasureIcon.setPosition(143, 161);
                    whaleIcon.setPosition(178, 161);
                    dangerShellIcon.setPosition(213, 161);
                    fishesIcon.setVisible(true);
                    fishesIcon.setPosition(248, 161);
                    instructionPage++;
                    System.out.println("text11" + instructionPage);
                }
                else if (powerUpIcon.isVisible() && instructionPage == 8)
                {
                    whaleText.setVisible(true);
                    treasureText.setVisible(false);
                    powerUpIcon.setVisible(false);
                    seaShellIcon.setPosition(38, 161);
                    tortoiseIcon.setPosition(73, 161);
                    treasureIcon.setPosition(108, 161);
                    whaleIcon.setPosition(143, 161);
                    dangerShellIcon.setPosition(178, 161);
                    fishesIcon.setPosition(213, 161);
                    greenOctopusIcon.setVisible(true);
                    greenOctopusIcon.setPosition(248, 161);
                    instructionPage++;
                    System.out.println("text12" + instructionPage);
                }
                else if (seaShellIcon.isVisible() && instructionPage == 9)
                {
                    dangerShellText.setVisible(true);
                    whaleText.setVisible(false);
                    seaShellIcon.setVisible(false);
                    tortoiseIcon.setPosition(38, 161);
                    treasureIcon.setPosition(73, 161);
                    whaleIcon.setPosition(108, 161);
                    dangerShellIcon.setPosition(143, 161);
                    fishesIcon.setPosition(178, 161);
                    greenOctopusIcon.setPosition(213, 161);
                    jellyFishIcon.setVisible(true);
                    jellyFishIcon.setPosition(248, 161);
                    instructionPage++;
                }
                else if (tortoiseIcon.isVisible() && instructionPage == 10)
                {
                    fishesText.setVisible(true);
                    dangerShellText.setVisible(false);
                    tortoiseIcon.setVisible(false);
                    treasureIcon.setPosition(38, 161);
                    whaleIcon.setPosition(73, 161);
                    dangerShellIcon.setPosition(108, 161);
                    fishesIcon.setPosition(143, 161);
                    greenOctopusIcon.setPosition(178, 161);
                    jellyFishIcon.setPosition(213, 161);
                    orangeOctopusIcon.setVisible(true);
                    orangeOctopusIcon.setPosition(248, 161);
                    instructionPage++;
                }
                else if (treasureIcon.isVisible() && instructionPage == 11)
                {
                    greenOctopusText.setVisible(true);
                    fishesText.setVisible(false);
                    treasureIcon.setVisible(false);
                    whaleIcon.setPosition(38, 161);
                    dangerShellIcon.setPosition(73, 161);
                    fishesIcon.setPosition(108, 161);
                    greenOctopusIcon.setPosition(143, 161);
                    jellyFishIcon.setPosition(178, 161);
                    orangeOctopusIcon.setPosition(213, 161);
                    oxygenIcon.setVisible(true);
                    oxygenIcon.setPosition(248, 161);
                    instructionPage++;
                }
                else if (whaleIcon.isVisible() && instructionPage == 12)
                {
                    jellyFishText.setVisible(true);
                    greenOctopusText.setVisible(false);
                    whaleIcon.setVisible(false);
                    dangerShellIcon.setPosition(38, 161);
                    fishesIcon.setPosition(73, 161);
                    greenOctopusIcon.setPosition(108, 161);
                    jellyFishIcon.setPosition(143, 161);
                    orangeOctopusIcon.setPosition(178, 161);
                    oxygenIcon.setPosition(213, 161);
                    pearlsIcon.setVisible(true);
                    pearlsIcon.setPosition(248, 161);
                    instructionPage = 1;
                }
            }
        }
        else if (keyCode == -7) // right soft key
        {
            // Right soft key on the main menu: level select, or the resume choice when a game is
            // paused.
            if (screenState == 2 && this.menuState == 0)
            {
                if (!paused)
                {
                    this.menuState = 12;
                    handPointer.setPosition(61, 162);
                    System.out.println("bdjbek,,,,,,,,,,,,,,,,,,,,,,,,,,");
                }
                if (paused)
                {
                    this.menuState = 8;
                    handPointer.setPosition(18, 80);
                }
            }
            else
            {
                // In play it pauses: the next paint in state 8 unloads the game and goes through
                // hideNotify to the paused menu.
                if (screenState == 3)
                {
                    screenState = 8;
                    handPointer.setPosition(50, 108);
                }
                else if (screenState == 2 && this.menuState != 0)
                {
                    // Leaving the instructions releases their icons, texts and arrows and resets
                    // the page, so loadInstructionSprites rebuilds the carousel at page 1 next
                    // time.
                    if (this.menuState == 3)
                    {
                        instructionPage = 1;
                        dangerShellIcon = null;
                        fishesIcon = null;
                        greenOctopusIcon = null;
                        jellyFishIcon = null;
                        orangeOctopusIcon = null;
                        oxygenIcon = null;
                        pearlsIcon = null;
                        powerUpIcon = null;
                        seaShellIcon = null;
                        tortoiseIcon = null;
                        treasureIcon = null;
                        whaleIcon = null;

                        dangerShellText = null;
                        fishesText = null;
                        greenOctopusText = null;
                        jellyFishText = null;
                        orangeOctopusText = null;
                        oxygenText = null;
                        pearlText = null;
                        powerUpText = null;
                        seaShellText = null;
                        tortoiseText = null;
                        treasureText = null;
                        whaleText = null;

                        leftArrow = null;
                        rightArrow = null;
                    }
                    this.menuState = 0;
                }
                else if (screenState == 4 || screenState == 7)
                {
                    // Leaving a stock or best-score screen marks that a game has been played, so
                    // the next level start calls resetLevel, and frees the page sprites.
                    hasPlayed = true;
                    stockScreen3 = stockScreen1 = stockScreen2 = null;
                    // With oxygen left and time left, it returns to the menu. Otherwise the game
                    // images are unloaded and the menu is built here.
                    if (this.oxygenCounter != 3 && timeLeft > 0)
                    {
                        screenState = 2;
                        menuState = 0;
                    }
                    else
                    {
                        screenState = 8;
                        unloadGameData();
                        paused = false;
                        handPointer.setPosition(50, 108);
                        while (loadStep != 100)
                        {
                            try
                            {
                                loadMenuStep();
                            }
                            catch (Exception e)
                            {
                                System.out.println("Hidenotify() issue " + e);
                            }
                        }
                        // With oxygen 0 and time 1, the next paint in state 8 finds a playable
                        // game and takes its hideNotify branch to the menu.
                        oxygenCounter = 0;
                        timeLeft = 1;
                    }
                }
            }
        }
        else if (keyCode == -6)
        {
            // Key code −6 on the main menu saves the best values, then ends the application.
            if (screenState == 2 && this.menuState == 0)
            {
                try
                {
                    saveHighScores();
                }
                catch (Exception e)
                {
                }
                System.out.println("exiting......");
                midlet.destroyApp(true);
            }
        }
    }

    /**
     * Releasing any key in play stops movement and clears the wall state; if the diver is still at
     * a wall, the next tick sets 3 or 4 again.
     */
    protected final void keyReleased(int key)
    {
        if (screenState == 3)
        {
            this.dirChange = 0;
        }
    }

    /**
     * Prepares a fresh game on the current level after an earlier one: clears counters, flags,
     * positions and on-screen creatures. timeLeft 91 makes paint restart the clock, and a new
     * CountdownTask is made because a scheduled TimerTask cannot be scheduled again.
     */
    private void resetLevel()
    {
        frameCounter = 0;
        distance = 0;
        this.submarineSprite.setPosition(350, 140);
        this.submarineSprite.setVisible(true);
        rockCount = 0;
        powerupSlotFree = true;
        frothHidden = true;
        oxygenCounter = 0;
        orangeFishCount = pinkCounter = yellowFishCount = score = treasureCount = 0;
        init = hudHidden = menuVisible = diverAtStart = diverHidden = true;
        updatesPaused = false;
        paused = false;
        creatureSpawnReady = true;
        messageOn = whaleUp = false;
        dirChange = 0;
        bubbleLarge.setVisible(false);
        bubbleSmall.setVisible(false);
        lockedSign.setVisible(false);
        shieldHidden = true;
        orangeEaten = yellowEaten = pinkEaten = 0;

        timeLeft = 91;

        try
        {
            // Levels 1 and 2 get their badge here; for level 3 the badge from load step 90 stays.
            if (this.level == 1)
            {
                levelBadge = new Sprite(Image.createImage("/res/Game play score icon/1.png"));
                levelBadge.setPosition(38, 224);
            }
            if (this.level == 2)
            {
                levelBadge = new Sprite(Image.createImage("/res/Game play score icon/2.png"));
                levelBadge.setPosition(38, 224);
                timerTask.secondsLeft = 60;
            }
        }
        catch (Exception e)
        {
            System.out.println("in game reset");
        }

        // The froth and diver go back to the intro start. diverAtStart is true again, so the first
        // play tick moves them to (130, 120).
        this.frothSprite.setPosition(this.getWidth() / 2 - 50, this.getHeight() - 170);
        this.diverSprite.setPosition(this.getWidth() / 2 - 50, this.getHeight() - 170);

        this.scoreIcon.setPosition(75, 0);

        speedCounter = powerBoost = 1;
        timePowerupCount = seaShellCount = oxygenPowerupCount = slowSpawnPowerupCount = treasurePowerupCount = oxygenCount = 0;

        for (i = 0; i < 4; i++)
        {
            this.fish1Sprites[i].setVisible(false);
            this.fish2Sprites[i].setVisible(false);
            this.fish3Sprites[i].setVisible(false);
            // only slots 0 and 2 hold octopus sprites
            if (this.octopusASprites[i] != null)
            {
                this.octopusASprites[i].setVisible(false);
            }
            if (this.octopusBSprites[i] != null)
            {
                this.octopusBSprites[i].setVisible(false);
            }
        }

        jellyFishSprites[0].setVisible(false);
        jellyFishSprites[1].setVisible(false);

        tortoiseSprite.setVisible(false);
        slowSpawnPowerup.setVisible(false);
        whaleSprite.setVisible(false);
        treasurePowerup.setVisible(false);
        timePowerup.setVisible(false);
        oxygenCylinder.setVisible(false);

        this.timerTask = new CountdownTask();
        powerBoost = 1;
        // Levels 2 and 3 start with 60 s; level 1 gets 45 s from paint when the clock starts.
        if (level != 1)
        {
            timerTask.secondsLeft = 60;
        }
    }

    /**
     * Builds menu images one step per call. Callers either loop until loadStep is 100 or, in state
     * 10, call once per tick. A call made at 100 takes the default branch, which makes the skip
     * button and moves to the sound screen (state 1).
     */
    private void loadMenuStep() throws IOException
    {
        System.out.println("loadin menu.....");
        switch (loadStep)
        {
            case 0:
                // The background is kept if still loaded.
                if (menuBackground == null)
                {
                    menuBackground = new Sprite(Image.createImage("/res/menubackground.jpg"));
                }

                helpButton = new Sprite(Image.createImage("/res/Menu screen/Buttons/Help.png"));
                System.out.println("----aaa");
                System.gc();
                loadStep += 2;
                break;

            case 2:
                stockButton = new Sprite(Image.createImage("/res/Menu screen/Buttons/Stock.png"));
                stockButton.setVisible(false);
                System.gc();

                loadStep += 8;
                break;
            // Step 10 advances loadStep before loading, so an image that fails here is not
            // retried.
            case 10:
                loadStep += 10;

                newGameIcon = new Sprite(Image.createImage("/res/menu/New game icon.png"));
                newGameIcon.setPosition(70, 80);
                soundIcon = new Sprite(Image.createImage("/res/menu/Sound icon copy.png"));
                soundIcon.setPosition(100, 40);
                // soundScreen and soundWaves are not cleared by unloadMenuData and are made once.
                if (soundScreen == null)
                {
                    soundScreen = new Sprite(Image.createImage("/res/menu/Sound-screen.jpg"));
                }
                if (soundWaves == null)
                {
                    soundWaves = new Sprite(Image.createImage("/res/menu/Sound waves sprite.png"), 108, 72);
                }
                soundWaves.setPosition(68, 20);
                break;

            case 20:
                if (backButton == null)
                {
                    backButton = new Sprite(Image.createImage("/res/Back.png"));
                }
                aboutText = new Sprite(Image.createImage("/res/menu/about_text.png"));

                loadStep += 10;
                break;

            // Steps 30 and 60 only advance the counter.
            case 30:
                loadStep += 10;
                break;

            case 40:
                controlsButton = new Sprite(Image.createImage("/res/Menu screen/Buttons/Controls.png"));

                moreGamesButton = new Sprite(Image.createImage("/res/Menu screen/Buttons/More games.png"));
                moreGamesButton.setVisible(false);
                facebookIcon = new Sprite(Image.createImage("/res/Menu screen/Buttons/Facebook icon.png"));
                facebookIcon.setVisible(false);
                twitterIcon = new Sprite(Image.createImage("/res/Menu screen/Buttons/Twitter icon.png"));
                twitterIcon.setVisible(false);
                playButton = new Sprite(Image.createImage("/res/Menu screen/Buttons/Play.png"));
                exitButton = new Sprite(Image.createImage("/res/Menu screen/Buttons/Exit.png"));
                loadStep += 10;
                break;

            case 50:
                highScoreButton = new Sprite(Image.createImage("/res/Menu screen/Buttons/Highest score.png"));
                handPointerMenu = new Sprite(Image.createImage("/res/Menu screen/Buttons/Hand-pointer.png"));
                // The menu pointer starts on row 30. The other hand pointer is made once, at the
                // full-volume row (60, 150).
                handPointerMenu.setPosition(-5, 30);

                if (handPointer == null)
                {
                    handPointer = new Sprite(Image.createImage("/res/menu/Hand-pointer.png"));
                    handPointer.setPosition(60, 150);
                }

                // Only the first page's buttons start visible; high score, about, more games and
                // the social buttons start hidden.
                highScoreButton.setVisible(false);

                missionButton = new Sprite(Image.createImage("/res/Menu screen/Buttons/Mission.png"));

                aboutButton = new Sprite(Image.createImage("/res/Menu screen/Buttons/About.png"));
                aboutButton.setVisible(false);

                loadStep += 10;
                break;

            case 60:
                loadStep += 10;
                break;

            // Buttons on the same row of different pages share a spot: stock and controls at (133,
            // 85), about and help at (223, 140). Only one page's buttons are drawn at a time.
            case 70:
                moreGamesButton.setPosition(33, 32);
                facebookIcon.setPosition(140, 85);
                twitterIcon.setPosition(223, 140);

                stockButton.setPosition(133, 85);
                controlsButton.setPosition(133, 85);

                highScoreButton.setPosition(23, 32);
                missionButton.setPosition(43, 32);
                aboutButton.setPosition(223, 140);
                helpButton.setPosition(223, 140);
                playButton.setPosition(252, 216);
                exitButton.setPosition(0, 213);
                aboutText.setPosition(35, 40);
                loadStep += 10;
                break;
            case 80:
                if (volumeBar == null)
                {
                    volumeBar = new Sprite(Image.createImage("/res/volumebar.png"), 110, 20);
                }
                // The volume bar is centered horizontally at y 130.
                volumeBar.setPosition((this.getWidth() - volumeBar.getWidth()) / 2, 130);

                // Best values are read back in the order saveHighScores writes them. A failed
                // parse leaves that value and the ones after it unchanged.
                try
                {
                    bestOrange = Integer.parseInt(highScoreStore.entry1);
                    bestPink = Integer.parseInt(highScoreStore.entry2);
                    bestYellow = Integer.parseInt(highScoreStore.entry3);
                    bestTimePowerup = Integer.parseInt(highScoreStore.entry4);
                    bestSeaShell = Integer.parseInt(highScoreStore.entry5);
                    bestOxygenPowerup = Integer.parseInt(highScoreStore.entry6);
                    bestSlowSpawnPowerup = Integer.parseInt(highScoreStore.entry7);
                    bestTreasure = Integer.parseInt(highScoreStore.entry8);
                    bestOxygen = Integer.parseInt(highScoreStore.entry9);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                if (warningSprite == null)
                {
                    this.warningSprite = new Sprite(Image.createImage("/res/warning.png"));
                }
                // The warning is centered; the back button goes to the bottom-right corner.
                this.warningSprite.setPosition((getWidth() - warningSprite.getWidth()) / 2, (getHeight() - warningSprite.getHeight()) / 2);

                backButton.setPosition(this.getWidth() - backButton.getWidth(), this.getHeight() - backButton.getHeight());
                loadStep++;
                break;

            case 81:
                bubbleLarge = new Sprite(Image.createImage("/res/Bubbles/Bubbles large.png"));
                bubbleLarge.setVisible(false);
                bubbleSmall = new Sprite(Image.createImage("/res/Bubbles/Bubbles.png"));
                bubbleSmall.setVisible(false);
                System.gc();
                loadStep++;
                break;

            // The globe and glows are built only when earthSprite is missing. A glow is green when
            // its level is unlocked, and level 1 is always green.
            case 82:
                try
                {
                    if (earthSprite == null)
                    {
                        earthSprite = new Sprite(Image.createImage("/res/Levels/earth.png"));
                        earthSprite.setPosition(75, 38);

                        level1Glow = new Sprite(Image.createImage("/res/Levels/Green glow sprite.png"), 29, 30);
                        level1Glow.setPosition(106, 139);

                        if (!this.level2Unlocked)
                        {
                            level2Glow = new Sprite(Image.createImage("/res/Levels/Red glow sprite.png"), 29, 30);
                        }
                        else
                        {
                            level2Glow = new Sprite(Image.createImage("/res/Levels/Green glow sprite.png"), 29, 30);
                        }
                        level2Glow.setPosition(90, 74);

                        if (!this.level3Unlocked)
                        {
                            level3Glow = new Sprite(Image.createImage("/res/Levels/Red glow sprite.png"), 29, 30);
                        }
                        else
                        {
                            level3Glow = new Sprite(Image.createImage("/res/Levels/Green glow sprite.png"), 29, 30);
                        }
                        level3Glow.setPosition(192, 54);

                        lockedSign = new Sprite(Image.createImage("/res/Levels/Locked.png"));
                        lockedSign.setPosition(80, 100);
                        lockedSign.setVisible(false);
                    }
                }
                catch (Exception e)
                {
                    System.out.println("hgazzzzzzztadfautdxzauk" + e);
                }

                System.gc();
                loadStep += 10;
                break;
            // Steps 92 to 99 only run garbage collection or advance loadStep.
            case 92:
                System.gc();
                loadStep += 3;
                break;
            case 95:
                System.gc();
                loadStep++;
                break;
            case 96:
                loadStep++;
                break;
            case 97:
                loadStep += 2;
                break;
            case 99:
                loadStep++;
                break;
            // The loops in hideNotify, paint and keyPressed stop at 100, so this branch runs from
            // the state-10 tick in run. It places the skip button centered at y 135 and shows the
            // sound screen; loadStep stays 100.
            default:
                {
                    if (skipSprite != null)
                    {
                        skipSprite = null;
                    }
                    try
                    {
                        this.skipSprite = new Sprite(Image.createImage("/res/go-skip.png"));
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    this.skipSprite.setPosition((screenWidth - skipSprite.getWidth()) / 2, 135);
                    screenState = 1;
                    break;
                }
        }
    }

    /**
     * Called on each paint while the level-2 cleared banner shows, holding updates meanwhile. On
     * the paint where blinkTime + 1 is a multiple of 20 it switches to level 3: it unlocks the
     * level, zeroes the stock counts, loads the strips and overlays, sets 60 s, replaces badge and
     * glow, and clears every creature and pickup.
     */
    private void startLevel3()
    {
        try
        {
            updatesPaused = true;
            // Oxygen is refilled on every banner paint, so it cannot run out while waiting.
            oxygenCounter = 0;

            if (((blinkTime + 1) % 20) == 0)
            {
                updatesPaused = false;
                level3Unlocked = true;
                pinkCounter = orangeFishCount = yellowFishCount = 0;
                level = 3;
                bgRock1 = new Sprite(Image.createImage("/res/New level backgrounds/Png files/Background a.png"));
                bgRock2 = new Sprite(Image.createImage("/res/New level backgrounds/Png files/Background c.png"));
                bgRock1.setPosition(0, 0);
                bgRock2.setPosition(0, -240);

                bgLevel3A = new Sprite(Image.createImage("/res/New level backgrounds/Png files/Background a(1).png"));
                bgLevel3D = new Sprite(Image.createImage("/res/New level backgrounds/Png files/Background d.png"));
                bgLevel3B1 = new Sprite(Image.createImage("/res/New level backgrounds/Png files/Background b(1).png"));
                bgLevel3B = new Sprite(Image.createImage("/res/New level backgrounds/Png files/Background b.png"));
                bgLevel3B1.setVisible(false);
                bgLevel3B.setVisible(false);
                bgLevel3A.setPosition(320 - bgLevel3A.getWidth(), 0);
                bgLevel3D.setPosition(320 - bgLevel3D.getWidth(), -240);

                timerTask.secondsLeft = 60;

                levelBadge = new Sprite(Image.createImage("/res/Game play score icon/3.png"));
                levelBadge.setPosition(38, 224);

                level3Glow = new Sprite(Image.createImage("/res/Levels/Green glow sprite.png"), 29, 30);
                level3Glow.setPosition(192, 54);

                blinkTime = 0;

                for (i = 0; i < 4; i++)
                {
                    this.fish1Sprites[i].setVisible(false);
                    this.fish2Sprites[i].setVisible(false);
                    this.fish3Sprites[i].setVisible(false);
                    // only slots 0 and 2 hold octopus sprites
                    if (this.octopusASprites[i] != null)
                    {
                        this.octopusASprites[i].setVisible(false);
                    }
                    if (this.octopusBSprites[i] != null)
                    {
                        this.octopusBSprites[i].setVisible(false);
                    }
                }
                jellyFishSprites[0].setVisible(false);
                jellyFishSprites[1].setVisible(false);
                tortoiseSprite.setVisible(false);
                whaleSprite.setVisible(false);
                slowSpawnPowerup.setVisible(false);
                treasurePowerup.setVisible(false);
                timePowerup.setVisible(false);
                oxygenCylinder.setVisible(false);
                powerupSlotFree = true;
                creatureSpawnReady = true;
                messageOn = false;
            }
            // blinkTime counts banner paints; after the switch it was set to 0, so it continues
            // from 1.
            blinkTime++;
        }
        catch (Exception e)
        {
            System.out.println("exception in level 2" + e);
        }
    }

    /**
     * Called on each paint while the level-1 cleared banner shows, holding updates meanwhile. On
     * the paint where blinkTime + 1 is a multiple of 20 it switches to level 2: it unlocks the
     * level, refills oxygen, sets 60 s, resets the counts and gauges, and clears every creature
     * and pickup.
     */
    private void startLevel2()
    {
        try
        {
            updatesPaused = true;
            if (((blinkTime + 1) % 20) == 0)
            {
                updatesPaused = false;
                oxygenCounter = 0;

                level = 2;
                level2Unlocked = true;
                timerTask.secondsLeft = 60;

                levelBadge = new Sprite(Image.createImage("/res/Game play score icon/2.png"));
                levelBadge.setPosition(38, 224);
                blinkTime = 0;
                orangeStock.setFrame(0);

                orangeFishCount = pinkCounter = yellowFishCount = 0;
                pinkStock.setFrame(0);
                yellowStock.setFrame(0);

                // The level-2 glow on the level-select screen turns green straight away.
                level2Glow = new Sprite(Image.createImage("/res/Levels/Green glow sprite.png"), 29, 30);
                level2Glow.setPosition(90, 74);

                for (i = 0; i < 4; i++)
                {
                    this.fish1Sprites[i].setVisible(false);
                    this.fish2Sprites[i].setVisible(false);
                    this.fish3Sprites[i].setVisible(false);
                    // only slots 0 and 2 hold octopus sprites
                    if (this.octopusASprites[i] != null)
                    {
                        this.octopusASprites[i].setVisible(false);
                    }
                    if (this.octopusBSprites[i] != null)
                    {
                        this.octopusBSprites[i].setVisible(false);
                    }
                }

                jellyFishSprites[0].setVisible(false);
                jellyFishSprites[1].setVisible(false);
                tortoiseSprite.setVisible(false);
                slowSpawnPowerup.setVisible(false);
                treasurePowerup.setVisible(false);
                timePowerup.setVisible(false);
                oxygenCylinder.setVisible(false);
                powerupSlotFree = true;
                creatureSpawnReady = true;
                messageOn = false;
            }
            blinkTime++;
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Releases startup images that are no longer drawn: on the menu (state 2) the splash, and on
     * the splash screen (state 10) the logo and load bar used by state 0. In any other state it
     * does nothing.
     */
    private void clearSplash()
    {
        if (screenState != 1)
        {
            if (screenState == 2)
            {
                splashImage = null;
            }
            else if (screenState == 10)
            {
                logoSprite = null;
                loadBarSprite = null;
            }
        }
    }

    /**
     * Media callback for the background player. When the track ends during play, a new player is
     * made from the same resource at the current volume and started, which is how the music loops.
     * Outside play the music stops at its end.
     */
    public final void playerUpdate(Player player, String event, Object eventData)
    {
        if (event.equals(PlayerListener.END_OF_MEDIA))
        {
            try
            {
                if (screenState == 3)
                {
                    // The finished player is closed before its replacement is made.
                    backgroundPlayer.close();
                    backgroundPlayer = Manager.createPlayer(getClass().getResourceAsStream("/res/sounds/Background.mp3"), "audio/mpeg");
                    backgroundPlayer.prefetch();
                    backgroundPlayer.addPlayerListener(this);
                    backgroundVolume = (VolumeControl) backgroundPlayer.getControl("VolumeControl");
                    backgroundPlayer.setLoopCount(1);
                    backgroundVolume.setLevel(volumeBar.getFrame() * 6);
                    backgroundPlayer.start();
                }
            }
            catch (Exception e)
            {
                System.out.println("Problem in playerUpdate" + e.getMessage());
            }
        }
    }
}

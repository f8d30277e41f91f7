import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.After;
import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator's Headless mode, as the host starts it, and drives its
 * canvas through the key codes the game reads; the game's own fields are read by reflection.
 */
public abstract class GameHarness {
    /**
     * Raw key codes handed straight to keyPressed and keyReleased. KEY_F is the character code of
     * 'f', which the edge test shows moves the diver left.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    static final int KEY_F = 102;

    interface Check {
        boolean holds() throws Exception;
    }

    interface Call {
        void run() throws Exception;
    }

    BuildF midlet;
    UnderwaterGame game;

    @Before
    public void startGame() throws Exception {
        // Set before Headless.main, so that AWT starts without a display.
        System.setProperty("java.awt.headless", "true");
        // The resizable device is opened at 320 by 240, the width the game plays at. Other widths
        // show the guard screen instead.
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "320", "240", "BuildF"});
        midlet = (BuildF) MIDletBridge.getCurrentMIDlet();
        // The game lives in a static field of BuildF, so it is read without an instance.
        game = (UnderwaterGame) field(BuildF.class, "game").get(null);
        // Screen 1 is the sound screen that loading ends on, and every test starts from there.
        await(() -> screen() == 1);
    }

    @After
    public void stopGame() {
        // Every test starts a fresh MIDlet in startGame, so the previous game's loop is ended
        // here.
        game.stopGame();
    }

    static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    Object get(String name) throws Exception {
        return field(UnderwaterGame.class, name).get(game);
    }

    int num(String name) throws Exception {
        return ((Integer) get(name)).intValue();
    }

    boolean flag(String name) throws Exception {
        return ((Boolean) get(name)).booleanValue();
    }

    Sprite sprite(String name) throws Exception {
        return (Sprite) get(name);
    }

    Sprite sprite(String array, int slot) throws Exception {
        return ((Sprite[]) get(array))[slot];
    }

    CountdownTask clock() throws Exception {
        return (CountdownTask) get("timerTask");
    }

    int screen() throws Exception {
        return num("screenState");
    }

    int menu() throws Exception {
        return num("menuState");
    }

    /**
     * Runs a call on the display's event thread and waits for it, so that it is serialized with
     * the host's paints as MIDP serializes key events and paint.
     */
    void onDisplay(Call call) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // A lambda cannot assign a local variable, so the event thread's exception is carried out
        // in this array and rethrown on the test thread.
        Exception[] failure = new Exception[1];
        Display.getDisplay(midlet).callSerially(() -> {
            try {
                call.run();
            } catch (Exception e) {
                failure[0] = e;
            } finally {
                done.countDown();
            }
        });
        // A display call that never runs fails the test after 20 seconds instead of blocking it.
        assertTrue("display call finished", done.await(20, TimeUnit.SECONDS));
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    /**
     * Each key gets its own display call, so a paint or a frame may fall between two keys.
     */
    void press(int... keys) throws Exception {
        for (int key : keys) {
            onDisplay(() -> {
                game.keyPressed(key);
                game.keyReleased(key);
            });
        }
    }

    /**
     * Sends only the press, so the game sees the key held down over as many frames as pass before
     * release.
     */
    void hold(int key) throws Exception {
        onDisplay(() -> game.keyPressed(key));
    }

    void release(int key) throws Exception {
        onDisplay(() -> game.keyReleased(key));
    }

    /** Paints the canvas once on an off-screen image, as the display does. */
    Image paint() throws Exception {
        // Same size as the device, so pixel positions match the screen.
        Image image = Image.createImage(320, 240);
        onDisplay(() -> game.paint(image.getGraphics()));
        return image;
    }

    static void await(Check check) throws Exception {
        await(20, check);
    }

    static void await(int seconds, Check check) throws Exception {
        // Multiplied as a long so that the seconds cannot overflow an int.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!check.holds()) {
            // fail throws AssertionError, which awaitPlay catches to add the game's state.
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in time");
            }
            Thread.sleep(10);
        }
    }

    /** Lets the game loop run for about the given number of frames. */
    void frames(int count) throws Exception {
        // Counts frames from the game's own counter. It waits for at least count frames, so more
        // may pass.
        int start = num("frameCounter");
        await(() -> num("frameCounter") >= start + count);
    }

    /** Full volume on the sound screen leads to the main menu. */
    void toMenu() throws Exception {
        // SELECT takes the pointer's first item, full volume.
        press(SELECT);
        assertEquals(2, screen());
        assertEquals(0, menu());
    }

    /** Main menu, right soft key, level 1, then waits for the intro to end and play to begin. */
    void playLevel1() throws Exception {
        toMenu();
        press(RIGHT_SOFT, SELECT);
        awaitPlay();
    }

    /** Waits until the intro is over and the HUD shows the level's clock. */
    void awaitPlay() throws Exception {
        try {
            await(() -> screen() == 3 && !flag("init") && num("timeLeft") <= 60);
        } catch (AssertionError e) {
            throw new AssertionError("play did not begin: screen " + screen() + ", init " + flag("init")
                    + ", timeLeft " + num("timeLeft") + ", rockCount " + num("rockCount")
                    + ", frame " + num("frameCounter") + ", state " + midlet.state, e);
        }
    }

    /** Sets the clock, pauses with the right soft key and returns the time the game kept. */
    int pauseAt(int seconds) throws Exception {
        clock().setSecondsLeft(seconds);
        // Waits until the HUD has taken the new time, so the pause keeps the set value and not the
        // old one.
        await(() -> num("timeLeft") <= seconds);
        press(RIGHT_SOFT);
        await(() -> screen() == 2 && flag("paused"));
        return num("blinkTime");
    }

    /** Puts a sprite where the diver is, so the next frame's collision check meets it. */
    void meetDiver(Sprite sprite) throws Exception {
        Sprite froth = sprite("frothSprite");
        sprite.setPosition(froth.getX(), froth.getY());
        sprite.setVisible(true);
    }

    /** Feeds one fish from slot 0 of the given array and waits until it is eaten. */
    void feed(String fishArray) throws Exception {
        Sprite fish = sprite(fishArray, 0);
        meetDiver(fish);
        // The fish counts as eaten when it is hidden or when its slot holds a new sprite.
        await(() -> !fish.isVisible() || sprite(fishArray, 0) != fish);
    }

    /** Puts a powerup on the diver and waits until it is picked up. */
    void pickUp(String powerup) throws Exception {
        Sprite sprite = sprite(powerup);
        meetDiver(sprite);
        await(() -> !sprite.isVisible());
    }

    /** Feeds pink, yellow and orange fish until their counters reach the given numbers. */
    void feedTo(int pink, int yellow, int orange) throws Exception {
        String[] fishes = {"fish1Sprites", "fish2Sprites", "fish3Sprites"};
        String[] counters = {"pinkCounter", "yellowFishCount", "orangeFishCount"};
        int[] goals = {pink, yellow, orange};
        // Passes repeat until every counter reaches its goal, one fish of each short kind per
        // pass. An enemy that lowers a counter only adds passes.
        boolean fed = true;
        while (fed) {
            fed = false;
            for (int kind = 0; kind < 3; kind++) {
                if (num(counters[kind]) < goals[kind]) {
                    feed(fishes[kind]);
                    fed = true;
                }
            }
        }
    }

    /**
     * Waits as await does for something that comes at random in play, keeping the clock and the
     * oxygen up meanwhile, or the level could end before it comes.
     */
    void awaitInPlay(int seconds, Check check) throws Exception {
        await(seconds, () -> {
            // Below 20 seconds the clock is put back to 45, and oxygen at 2 is refilled, so the
            // level cannot end from either while waiting.
            if (clock().secondsLeft < 20) {
                clock().setSecondsLeft(45);
            }
            if (num("oxygenCounter") == 2) {
                pickUp("oxygenPowerup");
            }
            return check.holds();
        });
    }

    /**
     * Waits for one of the powerups that a new level hides to start falling, and lifts it far up,
     * so that it is still falling, holding the powerup slot, when the level is cleared.
     */
    void liftAFallingPowerup() throws Exception {
        Sprite[] falling = new Sprite[1];
        awaitInPlay(240, () -> {
            for (String name : new String[] {"slowSpawnPowerup", "treasurePowerup", "timePowerup"}) {
                // A visible powerup while the slot is not free is the one falling.
                if (sprite(name).isVisible() && !flag("powerupSlotFree")) {
                    falling[0] = sprite(name);
                }
            }
            return falling[0] != null;
        });
        // Lifted to y -6000, so it cannot reach the diver or leave the screen before the level is
        // cleared.
        falling[0].setPosition(falling[0].getX(), -6000);
    }

    /** Feeds the level's goal of each fish and waits for the next level to begin, counters reset. */
    void clearLevel(int goal) throws Exception {
        int level = num("level");
        feedTo(goal, goal, goal);
        // The counters adding up to less than the goal shows they were reset for the new level.
        await(() -> num("level") == level + 1 && !flag("updatesPaused")
                && num("orangeFishCount") + num("pinkCounter") + num("yellowFishCount") < goal);
    }
}

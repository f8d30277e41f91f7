/*
 * Each test starts from the harness's fresh launch, walks the game's screens by pressing the key
 * codes the canvas reads, and then asserts on the game's fields, sprites and painted images, all
 * read through the harness. The screen numbers seen here are 1 for the sound choice, 2 for the
 * menus, 3 for play, 4 for the stock page, 6 for the width guard and 7 for high scores. Within
 * screen 2, the menu number picks the page. The assertions read settled state right after press
 * returns, because press runs each key on the display thread and waits for it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.Message;

/** One test for each job in shared/jobs.md, run through the MIDlet as the host starts it. */
public class JobsTest extends GameHarness {

    @Test
    public void startRunsLogoAndLoadingIntoTheSoundScreen() throws Exception {
        // The harness returns only once screen 1 is up, so loading has finished here. State 3 is
        // also what the MIDlet returns to when the width guard below comes down.
        assertEquals(3, midlet.state);
        assertEquals(100, num("loadStep"));
        assertNull("the logo is released once loading starts", get("logoSprite"));
        assertNull("the splash is released with it", get("loadBarSprite"));
        // 150 is the hand's top row on the sound screen, and the next test shows that DOWN moves
        // it to 188.
        assertEquals(150, sprite("handPointer").getY());
    }

    @Test
    public void soundChoiceSetsTheVolumeAndOpensTheMenu() throws Exception {
        // DOWN and then UP check both rows the hand can stand on. SELECT on the top row then picks
        // full volume, which is frame 9 of the bar, and opens main menu page 0.
        press(DOWN);
        assertEquals(188, sprite("handPointer").getY());
        press(UP);
        assertEquals(150, sprite("handPointer").getY());
        press(SELECT);
        assertEquals(9, sprite("volumeBar").getFrame());
        assertEquals(2, screen());
        assertEquals(0, menu());
    }

    @Test
    public void mainMenuWrapsThroughItsThreePages() throws Exception {
        toMenu();
        // Each page has three rows, from 30 down to 138. Two DOWNs reach the bottom row, and a
        // third wraps to the top row of the next page, whose button must then show. After three
        // passes the loop is back on the page it started from.
        String[] pages = {"highScoreButton", "moreGamesButton", "missionButton"};
        for (String page : pages) {
            press(DOWN, DOWN);
            assertEquals(138, sprite("handPointerMenu").getY());
            press(DOWN);
            assertEquals(30, sprite("handPointerMenu").getY());
            assertTrue(page, sprite(page).isVisible());
        }
        // UP from the top row goes back one page to its bottom row, so the more-games page shows
        // and the mission page hides.
        press(UP);
        assertEquals(138, sprite("handPointerMenu").getY());
        assertTrue(sprite("moreGamesButton").isVisible());
        assertFalse(sprite("missionButton").isVisible());
    }

    @Test
    public void missionOpensAndRightSoftKeyGoesBack() throws Exception {
        toMenu();
        // The hand starts on the top row, so SELECT opens the mission page, menu 10. paint
        // rethrows any exception raised while drawing, so this checks that the page draws without
        // error.
        press(SELECT);
        assertEquals(10, menu());
        paint();
        press(RIGHT_SOFT);
        assertEquals(0, menu());
    }

    @Test
    public void controlsSwitchPicturesAndChooseTheSound() throws Exception {
        toMenu();
        // The first page's middle row opens controls, menu 2. LEFT and RIGHT swap the two
        // pictures. DOWN and SELECT then choose the lower sound row, which is volume frame 0, and
        // that choice returns to page 0.
        press(DOWN, SELECT);
        assertEquals(2, menu());
        assertTrue(sprite("soundWaves").isVisible());
        press(RIGHT);
        assertTrue(sprite("buttonsControls").isVisible());
        assertFalse(sprite("soundWaves").isVisible());
        press(LEFT);
        assertFalse(sprite("buttonsControls").isVisible());
        press(DOWN, SELECT);
        assertEquals(0, sprite("volumeBar").getFrame());
        assertEquals(0, menu());
    }

    @Test
    public void helpTurnsTwelvePagesEachWay() throws Exception {
        toMenu();
        // Help starts on page 1, and LEFT turns forward, so eleven presses reach page 12. One more
        // wraps to page 1, and RIGHT from page 1 wraps back to 12. Once the page is left,
        // dangerShellIcon reads null.
        press(DOWN, DOWN, SELECT);
        assertEquals(3, menu());
        for (int page = 2; page <= 12; page++) {
            press(LEFT);
            assertEquals(page, num("instructionPage"));
        }
        assertTrue(sprite("greenOctopusText").isVisible());
        press(LEFT);
        assertEquals(1, num("instructionPage"));
        assertTrue(sprite("jellyFishText").isVisible());
        press(RIGHT);
        assertEquals(12, num("instructionPage"));
        assertTrue(sprite("greenOctopusText").isVisible());
        paint();
        press(RIGHT_SOFT);
        assertEquals(0, menu());
        assertNull(get("dangerShellIcon"));
    }

    @Test
    public void highScoreShowsThreePagesOfBests() throws Exception {
        toMenu();
        // Three DOWNs wrap to the second page, whose top row opens high scores as screen 7 rather
        // than as a menu page.
        press(DOWN, DOWN, DOWN, SELECT);
        assertEquals(7, screen());
        assertPages();
        press(RIGHT_SOFT);
        assertEquals(2, screen());
        assertEquals(0, menu());
    }

    @Test
    public void stockShowsThreePagesOfTheLastGame() throws Exception {
        toMenu();
        // Four DOWNs land on the second page's middle row, which opens the stock of the last game
        // as screen 4.
        press(DOWN, DOWN, DOWN, DOWN, SELECT);
        assertEquals(4, screen());
        assertPages();
        press(RIGHT_SOFT);
        assertEquals(2, screen());
    }

    /**
     * Both score screens share this layout. They open on stockScreen3, and RIGHT steps to
     * stockScreen1 and then stockScreen2, where the right arrow hides. Two LEFTs return to
     * stockScreen3 with the left arrow hidden.
     */
    private void assertPages() throws Exception {
        assertTrue(sprite("stockScreen3").isVisible());
        assertDigitsShow();
        press(RIGHT);
        assertTrue(sprite("stockScreen1").isVisible());
        assertDigitsShow();
        press(RIGHT);
        assertTrue(sprite("stockScreen2").isVisible());
        assertDigitsShow();
        assertFalse(sprite("rightArrow").isVisible());
        press(LEFT, LEFT);
        assertTrue(sprite("stockScreen3").isVisible());
        assertFalse(sprite("leftArrow").isVisible());
    }

    /** The page as the game paints it shows pixels of the text's colour in the digits' row. */
    private void assertDigitsShow() throws Exception {
        // Reads a 140 by 20 block whose corner is at x 90, y 142 of a fresh paint, using a scan
        // length of 140. One pure white pixel is enough, with the alpha masked off.
        int[] row = new int[140 * 20];
        paint().getRGB(row, 0, 140, 90, 142, 140, 20);
        boolean shown = false;
        for (int pixel : row) {
            shown |= (pixel & 0xFFFFFF) == 0xFFFFFF;
        }
        assertTrue("digits show", shown);
    }

    @Test
    public void aboutOpensAndGoesBack() throws Exception {
        toMenu();
        // Five DOWNs reach the second page's bottom row, which is about, menu 7.
        press(DOWN, DOWN, DOWN, DOWN, DOWN, SELECT);
        assertEquals(7, menu());
        paint();
        press(RIGHT_SOFT);
        assertEquals(0, menu());
    }

    @Test
    public void moreGamesFacebookAndTwitterHandTheirAddressesToTheHost() throws Exception {
        // The emulator's message listener collects the text of each message the host reports. The
        // list is locked because the listener may run on a different thread from the await loop
        // that reads its size.
        List<String> requests = new ArrayList<String>();
        Message.addListener((level, title, text, thrown) -> {
            synchronized (requests) {
                requests.add(text);
            }
        });
        toMenu();
        // Three UPs wrap back to the third page's top row. SELECT there, and then on the middle
        // and bottom rows, triggers the three link rows in turn, so three messages are expected.
        press(UP, UP, UP, SELECT, DOWN, SELECT, DOWN, SELECT);
        await(() -> {
            synchronized (requests) {
                return requests.size() == 3;
            }
        });
        String joined = requests.toString();
        assertTrue(joined, joined.contains("http://store."));
        assertTrue(joined, joined.contains("http://www.facebook.com/"));
        assertTrue(joined, joined.contains("http://www.twitter.com/"));
        assertEquals("this host opens the address without ConnectionNotFoundException", 2, screen());
    }

    @Test
    public void levelSelectPlaysLevelOneAndBlinksLockedLevels() throws Exception {
        // RIGHT_SOFT on the main menu opens level select, menu 12. SELECT on a locked level only
        // shows the locked sign and stays on screen 2. Two DOWNs then return the hand to level 1,
        // which starts play.
        toMenu();
        press(RIGHT_SOFT);
        assertEquals(12, menu());
        press(UP, SELECT);
        assertTrue("level 2 is locked", sprite("lockedSign").isVisible());
        press(UP, SELECT);
        assertEquals(82, sprite("handPointer").getY());
        assertTrue("level 3 is locked", sprite("lockedSign").isVisible());
        assertEquals(2, screen());
        press(DOWN, DOWN, SELECT);
        assertEquals(3, screen());
        assertEquals(1, num("level"));
    }

    @Test
    public void diverMovesWithTheKeysAndStopsAtTheEdges() throws Exception {
        // hold sends only keyPressed, so the diver keeps moving frame by frame until release sends
        // keyReleased. Waiting for dirChange to read 3, and later 4, lets the loop finish the
        // move, and three further frames check that it stays at each edge.
        playLevel1();
        Sprite diver = sprite("diverSprite");
        hold(KEY_F);
        await(() -> num("dirChange") == 3);
        assertTrue(diver.getX() < 30);
        int left = diver.getX();
        frames(3);
        assertEquals("the diver stops at the left edge", left, diver.getX());
        release(KEY_F);
        hold(RIGHT);
        await(() -> num("dirChange") == 4);
        assertTrue(diver.getX() + diver.getWidth() > 290);
        int right = diver.getX();
        frames(3);
        assertEquals("the diver stops at the right edge", right, diver.getX());
        release(RIGHT);
    }

    @Test
    public void tenOfEachFishClearsLevelOneAndUnlocksLevelTwo() throws Exception {
        // A falling powerup is lifted out of reach first, so the level is cleared while the
        // powerup slot is still held. The level-up must then free the slot and restart the clock
        // at 60, allowing up to five seconds of ticking.
        playLevel1();
        liftAFallingPowerup();
        clearLevel(10);
        assertTrue(flag("level2Unlocked"));
        await(() -> flag("powerupSlotFree"));
        assertTrue(clock().secondsLeft > 55 && clock().secondsLeft <= 60);
    }

    @Test
    public void clockAtZeroEndsTheGameInTheStockScreen() throws Exception {
        // Setting the countdown to zero ends play on the stock screen's third page, and RIGHT_SOFT
        // from there leads back to main menu page 0.
        playLevel1();
        clock().setSecondsLeft(0);
        await(() -> screen() == 4);
        assertTrue(sprite("stockScreen3").isVisible());
        press(RIGHT_SOFT);
        await(() -> screen() == 2);
        assertEquals(0, menu());
    }

    @Test
    public void pauseKeepsTheClockAndResumeGivesItBack() throws Exception {
        // The game field is static on the MIDlet, and the host's pause and start calls must leave
        // the same object in it. pauseAt(30) keeps a value 0 to 2 seconds under 30 because of
        // ticks before the pause lands. The countdown then drops below that value while paused,
        // yet resuming through menu 8 with RIGHT and SELECT restores at most one second less.
        playLevel1();
        MIDletAccess host = MIDletBridge.getMIDletAccess(midlet);
        host.pauseApp();
        host.startApp();
        assertSame("the host's resume keeps the game", game, field(BuildF.class, "game").get(null));
        int saved = pauseAt(30);
        assertTrue(saved <= 30 && saved >= 28);
        await(() -> clock().secondsLeft < saved);
        press(RIGHT_SOFT);
        assertEquals(8, menu());
        press(RIGHT, SELECT);
        assertEquals(3, screen());
        assertFalse(flag("paused"));
        assertTrue(clock().secondsLeft >= saved - 1);
        awaitPlay();
    }

    @Test
    public void leftSoftKeySavesTheBestsAndTheNextStartReadsThem() throws Exception {
        // One pink fish gives a best of at least 1, and LEFT_SOFT on the paused menu writes the
        // bests, which a new store reads back with pink in entry2. initMIDlet(true) launches a
        // fresh MIDlet, so the harness's fields are read again and the new game's bestPink must
        // match.
        playLevel1();
        feed("fish1Sprites");
        press(RIGHT_SOFT);
        await(() -> screen() == 2 && flag("paused"));
        press(LEFT_SOFT);
        HighScoreStore store = new HighScoreStore();
        store.loadEntries();
        assertTrue("pink best in slot 2", Integer.parseInt(store.entry2) >= 1);
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        midlet = (BuildF) MIDletBridge.getCurrentMIDlet();
        game = (UnderwaterGame) field(BuildF.class, "game").get(null);
        await(() -> screen() == 1);
        assertEquals(Integer.parseInt(store.entry2), num("bestPink"));
    }

    @Test
    public void leftSoftKeyOnTheMenuExits() throws Exception {
        toMenu();
        // The game thread is read while the game still runs. LEFT_SOFT on page 0 must then end the
        // thread within five seconds and set stopped.
        Thread loop = (Thread) get("gameThread");
        press(LEFT_SOFT);
        loop.join(5000);
        assertFalse(loop.isAlive());
        assertTrue(flag("stopped"));
    }

    @Test
    public void otherScreenWidthsShowTheGuardUntil320Returns() throws Exception {
        toMenu();
        // A portrait size switches to screen 6 and MIDlet state 2, and the one-pixel read checks
        // that the top-left corner is black. After the guard has been up for three seconds, the
        // landscape size restores screen 2 and state 3, and a level can still start.
        onDisplay(() -> game.sizeChanged(240, 320));
        assertEquals(6, screen());
        assertEquals(2, midlet.state);
        int[] rgb = new int[1];
        paint().getRGB(rgb, 0, 1, 0, 0, 1, 1);
        assertEquals("the guard paints the screen black", 0, rgb[0] & 0xffffff);
        Thread.sleep(3000);
        onDisplay(() -> game.sizeChanged(320, 240));
        assertEquals(2, screen());
        assertEquals(3, midlet.state);
        press(RIGHT_SOFT, SELECT);
        awaitPlay();
    }

    @Test
    public void soundBuildsBothPlayersAndRestartsTheTrackAtItsEnd() throws Exception {
        // Both players exist once play begins. END_OF_MEDIA on the background player must replace
        // it with a new player rather than leave the field null.
        playLevel1();
        Player eat = (Player) get("eatPlayer");
        Player background = (Player) get("backgroundPlayer");
        assertNotNull(eat);
        assertNotNull(background);
        game.playerUpdate(background, PlayerListener.END_OF_MEDIA, null);
        assertNotSame(background, get("backgroundPlayer"));
        assertNotNull(get("backgroundPlayer"));
    }
}

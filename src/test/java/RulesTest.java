/*
 * These tests check the game's rules below the menus: the record store behind the bests, the
 * countdown the HUD reads, fish and enemy collisions, powerups, level goals, and the two ways play
 * ends. Collisions are forced by moving a sprite onto the diver's froth. Random events are awaited
 * while the clock and oxygen are kept from ending the level, and counts are asserted as bounds
 * where other fish may be eaten meanwhile.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

/** The rules the jobs rest on: the store, the clock, collisions, level goals and game over. */
public class RulesTest extends GameHarness {

    @Test
    public void highScoreStoreStartsAtZeroFillsAllSlotsThenOverwritesOne() throws Exception {
        // A new store reads nine zeros, and the first save of 7 fills all nine entries. A later
        // save of 3 with index 2 lands in entry2, so the index counts from 1. Reopening reads the
        // same values back.
        HighScoreStore store = new HighScoreStore();
        store.loadEntries();
        assertEquals(Collections.nCopies(9, "0"), entries(store));
        store.saveEntry("7", 4);
        store.loadEntries();
        assertEquals("the first save fills all nine", Collections.nCopies(9, "7"), entries(store));
        store.saveEntry("3", 2);
        HighScoreStore reopened = new HighScoreStore();
        reopened.loadEntries();
        assertEquals(Arrays.asList("7", "3", "7", "7", "7", "7", "7", "7", "7"), entries(reopened));
    }

    /**
     * Lists the nine entries in slot order, so a whole store compares as one list.
     */
    private static List<String> entries(HighScoreStore store) {
        return Arrays.asList(store.entry1, store.entry2, store.entry3, store.entry4, store.entry5,
                store.entry6, store.entry7, store.entry8, store.entry9);
    }

    @Test
    public void eachTickTakesOneSecondOffTheClockTheHudShows() throws Exception {
        // One tick must take exactly one second off. paint runs before timeLeft is read, so the
        // value checked is the one the HUD drew.
        playLevel1();
        int before = clock().secondsLeft;
        await(() -> clock().secondsLeft != before);
        assertEquals(before - 1, clock().secondsLeft);
        paint();
        assertEquals(before - 1, num("timeLeft"));
    }

    @Test
    public void eatenFishRaiseTheirCounterTheScoreAndTheDistance() throws Exception {
        // One fish of each kind must raise its own counter. The score gains at least one per fish,
        // and the distance gains at least 80 for pink plus 30 for yellow, with orange not counted
        // in that bound.
        playLevel1();
        int score = num("score");
        int distance = num("distance");
        String[][] fishes = {{"fish1Sprites", "pinkCounter"}, {"fish2Sprites", "yellowFishCount"}, {"fish3Sprites", "orangeFishCount"}};
        for (String[] fish : fishes) {
            int count = num(fish[1]);
            feed(fish[0]);
            assertTrue(fish[1], num(fish[1]) > count);
        }
        assertTrue(num("score") >= score + 3);
        assertTrue("pink fish add 80, yellow 30", num("distance") >= distance + 110);
    }

    @Test
    public void enemiesTakeFiveAndNeverLeaveACounterBelowZero() throws Exception {
        // Pink holds at least 7 when the first jelly hits, and the hit takes exactly five off. The
        // next jelly meets a counter under 5, and its hit must stop at 0. The wait ends when
        // neither jelly flag is still set.
        playLevel1();
        Sprite jelly = awaitJelly();
        feedTo(7, 0, 0);
        int pink = num("pinkCounter");
        meetDiver(jelly);
        await(() -> num("pinkCounter") != pink);
        assertEquals(pink - 5, num("pinkCounter"));
        Sprite next = awaitJelly();
        assertTrue(num("pinkCounter") < 5);
        meetDiver(next);
        await(() -> !flag("pinkCollisionA") && !flag("pinkCollisionB"));
        assertEquals(0, num("pinkCounter"));
    }

    @Test
    public void theShieldKeepsEnemiesFromHurting() throws Exception {
        // The treasure powerup raises powerBoost above 1. While the diver swims right to the edge,
        // the jelly is put on it every 5 ms, and collidesWith with false compares bounding boxes,
        // proving the two met. Pink must still be unchanged.
        playLevel1();
        Sprite jelly = awaitJelly();
        feedTo(7, 0, 0);
        pickUp("treasurePowerup");
        assertTrue(num("powerBoost") > 1);
        int pink = num("pinkCounter");
        Sprite diver = sprite("diverSprite");
        boolean met = false;
        hold(RIGHT);
        while (num("dirChange") != 4) {
            jelly.setPosition(diver.getX(), diver.getY());
            jelly.setVisible(true);
            met |= jelly.collidesWith(diver, false);
            Thread.sleep(5);
        }
        release(RIGHT);
        assertTrue("the jelly fish met the diver", met);
        assertEquals(pink, num("pinkCounter"));
    }

    /** Waits for a jelly fish to appear; each one can hurt the diver once. */
    private Sprite awaitJelly() throws Exception {
        // Jellies come at random, so this waits through awaitInPlay for up to 90 seconds. The flag
        // that is set picks the slot, A for 0 and B for 1.
        awaitInPlay(90, () -> flag("pinkCollisionA") || flag("pinkCollisionB"));
        return sprite("jellyFishSprites", flag("pinkCollisionA") ? 0 : 1);
    }

    @Test
    public void oxygenAddsTenSecondsAndGivesBackABarSegment() throws Exception {
        // Meeting the whale puts the oxygen bar at 2. The clock drops to 20, so ten added seconds
        // stay under the level-one cap of 45. The cylinder must take the bar back to 1 and add ten
        // seconds, give or take a tick.
        playLevel1();
        meetDiver(sprite("whaleSprite"));
        await(() -> num("oxygenCounter") == 2);
        clock().setSecondsLeft(20);
        awaitWithoutCylinders(20, () -> num("timeLeft") <= 20);
        int seconds = clock().secondsLeft;
        pickUp("oxygenCylinder");
        assertEquals(1, num("oxygenCounter"));
        int added = clock().secondsLeft - seconds;
        assertTrue("added " + added, added >= 9 && added <= 11);
    }

    /**
     * Waits as await does, keeping the oxygen cylinders hidden meanwhile: they fall at random, and
     * one that lands on the diver would give a bar segment back.
     */
    private void awaitWithoutCylinders(int seconds, Check check) throws Exception {
        // Hiding is repeated on every poll, because a cylinder could start falling between polls.
        Sprite cylinder = sprite("oxygenCylinder");
        await(seconds, () -> {
            cylinder.setVisible(false);
            return check.holds();
        });
    }

    @Test
    public void powerupsSlowTheSpawnsCountSeaShellsAndRefillTheOxygen() throws Exception {
        // speedCounter above 100 marks the spawn pause. A sea shell adds one to its count and at
        // least 50 to the distance. From a bar of 2, the oxygen powerup empties the bar to 0,
        // where a cylinder takes back only one segment.
        playLevel1();
        pickUp("slowSpawnPowerup");
        assertTrue("fish spawns pause", num("speedCounter") > 100);
        int distance = num("distance");
        pickUp("seaShellPowerup");
        assertEquals(1, num("seaShellCount"));
        assertTrue(num("distance") >= distance + 50);
        meetDiver(sprite("whaleSprite"));
        await(() -> num("oxygenCounter") == 2);
        pickUp("oxygenPowerup");
        assertEquals(0, num("oxygenCounter"));
    }

    @Test
    public void timePowerupAddsTwentySecondsUpToTheLevelOneCap() throws Exception {
        // From 20 seconds, one time powerup adds about 20. A second would reach about 60, so
        // finding the clock at 44 or more once it is down to 45 shows the add was capped at 45.
        playLevel1();
        clock().setSecondsLeft(20);
        await(() -> num("timeLeft") <= 20);
        int seconds = clock().secondsLeft;
        pickUp("timePowerup");
        int added = clock().secondsLeft - seconds;
        assertTrue("added " + added, added >= 19 && added <= 21);
        pickUp("timePowerup");
        await(() -> clock().secondsLeft <= 45);
        assertTrue(clock().secondsLeft >= 44);
    }

    @Test
    public void levelGoalsClearOnlyWhenEveryFishIsInAndLaterLevelsCapAtSixty() throws Exception {
        // Ten, ten and nine leave level 1 in place, and the full ten clears it. A powerup is
        // lifted before level 2's feeding, and twenty of each clears that level in the same way.
        // Level 3's time powerup caps at 60. Last, a level-three background piece is moved above
        // the screen and must come down, which shows the background scrolls.
        playLevel1();
        feedTo(10, 10, 9);
        frames(5);
        assertEquals("one short of the goal", 1, num("level"));
        clearLevel(10);
        liftAFallingPowerup();
        feedTo(20, 20, 19);
        frames(5);
        assertEquals("one short of the goal", 2, num("level"));
        clearLevel(20);
        assertTrue(flag("level3Unlocked"));
        await(() -> flag("powerupSlotFree"));
        await(() -> num("timeLeft") > 55);
        pickUp("timePowerup");
        await(() -> clock().secondsLeft <= 60);
        assertTrue(clock().secondsLeft >= 59);
        Sprite side = sprite("bgLevel3B1");
        side.setPosition(0, -240);
        await(() -> {
            side.setVisible(true);
            return side.getY() > -240;
        });
    }

    @Test
    public void levelTwoChosenFromTheLevelSelectRunsOnSixtySeconds() throws Exception {
        // After level 1 is cleared, the test pauses and uses level select to choose level 2.
        // SELECT and the clock read run in one display call, so the clock is read before any tick
        // can land and must be exactly 60.
        playLevel1();
        clearLevel(10);
        press(RIGHT_SOFT);
        await(() -> screen() == 2 && flag("paused"));
        press(RIGHT_SOFT, SELECT);
        assertEquals(12, menu());
        press(UP);
        int[] start = new int[1];
        onDisplay(() -> {
            game.keyPressed(SELECT);
            start[0] = clock().secondsLeft;
        });
        assertEquals(2, num("level"));
        assertEquals("the new level's clock", 60, start[0]);
        awaitPlay();
        assertTrue(clock().secondsLeft > 55);
    }

    @Test
    public void aGameStartedFromThePausedMenuResumesOnItsOwnClock() throws Exception {
        // The first pause is at 30. RIGHT_SOFT, SELECT, SELECT then start a new game from the
        // paused menu. Pausing that game at 40 and resuming must restore about 40, its own clock,
        // not the old game's 30.
        playLevel1();
        pauseAt(30);
        press(RIGHT_SOFT, SELECT, SELECT);
        awaitPlay();
        int saved = pauseAt(40);
        assertTrue("the new game's time at its pause: " + saved, saved <= 40 && saved >= 38);
        press(RIGHT_SOFT, RIGHT, SELECT);
        int resumed = clock().secondsLeft;
        assertTrue("resumed on " + resumed, resumed <= saved && resumed >= saved - 1);
        awaitPlay();
    }

    @Test
    public void oxygenBarAtThreeEndsTheGame() throws Exception {
        // After the whale the bar stands at 2. With cylinders kept hidden so none can give a
        // segment back, waiting up to 30 seconds sees the bar reach 3 and the stock screen open
        // while time still remains.
        playLevel1();
        meetDiver(sprite("whaleSprite"));
        await(() -> num("oxygenCounter") == 2);
        awaitWithoutCylinders(30, () -> screen() == 4);
        assertEquals(3, num("oxygenCounter"));
        assertTrue("the clock had not run out", num("timeLeft") > 0);
    }
}

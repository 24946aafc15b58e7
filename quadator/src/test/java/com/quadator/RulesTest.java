/*
 * Checks the rules with no screen. Engines are built directly, filled from 6 by 7 text boards and
 * asked about wins and legal moves. AI then runs on the same grids to see which cell it picks.
 */
package com.quadator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Board size is static and no setup screen runs here, so it is set before each test to fit the
     * boards below.
     */
    @Before
    public void board6by7() {
        Cell.row = 6;
        Cell.col = 7;
    }

    static ComputerUserEngineConnectFour engine(String... rows) {
        ComputerUserEngineConnectFour engine = new ComputerUserEngineConnectFour();
        GameTestSupport.fill(engine, rows);
        return engine;
    }

    @Test
    public void fourInARowInEveryDirectionUpToTheEdges() throws Exception {
        // Each board holds one user four touching an edge: across the bottom right, down column 0
        // from the top, and both diagonals into a bottom corner.
        String[][] fours = {
                {".......", ".......", ".......", ".......", ".......", "...uuuu"},
                {"u......", "u......", "u......", "u......", "c......", "c......"},
                {".......", ".......", "...u...", "...cu..", "...ccu.", "...cccu"},
                {".......", ".......", "...u...", "..uc...", ".ucc...", "uccc..."}};
        String[] threes = {".......", ".......", "u......", "u...c..", "uc.ucu.", "cuuucuu"};
        // The loop runs one pass past fours, so the last pass uses threes and expects no win.
        for (int i = 0; i <= fours.length; i++) {
            String[] rows = i < fours.length ? fours[i] : threes;
            ComputerUserEngineConnectFour computerGame = engine(rows);
            UserUserEngineConnectFour usersGame = new UserUserEngineConnectFour("a", "b");
            GameTestSupport.fill(usersGame, rows);
            // Both engine kinds, and AI over the same grid, must agree.
            assertEquals(i < fours.length, computerGame.isGameWin(2));
            assertEquals(i < fours.length, usersGame.isGameWin(2));
            assertEquals(i < fours.length, new AI(GameTestSupport.grid(computerGame), 2).isGameWin(2));
        }
    }

    @Test
    public void discLandsOnTheLowestEmptySlot() {
        ComputerUserEngineConnectFour engine = engine(".......", "c......", "u......", "c......", "u.....c", "c.....u");
        UserUserEngineConnectFour usersGame = new UserUserEngineConnectFour("a", "b");
        GameTestSupport.fill(usersGame, ".......", "c......", "u......", "c......", "u.....c", "c.....u");
        for (Engine game : new Engine[]{engine, usersGame}) {
            // get_GridCell gives the column's lowest empty cell whatever row is passed: 5 for
            // empty column 3, 3 for column 6 and 0 for column 0.
            assertEquals(5, game.get_GridCell(0, 3).get_y());
            assertEquals(3, game.get_GridCell(5, 6).get_y());
            assertEquals(0, game.get_GridCell(3, 0).get_y());
            // This is true while column 0's top cell is free and false once player 2 takes it.
            assertTrue(game.isPosibleMove(2, 5, 0));
            game.get_GridCell(3, 0).set_Player(2);
            assertFalse(game.isPosibleMove(2, 5, 0));
        }
    }

    @Test
    public void computerTakesItsWinAtOnce() throws Exception {
        // Every level is tried ten times, so a pick that varies between runs fails.
        for (int level = 2; level <= 6; level++)
            for (int i = 0; i < 10; i++) {
                // c already holds columns 2 to 4 of the bottom row, so column 5 wins at once. It
                // prints as x:5 y:5, column then row.
                Cell move = new AI(GameTestSupport.grid(engine(".......", ".......", ".......", ".......", "..uuu..", ".uccc..")), level).alphabeta(0);
                assertEquals("x:5 y:5", move.toString());
            }
    }

    @Test
    public void computerBlocksTheUsersFour() throws Exception {
        // The user's three is shut on the left by c, which leaves column 4 as the only block.
        Cell move = new AI(GameTestSupport.grid(engine(".......", ".......", ".......", ".......", ".......", "cuuu...")), 2).alphabeta(0);
        assertEquals("x:4 y:5", move.toString());
    }

    @Test
    public void computerPicksOnlyItsBestMove() throws Exception {
        // After the user's disc in column 1, column 3 scores best. Column 5 scores less, and is cut
        // off at a reply that equals the best, so it must not tie column 3.
        for (int i = 0; i < 20; i++) {
            Cell move = new AI(GameTestSupport.grid(engine(".......", ".......", ".......", ".......", ".......", ".u.....")), 2).alphabeta(0);
            assertEquals("x:3 y:5", move.toString());
        }
    }

    @Test
    public void computerPlaysOnlyIntoOpenColumns() throws Exception {
        // Only columns 2 and 5 have free cells, in rows 0 to 2.
        String[] rows = {"cu.cu.c", "uc.uc.u", "cu.cu.c", "uccuucc", "cuucccu", "uccuuuc"};
        for (int i = 0; i < 10; i++) {
            ComputerUserEngineConnectFour engine = engine(rows);
            Cell move = new AI(GameTestSupport.grid(engine), 2).alphabeta(0);
            assertEquals(0, move.get_Player());
            assertTrue(move.get_x() == 2 || move.get_x() == 5);
        }
    }
}

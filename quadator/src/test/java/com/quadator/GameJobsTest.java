/*
 * Plays whole games on the game screen through GameTestSupport, then checks the engine's board
 * text, the score labels' backgrounds, toasts, the sound pool and the drawn Bitmap. Every tap
 * waits for the turn to finish, so any computer reply is already on the board when the checks run.
 */
package com.quadator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameJobsTest extends GameTestSupport {
    static int background(android.widget.TextView view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void userTapIsAnsweredByTheComputer() throws Exception {
        start("User-Computer", 6, 7, 2, false);
        // One character per row stacks only column 0, with c at the bottom and u on top, which
        // leaves that column full.
        fill(MyPanel.game, "u", "c", "u", "c", "u", "c");
        String before = board(MyPanel.game);
        // Neither a tap on the full column nor one at pixel (1, 1) may change the board.
        tap(0);
        tapAt(1, 1);
        assertEquals(before, board(MyPanel.game));

        tap(3);
        String board = board(MyPanel.game);
        // Each text row is 7 cells and a newline, so index 5 * 8 + 3 is the bottom cell of column
        // 3.
        assertEquals('u', board.charAt(5 * 8 + 3));
        assertEquals(4, board.chars().filter(c -> c == 'u').count());
        assertEquals(4, board.chars().filter(c -> c == 'c').count());
        // Red moves with the turn, so after the computer's reply it is back on the user's label.
        assertEquals(Color.RED, background(game.userscore));
        assertEquals(Color.BLACK, background(game.computerscore));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void usersTakeTurnsUntilFourInARow() throws Exception {
        openSetup("User-User", 6, 7);
        setup.user1.setText("Ann");
        setup.user2.setText("Bob");
        startGame(true);
        assertEquals("Ann", game.userscore.getText().toString());
        assertEquals("Bob", game.computerscore.getText().toString());
        tap(0);
        assertEquals(Color.RED, background(game.computerscore));
        tap(1);
        assertEquals(Color.RED, background(game.userscore));
        assertEquals(".......\n.......\n.......\n.......\n.......\nuc.....\n", board(MyPanel.game));
        // Three more of Ann's discs in column 0 make a vertical four, while Bob reaches only three
        // in column 1.
        for (int col : new int[]{0, 1, 0, 1, 0}) tap(col);
        assertEquals("Ann Win!", ShadowToast.getTextOfLatestToast());
    }

    /** Plays column 4 on a 5 by 5 board set up as the rows show, and returns the toast. */
    String endOfGame(String... rows) throws Exception {
        start("User-Computer", 5, 5, 2, false);
        fill(MyPanel.game, rows);
        // tap has already run the main looper, so a toast posted when the turn ended is the latest
        // one.
        tap(4);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void gameEndsInWinLossOrDraw() throws Exception {
        assertEquals("You Win!", endOfGame(".....", ".....", ".....", ".ccc.", ".uuu."));
        String over = board(MyPanel.game);
        // Rows are 6 characters on this board, so substring(12) starts at row 2. Row 3 still reads
        // .ccc., so the computer did not reply after the user won.
        assertEquals(".....\n.ccc.\n.uuuu\n", over.substring(12));
        tap(0);
        assertEquals(over, board(MyPanel.game));

        // The user takes row 1 of column 4 and the computer row 0, which completes c at (0, 4),
        // (1, 3), (2, 2) and (3, 1).
        assertEquals("Computer Win!", endOfGame("uccu.", "ccuc.", "cuccc", "ccuuc", "uucuu"));
        assertEquals("uccuc\nccucu\n", board(MyPanel.game).substring(0, 12));
        // The user's disc fills the last free cell, and no four is made.
        assertEquals("Drawn!", endOfGame("ucuc.", "cuucc", "cucuc", "ucuuc", "uucuu"));
    }

    @Test
    public void soundPlaysOnlyWhenChecked() throws Exception {
        start("User-Computer", 5, 5, 2, true);
        // Only two rows are given, so they stack at the bottom: u in row 4 and c in row 3. Column
        // 3 then gives the user four.
        fill(MyPanel.game, "ccc..", "uuu..");
        tap(3);
        for (int sound : new int[]{R.raw.sky, R.raw.hit})
            assertTrue(shadowOf(Engine.soundPool).wasResourcePlayed(sound));

        start("User-Computer", 5, 5, 2, false);
        fill(MyPanel.game, "ccc..", "uuu..");
        tap(3);
        for (int sound : new int[]{R.raw.sky, R.raw.hit})
            assertFalse(shadowOf(Engine.soundPool).wasResourcePlayed(sound));
    }

    /**
     * With across and down at 0.5 the pixel is a cell's centre. At 0.1 it lies near the cell's top
     * left corner.
     */
    static int pixel(android.graphics.Bitmap screen, int row, int col, float across, float down) {
        return screen.getPixel((int) (Cell.gamearealeft + (col + across) * Cell.scalex), (int) (Cell.gameareatop + (row + down) * Cell.scaley));
    }

    /**
     * NATIVE mode makes Canvas calls paint real pixels into the Bitmap that is read here.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void boardIsDrawn() throws Exception {
        start("User-Computer", 6, 7, 2, false);
        tap(3);
        // Text rows are 8 characters, so the computer's disc is at row computer / 8 and column
        // computer % 8.
        int computer = board(MyPanel.game).indexOf('c');
        android.graphics.Bitmap screen = lastFrame();
        assertEquals(Color.rgb(60, 150, 80), screen.getPixel(1, 1));
        assertEquals(Color.WHITE, pixel(screen, 5, 3, 0.5f, 0.5f));
        assertEquals(Color.BLACK, pixel(screen, computer / 8, computer % 8, 0.5f, 0.5f));
        assertEquals(Color.rgb(60, 150, 80), pixel(screen, 0, 3, 0.5f, 0.5f));
        assertEquals(Color.rgb(30, 60, 200), pixel(screen, 5, 3, 0.1f, 0.1f));
    }
}

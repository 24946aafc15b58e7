/*
 * Fills in the setup screen, clicks a swatch and builds the game screen from the intent that click
 * started. It then hands MyPanel a SurfaceHolder that paints into one Bitmap. Taps go in as touch
 * events and block until the engine sets enter. The static helpers read an engine's grid as text
 * and stack discs into it, one character per cell.
 */
package com.galvivio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the device's part: the setup screen's choices and swatch tap, the game screen it starts, a
 * surface over a Bitmap for MyPanel, and taps on the board.
 */
abstract class GameTestSupport {
    ConnectFour setup;
    GameActivity game;
    Bitmap screen;
    /**
     * The drawing thread bumps this on each posted frame and the test thread reads it in
     * lastFrame, hence volatile.
     */
    volatile int frames;
    /**
     * Each lockCanvas wraps screen, so every frame paints into the same Bitmap. Callbacks are
     * dropped, so startGame calls the panel's surface methods itself.
     */
    final SurfaceHolder holder = new SurfaceHolder() {
        public Canvas lockCanvas() { return new Canvas(screen); }
        public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        public void unlockCanvasAndPost(Canvas canvas) { frames++; }
        public void addCallback(Callback callback) { }
        public void removeCallback(Callback callback) { }
        public boolean isCreating() { return false; }
        public void setType(int type) { }
        public void setFixedSize(int width, int height) { }
        public void setSizeFromLayout() { }
        public void setFormat(int format) { }
        public void setKeepScreenOn(boolean screenOn) { }
        public Surface getSurface() { return null; }
        public Rect getSurfaceFrame() { return new Rect(0, 0, screen.getWidth(), screen.getHeight()); }
    };

    ConnectFour openSetup(String mode, int rows, int cols) {
        setup = Robolectric.buildActivity(ConnectFour.class).setup().get();
        setup.userselect.setSelection(mode.equals("User-User") ? 1 : 0);
        // The size lists start at 5, so 6 rows is index 1 and 12 rows is index 7.
        setup.rownumber.setSelection(rows - 5);
        setup.colnumber.setSelection(cols - 5);
        // Runs the posted selection callbacks before the caller reads the screen.
        ShadowLooper.idleMainLooper();
        return setup;
    }

    /** Taps a swatch on the setup screen, then opens the game screen that it starts, with its surface. */
    GameActivity startGame(boolean white) {
        stopSurface();
        (white ? setup.white : setup.black).performClick();
        game = Robolectric.buildActivity(GameActivity.class, shadowOf(setup).getNextStartedActivity()).setup().get();
        MyPanel panel = game.gamearea;
        screen = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        panel.surfaceCreated(holder);
        panel.surfaceChanged(holder, 0, panel.getWidth(), panel.getHeight());
        ShadowToast.reset();
        return game;
    }

    GameActivity start(String mode, int rows, int cols, int level, boolean sound) {
        openSetup(mode, rows, cols);
        // The bar starts at level 2, so level 5 is progress 3.
        setup.seviye.setProgress(level - 2);
        setup.sound.setChecked(sound);
        return startGame(true);
    }

    @After
    public void stopSurface() {
        if (game != null) game.gamearea.surfaceDestroyed(holder);
    }

    /** Lets AnimThread finish two more frames, then stops it, so that screen holds a whole frame. */
    Bitmap lastFrame() {
        // This wait has no time limit. The first post may close a frame begun before the call, and
        // the second is a frame drawn wholly after it.
        for (int wanted = frames + 2; frames < wanted; ) Thread.yield();
        stopSurface();
        return screen;
    }

    void tap(int col) {
        // Taps the centre of column col in the top row, so col 3 is 3.5 cells right of
        // gamearealeft.
        tapAt(Cell.gamearealeft + (col + 0.5f) * Cell.scalex, Cell.gameareatop + Cell.scaley / 2);
    }

    /** A finger down and up on the board view, then waits for the turn to end and runs the posted UI work. */
    void tapAt(float x, float y) {
        game.gamearea.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        game.gamearea.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        long end = System.currentTimeMillis() + 20000;
        // Returns as soon as enter is true, so the turn must clear enter before the touch events
        // return. It fails after 20000 ms.
        while (!MyPanel.game.enter) {
            assertTrue("turn did not end", System.currentTimeMillis() < end);
            Thread.yield();
        }
        ShadowLooper.idleMainLooper();
    }

    static Cell[][] grid(Engine engine) throws Exception {
        // getDeclaredField sees only the runtime class, so each engine class must declare grid
        // itself. A grid inherited from Engine throws NoSuchFieldException.
        java.lang.reflect.Field field = engine.getClass().getDeclaredField("grid");
        field.setAccessible(true);
        return (Cell[][]) field.get(engine);
    }

    /** The board as text, top row first: u the user's (player 2) disc, c the other's (player 1), . empty. */
    static String board(Engine engine) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Cell[] row : grid(engine)) {
            // Players 0, 1 and 2 give '.', 'c' and 'u'. Any other value throws
            // StringIndexOutOfBoundsException.
            for (Cell cell : row) text.append(".cu".charAt(cell.get_Player()));
            text.append('\n');
        }
        return text.toString();
    }

    /** Drops discs as the text shows them (top row first), each column from the bottom up. */
    static void fill(Engine engine, String... rows) {
        // Columns come from rows[0]. get_GridCell(0, col) lands on the lowest empty cell, so rows
        // are read as stacks: "ccc..", "uuu.." on a 5 by 5 board puts u in row 4 and c in row 3 of
        // columns 0 to 2.
        for (int col = 0; col < rows[0].length(); col++)
            for (int row = rows.length - 1; row >= 0; row--)
                if (rows[row].charAt(col) != '.')
                    engine.get_GridCell(0, col).set_Player(rows[row].charAt(col) == 'u' ? 2 : 1);
    }
}

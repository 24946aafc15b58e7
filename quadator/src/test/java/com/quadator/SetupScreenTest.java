/*
 * Robolectric tests that drive the setup screen through helpers inherited from GameTestSupport,
 * which open it with a mode name, row count and column count. One test checks which panel each
 * mode shows. The other two start a game and check the static fields on MyPanel, Engine and Cell
 * that the start sets.
 */
package com.quadator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SetupScreenTest extends GameTestSupport {
    @Test
    public void modeShowsNamesOrLevel() {
        openSetup("User-User", 6, 7);
        assertEquals(View.VISIBLE, setup.userlinearlayout.getVisibility());
        assertEquals(View.GONE, setup.relativeLayout.getVisibility());
        setup.userselect.setSelection(0);
        // Spinner selection callbacks are posted to the main looper, so it must be idled before
        // the visibility checks.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, setup.userlinearlayout.getVisibility());
        assertEquals(View.VISIBLE, setup.relativeLayout.getVisibility());
    }

    @Test
    public void whiteSwatchStartsUserComputerGame() throws Exception {
        // The last two arguments are expected to reach ComputerUserEngineConnectFour.seviye (5)
        // and Engine.soundactive (true).
        start("User-Computer", 6, 7, 5, true);
        assertTrue(MyPanel.game instanceof ComputerUserEngineConnectFour);
        assertEquals(5, ComputerUserEngineConnectFour.seviye);
        assertTrue(Engine.soundactive);
        // Between the two modes, the 0 and half-bitmap-width values for usercolor and
        // computercolor are swapped.
        assertEquals(0, Cell.usercolor);
        assertEquals(Cell.playerbitmap.getWidth() / 2, Cell.computercolor);
        assertEquals(6, grid(game.gamearea.getGame()).length);
        assertEquals(7, grid(game.gamearea.getGame())[0].length);
    }

    @Test
    public void blackSwatchStartsUserUserGame() throws Exception {
        openSetup("User-User", 12, 5);
        setup.user1.setText("Ann");
        setup.user2.setText("Bob");
        startGame(false);
        assertTrue(MyPanel.game instanceof UserUserEngineConnectFour);
        assertEquals("Ann", MyPanel.game.user1);
        assertEquals("Bob", MyPanel.game.user2);
        assertFalse(Engine.soundactive);
        assertEquals(Cell.playerbitmap.getWidth() / 2, Cell.usercolor);
        assertEquals(0, Cell.computercolor);
        assertEquals(12, grid(MyPanel.game).length);
        assertEquals(5, grid(MyPanel.game)[0].length);
    }
}

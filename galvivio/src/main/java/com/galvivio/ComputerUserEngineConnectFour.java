/*
 * Runs a user-versus-computer Connect Four game on a grid of Cell objects sized from Cell.row and
 * Cell.col. GameActivity passes a tapped row and column to game() on a worker thread. game() drops
 * the user's stone into the lowest empty cell of that column and waits for its animation. It then
 * asks AI for a reply at the depth stored in seviye and drops the computer's stone the same way.
 * After each round it checks for four in a row or a full board and sets gameover, which blocks
 * further moves; the inherited enter flag is cleared while a round runs.
 */
package com.galvivio;

import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.Toast;

import java.util.ArrayList;

public class ComputerUserEngineConnectFour extends Engine {
    static final int user = 2;
    static final int computer = 1;
    /**
     * Search level for AI. ConnectFour sets it to the seek bar progress plus 2, and game() builds
     * an AI only for 2 through 6, so 1 or anything above 6 leaves the computer without a reply.
     */
    static int seviye = 1;
    private final Cell[][] grid;
    /**
     * Eight column/row steps that cover the four line directions both ways; isGameWin walks each
     * of them from every stone of the player.
     */
    private final byte[][] direction = new byte[][]{{0, 1}, {1, 1}, {1, 0}, {1, -1}, {0, -1}, {-1, -1}, {-1, 0}, {-1, 1}};
    boolean gameover = false;
    AI ai;
    private Cell temp;

    public ComputerUserEngineConnectFour() {
        // The grid size is read from Cell.row and Cell.col here, so those must be stored before
        // the engine is constructed, as ConnectFour does.
        grid = new Cell[Cell.row][Cell.col];
        for (int i = 0; i < Cell.row; i++)
            for (int j = 0; j < Cell.col; j++)
                grid[i][j] = new Cell(i, j, Cell.empty);
        enter = true;
    }

    public boolean isGrid(int x, int y) {
        if (x >= 0 && x < Cell.row && y >= 0 && y < Cell.col)
            return true;
        else
            return false;
    }

    /**
     * Returns true when the player has four stones in a line. From each of that player's stones it
     * walks all eight directions, counting consecutive matching cells and stopping at a mismatch
     * or when the next step leaves the grid; a count of 4 returns at once. Example: stones at
     * (5,0), (5,1), (5,2) and (5,3) are found from (5,0) by the direction that steps one column at
     * a time.
     */
    public boolean isGameWin(int user) {
        int count;
        byte dx, x, y;
        for (x = 0; x < Cell.row; x++) {
            for (y = 0; y < Cell.col; y++) {
                if (grid[x][y].get_Player() == user) {
                    for (byte dir = 0; dir < 8; dir++) {
                        dx = direction[dir][0];
                        int dy = direction[dir][1];
                        int row = x, col;
                        count = 0;
                        col = y;
                        while (grid[row][col].get_Player() == user) {
                            if ((++count) >= 4) return true;
                            col += dx;
                            row += dy;
                            if (!isGrid(row, col)) break;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * A draw needs every cell filled; game() tests it only after both win checks, so a board
     * filled by a winning move reports the win instead.
     */
    public boolean isGameDraw() {
        for (int i = 0; i < Cell.row; i++)
            for (int j = 0; j < Cell.col; j++)
                if (grid[i][j].get_Player() == Cell.empty)
                    return false;
        return true;
    }

    /**
     * Collects the top-row cell of each column that still has room; game() only asks whether the
     * list is empty, which means the board is full.
     */
    public ArrayList<Cell> getPosibleMoves(int user) {
        ArrayList<Cell> list = new ArrayList<Cell>();
        for (int i = 0; i < Cell.col; i++) {
            if (isPosibleMove(user, 0, i))
                list.add(grid[0][i]);
        }
        return list;
    }

    /**
     * Returns the cell a stone would land in for column y, or null when (x, y) is off the grid or
     * the column is full; x only takes part in the bounds check.
     */
    @Override
    public Cell isValid(int user, int x, int y) {
        if (isGrid(x, y)) {
            Cell temp = get_GridCell(x, y);
            if (isPosibleMove(user, x, y)) {
                return temp;
            }
        }
        return null;
    }

    public boolean isColloumMoveable(int col) {
        for (int i = 0; i < Cell.row; i++) {
            Cell temp = get_GridCell(i, col);
            if (temp.get_Player() == Cell.empty)
                return true;
        }
        return false;
    }

    /**
     * A move is allowed while (x, y) is on the grid and column y still has an empty cell; the user
     * argument does not change the result.
     */
    @Override
    public boolean isPosibleMove(int user, int x, int y) {
        if (!isGrid(x, y))
            return false;
        if (!isColloumMoveable(y))
            return false;
        return true;
    }

    /**
     * Returns the lowest empty cell of column y: k ends on the largest row index whose cell is
     * empty. Example: with 6 rows and rows 4 and 5 filled, k ends at 3. In a full column k stays 0
     * and the top cell comes back, which isPosibleMove then rejects.
     */
    @Override
    public Cell get_GridCell(int x, int y) {
        if (isGrid(x, y)) {
            int k = 0;
            for (int i = 0; i < Cell.row; i++) {
                if (grid[i][y].get_Player() == Cell.empty)
                    k = i;
            }
            return grid[k][y];
        }
        return null;
    }

    @Override
    public void set() {
        for (int i = 0; i < Cell.row; i++)
            for (int j = 0; j < Cell.col; j++)
                grid[i][j].set();
    }

    /**
     * Plays one round: the user's move, the computer's reply, then the end checks. It runs on
     * GameActivity's worker thread, so every view change goes through runOnUiThread.
     */
    @Override
    public void game(int x, int y) {
        if (!gameover) {
            enter = false;
            temp = get_GridCell(x, y);
            if (isPosibleMove(user, temp.get_y(), temp.get_x())) {
                if (soundactive)
                    soundPool.play(sky, Volume, Volume, 1, 0, 1f);
                temp.set_Player(user);
                temp.set();
                // The next line spins until the cell's animation flag clears or animatetop reaches
                // top, so the hit sound and the computer's move come only after the stone has
                // landed.
                temp.set_Animation(true);
                while (temp.get_Animation() && (temp.animatetop < temp.top)) ;
                if (soundactive)
                    soundPool.play(hit, Volume, Volume, 1, 0, 1f);
                ArrayList<Cell> list = getPosibleMoves(computer);
                // The computer moves only if the user has not just won and some column is still
                // open.
                if (!isGameWin(user) && !list.isEmpty()) {
                    gameactivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A red background marks the side to move, here the computer while it
                            // searches.
                            gameactivity.computerscore.setBackgroundColor(Color.RED);
                            gameactivity.userscore.setBackgroundColor(Color.BLACK);
                            gameactivity.computerscore.invalidate();
                            gameactivity.userscore.invalidate();
                        }
                    });
                    // Cleared so that a level with no AI case leaves temp null and reaches the
                    // toast branch.
                    temp = null;
                    switch (seviye) {
                        case 1:
                            break;
                        case 2:
                            ai = new AI(grid, 2);
                            temp = ai.alphabeta(0);
                            break;
                        case 3:
                            ai = new AI(grid, 3);
                            temp = ai.alphabeta(0);
                            break;
                        case 4:
                            ai = new AI(grid, 4);
                            temp = ai.alphabeta(0);
                            break;
                        case 5:
                            ai = new AI(grid, 5);
                            temp = ai.alphabeta(0);
                            break;
                        case 6:
                            ai = new AI(grid, 6);
                            temp = ai.alphabeta(0);
                            break;
                        default:
                            break;
                    }

                    // The reply is played only when AI returned a cell whose column still has
                    // room; otherwise a toast appears and the turn passes back anyway.
                    if (temp != null && isPosibleMove(computer, temp.get_y(), temp.get_x())) {
                        if (soundactive)
                            soundPool.play(sky, Volume, Volume, 1, 0, 1f);
                        temp.set_Player(computer);
                        temp.set();
                        temp.set_Animation(true);
                        while (temp.get_Animation() && (temp.animatetop < temp.top)) ;
                        if (soundactive)
                            soundPool.play(hit, Volume, Volume, 1, 0, 1f);
                    } else {
                        gameactivity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                Toast.makeText(gameactivity, "temp null !", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }

                // Gives the red marker back to the user; this runs even when the computer made no
                // move.
                gameactivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        gameactivity.computerscore.setBackgroundColor(Color.BLACK);
                        gameactivity.userscore.setBackgroundColor(Color.RED);
                        gameactivity.computerscore.invalidate();
                        gameactivity.userscore.invalidate();
                    }
                });
            }
        }

        // The end checks run on every call: the user's win first, then the computer's, then a full
        // board. Once gameover is set, later calls make no moves.
        if (isGameWin(user)) {
            if (soundactive)
                soundPool.play(win, Volume, Volume, 1, 0, 1f);
            gameactivity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(gameactivity, "You Win!", Toast.LENGTH_LONG).show();
                }
            });
            gameover = true;
        } else if (isGameWin(computer)) {
            if (soundactive)
                soundPool.play(win, Volume, Volume, 1, 0, 1f);
            gameactivity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(gameactivity, "Computer Win!", Toast.LENGTH_LONG).show();
                }
            });
            gameover = true;
        } else if (isGameDraw()) {
            gameactivity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(gameactivity, "Drawn!", Toast.LENGTH_LONG).show();
                }
            });
            gameover = true;
        }
        enter = true;
    }

    /**
     * Only occupied cells are drawn here; MyPanel calls frontdraw afterwards for every cell, so
     * the cell fronts cover the stones.
     */
    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < Cell.row; i++)
            for (int j = 0; j < Cell.col; j++) {
                if (grid[i][j].get_Player() != Cell.empty)
                    grid[i][j].draw(canvas);
            }
    }

    @Override
    public void frontdraw(Canvas canvas) {
        for (int i = 0; i < Cell.row; i++)
            for (int j = 0; j < Cell.col; j++)
                grid[i][j].frontdraw(canvas);
    }
}

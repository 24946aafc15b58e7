/*
 * Runs a two-player Connect Four game on a grid of Cells. game takes a tapped position, drops the
 * current player's disc into that column's lowest empty cell, waits for its drop animation, flips
 * the turn and then checks for a win or a draw. Player 2 moves first and belongs to user1; player
 * 1 belongs to user2. View updates go through runOnUiThread, and enter is false while game runs.
 * draw and frontdraw render the discs and the cell fronts.
 */
package com.quadator;

import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.Toast;

import java.util.ArrayList;

public class UserUserEngineConnectFour extends Engine {

    private final Cell[][] grid;
    private Cell temp;
    boolean gameover = false;
    private final byte[][] direction = {{0, 1}, {1, 1}, {1, 0}, {1, -1},
            {0, -1}, {-1, -1}, {-1, 0}, {-1, 1}};
    /**
     * true while player 2 is to move; flipped after each placed disc.
     */
    private boolean usergame = true;

    /**
     * Every cell starts empty; Cell.row and Cell.col must be set before construction because the
     * grid size is fixed here.
     */
    public UserUserEngineConnectFour(String user1, String user2) {
        grid = new Cell[Cell.row][Cell.col];
        for (int i = 0; i < Cell.row; i++) {
            for (int j = 0; j < Cell.col; j++) {
                grid[i][j] = new Cell(i, j, Cell.empty);
            }
        }

        enter = true;
        this.user1 = user1;
        this.user2 = user2;
    }

    public boolean isGrid(int x, int y) {
        if (x >= 0 && x < Cell.row && y >= 0 && y < Cell.col) {
            return true;
        }
        return false;

    }

    /**
     * From each of player's discs, counts along each of the eight directions while the owner
     * matches, the start cell included, and returns true at four.
     */
    public boolean isGameWin(int player) {
        for (int x = 0; x < Cell.row; x++) {
            for (int y = 0; y < Cell.col; y++) {
                if (grid[x][y].get_Player() == player) {
                    for (int i = 0; i < 8; i++) {
                        int count = 0;
                        byte stepx = direction[i][0];
                        byte stepy = direction[i][1];
                        int gridx = y;
                        int gridy = x;
                        while (grid[gridy][gridx].get_Player() == player) {
                            count++;
                            if (count >= 4) {
                                return true;
                            }
                            gridx += stepx;
                            gridy += stepy;
                            if (!isGrid(gridy, gridx)) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        return false;

    }

    /**
     * Any full board counts as a draw; game tests this only after both win checks fail.
     */
    public boolean isGameDraw() {
        for (int x = 0; x < Cell.row; x++) {
            for (int y = 0; y < Cell.col; y++) {
                if (grid[x][y].get_Player() == Cell.empty) {
                    return false;
                }
            }
        }
        return true;

    }

    /**
     * Returns the top-row cell of each non-full column, not its landing cell; player has no
     * effect.
     */
    public ArrayList<Cell> getPosibleMoves(int player) {
        ArrayList<Cell> list = new ArrayList<Cell>();
        for (int y = 0; y < Cell.col; y++) {
            if (isPosibleMove(player, 0, y)) {
                list.add(grid[0][y]);
            }
        }
        return list;
    }

    /**
     * Returns the landing cell in column sy when (sx, sy) is on the board and the column has room,
     * otherwise null.
     */
    @Override
    public Cell isValid(int player, int sx, int sy) {
        if (isGrid(sx, sy)) {
            Cell t = get_GridCell(sx, sy);
            if (isPosibleMove(player, sx, sy)) {
                return t;
            }
        }
        return null;

    }

    public boolean isColloumMoveable(int x) {
        for (int y = 0; y < Cell.row; y++) {
            if (get_GridCell(y, x).get_Player() == Cell.empty) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isPosibleMove(int player, int sx, int sy) {
        if (!isGrid(sx, sy)) {
            return false;
        }
        if (!isColloumMoveable(sy)) {
            return false;
        }

        return true;
    }

    /**
     * x only passes the bounds check; the cell returned is the lowest empty one in column y, or
     * the row 0 cell when the column is full.
     */
    @Override
    public Cell get_GridCell(int x, int y) {
        if (isGrid(x, y)) {
            int row = 0;
            for (int i = 0; i < Cell.row; i++) {
                if (grid[i][y].get_Player() == Cell.empty) {
                    row = i;
                }
            }
            return grid[row][y];
        }
        return null;
    }

    @Override
    public void set() {
        for (int x = 0; x < Cell.row; x++) {
            for (int y = 0; y < Cell.col; y++) {
                grid[x][y].set();
            }
        }
    }

    /**
     * x and y must lie on the grid; otherwise get_GridCell returns null and the call on temp
     * throws NullPointerException.
     */
    @Override
    public void game(int x, int y) {
        enter = false;
        if (!gameover) {
            temp = get_GridCell(x, y);
            int player = 0;
            if (usergame) {
                player = 2;
            } else {
                player = 1;
            }

            if (isPosibleMove(player, temp.get_y(), temp.get_x())) {
                if (soundactive) {
                    soundPool.play(hit, Volume, Volume, 1, 0, 1f);
                }
                temp.set_Player(player);
                temp.set();
                temp.set_Animation(true);
                if (soundactive) {
                    soundPool.play(sky, Volume, Volume, 1, 0, 1f);
                }
                // wait until the drop animation has finished
                while (true) {
                    // Nothing in this method clears the flag, so the loop ends only when another
                    // thread does, and until then it spins without sleeping.
                    if (!temp.get_Animation()) {
                        break;
                    }
                }
                if (soundactive) {
                    soundPool.play(hit, Volume, Volume, 1, 0, 1f);
                }
                // XOR with true flips the turn.
                usergame ^= true;
                // The score view of the side now to move turns red and the other turns black.
                if (usergame) {
                    gameactivity.runOnUiThread(new Runnable() {
                        public void run() {
                            gameactivity.computerscore.setBackgroundColor(Color.BLACK);
                            gameactivity.userscore.setBackgroundColor(Color.RED);
                            gameactivity.computerscore.invalidate();
                            gameactivity.userscore.invalidate();
                        }
                    });

                } else {
                    gameactivity.runOnUiThread(new Runnable() {
                        public void run() {
                            gameactivity.computerscore.setBackgroundColor(Color.RED);
                            gameactivity.userscore.setBackgroundColor(Color.BLACK);
                            gameactivity.computerscore.invalidate();
                            gameactivity.userscore.invalidate();
                        }
                    });
                }
            }
        }

        // Runs after every call, including calls that placed no disc; player 2's win is tested
        // first.
        if (isGameWin(2)) {
            gameactivity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(gameactivity, user1 + " Win!", Toast.LENGTH_LONG).show();
                }
            });
            gameover = true;
        } else if (isGameWin(1)) {
            gameactivity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(gameactivity, user2 + " Win!", Toast.LENGTH_LONG).show();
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
        // Set back to true only after the outcome checks have run.
        enter = true;
    }

    @Override
    public void draw(Canvas canvas) {

        for (int x = 0; x < Cell.row; x++) {
            for (int y = 0; y < Cell.col; y++) {
                // Empty cells are skipped.
                if (grid[x][y].get_Player() != Cell.empty) {
                    grid[x][y].draw(canvas);
                }
            }
        }

    }

    @Override
    public void frontdraw(Canvas canvas) {
        for (int x = 0; x < Cell.row; x++) {
            for (int y = 0; y < Cell.col; y++) {
                grid[x][y].frontdraw(canvas);
            }
        }
    }
}

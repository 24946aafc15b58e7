/*
 * Chooses a move for player 1 with a depth-limited alpha-beta search over a byte snapshot of the
 * board, then maps the chosen column back to the live Cell where a disc would land. alphabeta
 * starts alphabetahelper at root; the helper builds children with getPosibleMoves, brackets each
 * recursive call with Redo and Undo on the child, and scores leaves with positionEvaluate, which
 * sums score over the board's four-cell lines and uses isGameWin. Each node yields two results:
 * the returned value tightens the parent's alpha or beta bound, while node.score records the best
 * child score, which alphabeta reads on the root's children. All methods share grid and root,
 * which the constructor builds once. Ties at the top score are broken at random.
 */
package com.galvivio;

import java.util.ArrayList;
import java.util.Random;

public class AI {

    /**
     * Ply limit: alphabetahelper stops expanding when its depth reaches deep, so with alphabeta(0)
     * and deep 2 the search covers player 1's moves and player 2's replies.
     */
    int deep = 2;
    /**
     * Scratch value for alphabeta, reset at the start of each call; it ends as the highest score
     * among the root's children.
     */
    int maxscore;
    int player;
    Node selectnode;
    /**
     * Eight unit steps stored as {column step, row step}, the way isGameWin applies them; opposite
     * directions are both listed, so a line is walked from each of its ends.
     */
    private final byte[][] direction = {{0, 1}, {1, 1}, {1, 0}, {1, -1},
            {0, -1}, {-1, -1}, {-1, 0}, {-1, 1}};
    /**
     * Snapshot indexed [row][column] that holds 0, 1 or 2 per cell; the search, win and scoring
     * methods read this array, not maingrid.
     */
    private byte grid[][];
    Node root;
    private Cell[][] maingrid;

    /**
     * The snapshot is taken once here, so later moves on maingrid are not seen by the search.
     * maingrid is kept only to hand back a real Cell. root belongs to player 2, so the first ply
     * is player 1's.
     */
    public AI(Cell[][] maingrid, int deep) {
        this.deep = deep;
        grid = new byte[Cell.row][Cell.col];
        for (int i = 0; i < Cell.row; i++) {
            for (int j = 0; j < Cell.col; j++) {
                grid[i][j] = maingrid[i][j].get_Player();
            }
        }
        root = new Node(grid, 0, 0, 2);
        this.maingrid = maingrid;
    }

    /**
     * x is a row index and y a column index.
     */
    public boolean isGrid(int x, int y) {
        return x >= 0 && x < Cell.row && y >= 0 && y < Cell.col;

    }

    /**
     * Adds one child per column that still has an empty cell; row 0 is passed only to satisfy the
     * bounds check, and player does not affect legality. Each child gets its landing row from
     * get_row and is linked to node as its parent. Children are appended to node.pmove, which is
     * not cleared first.
     */
    public void getPosibleMoves(Node node, int player) {
        for (int i = 0; i < Cell.col; i++) {
            if (isPosibleMove(0, i, player)) {
                byte j = get_row(i);
                Node newnode = new Node(grid, j, i, player);
                newnode.parent = node;
                node.pmove.add(newnode);
            }
        }
    }

    /**
     * Returns the largest row index whose cell is empty and scans the whole column rather than
     * stopping at the first disc. With 4 rows, rows 0 and 1 empty and rows 2 and 3 filled give 1.
     * A full column also gives 0, so callers check isColloumMoveable first.
     */
    public byte get_row(int x) {
        byte row = 0;
        for (byte i = 0; i < Cell.row; i++) {
            if (grid[i][x] == Cell.empty) {
                row = i;
            }
        }
        return row;
    }

    public boolean isColloumMoveable(int x) {
        for (int i = 0; i < Cell.row; i++) {
            if (grid[i][x] == Cell.empty) {
                return true;
            }
        }
        return false;
    }

    /**
     * sx is a row and sy a column; player has no effect. A move is legal when the column is on the
     * board and has at least one empty cell.
     */
    public boolean isPosibleMove(int sx, int sy, int player) {
        if (!isGrid(sx, sy)) {
            return false;
        }
        if (!isColloumMoveable(sy)) {
            return false;
        }

        return true;
    }

    /**
     * Ignores x and finds the landing cell in column y of the live maingrid by the same
     * largest-empty-row rule as get_row; for a full column it returns the row 0 cell.
     */
    public Cell get_GridCell(int x, int y) {
        int row = 0;
        for (int i = 0; i < Cell.row; i++) {
            if (maingrid[i][y].get_Player() == Cell.empty) {
                row = i;
            }
        }
        return maingrid[row][y];
    }

    /**
     * depth is the starting ply, so deep - depth plies are searched. After the search, the root's
     * children hold their scores; all children tied at the maximum are gathered and one is picked
     * with a nanoTime-seeded Random. At least one legal move must exist: with none, list is empty
     * and nextInt(0) throws IllegalArgumentException. The returned Cell is looked up by column
     * only.
     */
    public Cell alphabeta(int depth) {
        maxscore = Integer.MIN_VALUE;
        selectnode = null;

        alphabetahelper(depth, root, Integer.MIN_VALUE, Integer.MAX_VALUE);

        for (int i = 0; i < root.pmove.size(); i++) {
            Node node = root.pmove.get(i);
            if (maxscore < node.score) {
                maxscore = node.score;
                selectnode = node;
            }
        }
        // With child scores 16, 81 and 81, both 81 moves become candidates and each is chosen half
        // the time.
        ArrayList<Node> list = new ArrayList<>();
        for (int i = 0; i < root.pmove.size(); i++) {
            Node node = root.pmove.get(i);
            if (maxscore == node.score)
                list.add(node);
        }
        selectnode = list.get(new Random(System.nanoTime()).nextInt(list.size()));

        return get_GridCell(selectnode.row, selectnode.col);
    }


    /**
     * For each of player's discs, walks in each direction while the cells stay player's and counts
     * the start cell too; a count of 4 means four in a row. gridx is the column and gridy the row,
     * so isGrid gets them as (row, column).
     */
    public boolean isGameWin(int player) {
        for (int x = 0; x < Cell.row; x++) {
            for (int y = 0; y < Cell.col; y++) {
                if (grid[x][y] == player) {
                    for (int i = 0; i < 8; i++) {
                        int count = 0;
                        byte stepx = direction[i][0];
                        byte stepy = direction[i][1];
                        int gridx = y;
                        int gridy = x;
                        while (grid[gridy][gridx] == player) {
                            count++;
                            if (count >= 4) {
                                return true;
                            }
                            gridx += stepx;
                            gridy += stepy;
                            // Bounds are checked after each step and before the next read, which
                            // keeps the walk from indexing past an edge.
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
     * Positive results favor player 1. Player 2 gets a flat 7000 if it already has four, then each
     * side sums score over anchor cells. Rows up to Cell.row - 4 take every column and lower rows
     * only columns up to Cell.col - 4, so each four-cell line is scored from exactly one anchor.
     * The result is also stored in node.score.
     */
    private int positionEvaluate(Node node) {
        int userscore = 0;
        if (isGameWin(2)) {
            userscore = 7000;
        }
        for (int i = 0; i < Cell.row; i++) {
            if (i <= Cell.row - 4) {
                for (int j = 0; j < Cell.col; j++) {
                    userscore = userscore + score(i, j, 2);
                }
            } else {
                for (int j = 0; j <= Cell.col - 4; j++) {
                    userscore = userscore + score(i, j, 2);
                }
            }
        }
        int comscore = 0;
        for (int i = 0; i < Cell.row; i++) {
            if (i <= Cell.row - 4) {
                for (int j = 0; j < Cell.col; j++) {
                    comscore = comscore + score(i, j, 1);
                }
            } else {
                for (int j = 0; j <= Cell.col - 4; j++) {
                    comscore = comscore + score(i, j, 1);
                }
            }
        }
        node.score = comscore - userscore;
        return node.score;
    }


    /**
     * Scores the four-cell lines that start at (i, j) and run down, down-right, right and
     * up-right, each only when it fits on the board. A line with no opponent disc adds the count
     * of player's discs to the fourth power: 3 discs and an empty cell add 81, 2 discs add 16, and
     * any opponent disc makes the line add 0.
     */
    public int score(int i, int j, int player) {
        int otherplayer = 0;
        int comscore = 0;
        if (player == 1) {
            otherplayer = 2;
        } else {
            otherplayer = 1;
        }

        // i < Cell.row - 3 means rows i to i + 3 exist, so the downward lines fit.
        if (i < Cell.row - 3) {
            int count = 0;
            boolean flag = true;
            for (int x = i; x < i + 4; x++) {
                if (grid[x][j] == otherplayer)
                    flag = false;
                if (grid[x][j] == player)
                    count++;

            }
            if (flag) {
                comscore = comscore + count * count * count * count;
            }
            if (j < Cell.col - 3) {
                count = 0;
                flag = true;
                int x = i;
                int y = j;
                while (x < i + 4) {
                    if (grid[x][y] == otherplayer)
                        flag = false;
                    if (grid[x][y] == player)
                        count++;
                    x++;
                    y++;
                }
                if (flag) {
                    comscore = comscore + count * count * count * count;
                }

            }
        }

        if (j < Cell.col - 3) {
            int count = 0;
            boolean flag = true;
            for (int x = j; x < j + 4; x++) {
                if (grid[i][x] == otherplayer)
                    flag = false;
                if (grid[i][x] == player)
                    count++;

            }
            if (flag) {
                comscore = comscore + count * count * count * count;
            }

            // i > 2 means rows i down to i - 3 exist, so the up-right line fits.
            if (i > 2) {
                count = 0;
                flag = true;
                for (int x = j, y = i; x < j + 4; ) {
                    if (grid[y][x] == otherplayer)
                        flag = false;
                    if (grid[y][x] == player)
                        count++;
                    x++;
                    y--;
                }
                if (flag) {
                    comscore = comscore + count * count * count * count;
                }
            }
        }

        return comscore;
    }


    /**
     * Scores the given grid1 rather than the snapshot: -1000 if any line of four equal non-zero
     * cells is found, otherwise the threatusr value from the triple scans, which is -5000 for a
     * matching player 2 triple, 5000 for a matching player 1 triple and 0 when none matches.
     */
    public int Evalc(byte[][] grid1, int player) {
        int threatcom = 0;
        int threatusr = 0;
        for (int a = 0; a < Cell.row; a++) {
            for (int b = 0; b < Cell.col - 3; b++) {

                if (grid1[a][b] != 0 && grid1[a][b] == grid1[a][b + 1] &&
                        grid1[a][b] == grid1[a][b + 2] &&
                        grid1[a][b] == grid1[a][b + 3]) {
                    threatcom = -1000;
                }
            }
        }
        for (int a = 0; a < Cell.row - 3; a++) {
            for (int b = 0; b < Cell.col; b++) {
                if ((grid1[a][b] != 0) && grid1[a][b] == grid1[a + 1][b] &&
                        grid1[a][b] == grid1[a + 2][b] &&
                        grid1[a][b] == grid1[a + 3][b]) {
                    threatcom = -1000;
                }
            }
        }
        for (int a = 0; a < Cell.row - 3; a++) {
            for (int b = 0; b < Cell.col - 3; b++) {
                if (grid1[a][b] != 0 && grid1[a][b] == grid1[a + 1][b + 1] &&
                        grid1[a][b] == grid1[a + 2][b + 2] &&
                        grid1[a][b] == grid1[a + 3][b + 3]) {
                    threatcom = -1000;
                }
            }
        }

        for (int a = Cell.row - 3; a < Cell.row; a++) {
            for (int b = 0; b < Cell.col - 3; b++) {
                if (grid1[a][b] != 0 && grid1[a][b] == grid1[a - 1][b + 1] &&
                        grid1[a][b] == grid1[a - 2][b + 2] &&
                        grid1[a][b] == grid1[a - 3][b + 3]) {
                    threatcom = -1000;
                }
            }
        }

        // horizontal triples, judged by the parity of their row
        if (player == 1) {
            // Each later match overwrites threatusr, so when both players have matching triples,
            // the last one found in scan order sets the sign.
            for (int b = 0; b < Cell.col - 2; b++) {

                for (int a = 0; a < Cell.row; a++) {
                    if (a % 2 != 0 && grid1[a][b] != 0 && grid1[a][b] == grid1[a][b + 1] &&
                            grid1[a][b] == grid1[a][b + 2] && grid1[a][b] == 2) {
                        threatusr = -5000;
                    }
                    if (a % 2 == 0 && grid1[a][b] != 0 && grid1[a][b] == grid1[a][b + 1] &&
                            grid1[a][b] == grid1[a][b + 2] && grid1[a][b] == 1) {
                        threatusr = 5000;
                    }
                }
            }
        }
        for (int a = 1; a <= Cell.row - 2; a++) {
            for (int b = 0; b < Cell.col - 2; b++) {
                if (a % 2 != 0 && grid1[a - 1][b] != 0 && grid1[a - 1][b] == grid1[a - 1][b + 1] &&
                        grid1[a - 1][b] == grid1[a - 1][b + 2] && grid1[a - 1][b] == 2) {
                    threatusr = -5000;
                }
                if (a % 2 == 0 && grid1[a - 1][b] != 0 && grid1[a - 1][b] == grid1[a - 1][b + 1] &&
                        grid1[a - 1][b] == grid1[a - 1][b + 2] && grid1[a - 1][b] == 1) {
                    threatusr = 5000;
                }
            }
        }
        for (int a = 0; a < Cell.row - 2; a++) {
            for (int b = 0; b < Cell.col - 2; b++) {

                if (a % 2 != 0 && grid1[a][b] != 0 && grid1[a][b] == grid1[a][b + 1] &&
                        grid1[a][b] == grid1[a][b + 2] && grid1[a][b] == 2) {
                    threatusr = -5000;
                }
                if (a % 2 == 0 && grid1[a][b] != 0 && grid1[a][b] == grid1[a][b + 1] &&
                        grid1[a][b] == grid1[a][b + 2] && grid1[a][b] == 1) {
                    threatusr = 5000;
                }
            }
        }
        for (int a = Cell.row - 3; a < Cell.row; a++) {
            // The loop ends at the first even row it reaches, so only odd rows before that row are
            // scanned.
            if (a % 2 == 0) break;
            for (int b = 0; b < Cell.col - 2; b++) {
                if (a % 2 != 0 && grid1[a][b] != 0 && grid1[a][b] == grid1[a][b + 1] &&
                        grid1[a][b] == grid1[a][b + 2] && grid1[a][b] == 2) {
                    threatusr = -5000;
                }
                if (a % 2 == 0 && grid1[a][b] != 0 && grid1[a][b] == grid1[a][b + 1] &&
                        grid1[a][b] == grid1[a][b + 2] && grid1[a][b] == 1) {
                    threatusr = 5000;
                }
            }
        }


        // a four-in-a-row outweighs any triple
        if (threatcom == -1000) {
            return threatcom;
        } else {
            return threatusr;
        }


    }

    /**
     * Returns the bound that feeds the caller's alpha or beta and stores in node.score the best
     * score among the children it searched; the two can differ because the bound also reflects the
     * a and b passed down. Player 1 maximizes and player 2 minimizes, and the side to move is the
     * opposite of node.player.
     */
    public int alphabetahelper(int depth, Node node, int a, int b) {

        // A four ends the game, so the search goes no deeper. Player 1's own four scores 7000 at
        // deep and 7000 more for each ply sooner, so a sooner win scores more.
        if (isGameWin(1)) {
            return node.score = 7000 * (deep - depth + 1);
        }
        // A player 2 four also ends the line, but positionEvaluate scores it, and the 7000 it adds
        // for that four is subtracted from player 1's side.
        if (depth == deep || isGameWin(2)) {
            return positionEvaluate(node);
        }
        int player = 0;
        if (node.player == 1) {
            player = 2;
        } else {
            player = 1;
        }
        getPosibleMoves(node, player);
        // Only a full board leaves pmove empty here, since each column with an empty cell yields a
        // child.
        if (node.pmove.isEmpty()) {
            return positionEvaluate(node); //Returning score if there are no possible moves
        } else {

            if (player == 1) //Max player
            {
                int abestscore = Integer.MIN_VALUE;
                for (int i = 0; i < node.pmove.size(); i++) {
                    Node newnode = node.pmove.get(i);
                    // Redo and Undo bracket each recursive call and must stay paired.
                    newnode.Redo();
                    int score = alphabetahelper(depth + 1, newnode, a, b);
                    newnode.Undo();
                    if (score > a) {
                        a = score;
                    }

                    if (newnode.score > abestscore) {
                        abestscore = newnode.score;
                    }
                    // For the root's children, the grandchild list is dropped once the child is
                    // scored; the child's own score stays for alphabeta to read.
                    if (node.parent == null)
                        newnode.pmove.clear();

                    // Once a >= b, the min node above already has a reply that is no better for
                    // player 1, so the remaining moves are skipped.
                    if (a >= b) {
                        break;

                    }
                }
                node.score = abestscore;
                return a;
            } else    //Min player
            {
                int bbestscore = Integer.MAX_VALUE;
                for (int i = 0; i < node.pmove.size(); i++) {
                    Node newnode = node.pmove.get(i);
                    newnode.Redo();
                    int score = alphabetahelper(depth + 1, newnode, a, b);
                    newnode.Undo();
                    if (score < b) {
                        b = score;
                    }

                    if (newnode.score < bbestscore) {
                        bbestscore = newnode.score;
                    }

                    // The replies left unsearched may score lower still, so the score is kept
                    // below a and never ties the best move at the root.
                    if (a >= b) {
                        // Example: the root's first move scored 50, so a is 50; here a reply
                        // scores 50, so b becomes 50, the cut fires and this move's score becomes
                        // 49, below the first move.
                        bbestscore = Math.min(bbestscore, a - 1);
                        break;

                    }
                }
                node.score = bbestscore;
                return b;
            }

        }

    }

}

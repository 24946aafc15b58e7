/*
 * Chooses the computer's move in a column-drop game by running an alpha-beta search over a byte
 * copy of the board. The constructor copies each Cell's player into grid and builds a root whose
 * player is the user, so the search opens with a computer move. alphabetahelper creates children
 * one column at a time, plays and takes back each child's move on that one shared grid, and scores
 * leaf positions by how many stones each side has in lines of four that are still open. After the
 * search, alphabeta ranks the root's children by their stored scores, picks one of the best at
 * random and maps it back to a Cell of the live board.
 */
package com.quadator;

import java.util.ArrayList;
import java.util.Random;

public class AI {
    private Cell[][] maingrid;
    private byte[][] grid;
    /**
     * Eight step pairs, each direction together with its opposite, which isGameWin uses to walk
     * along lines of stones.
     */
    private final byte direction[][] = {{0,1},{1,1},{1,0},{1,-1},{0,-1},{-1,-1},{-1,0},{-1,1}};
    /**
     * Depth at which alphabetahelper stops searching and evaluates the position; the constructor
     * sets it.
     */
    int deep=2;
    int maxscore;int player;
    Node root,selectnode;
    public AI(Cell[][] board,int deep){
        this.deep=deep;grid=new byte[Cell.row][Cell.col];
        for(int y=0;y<Cell.row;y++){for(int x=0;x<Cell.col;x++){grid[y][x]=board[y][x].get_Player();}}
        root=new Node(grid,0,0,2);
        maingrid=board;
    }
    public boolean isGrid(int x,int y){return (x>=0&&x<Cell.row&&y>=0&&y<Cell.col);}
    /**
     * Adds one child for each column that still has an empty cell, placed at the lowest empty row
     * that get_row finds and linked back to node through parent. The row argument 0 only has to
     * pass the bounds check in isGrid.
     */
    public void getPosibleMoves(Node node,int moveplayer){
        for(int i = 0; i < Cell.col; i++){if((isPosibleMove(0, i,moveplayer))==true){byte h=get_row(i);Node temp=new Node(grid,h,i,moveplayer);temp.parent=node;node.pmove.add(temp);}}
    }public byte get_row(int i){int h=0;for(byte p=0;p<Cell.row;p++){if(grid[p][i]==Cell.empty){h=p;}}return (byte) h;}
    public boolean isColloumMoveable(int col){for(int x=0;x<Cell.row;x++){if(grid[x][col]==Cell.empty){return true;}}return false;}
    public boolean isPosibleMove(int x,int y,int forplayer){
        if(isGrid(x, y)==false){return false;}
        if(isColloumMoveable(y)==false){return false;}
        return true;
    }
    // Lowest empty cell of column y on the real board.
    public Cell get_GridCell(int x, int y) {
        int h=0;for(int i=0;i<Cell.row;i++){if(maingrid[i][y].get_Player()==Cell.empty){h=i;}}return maingrid[h][y];
    }
    public Cell alphabeta(int depth){
        maxscore=Integer.MIN_VALUE;selectnode=null;
        alphabetahelper(depth, root, Integer.MIN_VALUE, Integer.MAX_VALUE);
        // Only the root's children are ranked here, using the score fields that alphabetahelper
        // stored on them rather than its return value.
        for(int i=0;i<(root.pmove.size());i++){
            Node node=root.pmove.get(i);
            if(maxscore<node.score){maxscore=node.score;selectnode=node;}
        }
        // Pick randomly among the equally best moves.
        ArrayList<Node> list=new ArrayList<Node>();
        for(int i=0;i<(root.pmove.size());i++){
            Node node=root.pmove.get(i);
            if(maxscore==node.score){
                list.add(node);}
        }
        selectnode=list.get(new Random(System.nanoTime()).nextInt(list.size()));
        return get_GridCell(selectnode.row,selectnode.col);
    }
    /**
     * Returns true as soon as some run of four cells of that player starts at one of its cells, in
     * any of the eight directions. A walk stops at the first cell holding any other value or at
     * the grid edge. x advances by the second value of a step pair and y by the first.
     */
    public boolean isGameWin(int player){
        for(int i=0;i<Cell.row;i++){
            for(int h=0;h<Cell.col;h++){
                if(grid[i][h]==player){
                    int wincount;
                    for(byte d = 0; d < 8; d++){
                        wincount=0;byte goX=direction[d][0];byte goY=direction[d][1];int x=i,y =h;
                        while(grid[x][y]==player){wincount++;
                            if (wincount>= 4) {
                                return true;
                            }y+=goX;x+=goY;
                            if(isGrid(x,y)==false){break;}
                        }
                    }
                }
            }
        }return false;
    }
    // Computer's potential minus the user's potential.
    private int positionEvaluate(Node node) {
        // Scores every line of four exactly once. Rows where a vertical window fits are started at
        // every column, and lower rows only where a horizontal window fits. On the default 4x4
        // board that means all of row 0 plus column 0 of rows 1 to 3. The result is also stored in
        // node.score, which the caller ranks.
        int points = 0;
        for (int row = 0; row < Cell.row; row++) {
            if (row <= Cell.row- 4) {
                for (int col = 0; col < Cell.col; col++) {
                    points -= score(row, col,2);
                }
            } else{
                for (int col = 0; col <= Cell.col - 4; col++) {
                    points -= score(row, col,2);
                }}}
        for (int row = 0; row < Cell.row; row++) {
            if (row <= Cell.row- 4) {
                for (int col = 0; col < Cell.col; col++) {
                    points += score(row, col,1);
                }
            } else{
                for (int col = 0; col <= Cell.col - 4; col++) {
                    points += score(row, col,1);
                }
            }
        }
        return node.score=points;
    }
    // Sums the fourth power of the player's stones in each line of four starting at (x,y) that holds no enemy stone.
    public int score(int x,int y,int player){
        // Example: a window with three own stones and one empty cell adds 3^4 = 81, two stones add
        // 16 and a full window adds 256. Any enemy stone in the window makes it add nothing, so
        // stones grouped in one window count for far more than stones spread out.
        int score=0;
        int enemy;if(player==1){enemy=2;}else{enemy=1;}
        //Check vertical downwards
        if (x <= Cell.row- 4) {
            int hold=x;
            boolean ok=true;int add=0;
            while(hold<x+4) {
                if(grid[hold][y]==enemy){ok=false;}
                if(grid[hold][y]==player){add++;}
                hold++;
            }
            if(ok==true){
                score+=add*add*add*add;
            }
            //Check diagonal downwards to the right
            if (y <= Cell.col - 4) {hold=x;ok=true;
                int k=y;add=0;
                while(hold<x+4) {
                    if(grid[hold][k]==enemy){ok=false;}
                    if(grid[hold][k]==player){add++;}
                    hold++;k++;
                }
                if(ok==true){
                    score+=add*add*add*add;
                }
            }
        }
        //Check horizontal to the right
        if (y <= Cell.col - 4) {
            int hold=y;
            boolean ok=true;int add=0;
            while(hold<y+4) {
                if(grid[x][hold]==enemy){ok=false;}
                if(grid[x][hold]==player){add++;}
                hold++;
            }
            if(ok==true){
                score+=add*add*add*add;
            }
            //Check diagonal upwards
            if (x > 2) {
                hold=y;ok=true;
                int k=x;add=0;
                while(hold<y+4) {
                    if(grid[k][hold]==enemy){ok=false;}
                    if(grid[k][hold]==player){add++;}
                    hold++;k--;
                }
                if(ok==true){
                    score+=add*add*add*add;
                }
            }
        }
        return score;
    }
    public int alphabetahelper(int depth,Node node,int alpha, int beta){
        // Counting runs from the argument given to alphabeta up to deep.
        if(depth==deep){
            return positionEvaluate(node);
        }
        // Children move for the opposite of node.player, so from the root (player 2) the computer
        // (1) moves first and maximizes.
        int moveplayer;if(node.player==1){moveplayer=2;}else{moveplayer=1;}
        getPosibleMoves(node,moveplayer);
        // A full board has no children and is scored as it stands.
        if(node.pmove.isEmpty()==true){
            return positionEvaluate(node);
        }
        if(moveplayer==1) {
            int bestscore=Integer.MIN_VALUE;
            for (int i = 0; i < (node.pmove.size()); i++) {
                node.pmove.get(i).Redo();
                // Immediate win; undo first so the shared grid is left unchanged. Earlier wins
                // score more: depth 0 gives 1200, depth 2 gives 800. With depths 2 to 6 from the
                // engine, depth here is at most 5, so the value stays positive.
                if(isGameWin(1)==true){node.pmove.get(i).Undo();return node.score=node.pmove.get(i).score=(6-depth)*200;}
                int score = alphabetahelper(depth + 1, node.pmove.get(i), alpha, beta);
                // Undo comes right after the recursion so the next sibling starts from the same
                // grid.
                node.pmove.get(i).Undo();if (score > alpha) {
                    alpha = score;
                }
                // bestscore follows the child's stored score, while alpha follows the returned
                // value. node.score is what the root ranking reads.
                if(node.pmove.get(i).score>bestscore){bestscore=node.pmove.get(i).score;}
                if (node.parent == null) {
                    node.pmove.get(i).pmove.clear();    // Clear the High Depth Arraylist.
                }
                if (alpha >= beta) {
                    break;
                }
            }node.score=bestscore;return alpha;
        }else{
            int bestscore=Integer.MAX_VALUE;
            for (int i = 0; i < (node.pmove.size()); i++) {
                node.pmove.get(i).Redo();
                // A user win weighs twice as much as a computer win at the same depth. For
                // example, at depth 1 it gives -2000 against 1000. Only node.score is set here,
                // not the child's score.
                if(isGameWin(2)==true){node.pmove.get(i).Undo();return node.score=-((6-depth)*400);}
                int score = alphabetahelper(depth + 1, node.pmove.get(i), alpha, beta);
                node.pmove.get(i).Undo();if (score < beta) {
                    beta = score;
                }
                if(node.pmove.get(i).score<bestscore){bestscore=node.pmove.get(i).score;}
                // The replies left unsearched may score lower still, so the score is kept below
                // alpha and never ties the best move at the root.
                if (alpha >= beta) {
                    bestscore=Math.min(bestscore,alpha-1);
                    break;
                }
            }node.score=bestscore;return beta;
        }
    }
}

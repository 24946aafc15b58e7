/*
 * Runs a user-versus-computer game of four-in-a-row on a grid of Cells sized from Cell.row and
 * Cell.col. game takes a tapped row and column, drops the user's stone into the lowest empty cell
 * of that column through get_GridCell, and waits for its fall. It then asks an AI search at depth
 * seviye for the computer's cell and drops that stone the same way. isGameWin and isGameDraw
 * decide when gameover is set. The inherited enter flag is false while a turn runs, and draw and
 * frontdraw paint the grid from the drawing thread, which is also what ends each fall.
 */
package com.quadator;

import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.Toast;

import java.util.ArrayList;

public class ComputerUserEngineConnectFour extends Engine{
    /**
     * Each pair is added as (column step, row step); for example {1,-1} moves one column right and
     * one row up, and the eight pairs cover every line through a cell in both directions.
     */
    private final byte direction[][] = {{0,1},{1,1},{1,0},{1,-1},{0,-1},{-1,-1},{-1,0},{-1,1}};
    private final Cell[][] grid;
    boolean gameover=false;
    /**
     * Difficulty, used as the search depth; values outside 2..6 leave the computer without a move.
     */
    AI ai; static  int seviye=1;
    /**
     * The cell being played this turn, reused for the user's stone and then the computer's.
     */
    private Cell temp;
    /**
     * The grid is sized from Cell.row and Cell.col at construction, so they must be set first;
     * changing them later does not resize it.
     */
    public ComputerUserEngineConnectFour(){grid=new Cell[Cell.row][Cell.col];
        for(int x=0;x<Cell.row;x++){for(int y=0;y<Cell.col;y++){grid[x][y]=new Cell(x, y, Cell.empty);}}
        // game clears enter while a turn runs and sets it again at the end.
        enter=true;
    }
    public boolean isGrid(int x,int y){return (x>=0&& x<Cell.row&&y>=0&&y<Cell.col);}
    /**
     * Walks from every stone of the player in all eight directions, counting consecutive stones of
     * that player. For example, stones at row 5, columns 0..3: from column 0 with {1,0} the count
     * reaches 4 at column 3.
     */
    public boolean isGameWin(int player){
        for(int i=0;i<Cell.row;i++){
            for(int h=0;h<Cell.col;h++){
                if(grid[i][h].get_Player()==player){
                    int wincount;
                    for(byte d = 0; d < 8; d++){
                        wincount=0;byte goX=direction[d][0];byte goY=direction[d][1];int x=i,y =h;
                        while(grid[x][y].get_Player()==player){wincount++;
                            if (wincount>= 4) {
                                return true;
                            }y+=goX;x+=goY;
                            // Stepping is checked after each move so the next grid read stays
                            // inside the array.
                            if(isGrid(x,y)==false){break;}
                        }
                    }
                }
            }
        }return false;
    }
    /**
     * Only meaningful after the win checks, since a full board may also contain a winning line.
     */
    public boolean isGameDraw(){for(int i=0;i<Cell.row;i++){
            for(int h=0;h<Cell.col;h++){
                if(grid[i][h].get_Player()==Cell.empty){return false;}
            }
        }return true;
    }
    public ArrayList<Cell> getPosibleMoves(int moveplayer){
        ArrayList<Cell> pmove=new ArrayList<Cell>();
        // Row 0 is passed, but only the column is checked; the list is used only to test for a
        // non-full board.
        int row=0;
        for(int i = 0; i < Cell.col; i++){
            if((isPosibleMove(moveplayer, row, i))){
                pmove.add(grid[row][i]);
            }
        }
        return pmove;
    }
    @Override
    public Cell isValid(int forplayer,int row,int col){
        if(isGrid(row, col)==true){
            Cell temp=get_GridCell(row, col);
            if(isPosibleMove( forplayer, row, col)==true){
                return temp;
            }
        }
        return null;
    }
    public boolean isColloumMoveable(int col){for(int x=0;x<Cell.row;x++){
            if(get_GridCell(x, col).get_Player()==Cell.empty){return true;}
        }return false;
    }
    @Override
    public boolean isPosibleMove(int forplayer,int row,int col){
        // forplayer is not used; a move is possible whenever the column is on the board and has an
        // empty cell.
        if(isGrid(row, col)==false){return false;}
        if(isColloumMoveable(col)==false){return false;}
        return true;
    }
    // Lowest empty cell of the column, or null when (row,col) is off the board.
    @Override
    public Cell get_GridCell(int row, int col) {
        if(isGrid(row,col)==true){
        // For a full column h stays 0, giving an occupied cell; isPosibleMove then rejects it.
        int h=0;for(int i=0;i<Cell.row;i++){if(grid[i][col].get_Player()==Cell.empty){h=i;}}return grid[h][col];}else {return null;}
    }
    @Override
    public void set(){for(int x=0;x<Cell.row;x++){
            for(int y=0;y<Cell.col;y++){
                grid[x][y].set();
            }
        }
    }
    @Override
    public void game(int x,int y) {
        // x is the tapped row and y the column; get_GridCell turns them into the cell the stone
        // lands in.
        if(gameover==false) {enter=false;temp=get_GridCell(x, y);int stream=0;
            // get_y is the row and get_x the column of the cell.
            if(isPosibleMove(Cell.user, temp.get_y(), temp.get_x())==true){
                if(soundactive){soundPool.play(hit, Volume, Volume, 1, 0, 1);}
                temp.set_Player(Cell.user);temp.set();temp.set_Animation(true);
                // Spins until the drawing thread finishes the fall, so draw must run on another
                // thread or this never returns.
                if(soundactive){stream=soundPool.play(sky, Volume, Volume, 1, 1, 1);}while (temp.get_Animation()){}
                if(soundactive){soundPool.stop(stream);}
                if(soundactive){soundPool.play(hit, Volume, Volume, 1, 0, 1);}
                // Taken after the user's stone: an empty list means the board is full.
                ArrayList<Cell> posible=getPosibleMoves(Cell.computer);
                // The computer moves only if the user's stone did not win and the board still has
                // room.
                if(isGameWin(Cell.user)==false){
                    if(posible.isEmpty()==false){
                        gameactivity.runOnUiThread(new Runnable(){
                            @Override
                            public void run(){gameactivity. computerscore.setBackgroundColor(Color.RED);gameactivity.userscore.setBackgroundColor(Color.BLACK);
                                gameactivity.computerscore.invalidate();gameactivity.userscore.invalidate();}
                        });temp=null;
                        switch (seviye) {
                            // A fresh AI per turn snapshots the board as it is now.
                            case 2:ai=new AI(this.grid, 2);temp=ai.alphabeta(0);break;
                            case 3:ai=new AI(this.grid, 3);temp=ai.alphabeta(0);break;
                            case 4:ai=new AI(this.grid, 4);temp=ai.alphabeta(0);break;
                            case 5:ai=new AI(this.grid, 5);temp=ai.alphabeta(0);break;
                            case 6:ai=new AI(this.grid, 6);temp=ai.alphabeta(0);break;
                        }
                        // temp stays null when seviye is outside 2..6 or the search returns
                        // nothing; the move is re-checked against the current board before it is
                        // played.
                        if (temp!=null && isPosibleMove(Cell.computer, temp.get_y(), temp.get_x())==true) {
                                if(soundactive){soundPool.play(hit, Volume, Volume, 1, 0, 1);}
                                temp.set_Player(Cell.computer);temp.set();temp.set_Animation(true);
                                if(soundactive){stream=soundPool.play(sky, Volume, Volume, 1, 1, 1);}while (temp.get_Animation()){}
                                if(soundactive){soundPool.stop(stream);}
                                if(soundactive){soundPool.play(hit, Volume, Volume, 1, 0, 1);}
                        }else {
                            gameactivity.runOnUiThread(new Runnable(){
                                @Override
                                public void run() {
                                    Toast.makeText(gameactivity, "temp null !", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }   gameactivity. runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        gameactivity. computerscore.setBackgroundColor(Color.BLACK);gameactivity.userscore.setBackgroundColor(Color.RED);
                        gameactivity.computerscore.invalidate();gameactivity.userscore.invalidate();
                    }
                });
            }
        }if(isGameWin(Cell.user)){
            gameactivity. runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    Toast.makeText(gameactivity, "You Win!",Toast.LENGTH_LONG).show();
                }
            });gameover=true;
        }else if(isGameWin(Cell.computer)){
            gameactivity. runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    Toast.makeText(gameactivity, "Computer Win!",Toast.LENGTH_LONG).show();
                }
            });gameover=true;
        }else if(isGameDraw()){
            gameactivity. runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    Toast.makeText(gameactivity, "Drawn!",Toast.LENGTH_LONG).show();
                }
            });gameover=true;
        }enter=true;
    }
    @Override
    public void draw(Canvas canvas){
        for(int x=0;x<Cell.row;x++){
            for(int y=0;y<Cell.col;y++){
                // Only occupied cells are drawn; the front overlay covers every cell.
                if(grid[x][y].get_Player()!=Cell.empty) {grid[x][y].draw(canvas);}
            }
        }
    }
    @Override
    public void frontdraw(Canvas canvas){
        for(int x=0;x<Cell.row;x++){
            for(int y=0;y<Cell.col;y++){
                grid[x][y].frontdraw(canvas);
            }
        }
    }
}

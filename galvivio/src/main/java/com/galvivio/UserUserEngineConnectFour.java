/*
 * Runs a two-player drop-piece game on a board of Cell objects. Each game(y, x) call drops the
 * current player's piece into the lowest empty cell of column x and waits for its fall animation.
 * It then plays sounds, switches turn, recolors the two score views on the UI thread, and posts a
 * toast on four in a row or a full board. The inherited enter flag is false while a move is
 * handled.
 */
package com.galvivio;

import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.Toast;

import java.util.ArrayList;

public class UserUserEngineConnectFour extends Engine
{
  private final Cell[][] grid;
  boolean gameover=false;
  /**
   * Each pair is {dx, dy}: the first value is added to the column and the second to the row,
   * covering all eight neighbours.
   */
  private final byte direction[][]={{0,1},{1,1},{1,0},{1,-1},{0,-1},{-1,-1},{-1,0},{-1,1}};
  /**
   * True means player 2 moves next, so the first move goes to player 2, whose win is announced
   * with user1.
   */
  private boolean usergame=true;
  private Cell temp; 
  public UserUserEngineConnectFour(String user1,String user2)
  {
	  grid=new Cell[Cell.row][Cell.col];
	  for(int i=0;i<Cell.row;i++)
		  for(int j=0;j<Cell.col;j++)
		  {
			  grid[i][j]=new Cell(i,j,Cell.empty);
		  }
	  enter=true;
	  this.user1=user1;
	  this.user2=user2;
  }
  public boolean isGrid(int y, int x) 
  {
	        return y >= 0 && y < Cell.row && x >= 0 && x < Cell.col;
  }
  /**
   * From each of the player's cells, walks every direction counting consecutive own cells, and a
   * count of 4 returns true. The start cell is on the board, and isGrid is tested before each
   * further lookup, so the walk stops at the edge.
   */
  public boolean isGameWin(int player)
  {
	  for(int i=0;i<Cell.row;i++) 
		for(int j=0;j<Cell.col;j++)
		{
		  if(grid[i][j].get_Player()==player)
		  {  
			  for(int k=0;k<8;k++)
			  {
				  byte dx=direction[k][0],dy=direction[k][1];
				  int x=j,y=i,count=0;
				  while(grid[y][x].get_Player() == player)
				  {
					  count++;
					  if(count>=4)return true;
					  x+=dx;
					  y+=dy;
					  if(!isGrid(y, x))break;
				  }
		      }
		  }
	    }
	  return false;
  }
  /**
   * game tests this only after both win checks, so a full board that holds a four counts as a win.
   */
  public boolean isGameDraw()
  {
      for (int i=0; i<Cell.row; ++i)
          for (int j=0; j<Cell.col; ++j) 
                  if (grid[i][j].get_Player() == Cell.empty)  
                  	   return false;
          
      return true;
  }
  public ArrayList<Cell> getPosibleMoves(int player)
  {
	  // Adds the row-0 cell of each column that still has an empty cell, not the cell a piece
	  // would land on.
	  ArrayList<Cell>pmove=new ArrayList<>();
	  for(int i=0;i<Cell.col;i++)
	  {
		  if(isPosibleMove(player,0,i))
		  {
			  pmove.add(grid[0][i]);
		  }
	  }
	  return pmove;
  }
  @Override
  public Cell isValid(int player,int y, int x)
  {
	  if(isGrid(y, x))
	  {
	   Cell cell=get_GridCell(y,x);
	   if(isPosibleMove(player,y,x))
	   {
	     return cell;
	   }
	   return null;
	  }
	  return null;
  }
  public boolean isColloumMoveable(int x)
  {
	 for(int i=0;i<Cell.row;i++)
	   if(get_GridCell(i,x).get_Player()==Cell.empty)
		   return true;
	 return false; 
  }
  @Override
  public boolean isPosibleMove(int player,int y, int x)
  {
	  // player and y matter only through the range test, and a column stays playable while any of
	  // its cells is empty.
	  if(!isGrid(y, x) || !isColloumMoveable(x))return false;
	  return true;
  }
  // Returns the lowest empty cell of column x (row 0 if the column is full)
  @Override
  public Cell get_GridCell(int y, int x)
  {
	 	      
	 	  // Only the range of y is checked, and the row depends on column x alone: with rows 0 to
	 	  // 3 empty, row 3 is returned.
	 	  if(isGrid(y, x))
	 	  {
	 		  int k=0;
	 		  for(int i=0;i<Cell.row;i++)
	 			  if(grid[i][x].get_Player()==Cell.empty)
	 				  k=i;
	 		  return grid[k][x];
	 	  }
	 	  else
	 	  return null;
  
  }

  @Override
  public void set()
  {
	  for(int i=0;i<Cell.row;i++)
		  for(int j=0;j<Cell.col;j++)
		  {
			  grid[i][j].set();
		  }
  }
 
  @Override
  public void game(int y, int x)
  {
	   enter=false;
	   if(!gameover)
	   {
	   temp=get_GridCell(y, x);
       int player,stream=0;
       if(usergame)player=2;
       else player=1;
       if(isPosibleMove(player,temp.get_y(),temp.get_x()))
       {
    	if(soundactive)stream=soundPool.play(sky, Volume, Volume, 1, 1, 1f);
    	temp.set_Player(player);
    	temp.set();
        temp.set_Animation(true);
        // Blocks this thread until the animation flag clears or animatetop reaches top, so the hit
        // sound and turn switch come after the drop.
        while(temp.get_Animation() && temp.animatetop<temp.top){} 
        if(soundactive)soundPool.stop(stream);
        if(soundactive)soundPool.play(hit, Volume, Volume, 1, 0, 1f);
        // After the flip, the view colored red belongs to the player who moves next.
        usergame^=true;
        if(usergame)
        {
        	gameactivity.runOnUiThread(new Runnable()
        	{
        		@Override
        		public void run() 
        		{
        			gameactivity.computerscore.setBackgroundColor(Color.BLACK);
        		    gameactivity.userscore.setBackgroundColor(Color.RED);
        		    gameactivity.computerscore.invalidate();
        			gameactivity.userscore.invalidate();
        		}
        	});
        }
        else
        {
        	gameactivity.runOnUiThread(new Runnable()
        	{
        		@Override
        		public void run() 
        		{
        			gameactivity.computerscore.setBackgroundColor(Color.RED);
        		    gameactivity.userscore.setBackgroundColor(Color.BLACK);
        		    gameactivity.computerscore.invalidate();
        			gameactivity.userscore.invalidate();
        		}
        	});
        }
       }
	   }
       // Runs even when no piece was placed, and player 2 is checked before player 1.
       if(isGameWin(2))
       {
    	   if(soundactive) soundPool.play(win, Volume, Volume, 1, 0, 1f);
    	   gameactivity.runOnUiThread(new Runnable()
           {
        	   @Override
        	   public void run() 
        	   {
        		  Toast.makeText(Engine.gameactivity, user1+" Win!", Toast.LENGTH_LONG).show();
        	   }
           });
    	   gameover=true;
       }
       else if(isGameWin(1))
       {
    	   if(soundactive)soundPool.play(win, Volume, Volume, 1, 0, 1f);
    	   gameactivity.runOnUiThread(new Runnable()
           {
        	   @Override
        	   public void run() 
        	   {
        		   Toast.makeText(Engine.gameactivity,user2+" Win!", Toast.LENGTH_LONG).show();
        	   }
           });
    	   gameover=true;
       }
       else if(isGameDraw())
       {
    	   gameactivity.runOnUiThread(new Runnable()
           {
        	   @Override
        	   public void run() 
        	   {
        		  Toast.makeText(Engine.gameactivity,"Drawn!", Toast.LENGTH_LONG).show();
        	   }
           });
    	   gameover=true;
       }
       enter=true;
  }

  @Override
  public void draw(Canvas canvas)
  {
	  for(int i=0;i<Cell.row;i++)
		  for(int j=0;j<Cell.col;j++)
		  {
			  if(grid[i][j].get_Player()!=Cell.empty) 
			  {
			  grid[i][j].draw(canvas); 
			  }
		  }
  }

  @Override
  public void frontdraw(Canvas canvas)
  {
	  for(int i=0;i<Cell.row;i++)
		  for(int j=0;j<Cell.col;j++)
		  grid[i][j].frontdraw(canvas);
  }
}

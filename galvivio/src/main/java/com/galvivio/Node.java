/*
 * Records one move (row, col, player) on a grid array held by reference, with a parent link and a
 * list of child Nodes.
 */
package com.galvivio;

import java.util.ArrayList;

public class Node
	{
	  public int row,col,player,score;
	  public byte grid[][];
	  public boolean enter;
	  public Node parent;
	  public ArrayList<Node> pmove;
	  Node(byte grid[][],int row,int col,int player)
	  {
	 	 this.row=row;
	 	 this.col=col;
	 	 this.player=player;
	 	 enter=false;
	 	 score=0;
	 	 this.grid=grid;
	 	 pmove=new  ArrayList<Node>();
	  }
	  /**
	   * Edits the shared array in place, and Redo writes the same move back.
	   */
	  public void Undo()
	  {
		  grid[row][col]=Cell.empty;
	  }
	  public void Redo()
	  {
		  grid[row][col]=(byte)player;
	  }
	}

/*
 * A game-tree node for a move at row and col by player, holding the grid it acts on and its child
 * moves; Undo clears that square and Redo puts the player's piece back.
 */
package com.quadator;

import java.util.ArrayList;

public class Node {
	
	public int player;
	public int row;
	public int col;
	public boolean enter;
	public Node parent;
	public ArrayList<Node> pmove;
	public int score;
	public byte[][] grid;
	Node( byte[][] _grid,int _row,int _col,int _player){
		row=_row;
		col=_col;
		player=_player;
		enter=false;
		score=0;
		// The array is kept by reference, so Undo and Redo change the caller's grid.
		grid=_grid;
		pmove=new ArrayList<Node>();
		
	}
	public void Undo(){
		grid[row][col]=Cell.empty;
	}
	public void Redo(){
		grid[row][col]=(byte)player;
	}

}

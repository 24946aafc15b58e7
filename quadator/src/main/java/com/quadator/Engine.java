/*
 * Declares what every game engine supplies (drawing, setup, playing a move, looking up and
 * checking cells) and holds static state shared across screens: mode, sound pool, sound ids,
 * volume and the game activity.
 */
package com.quadator;

import android.graphics.Canvas;
import android.media.SoundPool;

public abstract class Engine {
	abstract public void draw(Canvas canvas);
	abstract public void frontdraw(Canvas canvas);
	abstract public void set();
	abstract public void game(int row,int col);
	abstract public Cell isValid(int player,int row,int col);
	abstract public Cell get_GridCell(int row,int col);
	abstract public boolean isPosibleMove(int player,int row,int col);
	/**
	 * volatile because the UI thread clears it while moves run on a worker thread.
	 */
	public volatile boolean enter=true;
	public	static GameActivity gameactivity;
	public static userselect selectuser=userselect.usercomputer;
	public String user1,user2;
	public static boolean soundactive=false;
	public static SoundPool soundPool;
	public static int sky;
	public static int hit;
	public static float Volume;
	public	static enum userselect{
			useruser,usercomputer
		}
	

}

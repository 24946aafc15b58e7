/*
 * Holds a fixed pair of scores, one for the user and one for the computer.
 */
package com.quadator;

public class Score {
	private int uscore;
	private int cscore;
	Score(int _uscore,int _cscore){
		uscore=_uscore;
		cscore=_cscore;
	}
	public int getcscore(){
		return cscore;
	}
	public int getuscore(){
		return uscore;
	}
}

/*
 * Holds two integer scores, uscore and cscore, fixed at construction and readable only through
 * getters.
 */
package com.galvivio;

public class Score
{
   private int uscore;
   private int cscore;
   Score(int uscore,int cscore)
   {
	   this.uscore=uscore;
	   this.cscore=cscore;
   }
   
   public int getcscore()
   {
	   return cscore;
   }
   
   public int getuscore()
   {
	   return uscore;
   }
}

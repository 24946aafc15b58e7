/*
 * Holds one board cell's owner and its screen rectangles, and draws its stone, optionally falling
 * into place, plus a front overlay. Static fields hold the shared layout (cell size, game area
 * origin, board size) and the images. Each cell works out its rectangles from these at
 * construction and again in set, so set has to be called after the layout changes. AI reads
 * get_Player to copy the board.
 */
package com.quadator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

public class Cell {
    /**
     * usercolor and computercolor are x offsets into playerbitmap, and each stone image is half
     * the bitmap's width.
     */
    public static Bitmap playerbitmap,cellfront;public static int usercolor,computercolor;
    public static int gamearealeft=0,gameareatop=0,gameareawidth,gameareaheight,col=4,row=4;
    public static float scalex=10,scaley=10;
    /**
     * Owner values stored in player, which AI compares against its byte grid.
     */
    public static final int empty=0,computer=1,user=2;
    private int x, y,animatetop,animateheight;
    /**
     * volatile, so a change made from another thread is seen by draw.
     */
    private byte player;private volatile boolean animation=false;
    private int left,top,width,height;RectF stonerect,frontrect;
    /**
     * r becomes y and c becomes x. width and height hold the right and bottom edges, not sizes.
     * With scalex 10, column 1 and gamearealeft 0, left is 12 and width is 20, so the stone is
     * inset 2 px on the left and top only, while frontrect runs from 10 to 22.
     */
    public Cell(int r,int c,int player){this.x=c;this.y=r;
        this.player=(byte)player;
        left=(int)(this.x * scalex + 2 + gamearealeft);top=(int)(this.y  * scaley + 2 + gameareatop);
        width=(int)(this.x * scalex + 2+scalex - 2 + gamearealeft); height=(int)(this.y * scaley + 2+scaley - 2 + gameareatop);
        stonerect=new RectF(left,top,width,height);frontrect=new RectF(left-2,top-2,width+2,height+2);
    }
    /**
     * Recomputes the rectangles from the current static layout, since they are fixed when they are
     * built.
     */
    public void set(){
        left=(int)(x * scalex + 2 + gamearealeft);top=(int)(y * scaley + 2 + gameareatop);
        width=(int)(x * scalex + 2+scalex - 2 + gamearealeft); height=(int)(y * scaley + 2+scaley - 2 + gameareatop);
        stonerect=new RectF(left,top,width,height);frontrect=new RectF(left-2,top-2,width+2,height+2);
    }
    public boolean get_Animation() {
        return this.animation;
    }
    public void set_Animation( boolean a) {
        // The falling stone starts one cell tall at the top of the game area.
        if(a){animatetop=gameareatop;animateheight= (int)(( scaley )+ gameareatop );}
        this.animation=a;
    }
    public byte get_Player() {
        return this.player;
    }
    public void set_Player(int a) {this.player=(byte)a;}
    public int get_x() {
        return this.x;
    }
    public int get_y() {
        return this.y;
    }
    /**
     * Compares position only, not owner.
     */
    public boolean equal(Cell p2) {
        if (x==p2.x && y==p2.y) {
            return true;
        }
        else {
            return false;
        }
    }
    @Override
    public String toString() {
        return "x:" + this.x + " y:" + this.y;
    }
    public void draw(Canvas canvas) {
        if(animation){// stone falls from the top of the game area down to its cell
            if(player==user) {
                canvas.drawBitmap(playerbitmap,new Rect(usercolor,0,usercolor+playerbitmap.getWidth()/2,playerbitmap.getHeight()),new RectF(left,animatetop,width,animateheight),null );
            }else if(player==computer){
                canvas.drawBitmap(playerbitmap,new Rect(computercolor,0,computercolor +playerbitmap.getWidth()/2,playerbitmap.getHeight()),new RectF(left,animatetop,width,animateheight),null );
            }
            // Moves down 10 px per draw call and stops once the top reaches the cell's top, so how
            // long the fall takes depends on the row and on how often draw is called.
            animatetop+=10;animateheight+=10;
            if(animatetop>=top){animation=false;}
        }else {if(player==computer) {
                canvas.drawBitmap(playerbitmap,new Rect(computercolor,0,computercolor +playerbitmap.getWidth()/2,playerbitmap.getHeight()),stonerect,null );
        }else if(player==user){canvas.drawBitmap(playerbitmap,new Rect(usercolor,0,usercolor+playerbitmap.getWidth()/2,playerbitmap.getHeight()),stonerect,null );
        }
        }}
    /**
     * Drawn over frontrect, which is 2 px larger on each side than the stone.
     */
    public void frontdraw(Canvas canvas){
        canvas.drawBitmap(cellfront,new Rect(0,0,cellfront.getWidth(),cellfront.getHeight()),frontrect,null);
    }
}

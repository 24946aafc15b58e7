/*
 * Holds one board position's owner and its on-screen rectangles, and draws its disc from a sprite
 * bitmap, either at rest or sliding down during a drop animation. Geometry comes from the static
 * scale and game-area values, so set must be called after those change. draw advances a running
 * animation by one step per call.
 */
package com.galvivio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * One board slot and its disc. The constructor takes (row, column): x is the column and y is the
 * row.
 */
public class Cell {

    /**
     * Owner codes stored in player; AI in this package maximizes for 1 and minimizes for 2.
     */
    public static final int empty = 0;
    public static final int user = 2;
    public static final int computer = 1;
    /**
     * Volatile, so when draw clears the flag on one thread, other threads calling get_Animation
     * see the change.
     */
    private volatile boolean animation = false;
    public volatile int left;
    public volatile int top;
    public volatile int animatetop;
    public volatile int width;
    public volatile int height;
    public volatile int animateheight;
    private volatile byte player;
    private int x;
    private int y;
    /**
     * Board size shared by every cell and by AI's arrays; it must be set before any Cell or AI is
     * built.
     */
    public static int row = 4;
    public static int col = 4;
    public static float scalex = 10f;
    public static float scaley = 10f;
    volatile RectF stonerect, frontrect;
    public static Bitmap playerbitmap;
    public static int usercolor;
    public static int computercolor;
    public static int gameareawidth;
    public static int gameareaheight;
    public static int gamearealeft;
    public static int gameareatop;

    public static Bitmap cellfront;

    /**
     * The width and height fields hold the right and bottom edges, not sizes. With scalex 10,
     * column 1 and gamearealeft 0, left is 12 and width is 20, so the disc is inset 2 pixels on
     * the left and top only; frontrect enlarges that box by 2 pixels on every side.
     */
    public Cell(int r, int c, int player) {
        this.x = c;
        this.y = r;
        this.player = (byte) player;
        left = (int) (this.x * scalex + 2f + gamearealeft);
        top = (int) (this.y * scaley + 2f + gameareatop);
        width = (int) (this.x * scalex + 2f + scalex - 2f + gamearealeft);
        height = (int) (this.y * scaley + 2f + scaley - 2f + gameareatop);
        stonerect = new RectF(left, top, width, height);
        frontrect = new RectF(left - 2, top - 2, width + 2, height + 2);
    }


    /**
     * Recomputes the same bounds from the current static values.
     */
    public void set() {
        left = (int) (x * scalex + 2f + gamearealeft);
        top = (int) (y * scaley + 2f + gameareatop);
        width = (int) (x * scalex + 2f + scalex - 2f + gamearealeft);
        height = (int) (y * scaley + 2f + scaley - 2f + gameareatop);
        stonerect = new RectF(left, top, width, height);
        frontrect = new RectF(left - 2, top - 2, width + 2, height + 2);
    }

    public boolean get_Animation() {
        return animation;
    }


    /**
     * Starting a drop places the disc's band at the top of the game area, one scaley tall.
     */
    public void set_Animation(boolean a) {
        if (a) {
            animatetop = gameareatop;
            animateheight = (int) (scaley + gameareatop);
        }
        animation = a;
    }

    public byte get_Player() {
        return player;
    }


    public void set_Player(int p) {
        player = (byte) p;
    }

    public int get_x() {
        return x;
    }

    public int get_y() {
        return y;
    }

    /**
     * Compares position only; the owner is not checked.
     */
    public boolean equal(Cell cell) {
        return x == cell.x && y == cell.y;
    }

    @Override
    public String toString() {
        return "x:" + x + " y:" + y;
    }

    /**
     * The source rectangle is half the bitmap's width and starts at the x offset in usercolor or
     * computercolor. During a drop the disc moves 10 pixels per call, and the animation ends once
     * animatetop reaches top, so the last drop frame is drawn less than 10 pixels above its
     * resting place and later calls use stonerect. Empty cells draw nothing.
     */
    public void draw(Canvas g2) {
        if (animation) {
            if (player == user) {
                g2.drawBitmap(playerbitmap,
                        new Rect(usercolor, 0, usercolor + playerbitmap.getWidth() / 2
                                , playerbitmap.getHeight()),
                        new RectF(left, animatetop, width, animateheight), null);
            } else if (player == computer) {
                g2.drawBitmap(playerbitmap, new Rect(computercolor, 0,
                                computercolor + playerbitmap.getWidth() / 2, playerbitmap.getHeight()),
                        new RectF(left, animatetop, width, animateheight), null);
            }
            animatetop += 10;
            animateheight += 10;

            if (animatetop >= top) {
                animation = false;
            }

        } else {

            if (player == computer) {
                g2.drawBitmap(playerbitmap, new Rect(computercolor, 0,
                        computercolor + playerbitmap.getWidth() / 2, playerbitmap.getHeight()), stonerect, null);
            } else if (player == user) {
                g2.drawBitmap(playerbitmap, new Rect(usercolor, 0,
                        usercolor + playerbitmap.getWidth() / 2, playerbitmap.getHeight()), stonerect, null);
            }



        }
    }

    public void frontdraw(Canvas g2) {

            g2.drawBitmap(cellfront, new Rect(0, 0, cellfront.getWidth(), cellfront.getHeight()),
                    frontrect, null);

    }
}

/*
 * Holds state that the setup screen, GameActivity and the engine share through static fields. It
 * also declares the calls that GameActivity and MyPanel make on every board engine: moves, drawing
 * and column checks.
 */
package com.galvivio;

import android.graphics.Canvas;
import android.media.SoundPool;

public abstract class Engine {

    public static GameActivity gameactivity;

    public static SoundPool soundPool;
    public static boolean soundactive;
    public static float Volume;
    public static userselect selectuser = userselect.usercomputer;
    public static int sky, hit, win;
    /**
     * Volatile because the touch handler reads it on the UI thread while game() writes it on a
     * worker thread.
     */
    public volatile boolean enter = true;
    public String user1, user2;

    public abstract void set();

    public abstract void game(int x, int y);

    public abstract void draw(Canvas canvas);

    public abstract void frontdraw(Canvas canvas);

    public abstract Cell isValid(int user, int x, int y);

    public abstract boolean isPosibleMove(int user, int x, int y);

    public abstract Cell get_GridCell(int x, int y);

    public enum userselect {
        useruser, usercomputer
    }

}

/*
 * Hosts a running game. It goes full screen, loads a banner ad and prepares a SoundPool with three
 * sounds. The pool, the volume, the sound ids and the activity itself go into Engine's static
 * fields for the engine to use. A finger-up inside the board is mapped to a row and column. If the
 * engine accepts the move while enter is set, enter is cleared and MyThread calls game() off the
 * UI thread; the engine resets enter and updates the score views through runOnUiThread.
 */
package com.galvivio;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class GameActivity extends Activity {
    MyPanel gamearea;
    TextView userscore, computerscore;
    int row, col;
    float actVolume, maxVolume;
    AudioManager audioManager;
    boolean loaded = false;
    AdView adView;
    SoundPool pool;

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }

    @Override
    protected void onPause() {
        if (adView != null)
            adView.pause();
        super.onPause();

    }


    /**
     * Called before the activity is destroyed
     */
    @Override
    protected void onDestroy() {
        // Destroy the AdView.
        if (adView != null)
            adView.destroy();
        // Frees this screen's sounds; a game thread that is still running then plays none.
        pool.release();
        super.onDestroy();
    }

    /**
     * True when the point lies strictly inside the board, more than margin1 pixels from the left
     * and right edges and margin2 from the top and bottom.
     */
    private boolean validcoord(int x, int y, int margin1, int margin2) {
        if (x > margin1 && y > margin2 && x < gamearea.getWidth() - margin1 && y < gamearea.getHeight() - margin2)
            return true;
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_game);
        try {
            // Lookup your AdView
            adView = findViewById(R.id.adView);

            // Request a Generic Ad
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (IllegalStateException ise) {
            System.err.println(ise.getMessage());
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
        MyPanel.context = this.getApplicationContext();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Engine.Volume is the current music level divided by the maximum, so 7 of 15 gives about
        // 0.47; it is computed once, here.
        actVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        Engine.Volume = actVolume / maxVolume;
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Up to 10 simultaneous streams on the music stream, the same stream the volume keys were
        // bound to just above.
        Engine.soundPool = pool = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
        Engine.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                loaded = true;
            }
        });
        // The returned ids are what the engine passes to soundPool.play.
        Engine.sky = Engine.soundPool.load(this, R.raw.sky, 1);
        Engine.hit = Engine.soundPool.load(this, R.raw.hit, 1);
        Engine.win = Engine.soundPool.load(this, R.raw.win, 1);
        gamearea = this.findViewById(R.id.gamearea);
        userscore = this.findViewById(R.id.userscore);
        computerscore = this.findViewById(R.id.computersscore);
        computerscore.setBackgroundColor(Color.BLACK);
        userscore.setBackgroundColor(Color.RED);
        Engine.gameactivity = this;
        // Only in two-player mode are the score views labelled with the entered names.
        if (Engine.selectuser == Engine.userselect.useruser) {
            computerscore.setText(MyPanel.game.user2);
            userscore.setText(MyPanel.game.user1);
        }
        gamearea.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on finger-up while the engine is idle, so taps during a running round
                // are ignored.
                if (event.getAction() == MotionEvent.ACTION_UP && gamearea.getGame().enter) {
                    float x, y;
                    x = event.getX();
                    y = event.getY();
                    if (validcoord((int) x, (int) y, Cell.gamearealeft, Cell.gameareatop)) {
                        // Pixel to cell: subtract the board offset and divide by the cell size.
                        // Example: with gamearealeft 38 and scalex 100, x = 290 gives col 2.
                        col = (int) ((x - Cell.gamearealeft) / Cell.scalex);
                        row = (int) ((y - Cell.gameareatop) / Cell.scaley);
                        Cell temp = gamearea.getGame().get_GridCell(row, col);
                        if (temp != null && gamearea.getGame().isPosibleMove(Cell.user, temp.get_y(), temp.get_x())) {
                            // Cleared here as well as in game(), so a second tap before the thread
                            // starts cannot launch another round.
                            gamearea.getGame().enter = false;
                            new MyThread().start();
                        }
                    }
                }
                return true;
            }

        });
    }

    /**
     * Runs one round off the UI thread, because game() spins while stones animate and may run an
     * AI search. It reads row and col from the activity fields set by the last accepted tap.
     */
    class MyThread extends Thread {

        @Override
        public void run() {
            super.run();
            gamearea.getGame().game(row, col);
        }

    }
}

/*
 * A SurfaceView that draws the board for the engine held in the static game field. surfaceCreated
 * starts an AnimThread. surfaceChanged derives the board offsets and cell sizes from the surface
 * size and hands the holder to that thread. surfaceDestroyed stops the thread and waits for it.
 * The thread redraws in a loop: the stretched background, then the engine's stones, then the cell
 * fronts.
 */
package com.galvivio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MyPanel extends SurfaceView implements SurfaceHolder.Callback {
    public static Context context;
    public static Engine game;
    public Bitmap board;
    public int pWidth;
    public int pHeight;
    public AnimThread animThread;
    private SurfaceHolder holder;
    private Paint paint = new Paint();

    /**
     * All three constructors do the same setup: register this view for surface callbacks,
     * configure the paint and load the background bitmap.
     */
    public MyPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        holder = getHolder();
        holder.addCallback(this);
        paint.setColor(Color.BLACK);
        paint.setTextSize(30);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        board = BitmapFactory.decodeResource(this.getResources(), R.drawable.background);
    }

    public MyPanel(Context c, AttributeSet at) {
        super(c, at);
        holder = getHolder();
        holder.addCallback(this);
        paint.setColor(Color.BLACK);
        paint.setTextSize(30);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        board = BitmapFactory.decodeResource(this.getResources(), R.drawable.background);
    }

    public MyPanel(Context context) {
        super(context);
        holder = getHolder();
        holder.addCallback(this);
        paint.setColor(Color.BLACK);
        paint.setTextSize(30);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        board = BitmapFactory.decodeResource(this.getResources(), R.drawable.background);
    }

    void setGame(Engine game) {
        MyPanel.game = game;
    }

    Engine getGame() {
        return game;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The left margin is width * 19 / 388, so a width of 776 gives 38. The same margin comes
        // off both sides, so with 7 columns each cell is (776 - 76) / 7 = 100 pixels wide; the top
        // margin and scaley work the same way from the height.
        Cell.gamearealeft = (int) ((width / 388f) * 19);
        Cell.gameareatop = (int) ((height / 391f) * 20);
        Cell.scalex = (float) (width - Cell.gamearealeft * 2) / Cell.col;
        Cell.scaley = (float) (height - Cell.gameareatop * 2) / Cell.row;
        Cell.gameareaheight = height - Cell.gameareatop;
        Cell.gameareawidth = width - Cell.gamearealeft;
        // Runs after the new sizes are stored, so each cell's set() sees them; game must already
        // be assigned, as ConnectFour does before opening GameActivity.
        game.set();
        this.holder = holder;
        this.holder.addCallback(this);
        // Needs animThread to exist already; surfaceCreated, which always precedes surfaceChanged,
        // creates it.
        animThread.holder = holder;
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // başlatılmamışsa veya terminated ise animThread'i başlat.
        if (animThread == null || animThread.getState() == Thread.State.TERMINATED) {
            // A finished thread cannot be restarted, so a fresh one is built when the surface
            // comes back.
            animThread = new AnimThread(holder);
            // thread'i başlatıyoruz.
            animThread.start();
        }

        // animThread'e çalışabilir olduğunu söylüyoruz:
        animThread.setRunning(true);
    }

    // Yüzey yok edilirken:
    public void surfaceDestroyed(SurfaceHolder holder) {
        // animThread'e çalışmayacağını bildiriyoruz:
        animThread.setRunning(false);

        // thread bitinceye kadar dönen bir döngü:
        boolean retry = true;
        // join is retried after an interrupt, so this method returns only once the thread has
        // ended and no longer touches the surface.
        while (retry) {
            try {
                // thread sonlanıncaya kadar bekle
                animThread.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }
    }

    public class AnimThread extends Thread {

        // kanvasa çizim yaparken kullanacağımız handle:
        private SurfaceHolder holder;

        // çalışıp çalışmayacağını belirten değişken
        private volatile boolean running = true;

        public AnimThread(SurfaceHolder holder) {
            this.holder = holder;
        }

        @Override
        public void run() {
            // Each pass locks the canvas, draws the whole frame and posts it. Exceptions are
            // swallowed so that one failed frame does not end the loop.
            while (running) {
                Canvas canvas = null;
                try {
                    try {
                        canvas = holder.lockCanvas();
                        synchronized (holder) {
                            // The background is stretched to the view size before the stones and
                            // the fronts are drawn over it, in that order.
                            canvas.drawBitmap(board, new Rect(0, 0, board.getWidth(), board.getHeight()), new RectF(0, 0, MyPanel.this.getWidth(), MyPanel.this.getHeight()), null);
                            game.draw(canvas);
                            game.frontdraw(canvas);
                        }
                    } catch (NullPointerException npe) {
                        npe.getMessage();
                    }
                } catch (Exception e) {
                    e.getMessage();
                } finally {
                    // işimiz bittiyse, kanvası serbest bırakıyoruz:
                    if (canvas != null) {
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }

        // çalışıp çalışmayacağını ayarlayan metot:
        public void setRunning(boolean run) {
            running = run;
        }

    }

}
